/*
 * Binds each OtherAppBean to a list_row_otherapp row. getView inflates a row or reuses one, keeps
 * its views in a Holder stored as the view's tag, sets the name, colors the row through
 * MoreAppColor and loads the image with Glide. The shared viewHolder field always points at the
 * row just bound, and MoreAppColor reads that field instead of taking the row as an argument.
 */
package com.lanlenor.libs.Adapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanlenor.libs.Bean.OtherAppBean
import com.lanlenor.libs.R
import com.lanlenor.libs.Utils.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class OtherAppAapter(internal var context: Context, internal var appList: List<OtherAppBean>) :
    ArrayAdapter<OtherAppBean>(context, R.layout.list_row_otherapp, appList) {
    /**
     * Reassigned on every getView call; calling MoreAppColor before any getView throws because the
     * lateinit is still unset.
     */
    internal lateinit var viewHolder: Holder

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val bean = appList[position]
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // Holder cached in the tag; recycled rows reuse that Holder.
        if (convertView == null) {
            viewHolder = Holder()

            convertView =
                LayoutInflater.from(this.context).inflate(R.layout.list_row_otherapp, parent, false)
            viewHolder.txt = convertView?.findViewById(R.id.txtName)
            viewHolder.imageViewAndroid = convertView?.findViewById(R.id.ImageView1)
            viewHolder.txtinstall = convertView?.findViewById(R.id.txtinstall)
            convertView!!.tag = viewHolder
        } else {
            viewHolder = convertView.tag as Holder
        }

        viewHolder.txt!!.text = bean.name
        // Must run after viewHolder points at this row, since the colors go to whichever Holder
        // the field holds.
        MoreAppColor(Utils.Toolbar_Bg, Utils.AppTextName_Color, Utils.ButtonTxt_Color)
        // The placeholder shows until the image loads, and the loaded image is cropped to a
        // circle.
        Glide.with(context).load(bean.imageUrl)
            .apply(RequestOptions.placeholderOf(R.drawable.ic_placeholder))
            .apply(RequestOptions.circleCropTransform())
            .into(viewHolder.imageViewAndroid!!)

        return convertView
    }

    fun MoreAppColor(toolbarbg: Int, textcolor: Int, buttontextcolor: Int) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            viewHolder.txtinstall!!.setTextColor(context.getColor(buttontextcolor))
        } else {
            viewHolder.txtinstall!!.setTextColor(context.getResources().getColor(buttontextcolor))
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            viewHolder.txtinstall!!.setBackgroundColor(context.getColor(toolbarbg))
        } else {
            viewHolder.txtinstall!!.setBackgroundColor(context.getResources().getColor(toolbarbg))
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewHolder.txt!!.setTextColor(context.getColor(textcolor))
        } else {
            viewHolder.txt!!.setTextColor(context.getResources().getColor(textcolor))
        }

    }

    inner class Holder {

        var moreinfolayout: LinearLayout? = null
        var txt: TextView? = null
        var txtinstall: TextView? = null
        var imageViewAndroid: ImageView? = null
    }
}
