/*
 * Collects gender, age, height and weight for a BMI calculation and passes them to
 * BMIResultActivity. Age and height are picked on horizontal RecyclerView rulers. Each ruler is
 * set up in a one-shot pre-draw listener and keeps its own running scroll offset from onScrolled
 * deltas. It turns that offset into a position by dividing by the item width, and snaps to the
 * nearest position when scrolling stops. Height is read in centimetres, or in feet plus a second
 * inch ruler, and weight comes from a seek bar in kilograms or pounds. Whatever unit is shown,
 * heightCm and weightKg are kept current, and those two are what the save button sends.
 */
package com.lanlenor.cycling.fragments

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.cycling.R
import com.lanlenor.cycling.activity.BMIResultActivity
import com.lanlenor.cycling.adapter.DateAdapter
import com.lanlenor.cycling.adapter.SampleAdapter
import com.lanlenor.cycling.model.LabelerDate
import com.lanlenor.cycling.model.Marker
import com.lanlenor.cycling.utils.Constant.DateType
import com.lanlenor.cycling.utils.Constant.GenderType
import com.lanlenor.cycling.utils.Constant.HeightType
import com.lanlenor.cycling.utils.Constant.MarkerType
import com.lanlenor.cycling.utils.Constant.WeightType
import com.lanlenor.cycling.utils.Utils
import com.facebook.FacebookSdk
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

/**
 * Handles clicks for the save button and for the gender and unit toggles itself; onClick
 * dispatches on the view id.
 */
class BMICalculatorFragment : BaseFragment(), View.OnClickListener {
    //Height
    var selected_item1 = "ft + in"
    var selected_item2 = "in"
    var spinner_height: String? = null
    var spinner_weight: String? = null
    var sex_selected = "Male"
    /**
     * Ruler for whole centimetres or whole feet, depending on heightType; the same view gets a new
     * marker list when the unit changes.
     */
    private var recyclerViewItem: RecyclerView? = null
    /**
     * Inch ruler, visible only in feet mode.
     */
    private var recyclerViewHeightFt: RecyclerView? = null

    /**
     * Shows the current height text; both height rulers write to it.
     */
    private var tvNumberPicker: TextView? = null
    private var age: String? = null

    private var sbWeight: IndicatorSeekBar? = null

    protected var BMIcategoryNo: IntArray = intArrayOf(0, 1, 2, 3, 4, 5, 6, 7)

    var weightType: WeightType? = null

    /**
     * Layout and scroll state of the centimetre/feet ruler. allPixels is the sum of every
     * onScrolled dx since it was last zeroed, so it stands for the current horizontal offset in
     * pixels.
     */
    var padding = 0f
    var finalWidth = 0
    var itemWidth = 0f
    var firstItemWidth = 0f
    var allPixels = 0f
    private var recyclerViewDate: RecyclerView? = null
    var dateAdapter: DateAdapter? = null

    /**
     * The same state for the inch ruler, with heightPixels in the role of allPixels.
     */
    var heightPadding = 0f
    var finalHeight = 0
    var heightItemWidth = 0f
    var heightFirstItemWidth = 0f
    var heightPixels = 0f
    /**
     * The same state for the age ruler, with allPixelsDate as its offset.
     */
    var finalWidthDate = 0
    var itemWidthDate = 0f
    var firstItemWidthDate = 0f
    var allPixelsDate = 0f
    var paddingDate = 0f
    /**
     * Backing list of the age ruler, kept as a field and refilled in place.
     */
    var labelerDates: ArrayList<LabelerDate>? = null
    /**
     * Ages run from MIN_DATE to dateCount, 1 to 100, which gives 102 items once the two NONE
     * entries are added.
     */
    private val MIN_DATE = 1
    private val dateCount = 100

    var bmi = 0f

    /**
     * Upper end of the centimetre/feet ruler. It is 250 for the first build, then 450 after
     * picking cm or 7 after picking feet; genMarker reads it each time it runs.
     */
    private var MAX_HEIGHT = 250
    private val MIN_HEIGHT = 1
    private var MIN_INCH = 0
    private val MAX_INCH = 11

    var heightType: HeightType? = null
    private var sampleAdapter: SampleAdapter? = null
    private var scrollView: ScrollView? = null
    private var male: TextView? = null
    private var female: TextView? = null
    private var kg: TextView? = null
    private var lb: TextView? = null
    private var cm: TextView? = null
    private var ft: TextView? = null
    private var btnSave: TextView? = null
    private var markCenterInch: ImageView? = null

    /**
     * Age under the centre of the age ruler; recomputed on every scroll step and sent as the age
     * extra.
     */
    var selectedAge: Int = 18

    /**
     * Height as integer strings. heightCm stays in centimetres in both modes and is the height
     * sent on save. All three must parse with toInt(), because the rulers are re-centred from
     * them.
     */
    private var heightCm: String = "30"
    private var heightFt: String = "5"
    private var heightInch: String = "1"

    /**
     * Weight in both units. onSeeking and selectWeightType update the pair together, and weightKg
     * is what save sends.
     */
    private var weightKg: String = "50"
    private var weightLbs: String = "110"


    /**
     * Order matters. Widgets are bound first because the select* calls dereference them with !!,
     * and getHeightFeetData must run before selectHeightType, which uses recyclerViewHeightFt. The
     * ruler setups only register pre-draw listeners, so their lists are built later, after
     * measuring.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        setViewRoot(
            inflater.inflate(
                R.layout.fragment_b_m_i_calculator, container, false
            )
        )
        bindWidgetReference()
        getRecyclerviewDate()
        getHeightData()
        getHeightFeetData()
        selectGender(GenderType.male)
        selectHeightType(HeightType.Cm)
        selectWeightType(WeightType.Kg)
        return getViewRoot()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The null checks cover a call before onCreateView has looked the lists up.
        if (recyclerViewDate != null) {
            scrollListToPositionDate(recyclerViewDate!!, selectedAge - 1)
        }
        if (recyclerViewItem != null) {
            // On re-show, both lists are re-centred on the stored age and on the height in the current unit.
            scrollListToPosition(recyclerViewItem!!, (if (heightType == HeightType.Cm) heightCm else heightFt).toInt() - 1)
        }
    }

    /**
     * Looks up every widget and routes their clicks to onClick; it has to run before anything
     * styles the toggles.
     */
    private fun bindWidgetReference() {
        scrollView = getViewRoot().findViewById(R.id.scroll_view)
        sbWeight = getViewRoot().findViewById(R.id.weight)
        btnSave = getViewRoot().findViewById(R.id.btnSave)
        male = getViewRoot().findViewById(R.id.male)
        female = getViewRoot().findViewById(R.id.female)
        markCenterInch = getViewRoot().findViewById<ImageView>(R.id.markCenterInch)
        ft = getViewRoot().findViewById(R.id.feet)
        cm = getViewRoot().findViewById(R.id.cm)
        kg = getViewRoot().findViewById(R.id.kg)
        lb = getViewRoot().findViewById(R.id.lbs)

        btnSave!!.setOnClickListener(this)
        male!!.setOnClickListener(this)
        female!!.setOnClickListener(this)
        ft!!.setOnClickListener(this)
        cm!!.setOnClickListener(this)
        kg!!.setOnClickListener(this)
        lb!!.setOnClickListener(this)

        // While dragging, the raw progress is taken as a value in the unit shown, and the other
        // unit is derived from it, so weightKg stays current even in pound mode. Example in pound
        // mode: progress 110 sets weightLbs to "110" and weightKg to convertToKg("110").
        sbWeight!!.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                weightKg = if (weightType == WeightType.Kg) sbWeight!!.progress.toString()
                else Utils.convertToKg(seekParams.progress.toString())
                weightLbs = if (weightType == WeightType.lb) sbWeight!!.progress.toString()
                else Utils.convertToLbs(seekParams.progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
        })

        Utils.setupUI(scrollView, activity!!)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.btnSave -> {
                Log.e(
                    "btnSave",
                    "Gender:" + sex_selected + " Age:" + selectedAge + " Height:" + heightCm + " weight:" + weightKg
                )

                // Height and weight are always sent in cm and kg, whatever unit is on screen, and
                // every extra is a string. With FLAG_ACTIVITY_CLEAR_TOP, if BMIResultActivity is
                // already in the task, the activities above it are closed.
                val intent = Intent(mContext, BMIResultActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("age", selectedAge.toString())
                intent.putExtra("gender", sex_selected)
                intent.putExtra("height", heightCm)
                intent.putExtra("weight", weightKg)
                startActivity(intent)
            }
            // sex_selected is set after the styling; its starting value "Male" matches the
            // selectGender(male) call in onCreateView.
            R.id.male -> {
                selectGender(GenderType.male)
                sex_selected = "Male"
            }

            R.id.female -> {
                selectGender(GenderType.female)
                sex_selected = "Female"
            }

            R.id.kg -> {
                // The max is changed before selectWeightType sets the progress from the stored
                // value, so the thumb is placed on the new unit's range: 120 for kg, 265 for lb.
                sbWeight!!.max = 120.0f
                selectWeightType(WeightType.Kg)
            }

            R.id.lbs -> {
                sbWeight!!.max = 265.0f
                selectWeightType(WeightType.lb)
            }

            // selectHeightType runs first, so the scroll callbacks caused by re-centring read the
            // offset as feet. Example: heightFt "5" centres position 4, which is 4 × itemWidth
            // pixels from the start.
            R.id.feet -> {
                selectHeightType(HeightType.Ft)
                // MAX_HEIGHT is the upper bound that genMarker uses for the height scale, so
                // it has to be set before genMarker runs. In feet mode the scale runs from 1 to 7.
                MAX_HEIGHT = 7
                allPixels = 0f
                // A new adapter is needed because the marker count changes: 7 feet markers plus
                // two NONE entries give 9 items.
                sampleAdapter = SampleAdapter(genMarker(), firstItemWidth.toInt())
                recyclerViewItem!!.adapter = sampleAdapter
                scrollListToPosition(recyclerViewItem!!, heightFt.toInt() - 1)
            }

            // Rebuilds 450 markers plus two NONE entries and centres the stored heightCm, which
            // may have been computed in feet mode. For example, "155" centres position 154.
            R.id.cm -> {
                selectHeightType(HeightType.Cm)
                MAX_HEIGHT = 450
                allPixels = 0f
                sampleAdapter = SampleAdapter(genMarker(), firstItemWidth.toInt())
                recyclerViewItem!!.adapter = sampleAdapter
                scrollListToPosition(recyclerViewItem!!, heightCm.toInt() - 1)
            }

            else -> {

            }
        }
    }

    /**
     * Highlights the chosen unit, and shows the inch ruler and its centre mark only in feet mode.
     * The heightType it stores decides how setMarkerValue reads the main ruler.
     */
    fun selectHeightType(heightType: HeightType) {
        ft!!.setTextColor(
            ContextCompat.getColor(
                mContext!!, if (heightType == HeightType.Ft) R.color.black else R.color.grays
            )
        )
        cm!!.setTextColor(
            ContextCompat.getColor(
                mContext!!, if (heightType == HeightType.Cm) R.color.black else R.color.grays
            )
        )
        recyclerViewHeightFt!!.visibility =
            (if (heightType == HeightType.Ft) View.VISIBLE else View.GONE)
        markCenterInch!!.visibility = (if (heightType == HeightType.Ft) View.VISIBLE else View.GONE)

        this.heightType = heightType
    }

    /**
     * Highlights the chosen unit label and stores weightType, which onSeeking reads to know which
     * unit the progress is in. On the first call from onCreateView, weightKg "50" puts the thumb
     * at 50 and weightLbs is derived from it.
     */
    fun selectWeightType(weightType: WeightType) {
        kg!!.setTextColor(
            ContextCompat.getColor(
                mContext!!, if (weightType == WeightType.Kg) R.color.black else R.color.grays
            )
        )
        lb!!.setTextColor(
            ContextCompat.getColor(
                mContext!!, if (weightType == WeightType.lb) R.color.black else R.color.grays
            )
        )

        this.weightType = weightType

        // The seek bar is set from the stored value of the newly chosen unit. That value is kept,
        // and the other unit's is derived from it.
        sbWeight!!.setProgress(
            (if (weightType == WeightType.Kg) weightKg else weightLbs).toFloat()
        )
        if (weightType == WeightType.Kg) weightLbs = Utils.convertToLbs(weightKg)
        else weightKg = Utils.convertToKg(weightLbs)
    }

    /**
     * Styles the two gender buttons as selected or not; it leaves sex_selected alone, and onClick
     * sets that.
     */
    fun selectGender(gender: GenderType) {
        male!!.setBackgroundResource(
            if (gender == GenderType.male) R.drawable.button_bg else R.drawable.btn_ext_bg
        )
        male!!.setTextColor(
            ContextCompat.getColor(
                mContext!!, if (GenderType.male == gender) R.color.white else R.color.black
            )
        )
        Utils.setTextViewDrawableColor(
            male, if (gender == GenderType.male) R.color.white else R.color.black
        )
        // Padding comes after setBackgroundResource because a new background can replace the
        // view's padding with the drawable's own.
        male!!.setPadding(85, 25, 85, 25)

        female!!.setBackgroundResource(
            if (gender == GenderType.female) R.drawable.button_bg else R.drawable.btn_ext_bg
        )
        val textColor = if (gender == GenderType.female) R.color.white else R.color.black
        female!!.setTextColor(ContextCompat.getColor(mContext!!, textColor))
        Utils.setTextViewDrawableColor(female, textColor)
        female!!.setPadding(75, 25, 75, 25)
    }

    /**
     * Sets up the age ruler. The work waits for the first pre-draw pass, when layout has run, and
     * the listener removes itself so the setup runs once per view.
     */
    fun getRecyclerviewDate() {
        recyclerViewDate = getViewRoot().findViewById(R.id.rv_age)
        recyclerViewDate!!.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                recyclerViewDate!!.viewTreeObserver.removeOnPreDrawListener(this)
                finalWidthDate = recyclerViewDate!!.measuredWidth
                finalWidthDate = Resources.getSystem().displayMetrics.widthPixels
                itemWidthDate = resources.getDimension(R.dimen.item_dob_width)
                // The centring maths uses the full display width: padding is half of what is left
                // beside one item. For example, a 1080 px screen and a 60 px item give 510 px.
                paddingDate = (finalWidthDate - itemWidthDate) / 2
                firstItemWidthDate = paddingDate
                allPixelsDate = 0f
                val layoutManager = LinearLayoutManager(FacebookSdk.getApplicationContext())
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                recyclerViewDate!!.layoutManager = layoutManager
                // onScrolled keeps allPixelsDate and the age current during any scroll, and the
                // idle state triggers a snap to the nearest whole age. The snap scroll itself ends
                // in idle again, which recomputes the position from the new offset.
                recyclerViewDate!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        synchronized(this) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                calculatePositionAndScrollDate(recyclerView)
                            }
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        allPixelsDate += dx
                        this@BMICalculatorFragment.setDateValue()

                    }
                })

                if (labelerDates == null) {
                    labelerDates = ArrayList()
                }
                // A view made again refills the list rather than adding a second set.
                labelerDates!!.clear()
                labelerDates!!.addAll(genLabelerDate())
                // firstItemWidthDate goes to the adapter with the list. Because it equals
                // paddingDate, the position arithmetic below reduces to offset ÷ item width.
                dateAdapter = DateAdapter(labelerDates, firstItemWidthDate.toInt())
                recyclerViewDate!!.adapter = dateAdapter

                // The list starts centred on selectedAge, which is 18 by default, so position 17
                // shows age 18.
                scrollListToPositionDate(
                    recyclerViewDate!!,
                    selectedAge - 1
                )
                return true
            }
        })
    }

    /**
     * Rounds the offset to the nearest age position and snaps to it. Example with 40 px items: an
     * offset of 690 px gives round(17.25) = 17, which is age 18, and the list scrolls back 10 px.
     * A result of -1 becomes 0, and a position at or beyond itemCount − 2 (100 with 102 items) is
     * lowered by one.
     */
    fun calculatePositionAndScrollDate(recyclerView: RecyclerView) {
        var expectedPositionDate = Math.round((allPixelsDate + paddingDate - firstItemWidthDate) / itemWidthDate)
        if (expectedPositionDate == -1) {
            expectedPositionDate = 0
        } else if (expectedPositionDate >= recyclerView.adapter!!.itemCount - 2) {
            expectedPositionDate--;
        }
        scrollListToPositionDate(recyclerView, expectedPositionDate);
    }

    /**
     * Turns a position back into a pixel offset and scrolls by the gap from allPixelsDate. The gap
     * is truncated to whole pixels, and only a nonzero gap starts a scroll. Example: position 17
     * with 40 px items targets 680 px, which from offset 0 is a 680 px scroll.
     */
    fun scrollListToPositionDate(recyclerView: RecyclerView, expectedPositionDate: Int) {
        val targetScrollPositionDate = expectedPositionDate * itemWidthDate + firstItemWidthDate - paddingDate
        val missingPx = targetScrollPositionDate - allPixelsDate
        if (missingPx != 0f) {
            recyclerView.smoothScrollBy(missingPx.toInt(),0)
        }
    }

    /**
     * Builds ages 1 to 100 as C31 entries, then adds NONE entries with value -1 at both ends, 102
     * items in all.
     */
    fun genLabelerDate(): ArrayList<LabelerDate> {
        val list: ArrayList<LabelerDate> = ArrayList<LabelerDate>()
        for (i in MIN_DATE..dateCount) {
            list.add(LabelerDate(DateType.C31, i))
        }

        //Dummy data to not get the first item exactly centered on screen
        list.add(0, LabelerDate(DateType.NONE, -1))
        list.add(LabelerDate(DateType.NONE, -1))

        return list
    }

    /**
     * Runs on every scroll step and adds 1 because position 0 holds age 1. Example with 40 px
     * items: an offset of 690 px gives position 17 and age 18. The adapter is told the new age
     * each time.
     */
    fun setDateValue() {
        selectedAge = Math.round((allPixelsDate + paddingDate - firstItemWidthDate) / itemWidthDate) + 1
        age = "" + selectedAge
        dateAdapter!!.setSelecteditem(selectedAge)
    }

    /**
     * Sets up the centimetre/feet ruler in the same deferred, one-shot way as the age ruler. The
     * first list holds markers 1 to 250, since MAX_HEIGHT is unchanged at that point, and is
     * centred on heightCm: position 29 for the default "30".
     */
    fun getHeightData() {
        recyclerViewItem = getViewRoot().findViewById(R.id.rv_height_feet)
        tvNumberPicker = getViewRoot().findViewById(R.id.numberpicker)
        recyclerViewItem!!.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                recyclerViewItem!!.viewTreeObserver.removeOnPreDrawListener(this)
                finalWidth = Resources.getSystem().displayMetrics.widthPixels
                itemWidth = resources.getDimension(R.dimen.item_width)
                padding = (finalWidth - itemWidth) / 2
                firstItemWidth = padding
                allPixels = 0f
                val layoutManager = LinearLayoutManager(FacebookSdk.getApplicationContext())
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                recyclerViewItem!!.layoutManager = layoutManager
                recyclerViewItem!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        synchronized(this) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                calculatePositionAndScroll(recyclerView)
                            }
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        allPixels += dx
                        this@BMICalculatorFragment.setMarkerValue()
                    }
                })
                val sampleAdapter = SampleAdapter(genMarker(), firstItemWidth.toInt())
                recyclerViewItem!!.adapter = sampleAdapter
                scrollListToPosition(recyclerViewItem!!, heightCm.toInt() - 1)
                return true
            }
        })
    }

    /**
     * Sets up the inch ruler the same way, with its own heightPixels offset and scroll listener.
     * No initial scroll is made here, so heightPixels starts at 0 with the adapter.
     */
    fun getHeightFeetData() {
        recyclerViewHeightFt = getViewRoot().findViewById(R.id.rv_height_feet_cm)
        tvNumberPicker = getViewRoot().findViewById(R.id.numberpicker)
        recyclerViewHeightFt!!.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                recyclerViewHeightFt!!.viewTreeObserver.removeOnPreDrawListener(this)
                finalHeight = recyclerViewHeightFt!!.measuredWidth
                finalHeight = Resources.getSystem().displayMetrics.widthPixels
                heightItemWidth = resources.getDimension(R.dimen.item_width)
                heightPadding = (finalWidth - heightItemWidth) / 2
                heightFirstItemWidth = heightPadding
                heightPixels = 0f

                val layoutManager = LinearLayoutManager(FacebookSdk.getApplicationContext())
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                recyclerViewHeightFt!!.layoutManager = layoutManager
                recyclerViewHeightFt!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        synchronized(this) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                calculateHeightPositionAndScroll(recyclerView)
                            }
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        heightPixels += dx
                        this@BMICalculatorFragment.setHeightFtInValue()
                    }
                })

                val sampleAdapter = SampleAdapter(genHeightInchMarker(), heightFirstItemWidth.toInt())
                recyclerViewHeightFt!!.adapter = sampleAdapter
                return true
            }
        })
    }

    /**
     * Snaps the centimetre/feet ruler like calculatePositionAndScrollDate. The upper guard follows
     * the current list: with 452 cm items, a position of 450 or more is lowered by one; with 9
     * feet items, 7 or more.
     */
    fun calculatePositionAndScroll(recyclerView: RecyclerView) {
        var expectedPosition = Math.round((allPixels + padding - firstItemWidth) / itemWidth)
        if (expectedPosition == -1) {
            expectedPosition = 0
        } else if (expectedPosition >= recyclerView.adapter!!.getItemCount() - 2) {
            expectedPosition--
        }
        scrollListToPosition(recyclerView, expectedPosition)
    }

    /**
     * The target is position × itemWidth, since firstItemWidth and padding cancel. allPixels must
     * match the real offset for the gap to be right, which is why onClick zeroes it with each new
     * adapter.
     */
    fun scrollListToPosition(recyclerView: RecyclerView, expectedPosition: Int) {
        val targetScrollPosition = expectedPosition * itemWidth + firstItemWidth - padding
        val missingPx = targetScrollPosition - allPixels
        if (missingPx != 0.0f) {
            recyclerView.smoothScrollBy(missingPx.toInt(), 0)
        }
    }

    fun setMarkerValue() {
        // The +1 turns a position into a marker value, because values start at MIN_HEIGHT = 1
        // while positions start at 0. The same scroll offset is read as centimetres or as feet,
        // depending on the current heightType.
        val expectedPosition = Math.round((allPixels + padding - firstItemWidth) / itemWidth)

        if (heightType == HeightType.Cm) heightCm = ((expectedPosition + 1).toString())
        else {
            heightFt = ((expectedPosition + 1).toString())
            // heightCm is recomputed from the new feet and the current inches, so the value sent
            // on save follows the ruler.
            heightCm = Utils.feetToCentimeter(heightFt + "'" + heightInch + "\"").toFloat().toInt().toString()
        }

        tvNumberPicker!!.text = if (heightType == HeightType.Cm) {
            "" + heightCm + " Cm"
        } else {
            "" + heightFt + "' " + heightInch + '"'
        }
    }

    /**
     * With 14 inch items, a position of 12 or more is lowered by one, which keeps the result
     * within 0 to 11.
     */
    fun calculateHeightPositionAndScroll(recyclerView: RecyclerView) {
        var expectedPosition = Math.round((heightPixels + heightPadding - heightFirstItemWidth) / heightItemWidth)

        if (expectedPosition == -1) {
            expectedPosition = 0
        } else if (expectedPosition >= recyclerView.adapter!!.getItemCount() - 2) {
            expectedPosition--
        }
        scrollHeightListToPosition(recyclerView, expectedPosition)
    }

    /**
     * Works like scrollListToPosition but uses the inch ruler's own offset, item width and padding
     * fields.
     */
    fun scrollHeightListToPosition(recyclerView: RecyclerView, expectedPosition: Int) {
        val targetScrollPosition = expectedPosition * heightItemWidth + heightFirstItemWidth - heightPadding
        val missingPx = targetScrollPosition - heightPixels
        if (missingPx != 0.0f) {
            recyclerView.smoothScrollBy(missingPx.toInt(), 0)
        }
    }

    fun setHeightFtInValue() {
        // The inch scale starts at MIN_INCH = 0, so the position is the inch count itself, with
        // no +1, in the range 0..11.
        val expectedPosition = Math.round((heightPixels + heightPadding - heightFirstItemWidth) / heightItemWidth)
        heightInch = expectedPosition.toString()
        tvNumberPicker!!.text = "$heightFt'  $heightInch\""
        // heightCm follows every inch change. The converted string is parsed as a float and
        // truncated toward zero, dropping any fraction of a centimetre.
        var cmText =
            Utils.feetToCentimeter(heightFt + "'" + heightInch + "\"")
        val cmValue = cmText.toFloat()
        cmText = cmValue.toInt().toString()
        heightCm = "" + cmText
    }

    /**
     * One marker per value from MIN_HEIGHT to MAX_HEIGHT: multiples of 10 are BIG, other multiples
     * of 5 are MEDIUM, the rest SMALL. In feet mode (1 to 7) every marker is SMALL; in cm mode,
     * 450 markers plus two NONE entries make 452 items.
     */
    fun genMarker(): ArrayList<Marker> {
        val list: ArrayList<Marker> = ArrayList<Marker>()
        for (i in MIN_HEIGHT..MAX_HEIGHT) {
            if (i % 10 == 0) {
                list.add(Marker(MarkerType.BIG, i))
            } else if (i % 5 == 0) {
                list.add(Marker(MarkerType.MEDIUM, i))
            } else {
                list.add(Marker(MarkerType.SMALL, i))
            }
        }

        //Dummy data to not get the first item exactly centered on screen
        list.add(0, Marker(MarkerType.NONE, -1))
        list.add(Marker(MarkerType.NONE, -1))

        return list
    }

    /**
     * Inch markers 0 to 11 by the same rule, so 0 and 10 are BIG and 5 is MEDIUM; with the NONE
     * entries the list has 14 items.
     */
    fun genHeightInchMarker(): ArrayList<Marker> {
        val list: ArrayList<Marker> = ArrayList<Marker>()
        for (i in MIN_INCH..MAX_INCH) {
            if (i % 10 == 0) {
                list.add(Marker(MarkerType.BIG, i))
            } else if (i % 5 == 0) {
                list.add(Marker(MarkerType.MEDIUM, i))
            } else {
                list.add(Marker(MarkerType.SMALL, i))
            }
        }

        //Dummy data to not get the first item exactly centered on screen
        list.add(0, Marker(MarkerType.NONE, -1))
        list.add(Marker(MarkerType.NONE, -1))

        return list
    }


}
