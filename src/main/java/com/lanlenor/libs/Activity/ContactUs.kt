/*
 * Shows a contact form and a set of links, and hands each action to another app through an Intent.
 * onCreate inflates the layout, and Initview binds every view, registers the activity as the one
 * click listener for all of them, and tints the layout and status bar. onClick branches on the
 * view id: the send button checks the form and then builds an email with app, version, OS and
 * device details. The other views open URLs from string resources, start a blank email or close
 * the screen. getVersionName has to run before the email text is built, because it is what assigns
 * builder.
 */
package com.lanlenor.libs.Activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.lanlenor.libs.R
import com.lanlenor.libs.Utils.Utils

class ContactUs : Activity(), View.OnClickListener {
    private lateinit var btnlayout: RelativeLayout
    private lateinit var bottom_mainlayout: RelativeLayout
    private lateinit var edtName: EditText
    private lateinit var edtEmail: EditText
    private lateinit var edtMobile: EditText
    private lateinit var edtMessage: EditText
    private lateinit var txtDone: TextView
    private lateinit var textEmail: TextView
    /**
     * Email body, set only when a filled form with a valid email is sent.
     */
    private var Text: String? = null
    /**
     * Assigned by getVersionName; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var builder: StringBuilder
    private lateinit var textbmaclink: TextView
    private lateinit var textAddress: TextView
    private lateinit var imgFacebook: ImageView
    private lateinit var imgGoogle: ImageView
    private lateinit var imgTwitter: ImageView
    private lateinit var imgLinkdin: ImageView
    /**
     * Filled from the package info on each send; they keep 0 and null if that lookup fails.
     */
    private var versionCode: Int = 0
    private var versionName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.contectus)
        Initview()
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout; every
     * lateinit view is assigned here before any click can use it.
     */
    fun Initview() {
        btnlayout = findViewById(R.id.btnlayout)
        bottom_mainlayout = findViewById(R.id.bottom_mainlayout)
        edtName = findViewById(R.id.edtName)
        edtEmail = findViewById(R.id.edtEmail)
        edtMobile = findViewById(R.id.edtMobile)
        edtMessage = findViewById(R.id.edtMessage)
        txtDone = findViewById(R.id.txtDone)
        textEmail = findViewById(R.id.textEmail)
        textbmaclink = findViewById(R.id.textbmaclink)
        textAddress = findViewById(R.id.textAddress)
        imgLinkdin = findViewById(R.id.imgLinkdin)
        imgTwitter = findViewById(R.id.imgTwitter)
        imgFacebook = findViewById(R.id.imgFacebook)
        imgGoogle = findViewById(R.id.imgGoogle)

        btnlayout.setOnClickListener(this)
        imgFacebook.setOnClickListener(this)
        imgTwitter.setOnClickListener(this)
        imgGoogle.setOnClickListener(this)
        textEmail.setOnClickListener(this)
        textbmaclink.setOnClickListener(this)
        textAddress.setOnClickListener(this)
        imgLinkdin.setOnClickListener(this)
        txtDone.setOnClickListener(this)

        // The colors are static values in Utils, passed on as color resource ids.
        setContactUsLayout(Utils.ContactUsLayout_Color, Utils.StatusBarColor)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnlayout -> {
                // Called before validation, so builder exists when Text is assembled below even if
                // the form is then rejected.
                getVersionName()
                // A field holding only spaces is not empty and passes this check.
                if (edtName.text.toString().equals("") || edtEmail.text.toString().equals("") || edtMobile.text.toString()
                    .equals("") || edtMessage.text.toString().equals("")
                ) {
                    Toast.makeText(applicationContext, "Plese Fill Value", Toast.LENGTH_LONG).show()
                } else {
                    if (isValidEmail(edtEmail.text.toString())) {
                        try {
                            // Flag 0 asks for no extra package details; only versionName and
                            // versionCode are read.
                            val pinfo = packageManager.getPackageInfo(packageName, 0)
                            versionName = pinfo.versionName
                            versionCode = pinfo.versionCode
                        } catch (e1: PackageManager.NameNotFoundException) {
                            e1.printStackTrace()
                        }

                        // For example, versionName 1.2 and versionCode 5 give 1.2(5); after a
                        // failed lookup it reads null(0).
                        val version = "$versionName($versionCode)"
                        // The extra details follow four blank lines after the message, with
                        // builder supplying the OS part, such as Q:29.
                        Text = "Name   : " + edtName.text.toString() + "\n" + "Email : " + edtEmail.text.toString() +
                                "\n" + "Mobile : " + edtMobile.text.toString() + "\n" + "Message: " + edtMessage.text.toString() +
                                "\n\n\n\n\n" + "Additional info :" + "\n" + getString(R.string.app_name) + " , " + version + " , " + builder.toString() + "\n" +
                                "Device : " + Build.MANUFACTURER + " , " + Build.MODEL

                        // ACTION_SEND wrapped in a chooser lets the user pick any app that handles
                        // this MIME type; recipient, subject and body travel as extras.
                        val emailIntent = Intent(android.content.Intent.ACTION_SEND)
                        emailIntent.type = "text/html"
                        emailIntent.putExtra(
                            android.content.Intent.EXTRA_EMAIL,
                            arrayOf<String>("support@company.example")
                        )
                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Contact Us : " + getString(R.string.app_name))
                        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Text)
                        this.startActivity(Intent.createChooser(emailIntent, "Send Email"))
                    } else {
                        Toast.makeText(applicationContext, "Please Enter Valid Email", Toast.LENGTH_LONG).show()
                    }
                }
            }
            // Each link branch opens the URL from its string resource with ACTION_VIEW;
            // startActivity throws ActivityNotFoundException if no app on the device handles it.
            R.id.imgFacebook -> {
                val iFBprofile = Intent(Intent.ACTION_VIEW)
                iFBprofile.data = Uri.parse(getString(R.string.fburl))
                startActivity(iFBprofile)
            }
            R.id.imgTwitter -> {
                val iTwlProfile = Intent(Intent.ACTION_VIEW)
                iTwlProfile.data = Uri.parse(getString(R.string.twitterurl))
                startActivity(iTwlProfile)
            }
            R.id.imgGoogle -> {
                val igooglePlus = Intent(Intent.ACTION_VIEW)
                igooglePlus.data = Uri.parse(getString(R.string.gplusurl))
                startActivity(igooglePlus)
            }
            // Starts an email to the same recipient as the form, with only the app name as subject
            // and placeholder body text, and skips all form checks.
            R.id.textEmail -> {
                val emailIntent1 = Intent(android.content.Intent.ACTION_SEND)
                emailIntent1.type = "text/html"
                emailIntent1.putExtra(
                    android.content.Intent.EXTRA_EMAIL,
                    arrayOf<String>("support@company.example")
                )
                emailIntent1.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                emailIntent1.putExtra(android.content.Intent.EXTRA_TEXT, "Type your subject here.")
                startActivity(Intent.createChooser(emailIntent1, "Send Email"))
            }
            R.id.textbmaclink -> {
                val ibmacwebsite = Intent(Intent.ACTION_VIEW)
                ibmacwebsite.data = Uri.parse(getString(R.string.websiteurl))
                startActivity(ibmacwebsite)
            }
            R.id.textAddress -> {
                val iGoogle = Intent(Intent.ACTION_VIEW)
                iGoogle.data = Uri.parse(getString(R.string.mapurl))
                startActivity(iGoogle)
            }
            R.id.imgLinkdin -> {
                val iLinkdIn = Intent(Intent.ACTION_VIEW)
                iLinkdIn.data = Uri.parse(getString(R.string.linkdinurl))
                startActivity(iLinkdIn)
            }
            // onBackPressed finishes the activity by default, returning to the previous screen.
            R.id.txtDone -> onBackPressed()
        }
    }

    /**
     * Reads the public fields of Build.VERSION_CODES by reflection and records the name and value
     * of each field whose value equals the running SDK_INT.
     */
    fun getVersionName() {
        builder = StringBuilder()
        for (field in Build.VERSION_CODES::class.java.fields) {
            val fieldname = field.name
            var fieldvalue: Int = -1

            try {
                // The fields are static, so the object passed to getInt is ignored; a field that
                // cannot be read as an int keeps -1, which matches no SDK level.
                fieldvalue = field.getInt(Any())
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

            // Every field equal to SDK_INT is appended, one after another with no separator; on an
            // SDK 29 device this gives Q:29.
            if (fieldvalue == Build.VERSION.SDK_INT) {
                builder.append(fieldname).append(":").append(fieldvalue)
            }
        }
    }

    /**
     * Both arguments are color resource ids, resolved through resources.getColor before use.
     */
    fun setContactUsLayout(contactusColor: Int, statusbarcolor: Int) {
        btnlayout.setBackgroundColor(resources.getColor(contactusColor))
        bottom_mainlayout.setBackgroundColor(resources.getColor(contactusColor))

        // statusBarColor exists only from Lollipop (API 21), and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // must be set for the window to paint that color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = this@ContactUs.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = resources.getColor(statusbarcolor)
        }
    }

    companion object {
        /**
         * Empty input returns false without running the matcher; otherwise the whole text must
         * match the platform EMAIL_ADDRESS pattern, so a trailing space fails.
         */
        fun isValidEmail(target: CharSequence): Boolean {
            return if (TextUtils.isEmpty(target)) {
                false
            } else {
                android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches()
            }
        }
    }
}
