/*
 * Shows and edits the user's profile. When the view is created it fills a country spinner from a
 * bundled JSON asset, requests the profile from the server, and wires up the gender buttons, birth
 * date pickers, photo cropper and update button. Server replies arrive in completeTask, keyed by
 * request code. A successful reply is parsed into a UserModel, written into the fields and shared
 * preferences by saveDataToPreference, and followed by loadProfile. A horizontal age wheel tracks
 * its scroll offset in allPixelsDate, derives selectedAge on every scroll step, and snaps to the
 * nearest value when scrolling stops.
 */
package com.lanlenor.cycling.fragments

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.cycling.R
import com.lanlenor.cycling.activity.MainActivity
import com.lanlenor.cycling.adapter.DateAdapter
import com.lanlenor.cycling.databinding.FragmentProfileBinding
import com.lanlenor.cycling.model.Country
import com.lanlenor.cycling.model.ItemData
import com.lanlenor.cycling.model.LabelerDate
import com.lanlenor.cycling.model.UserModel
import com.lanlenor.cycling.utils.MyURLs
import com.lanlenor.libs.CompleteTaskListener
import com.lanlenor.libs.HttpHandler.Api
import com.lanlenor.libs.Utils.Constant
import com.lanlenor.libs.Utils.JsonParserUniversal
import com.lanlenor.libs.Utils.MySharedPref
import com.lanlenor.libs.Utils.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.FacebookSdk
import com.google.android.material.textfield.TextInputLayout
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.mikhaellopez.circularimageview.CircularImageView
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the click listener for the birth date field, the photo views and the update button. It
 * also receives Api replies through completeTask, where the request code passed to Api tells the
 * profile fetch apart from the update.
 */
class ProfileFragment : BaseFragment(), View.OnClickListener, CompleteTaskListener {
    private lateinit var binding: FragmentProfileBinding
    private var etUserName: EditText? = null
    private var etfName: EditText? = null
    private var etlName: EditText? = null
    private var etUserEmail: EditText? = null
    private var etUserBirthDate: EditText? = null
    private var etUserCountry: EditText? = null
    private var etChangePass: EditText? = null
    private var txtUserName: TextInputLayout? = null
    private var txtUserCountry: TextInputLayout? = null
    private var txtUserbirthDate: TextInputLayout? = null
    private var txtUserEmail: TextInputLayout? = null
    private var btnUpdate: Button? = null

    /**
     * Today's date, captured in bindWidgetEvent. The click-opened picker starts on this date, and
     * myCalendar also supplies that picker's maxDate, so it cannot pick a future day.
     */
    private var mYear = 0
    private var mMonth = 0
    private var mDay = 0
    /**
     * A new dialog is built on every accepted click. datePickerDialog_visible, not this reference,
     * is what stops a second picker from opening.
     */
    private var dpDialog: DatePickerDialog? = null
    private var myCalendar: Calendar? = null
    /**
     * Always "Male" or "Female" once bindWidgetEvent has run, which is why updateUserProfile can
     * send it with !!.
     */
    private var selectedGender: String? = null

    private var userChoosenTask: String? = null
    /**
     * Set only by a successful crop in onActivityResult. Its path becomes imageUrl.
     */
    private var resultUri: Uri? = null
    private var img_profile: CircularImageView? = null
    var dateAdapter: DateAdapter? = null
    /**
     * Records the last hint from setUserVisibleHint. It is acted on only while the fragment is
     * resumed.
     */
    private var mIsVisibleToUser: Boolean = false
    private var img_plus: CircularImageView? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        // setViewRoot must come first, because bindWidgetReference and getRecyclerviewDate find
        // their views through viewRoot.
        setViewRoot(binding.root)

        // Must run before the adapter setup below, because it assigns spCountry.
        bindWidgetReference()
        try {
            // An unreadable asset yields "", which JSONObject rejects with a JSONException. The
            // catch then leaves both lists empty and the spinner blank.
            val countrydataObject = JSONObject(readJSONFromAsset())
            val countriesArray = countrydataObject.getJSONArray("countries")
            // A view made again fills both lists afresh.
            countries.clear()
            countryList.clear()
            for (i in 0 until countriesArray.length()) {
                val countryData = countriesArray.getJSONObject(i)
                val country = jsonParserUniversal.parseJson(countryData, Country()) as Country
                // countries and countryList are filled in step, so a spinner position indexes
                // straight into countryList. Each entry is shown as emoji, a tab, then the name.
                countries.add(country.getEmoji() + "\t " + country.getName())
                countryList.add(country)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        countryArrayAdapter = ArrayAdapter<String>(
            mContext!!.applicationContext,
            android.R.layout.simple_spinner_item,
            countries
        )
        countryArrayAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spCountry!!.setAdapter(countryArrayAdapter)

        // With no network the profile is not requested, and the fields stay empty until another
        // request fills them.
        if (Utils.isNetworkAvailable(mContext!!.applicationContext)) {
            val param = HashMap<String, String>()
            val mfiles = HashMap<String, String>()
            val headers = HashMap<String, String>()
            val queries = HashMap<String, String>()

            // The bearer token is read from preferences. An empty stored token still sends the
            // header, as "Bearer " with nothing after it.
            headers["Authorization"] =
                "Bearer " + MySharedPref.getString(mContext!!.applicationContext, "TOKEN", "")
            headers.put("Accept", "application/x.ls.v1+json")
            param["userid"] =
                MySharedPref.getString(mContext!!.applicationContext,"USER_ID", "")!!
            // The request asks for a gzip response, yet the GETPROFILE branch of completeTask
            // parses the reply as plain JSON without trying to unzip it.
            param["responsetype"] = "gzip"
            // The reply comes back through completeTask with GETPROFILE as its response code.
            Api(
                mContext!!.applicationContext,
                MyURLs.get_userProfile_url,
                param,
                mfiles,
                this,
                com.lanlenor.cycling.utils.Constant.GETPROFILE,
                Constant.POST_TYPE.GET,
                15,
                headers,
                queries
            )
        } else {
            Toast.makeText(
                mContext!!.applicationContext,
                R.string.check_internet_connection,
                Toast.LENGTH_SHORT
            ).show()
        }
        // Reads the stored gender to style the buttons. saveDataToPreference later stores a
        // fetched gender but does not restyle them, so the buttons show the value stored when this
        // line runs.
        bindWidgetEvent()
        // Finds the age list and puts off its layout until the first pre-draw, when the item
        // dimension and screen width can be turned into offsets.
        getRecyclerviewDate()
        return getViewRoot()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("onHiddenChanged", "selectedAge:" + selectedAge + "===>" + hidden)
        if (recyclerViewDate != null) {
            // selectedAge holds the age value, and the value is centred at position value - 1.
            // Calling this again re-snaps the list to the stored age when the fragment is shown or
            // hidden.
            scrollListToPositionDate(recyclerViewDate!!, selectedAge - 1)

        }
    }

    /**
     * Outside the resumed state the hint is only recorded and neither callback runs.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)


        mIsVisibleToUser = isVisibleToUser
        if (isResumed) {
            if (mIsVisibleToUser) {
                onVisible()
            } else {
                onInVisible()
            }
        }

    }

    fun onVisible() {
        Toast.makeText(activity, TAG + "visible", Toast.LENGTH_SHORT).show()
    }

    fun onInVisible() {
        Toast.makeText(activity, TAG + "invisible", Toast.LENGTH_SHORT).show()
    }

    /**
     * Assigned in getRecyclerviewDate. saveDataToPreference dereferences it with !!.
     */
    var recyclerViewDate: RecyclerView? = null
    /**
     * Equal to paddingDate, so the two cancel in every position formula below.
     */
    var firstItemWidthDate = 0f
    var scrollDate = 0
    var paddingDate = 0f
    /**
     * The total horizontal scroll offset of the wheel, summed from onScrolled deltas instead of
     * being read from the view.
     */
    var allPixelsDate = 0f
    var currentDate = 0
    var labelerDates: ArrayList<LabelerDate>? = null
    /**
     * Full screen width in pixels, not the width of the list itself.
     */
    var finalWidthDate = 0

    /**
     * Builds the age wheel once the view tree is about to draw. It sizes the padding, installs a
     * horizontal layout manager and a scroll listener, fills the adapter with genLabelerDate, and
     * scrolls to selectedAge - 1.
     */
    fun getRecyclerviewDate() {
        recyclerViewDate = viewRoot!!.findViewById(R.id.rv_age)
        recyclerViewDate!!.viewTreeObserver
            .addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {

                    override fun onPreDraw(): Boolean {

                        // remove for avoid double invoking
                        recyclerViewDate!!.viewTreeObserver.removeOnPreDrawListener(
                            this
                        )
                        // With a 1080 px screen and a 120 px item, paddingDate = (1080 - 120) / 2
                        // = 480, and firstItemWidthDate is also 480.
                        finalWidthDate = Resources.getSystem().displayMetrics.widthPixels
                        itemWidthDate =
                            resources.getDimension(R.dimen.item_dob_width)
                        paddingDate = (finalWidthDate - itemWidthDate) / 2
                        firstItemWidthDate = paddingDate
                        // Reset to zero because the list gets a new layout manager and adapter,
                        // and the summed offset must start again from there.
                        allPixelsDate = 0f
                        val layoutManager =
                            LinearLayoutManager(
                                FacebookSdk.getApplicationContext()
                            )

                        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                        recyclerViewDate!!.layoutManager = layoutManager

                        recyclerViewDate!!.addOnScrollListener(object :
                            RecyclerView.OnScrollListener() {
                            override fun onScrollStateChanged(
                                recyclerView: RecyclerView,
                                newState: Int
                            ) {
                                super.onScrollStateChanged(
                                    recyclerView, newState
                                )
                                synchronized(this) {
                                    // Snapping only on idle lets a fling finish before the wheel
                                    // settles. The snap's own smooth scroll ends in another idle,
                                    // which computes a zero offset and stops.
                                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                        calculatePositionAndScrollDate(recyclerView)

                                    }
                                }
                            }

                            override fun onScrolled(
                                recyclerView: RecyclerView,
                                dx: Int,
                                dy: Int
                            ) {
                                super.onScrolled(recyclerView, dx, dy)
                                // Summing dx keeps the offset current without asking the view for
                                // it, so every formula below depends on no scroll step being
                                // missed.
                                allPixelsDate += dx
                                // selectedAge and the adapter's highlighted item follow every
                                // scroll step, not only the resting position.
                                setDateValue()
                            }
                        })

                        if (labelerDates == null) {
                            labelerDates = ArrayList<LabelerDate>()
                        }
                        // A view made again refills the list rather than adding a second set.
                        labelerDates!!.clear()
                        labelerDates!!.addAll(genLabelerDate())
                        // The adapter receives the filled list and the first-item width rounded
                        // down to whole pixels.
                        dateAdapter = DateAdapter(
                            labelerDates,
                            firstItemWidthDate.toInt()
                        )
                        recyclerViewDate!!.adapter = dateAdapter

                        // The default selectedAge of 18 gives position 17, which is a scroll of 17
                        // item widths from the start.
                        scrollListToPositionDate(
                            recyclerViewDate!!,
                            selectedAge - 1
                        )


                        // Returning true lets the current frame draw.
                        return true
                    }
                }
            )

    }

    /**
     * Because paddingDate equals firstItemWidthDate, the position is round(allPixelsDate /
     * itemWidthDate). For example, 1250 px at 120 px per item gives round(10.42) = 10, which
     * centres value 11.
     */
    internal fun calculatePositionAndScrollDate(recyclerView: RecyclerView) {
        var expectedPositionDate =
            Math.round((allPixelsDate + paddingDate - firstItemWidthDate) / itemWidthDate)
        // A result of -1 is pulled up to 0. With 122 items, any position of 120 or more drops by
        // one, so 121 becomes 120 and 120 becomes 119.
        if (expectedPositionDate == -1) {
            expectedPositionDate = 0
        } else if (expectedPositionDate >= recyclerView.adapter!!.itemCount - 2) {
            expectedPositionDate--
        }
        scrollListToPositionDate(recyclerView, expectedPositionDate)
    }

    /**
     * Scrolls by the distance still needed to centre position p: firstItemWidthDate +
     * itemWidthDate * p - paddingDate - allPixelsDate, which is p item widths minus the current
     * offset. From 1250 px, position 10 needs 1200 - 1250 = -50, so the wheel scrolls 50 px back.
     */
    internal fun scrollListToPositionDate(recyclerView: RecyclerView, expectedPositionDate: Int) {
        val targetScrollXDate = (firstItemWidthDate + itemWidthDate * expectedPositionDate
                - paddingDate - allPixelsDate)
        // A zero target skips the call, which ends the idle-snap-idle cycle once the wheel is
        // centred.
        if (targetScrollXDate != 0f) {
            recyclerView.smoothScrollBy(targetScrollXDate.toInt(), 0)
        }
    }

    /**
     * Returns 122 entries: values MIN_DATE through dateCount (1 to 120) of type C31, with a NONE
     * entry of value -1 at each end. Index i then holds value i for every i from 1 to 120.
     */
    internal fun genLabelerDate(): ArrayList<LabelerDate> {
        val labelerDates = ArrayList<LabelerDate>()
        var i = MIN_DATE
        while (i <= dateCount) {
            labelerDates.add(
                LabelerDate(
                    com.lanlenor.cycling.utils.Constant.DateType.C31,
                    i
                )
            )
            i++
        }
        // empty item for scrolling to first position
        labelerDates.add(
            0, LabelerDate(
                com.lanlenor.cycling.utils.Constant.DateType.NONE, -1
            )
        )
        labelerDates.add(
            LabelerDate(
                com.lanlenor.cycling.utils.Constant.DateType.NONE, -1
            )
        )
        return labelerDates
    }

    /**
     * Uses the same rounding as calculatePositionAndScrollDate plus one, because position p
     * centres value p + 1. At 1250 px with 120 px items this gives 11. It needs dateAdapter, which
     * is set before the scroll listener can fire.
     */
    internal fun setDateValue() {
        selectedAge =
            ((allPixelsDate + paddingDate - firstItemWidthDate) / itemWidthDate).roundToInt() + 1
        dateAdapter!!.setSelecteditem(selectedAge)
    }

    /**
     * Item width in pixels from R.dimen.item_dob_width. It stays 0 until the first pre-draw.
     */
    var itemWidthDate = 0f
    /**
     * The age the wheel shows and updateUserProfile sends.
     */
    var selectedAge = 18
    /**
     * String form of the age resolved in saveDataToPreference, stored under "age".
     */
    private var age = "18"
    private val MIN_DATE = 1

    private val dateCount = 120
    private var ageList = ArrayList<ItemData>()

    /**
     * Reads the whole asset into one buffer sized by available(), decodes it as UTF-8, and returns
     * "" on IOException.
     */
    private fun readJSONFromAsset(): String {
        val json = try {
            val inputStream = mContext!!.getAssets().open("countrie.json")
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, StandardCharsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
            return ""
        }
        return json
    }

    /**
     * Caches the form's views from viewRoot, so it needs setViewRoot to have run, and attaches the
     * spinner listener.
     */
    private fun bindWidgetReference() {

        etUserName = viewRoot!!.findViewById(R.id.etUserName)
        etfName = viewRoot!!.findViewById(R.id.etfName)
        etlName = viewRoot!!.findViewById(R.id.etlName)
        etUserEmail = viewRoot!!.findViewById(R.id.etUserEmail)
        etUserBirthDate = viewRoot!!.findViewById(R.id.etUserBirthDate)
        etUserCountry = viewRoot!!.findViewById(R.id.etUserCountry)
        etChangePass = viewRoot!!.findViewById(R.id.etChangePass)
        btnUpdate = viewRoot!!.findViewById(R.id.btnUpdate)
        txtUserName = viewRoot!!.findViewById(R.id.txtUserName)
        txtUserCountry = viewRoot!!.findViewById(R.id.txtUserCountry)
        txtUserbirthDate = viewRoot!!.findViewById(R.id.txtUserbirthDate)
        txtUserEmail = viewRoot!!.findViewById(R.id.txtUserEmail)
        img_profile = viewRoot!!.findViewById(R.id.img_profile)
        img_plus = viewRoot!!.findViewById(R.id.img_plus)
        spCountry = viewRoot!!.findViewById(R.id.spCountry)
        spCountry!!.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                try {
                    // Stores the name at the same index in countryList. The catch covers a
                    // position with no matching entry.
                    country = countryList[position].getName()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        })
    }

    private var countryArrayAdapter: ArrayAdapter<String>? = null
    private var spCountry: Spinner? = null
    private val countries = ArrayList<String>()
    private val countryList = ArrayList<Country>()

    private var showDatePicker = true
    /**
     * Captures today's date, attaches the click listeners, restores the gender buttons from
     * preferences, and sets up the birth date field.
     */
    private fun bindWidgetEvent() {
        myCalendar = Calendar.getInstance()
        mYear = myCalendar!!.get(Calendar.YEAR)
        mMonth = myCalendar!!.get(Calendar.MONTH)
        mDay = myCalendar!!.get(Calendar.DAY_OF_MONTH)
        etUserBirthDate!!.setOnClickListener(this)
        btnUpdate!!.setOnClickListener(this)
        img_plus!!.setOnClickListener(this)
        img_profile!!.setOnClickListener(this)
        selectedGender = MySharedPref.getString(mContext!!.applicationContext,"gender", "")
        // Any stored value other than "Male", including the "" default, shows Female as selected,
        // and selectedGender then holds the gender shown.
        if (selectedGender.equals("Male", ignoreCase = true)) {
          selectGender("Male")

        } else {
           selectGender("Female")
           selectedGender = "Female"

        }
        binding.male.setOnClickListener {
            selectGender("Male")

           selectedGender="Male"
        }
        binding.female.setOnClickListener {
            selectGender("Female")

            selectedGender="Female"
        }

        // TYPE_NULL keeps the soft keyboard from editing the field, so dates come only from the
        // pickers.
        etUserBirthDate!!.inputType = EditorInfo.TYPE_NULL
        // Gaining focus opens a second picker that writes yyyy-MM-dd into the field. It has no
        // maxDate.
        etUserBirthDate!!.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    showDateDailogForm(etUserBirthDate!!)
                }
            }
    }
    /**
     * Styles both buttons from the argument alone. The parameter shadows the field, so callers set
     * selectedGender themselves.
     */
    private fun selectGender(selectedGender:String) {
        binding.male.setBackgroundResource(
            if (selectedGender == "Male") R.drawable.button_bg else
                R.drawable.btn_ext_bg
        )
        binding.male.setTextColor(ContextCompat.getColor(
            mContext!!, if (selectedGender == "Male") R.color.white
            else R.color.black
        ))

        com.lanlenor.cycling.utils.Utils.setTextViewDrawableColor(
            binding.male,
            if (selectedGender == "Male") R.color.white
            else R.color.black
        )
        // Padding is reapplied after each background change, because setting a background can
        // replace the view's padding.
        binding.male.setPadding(75, 20, 75, 20)

        binding.female.setBackgroundResource(if (selectedGender == "Female") R.drawable.button_bg else
            R.drawable.btn_ext_bg
        )
        binding.female.setTextColor(ContextCompat.getColor(
            mContext!!, if (selectedGender == "Female") R.color.white
            else R.color.black
        ))

        com.lanlenor.cycling.utils.Utils.setTextViewDrawableColor(
            binding.female,
            if (selectedGender == "Female") R.color.white
            else R.color.black
        )
        binding.female.setPadding(75, 20, 75, 20)
    }
    /**
     * Opens on today's date. The picker's zero-based month matches Calendar.MONTH, so 12 May 1990
     * is written as 1990-05-12 to both the field and passbirthday.
     */
    private fun showDateDailogForm(textView: EditText) {
        val myCalendar = Calendar.getInstance()
        val date =
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                myCalendar[Calendar.YEAR] = year
                myCalendar[Calendar.MONTH] = month
                myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                val myFormat =
                    SimpleDateFormat("yyyy-MM-dd")
                textView.setText(
                    myFormat.format(myCalendar.time)
                )
                passbirthday = myFormat.format(myCalendar.time)
            }
        DatePickerDialog(
            activity!!, date, myCalendar[Calendar.YEAR],
            myCalendar[Calendar.MONTH], myCalendar[Calendar.DAY_OF_MONTH]
        )
            .show()
    }
    /**
     * Reads IMAGEURL from preferences, so in completeTask it runs after saveDataToPreference has
     * stored the new picture URL. The profile drawable shows while loading and on failure.
     */
    private fun loadProfile() {
        Glide.with(this).setDefaultRequestOptions(
            RequestOptions()
                .placeholder(R.drawable.ic_profile_pic)
                .error(R.drawable.ic_profile_pic)
        )
            .load(MySharedPref.getString(mContext!!.applicationContext,"IMAGEURL", ""))
            .into(img_profile!!)
    }

    /**
     * Asks for camera and storage permission, then launches the cropper, whose result returns to
     * this fragment's onActivityResult.
     */
    private fun onProfileImageClick() {
        Dexter.withContext(mContext)
            .withPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    // The cropper starts only when every requested permission is granted.
                    if (report.areAllPermissionsGranted()) {
                        CropImage.activity()
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(mContext!!.applicationContext, this@ProfileFragment)

                    }
                    // Checked separately from the grant, so a permanent denial of either
                    // permission offers the settings screen.
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        showSettingsDialog()
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>,
                    token: PermissionToken
                ) {
                    // Goes straight on to the system prompt without showing any rationale.
                    token.continuePermissionRequest()
                }
            }).check()
    }

    /**
     * Explains the missing permission and offers to open the app's settings page. Cancel just
     * closes the dialog.
     */
    private fun showSettingsDialog() {
        val builder =
            AlertDialog.Builder(activity!!, R.style.MyAlertDialogTheme)
        builder.setTitle(getString(R.string.dialog_permission_title))
        builder.setMessage(getString(R.string.dialog_permission_message))
        builder.setPositiveButton(getString(R.string.go_to_settings)) { dialog, which ->
            dialog.cancel()
            openSettings()
        }
        builder.setNegativeButton(getString(android.R.string.cancel)
        ) { dialog, which -> dialog.cancel() }
        builder.show()
    }

    // navigating user to app settings
    private fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", mContext!!.packageName, null)
        intent.data = uri
        // onActivityResult ignores request code 101, since it only reacts to the crop code.
        startActivityForResult(intent, 101)
    }

    private var imageUrl = ""
    /**
     * Only the crop result is handled, and a cancelled crop changes nothing. On success the
     * cropped file's path is kept in imageUrl, shown at once, and sent as profile_pic by the next
     * update.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                resultUri = result.uri
                imageUrl = resultUri!!.path!!
                img_profile!!.setImageBitmap(BitmapFactory.decodeFile(imageUrl))
                Glide.with(this).load(imageUrl).into(img_profile!!)
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                val error = result.error
                Toast.makeText(
                    mContext,
                    "Cropping failed: $error",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    val REQUEST_IMAGE = 100
    override fun onClick(view: View) {
        when (view.id) {
            R.id.etUserBirthDate -> {
                // datePickerDialog_visible, cleared by mOnDismissListener, stops repeated taps
                // from stacking pickers.
                if (!datePickerDialog_visible) {
                    dpDialog = DatePickerDialog(activity!!, myDateListener, mYear, mMonth, mDay)
                    val datePicker = dpDialog!!.datePicker
                    // myCalendar holds the moment bindWidgetEvent ran, so the last selectable day
                    // is today.
                    datePicker.maxDate = myCalendar!!.timeInMillis
                    dpDialog!!.setOnDismissListener(mOnDismissListener)
                    if (!dpDialog!!.isShowing) {
                        dpDialog!!.show()
                        datePickerDialog_visible = true
                    }
                }
            }
            R.id.img_profile, R.id.img_plus ->
                {
                    onProfileImageClick()
                }
            // Validation and the request both happen in updateUserProfile.
            R.id.btnUpdate -> updateUserProfile()
        }
    }

    private val mOnDismissListener =
        DialogInterface.OnDismissListener { datePickerDialog_visible = false }

    private var datePickerDialog_visible = false
    private val filePath = ""
    private val filePathFirst = ""
    private val TAG = MainActivity::class.java.simpleName
    /**
     * Checks name, email and birth date in that order and reports only the first empty one.
     * Otherwise, when online, it sends the form as a request that can carry an image.
     */
    private fun updateUserProfile() {
        // trim { it <= ' ' } strips spaces and control characters from both ends.
        val email = etUserEmail!!.text.toString().trim { it <= ' ' }
        val newpass = etChangePass!!.text.toString().trim { it <= ' ' }
        val name = etUserName!!.text.toString().trim { it <= ' ' }
        val fname = etfName!!.text.toString().trim { it <= ' ' }
        val lname = etlName!!.text.toString().trim { it <= ' ' }
        val birthDate = etUserBirthDate!!.text.toString().trim { it <= ' ' }
        if (etUserName!!.text.toString().isEmpty()) {
            Toast.makeText(
                mContext!!.applicationContext,
                resources.getString(R.string.enter_user_name),
                Toast.LENGTH_SHORT
            )
                .show()
        } else if (etUserEmail!!.text.toString().isEmpty()) {
            Toast.makeText(
                mContext!!.applicationContext,
                resources.getString(R.string.enter_email), Toast.LENGTH_SHORT
            )
                .show()
        } else if (etUserBirthDate!!.text.toString().isEmpty()) {
            Toast.makeText(
                mContext!!.applicationContext,
                resources.getString(R.string.enter_birthdate), Toast.LENGTH_SHORT
            ).show()
        } else {
            if (Utils.isNetworkAvailable(mContext!!.applicationContext)) {
                val fileParams = HashMap<String, String>()
                // profile_pic is added only after a successful crop, so an update without a new
                // photo sends no file.
                if (!TextUtils.isEmpty(imageUrl)) {
                    fileParams["profile_pic"] = imageUrl
                }
                val headers = HashMap<String, String>()
                headers["Authorization"] =
                    "Bearer " + MySharedPref.getString(mContext!!.applicationContext, "TOKEN", "")
                headers.put("Accept", "application/x.ls.v1+json")
                val queries = HashMap<String, String>()
                val params = HashMap<String, String>()
                params["email"] = email
                params["name"] = name
                params["fname"] = fname
                params["lname"] = lname
                // The age comes from the wheel, not from the birth date.
                params["age"] = selectedAge.toString()
                params["gender"] = selectedGender!!
                // passbirthday is the loaded or picked birth date as yyyy-MM-dd.
                params["birthdate"] = passbirthday
                Utils.e("PUTCONTRY:::", country)
                // Either the spinner's last selection or the name matched in saveDataToPreference.
                // It is empty if neither has happened.
                params["country"] = country
                // The reply returns to completeTask under UPDATEPROFILE.
                Api(
                    activity!!, MyURLs.updateProfile_url, params, fileParams, this, com.lanlenor.cycling.utils.Constant.UPDATEPROFILE,
                    Constant.POST_TYPE.POST_WITH_IMAGE, 15, headers, queries
                )
            } else {
                Toast.makeText(
                    mContext!!.applicationContext,
                    R.string.check_internet_connection,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private val jsonParserUniversal: JsonParserUniversal = JsonParserUniversal()
    /**
     * Parses the reply, and on success fills the form and preferences on the UI thread. On failure
     * it shows the server's message as a toast. A JSONException is only printed.
     */
    override fun completeTask(result: String, responseCode: Int) {
        // GETPROFILE and UPDATEPROFILE are the request codes passed to Api for the profile fetch
        // and the update. Any other code is ignored.
        if (responseCode == com.lanlenor.cycling.utils.Constant.GETPROFILE) {
            try {
                val jobj = JSONObject(result)

                val status = jobj.getBoolean("success")
                // message is read before success is checked, so a reply without it throws and
                // nothing is shown.
                val errorMessage = jobj.getString("message")
                if (status == true) {
                    val data = jobj.getJSONObject("data")
                    val userObj = data.getJSONObject("user")
                    val user = jsonParserUniversal.parseJson(
                        userObj, UserModel()
                    ) as UserModel
                    // runOnUiThread is used because views are touched. When no activity is
                    // attached, the update is dropped.
                    activity?.runOnUiThread {
                        saveDataToPreference(user)
                        loadProfile()
                    }
                } else {
                    Handler(Looper.getMainLooper())
                        .post(
                            Runnable {
                                Toast.makeText(
                                    mContext!!.applicationContext,
                                    errorMessage,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else if (responseCode == com.lanlenor.cycling.utils.Constant.UPDATEPROFILE) {
            try {
                var jobj : JSONObject
                // The update reply may be gzipped. Unzipping is tried first, and any failure falls
                // back to parsing result as plain JSON.
                try {
                    val unzipStr = Utils.unzipString(result)
                    Utils.e("UNZIPRESPklfihx", unzipStr)
                    jobj = JSONObject(unzipStr)
                } catch (e: java.lang.Exception) {
                    jobj = JSONObject(result)
                }

                val status = jobj.getBoolean("success")
                val errorMessage = jobj.getString("message")
                // statuscode and errorcode must be present as integers. Otherwise getInt throws
                // and the reply is dropped before success is acted on.
                val statusCode = jobj.getInt("statuscode")
                val errorCode = jobj.getInt("errorcode")

                if (status == true) {
                    val data = jobj.getJSONObject("data")
                    val userObj = data.getJSONObject("user")
                    val user = jsonParserUniversal.parseJson(
                        userObj, UserModel()
                    ) as UserModel
                    activity?.runOnUiThread {
                        saveDataToPreference(user)
                        loadProfile()
                    }
                } else {
                    Handler(Looper.getMainLooper())
                        .post(
                            Runnable {
                                Toast.makeText(
                                    mContext!!.applicationContext,
                                    errorMessage,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Copies the fetched user into the form, resolves an age for the wheel, selects the matching
     * country, and writes the user's fields to shared preferences.
     */
    private fun saveDataToPreference(user: UserModel) {
        passbirthday = user.birthdate
        // The field shows the date as converted by changeDateToMMDDYYYY, while passbirthday keeps
        // the server's form so it can be sent back unchanged.
        etUserBirthDate!!.setText(com.lanlenor.cycling.utils.Utils.changeDateToMMDDYYYY(user.birthdate))
        etUserName!!.setText(user.name)
        etfName!!.setText(user.fname)
        etlName!!.setText(user.lname)
        etUserEmail!!.setText(user.email)

        // dob is split on "-" and read as year, month, day, so a birth date used for age must be
        // in yyyy-MM-dd form.
        val dob = user.birthdate.split("-").toTypedArray()
        // A non-empty age wins, so "30" stays "30". An empty or null age with birthdate 1990-05-12
        // uses getAge(1990, 5, 12). A null age with an empty birthdate gives "18", and an empty
        // age with an empty birthdate gives "".
        age = if (user.age != null) {
            if (user.age == "") {
                if (user.birthdate != null) {
                    if (user.birthdate == "") ""
                    else com.lanlenor.cycling.utils.Utils.getAge(dob[0].toInt(), dob[1].toInt(), dob[2].toInt())
                } else "18"
            } else {
                user.age
            }
        } else {
            if (user.birthdate != null && user.birthdate != "")
                com.lanlenor.cycling.utils.Utils.getAge(dob[0].toInt(), dob[1].toInt(), dob[2].toInt())
            else "18"
        }
        // The wheel is driven from the resolved age, so a stored age of 30 centres value 30 at
        // position 29.
        // An age that is not a whole number keeps the stored one.
        selectedAge = age.toIntOrNull() ?: MySharedPref.getString(mContext, "age", "")!!.toIntOrNull() ?: 18
        age = selectedAge.toString()
        scrollListToPositionDate(recyclerViewDate!!, selectedAge - 1)
        // Every entry is compared case-insensitively. If several names match, the last one sets
        // both country and the spinner.
        for (i in countryList.indices) {
            if (user.country.equals(countryList.get(i).name,ignoreCase=true)){
                country = countryList[i].name
                activity?.runOnUiThread { spCountry!!.setSelection(i) }
            }
        }

        // IMAGEURL written here is what loadProfile reads straight afterwards. The stored gender
        // is what bindWidgetEvent reads the next time the view is created.
        MySharedPref.setString(mContext!!.applicationContext,"birthdate", user.birthdate)
        MySharedPref.setString(mContext!!.applicationContext,"IMAGEURL", user.profile_pic)
        MySharedPref.setString(mContext!!.applicationContext,"email", user.getEmail())
        MySharedPref.setString(mContext!!.applicationContext,"ID", "" + user.id)
        MySharedPref.setString(mContext!!.applicationContext,"USER_ID", user.user_id.toString())
        MySharedPref.setString(mContext!!.applicationContext,"NAME", user.name)
        MySharedPref.setString(mContext!!.applicationContext,"IMAGE", user.image)
        MySharedPref.setString(mContext!!.applicationContext,"gender", user.gender)
        MySharedPref.setString(mContext!!.applicationContext,"user_name", user.username)
        MySharedPref.setString(mContext!!.applicationContext,"F_NAME", user.fname)
        MySharedPref.setString(mContext!!.applicationContext,"L_NAME", user.lname)
        // Stores the resolved age, which the fallback above reads the next time a profile is
        // loaded.
        MySharedPref.setString(mContext, "age", age)

        if (recyclerViewDate != null) {
            scrollListToPositionDate(recyclerViewDate!!, selectedAge - 1)
        }
    }

    /**
     * The birth date sent as birthdate. It is set from the profile reply or by either picker.
     */
    private var passbirthday = ""
    /**
     * Country name sent with the update.
     */
    private var country = ""
    private var countryID = ""
    /**
     * Listener for the click-opened picker. It shows the date as "12 May 1990" but stores
     * 1990-05-12 in passbirthday.
     */
    private val myDateListener =
        DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            val calendar = Calendar.getInstance()
            // calendar[year, month] = dayOfMonth is Calendar.set(year, month, day). The time of
            // day stays at the current time, which neither format shows.
            calendar[year, month] = dayOfMonth
            var myFormat = "dd MMMM yyyy"
            var sdf = SimpleDateFormat(myFormat)
            etUserBirthDate!!.setText(sdf.format(calendar.time))
            myFormat = "yyyy-MM-dd"
            sdf = SimpleDateFormat(myFormat)
            passbirthday =
                sdf.format(calendar.time)
            showDatePicker = true
        }
}
