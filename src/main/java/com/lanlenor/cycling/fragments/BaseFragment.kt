/*
 * Base fragment that keeps the application context and a root view for subclasses, and turns a
 * speed into a calorie string using the weight saved in shared preferences.
 */
package com.lanlenor.cycling.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.lanlenor.libs.Utils.MySharedPref
import java.text.DecimalFormat

open class BaseFragment : Fragment() {
    @JvmField
    var mContext: Context? = null
    @JvmField
    var viewRoot: View? = null
    /**
     * Throws if viewRoot has not been set yet.
     */
    fun getViewRoot() = viewRoot!!
    fun setViewRoot(view: View) {
        viewRoot = view
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity!!.applicationContext
    }
    /**
     * The saved weight must parse as an integer or toInt throws. Because the condition compares
     * two equal literals, the first formula runs. For example, weight 50 and speed 10 give (0.84 +
     * 1.0 × 50) × 10 × 1.07 = 543.988, which is formatted as 543.99.
     */
    fun getCalorieCount(hr: Double, speed: Double): String {
        val weight = MySharedPref.getString(mContext, "weight","50").toInt()
        val df = DecimalFormat("0.00")
        val calorie: Double
        calorie = if ("run".equals("run", ignoreCase = true)) {
            val Cr = 0.05f * 1 + 0.95f
            (0.84 + Cr * weight) * speed * getCFF()
        } else {
            (speed * speed * speed * 0.0171 - speed * speed * 0.1062 + speed * 0.608 + 1.86).toFloat() * weight * hr
        }
        return df.format(calorie)
    }
    /**
     * Returns the fixed factor 1.07 whatever age is stored.
     */
    fun getCFF(): Float {
        val age= MySharedPref.getString(mContext, "age","0")
        var Ex_HR = (208 - 0.7f * age.toInt()).toFloat()
        Ex_HR=(Ex_HR/540)*15.3f
        return 1.07f
    }
}
