/*
 * Shows a list of other apps. onCreate binds the toolbar and list views, and when a network is
 * available it builds an Api with empty maps and this activity as listener, then applies the Utils
 * colors. completeTask parses the response with Gson, binds the list through OtherAppAapter, and
 * makes each row open its downloadLink with ACTION_VIEW. The view fields are set in onCreate and
 * later dereferenced with !!, so the other methods rely on onCreate having run first. Without a
 * network there is no request and no coloring, so the list stays empty.
 */
package com.lanlenor.libs.Activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lanlenor.libs.Adapter.OtherAppAapter
import com.lanlenor.libs.Bean.OtherAppBean
import com.lanlenor.libs.CompleteTaskListener
import com.lanlenor.libs.HttpHandler.Api
import com.lanlenor.libs.R
import com.lanlenor.libs.Utils.Constant
import com.lanlenor.libs.Utils.Utils
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import java.util.Arrays

/**
 * Screen listing other apps fetched from Utils.MoreAppUrl. This activity is also the listener
 * handed to Api, and the parsed list is bound in completeTask.
 */
class OtherApp : Activity(), CompleteTaskListener {

    /**
     * Assigned once in onCreate; the !! uses in completeTask and setMoreAppColor rely on that.
     */
    private var listview: ListView? = null
    /**
     * Replaced in completeTask; the click handler indexes it by row position, which lines up
     * because the same list is given to the adapter.
     */
    private var appList: List<OtherAppBean>? = null
    private var toolbar_title: TextView? = null
    private var toolbarlayout: RelativeLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.otherapp)

        toolbarlayout = findViewById(R.id.toolbarlayout)
        listview = findViewById(R.id.lvOtherApps)
        toolbar_title = findViewById(R.id.toolbar_title)
        // Every map is passed empty, so the request carries no parameters, body, headers or
        // extras.
        val params: MutableMap<String, String> = LinkedHashMap()
        val data: Map<String, String> = LinkedHashMap()
        val method: Constant.POST_TYPE = Constant.POST_TYPE.GET
        val headers: Map<String, String> = LinkedHashMap()
        val extras: Map<String, String> = LinkedHashMap()
        val requestCode = 0

        // Tapping anywhere on the toolbar acts as the back button.
        toolbarlayout!!.setOnClickListener { onBackPressed() }

        if (Utils.isNetworkAvailable(applicationContext)) {
            Api(
                this@OtherApp,
                Utils.MoreAppUrl,
                params,
                data,
                this@OtherApp,
                requestCode,
                method,
                30L,
                headers,
                extras
            )
            // Each argument is a color resource ID from Utils, resolved in setMoreAppColor.
            setMoreAppColor(
                Utils.Toolbar_Bg,
                Utils.Listview_Bg,
                Utils.ToolbarTitle_Color,
                Utils.StatusBarColor
            )
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun completeTask(result: String, response_code: Int) {
        val gson = GsonBuilder().create()
        // Reset first, so a failed parse leaves an empty list rather than an earlier result.
        appList = ArrayList()
        // The response must be a JSON array of OtherAppBean objects. Arrays.asList returns a
        // fixed-size list backed by the parsed array. A failed request (Api hands on "") or any
        // other text leaves the list empty.
        val apps = try {
            gson.fromJson(result, Array<OtherAppBean>::class.java)
        } catch (e: JsonSyntaxException) {
            null
        } ?: return
        appList = Arrays.asList(*apps)

        // Set only after a successful parse; an empty or invalid response returns above and leaves
        // the list without an adapter.
        listview!!.adapter = OtherAppAapter(this@OtherApp, appList!!)
        listview!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {

                // position indexes appList directly, so tapping the third row opens
                // appList[2].downloadLink; an empty or malformed link reaches startActivity
                // unchanged.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(appList!![position].downloadLink)
                )
                startActivity(intent)
            }

        }
    }

    //set Color to toolbar, listview background, title text and status bar
    fun setMoreAppColor(
        toolbarbg: Int,
        listviewbg: Int,
        toolbartitlecolor: Int,
        statusbarcolor: Int
    ) {

        // Context.getColor exists from API 23; older versions use the deprecated
        // Resources.getColor, and the same split repeats for each color below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toolbarlayout!!.setBackgroundColor(getColor(toolbarbg))
        } else {
            toolbarlayout!!.setBackgroundColor(getResources().getColor(toolbarbg))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            listview!!.setBackgroundColor(getColor(listviewbg))
        } else {
            listview!!.setBackgroundColor(getResources().getColor(listviewbg))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            toolbar_title!!.setTextColor(getColor(toolbartitlecolor))
        } else {
            toolbar_title!!.setTextColor(getResources().getColor(toolbartitlecolor))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This flag is needed for statusBarColor to take effect; the whole block is skipped
            // below API 21, where that property does not exist.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.statusBarColor = getColor(statusbarcolor)
            } else {
                window.statusBarColor = getResources().getColor(statusbarcolor)
            }
        }
    }
}
