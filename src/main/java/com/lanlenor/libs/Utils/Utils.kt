/*
 * Shared UI and utility helpers, nearly all static on the companion object. The log wrappers pass
 * through to android.util.Log only while LOG is true. The colour setters store ints in companion
 * fields that other screens read, and these stay 0 until set. showProgressDialog and
 * hideProgressDialog share the single dialog field, so they are meant to be called in pairs from
 * the same screen. unzipString turns Base64 gzip text into a UTF-8 string, and loadUrl is the only
 * member that needs an instance.
 */
package com.lanlenor.libs.Utils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.widget.ImageView
import android.widget.Toast

import cc.cloudist.acplibrary.ACProgressConstant
import cc.cloudist.acplibrary.ACProgressFlower

import com.lanlenor.libs.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream

import kotlin.text.Charsets

class Utils {

    /**
     * Glide loads url into iv and shows ic_placeholder until the image arrives. An exception while
     * building the request is swallowed and leaves iv as it was.
     */
    fun loadUrl(context: Context, iv: ImageView, url: String) {
        try {
            Glide.with(context).load(url).apply(RequestOptions().placeholder(R.drawable.ic_placeholder)).into(iv)
        } catch (e: Exception) {
        }
    }

    companion object {

        /**
         * Switching this off silences i, e, d, v and w at once for the whole process.
         */
        var LOG = true

        var MoreAppUrl = "http://moreapps.example/apps/allapps.json"

        var ContactUsLayout_Color: Int = 0

        /**
         * Both setContactUsLayout and SetMoreAppBg write this field, so whichever ran last decides
         * its value.
         */
        var StatusBarColor: Int = 0
        // MoreApp
        var AppTextName_Color: Int = 0
        var Toolbar_Bg: Int = 0
        var Listview_Bg: Int = 0
        var ToolbarTitle_Color: Int = 0
        var ButtonTxt_Color: Int = 0


        fun i(tag: String, string: String) {
            if (LOG) {
                Log.i(tag, string)
            }
        }

        fun e(tag: String, string: String) {
            if (LOG) {
                Log.e(tag, string)
            }
        }

        fun d(tag: String, string: String) {
            if (LOG) {
                Log.d(tag, string)
            }
        }

        fun v(tag: String, string: String) {
            if (LOG) {
                Log.v(tag, string)
            }
        }

        fun w(tag: String, string: String) {
            if (LOG) {
                Log.w(tag, string)
            }
        }

        /**
         * Counts as online only when an active network exists and reports connected. Otherwise it
         * shows the internet_arr toast itself and returns false, so callers need no message of
         * their own.
         */
        fun isNetworkAvailable(context: Context): Boolean {
            val conMgr = context
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = conMgr.activeNetworkInfo
            return if (netInfo != null && netInfo.isConnected) {
                true
            } else {
                Toast.makeText(context, R.string.internet_arr, Toast.LENGTH_LONG).show()
                false
            }
        }


        fun showToast(context: Context, message: String) {

            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }


        fun setContactUsLayout(contactuslayout: Int, statusBarColor: Int) {
            ContactUsLayout_Color = contactuslayout
            StatusBarColor = statusBarColor

        }

        fun SetMoreAppBg(toolbar_bg: Int, listview_bg: Int, appTextName_color: Int, toolbarTitle_color: Int,
                         buttontextColor: Int, statusBarcolor: Int) {

            Toolbar_Bg = toolbar_bg
            Listview_Bg = listview_bg
            AppTextName_Color = appTextName_color
            ToolbarTitle_Color = toolbarTitle_color
            ButtonTxt_Color = buttontextColor
            StatusBarColor = statusBarcolor
        }

        /**
         * setNativeAdLayoutColor sets neither this field nor NativeAdtxt_calltoactionColor, so
         * both stay 0 unless assigned directly.
         */
        var NativeAdcontentad_advertiserColor: Int = 0
        var NativeAdHeadLine_TextColor: Int = 0

        var NativeAdBody_TextColor: Int = 0
        var NativeAdtxt_calltoactionColor: Int = 0

        fun setNativeAdLayoutColor(headlinetextcolor: Int, bodytextcolor: Int) {

            NativeAdHeadLine_TextColor = headlinetextcolor
            NativeAdBody_TextColor = bodytextcolor


        }

        /**
         * One dialog for the whole process, built with the context of the first showProgressDialog
         * call that needed it.
         */
        var dialog: ACProgressFlower? = null

        /**
         * Every exception from building or showing the dialog is printed and swallowed, so a
         * failure here never reaches the caller.
         */
        fun showProgressDialog(context: Context, msg: String) {
            try {
                // A showing dialog is reused, so repeated calls never stack a second one. One that
                // is not showing (such as one whose show failed) is built again for this context.
                if (dialog == null || !dialog!!.isShowing) {
                    dialog = ACProgressFlower.Builder(context)
                            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                            .themeColor(Color.WHITE)
                            .fadeColor(Color.DKGRAY).build()

                    dialog?.setCancelable(false)
                    dialog?.setCanceledOnTouchOutside(false)
                }
                if (!dialog!!.isShowing) {
                    dialog?.show()
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Returns the decoded text, or an empty string when gunzipping fails with an IOException.
         * Malformed Base64 input makes Base64.decode throw IllegalArgumentException, which
         * propagates to the caller.
         */
        fun unzipString(zippedText: String): String {
            var result = ""
            try {
                val compressed = Base64.decode(zippedText, Base64.DEFAULT)
                val inputSize = compressed.size
                val bis = ByteArrayInputStream(compressed)
                // The gzip buffer and the read chunk both equal the compressed length: 200
                // compressed bytes are read 200 decompressed bytes at a time. Empty input gets a
                // one-byte buffer, and its missing header then ends in the IOException below.
                val gis = GZIPInputStream(bis, maxOf(1, inputSize))
                val outputStream = ByteArrayOutputStream()
                val data = ByteArray(inputSize)
                var bytesRead = gis.read(data)
                // read returns -1 only at the end of the gzip stream. A shorter count is written
                // as it is, so partial reads are kept.
                while (bytesRead != -1) {
                    outputStream.write(data, 0, bytesRead)
                    bytesRead = gis.read(data)
                }
                gis.close()
                bis.close()
                // Decode once so multi-byte characters split across reads stay intact
                result = String(outputStream.toByteArray(), Charsets.UTF_8)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return result
        }

        /**
         * The OK button dismisses the dialog and opens this app's details page in system settings,
         * where the user can grant the permission. The dialog has no other button.
         */
        fun showPermissionDeniedDialog(msg: String, context: Context) {

            AlertDialog.Builder(context).setMessage(msg)
                    .setPositiveButton("OK", DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        // Builds a package URI from this app's package name, the form
                        // ACTION_APPLICATION_DETAILS_SETTINGS uses to pick the app.
                        val uri = Uri.fromParts("package", context.packageName, null)
                        intent.data = uri
                        context.startActivity(intent)
                    }).show()
        }

        /**
         * Does nothing when no dialog exists or it is not showing. Exceptions from dismiss are
         * printed and swallowed.
         */
        fun hideProgressDialog() {
            try {
                if (dialog != null) {
                    // The field is cleared only after a showing dialog is dismissed. A built but
                    // hidden dialog stays, and showProgressDialog builds a new one in its place.
                    if (dialog?.isShowing()!!) {
                        dialog?.dismiss()
                        dialog = null
                    }
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

}
