/*
 * Shows a computed BMI as a ring-shaped pie chart gauge beside eight category rows, and marks the
 * row and slice that hold the value. onCreate reads age, gender, height and weight as strings from
 * the launching intent's extras. bindWidgetReference binds the views and then runs setchart,
 * ChangeText and calculate in that order: setchart builds the slices, ChangeText writes each row's
 * range label, and calculate computes the BMI and passes it to SetBackColor. SetBackColor picks a
 * row by age- and sex-specific thresholds, and selectBackground styles it and highlights the slice
 * at x index row - 1. The labels, the thresholds and the slice layout are separate hard-coded
 * tables, so a change to one category must be made in all three.
 */
package com.lanlenor.cycling.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity

import com.lanlenor.cycling.R
import com.lanlenor.libs.Utils.Utils
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class BMIResultActivity : AppCompatActivity() {
    private lateinit var mContext: Context
    private lateinit var mChart: PieChart
    /**
     * l1 to l8 are the eight category rows, top to bottom. Row n matches chart x index n - 1, and
     * both SetBackColor and selectBackground restyle these layouts.
     */
    private lateinit var l1: LinearLayout
    private lateinit var l2: LinearLayout
    private lateinit var l3: LinearLayout
    private lateinit var l4: LinearLayout
    private lateinit var l5: LinearLayout
    private lateinit var l6: LinearLayout
    private lateinit var l7: LinearLayout
    private lateinit var l8: LinearLayout
    /**
     * t1 to t8 hold each row's range label, written by ChangeText. The field names and view ids
     * are crossed: field t1 is bound to R.id.text1, and field text1 to R.id.t1 (see
     * bindWidgetReference).
     */
    private lateinit var t1: TextView
    private lateinit var t2: TextView
    private lateinit var t3: TextView
    private lateinit var t4: TextView
    private lateinit var t5: TextView
    private lateinit var t6: TextView
    private lateinit var t7: TextView
    private lateinit var t8: TextView
    /**
     * text1 to text8 are the second TextView in each row. Only their text colour changes here, in
     * selectBackground.
     */
    private lateinit var text1: TextView
    private lateinit var text2: TextView
    private lateinit var text3: TextView
    private lateinit var text4: TextView
    private lateinit var text5: TextView
    private lateinit var text6: TextView
    private lateinit var text7: TextView
    private lateinit var text8: TextView
    /**
     * Raw text from the intent extras. age must be empty or integer text, because
     * SetDatasetEntries, ChangeText and SetBackColor call age.toInt(), which throws
     * NumberFormatException on anything else. height and weight must be empty or float text for
     * calculate.
     */
    var age = ""
    var sex_selected = ""
    var height = ""
    var weight = ""
    /**
     * Written by calculate after rounding to one decimal. It stays 0 when height or weight is
     * empty or zero.
     */
    var bmi = 0f
    /**
     * Chart x indices for the eight categories, where element i equals i. Entry i therefore sits
     * at x index i and lines up with the xVals label i + 1 in setData.
     */
    protected var BMIcategoryNo = intArrayOf(0, 1, 2, 3, 4, 5, 6, 7)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_b_m_i_result)
        // The custom action bar layout carries the screen title in its tvTitle view. It is centred
        // by the Gravity.CENTER layout params.
        val viewActionBar = layoutInflater.inflate(R.layout.custom_action_bar, null)
        val params = ActionBar.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Gravity.CENTER)
        val textviewTitle = viewActionBar.findViewById<TextView>(R.id.tvTitle)
        textviewTitle.text = this.resources.getString(R.string.bmi_title)
        // supportActionBar!! throws if the activity theme supplies no action bar.
        supportActionBar!!.setCustomView(viewActionBar, params)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        // Enabling the Up arrow produces the android.R.id.home item that onOptionsItemSelected
        // handles.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        mContext = this
        // extras!! requires the launching intent to carry extras, under the keys age, gender,
        // height and weight. getString returns String?, and toString turns a missing key into the
        // text "null". The later toInt and toFloat calls cannot parse that text, so the caller
        // must supply all four keys.
        age = intent.extras!!.getString("age").toString()
        sex_selected = intent.extras!!.getString("gender").toString()
        height = intent.extras!!.getString("height").toString()
        weight = intent.extras!!.getString("weight").toString()

        // Runs only after setContentView, because findViewById needs the inflated layout. This
        // call also does the whole computation, so the screen is filled once per activity
        // creation.
        bindWidgetReference()
    }

    /**
     * Binds every lateinit view field and then fills the screen. Every field must be assigned
     * before the three calls below, since each of them touches several views.
     */
    private fun bindWidgetReference() {
        mChart = findViewById(R.id.chart)
        l1 = findViewById(R.id.linearlayout1)
        l2 = findViewById(R.id.linearlayout2)
        l3 = findViewById(R.id.linearlayout3)
        l4 = findViewById(R.id.linearlayout4)
        l5 = findViewById(R.id.linearlayout5)
        l6 = findViewById(R.id.linearlayout6)
        l7 = findViewById(R.id.linearlayout7)
        l8 = findViewById(R.id.linearlayout8)
        // Crossed binding: the t fields take the text ids and the text fields take the t ids.
        // Check both lists before renaming ids in the layout.
        t1 = findViewById(R.id.text1)
        t2 = findViewById(R.id.text2)
        t3 = findViewById(R.id.text3)
        t4 = findViewById(R.id.text4)
        t5 = findViewById(R.id.text5)
        t6 = findViewById(R.id.text6)
        t7 = findViewById(R.id.text7)
        t8 = findViewById(R.id.text8)
        text1 = findViewById(R.id.t1)
        text2 = findViewById(R.id.t2)
        text3 = findViewById(R.id.t3)
        text4 = findViewById(R.id.t4)
        text5 = findViewById(R.id.t5)
        text6 = findViewById(R.id.t6)
        text7 = findViewById(R.id.t7)
        text8 = findViewById(R.id.t8)
        t1.text = "<16.0"
        // setchart must run before calculate. SetBackColor, reached from calculate, calls
        // highlightValue, which marks an x index of the data that setchart loads.
        setchart()
        // ChangeText needs sex_selected and age, both already read in onCreate.
        ChangeText(sex_selected)
        calculate()
    }

    /**
     * Handles the Up arrow by going back and returns true to mark the event consumed. Every other
     * item falls through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Parses height in centimetres and weight, computes the BMI, rounds it to one decimal, shows
     * it in the chart centre and hands it to SetBackColor. Example: height "175" and weight "70"
     * give 10000 * 70 / (175 * 175) = 22.857..., which formats as "22.9". So bmi becomes 22.9 and
     * the centre reads "BMI:22.9".
     */
    private fun calculate() {
        // Sets the centre-text style again before the placeholder "BMI:0.0" from setchart is
        // replaced below.
        mChart.setDrawCenterText(true)
        mChart.setCenterTextTypeface(Typeface.DEFAULT_BOLD)
        mChart.setCenterTextColor(Color.BLACK)
        mChart.setCenterTextSize(18f)
        // A dot in every locale, so the text parses back below.
        val format = DecimalFormat("#0.0", DecimalFormatSymbols(Locale.US))
        var hdata = 0f
        // An empty string counts as 0 and is not parsed, because "".toFloat() would throw
        // NumberFormatException.
        if (height.toString() == "") {
            hdata = 0f
        } else {
            hdata = height.toFloat()
        }
        var wdata = 0f
        if (weight.toString() == "") {
            wdata = 0f
        } else {
            wdata = weight.toString().toFloat()
        }
        // height is in centimetres, hence the factor 10000. A zero height gives a BMI of 0, as a
        // zero weight does, which marks no row.
        bmi = if (hdata > 0) 10000 * wdata / (hdata * hdata) else 0f
        // Parsing the one-decimal text back makes bmi the same Float as a literal such as 22.9f.
        // The one-decimal threshold ranges in SetBackColor (for example 13.6 then 13.7) therefore
        // have no reachable gaps between them.
        bmi = format.format(bmi).toFloat()
        Utils.e("BMI RESULT:", "" + bmi)
        mChart.setCenterText("BMI:" + format.format(bmi))
        // SetBackColor gets the rounded value, so thresholds compare against what the centre text
        // shows.
        SetBackColor(bmi)
    }

    /**
     * Styles the pie as a fixed ring gauge that shows only the centre text, then loads the slices
     * through setData. Slice labels are off, values are hidden in setData, and the legend is
     * disabled below.
     */
    private fun setchart() {
        mChart.setBackgroundColor(Color.WHITE)
        mChart.setUsePercentValues(false)
        mChart.setDrawCenterText(true)
        mChart.setCenterTextTypeface(Typeface.DEFAULT_BOLD)
        mChart.setCenterTextColor(Color.BLACK)
        mChart.setCenterTextSize(18f)
        mChart.setCenterText("BMI:0.0")
        // The white hole of radius 65 inside a transparent circle of radius 68 leaves only an
        // outer ring of slices visible.
        mChart.setDrawHoleEnabled(true)
        mChart.setHoleColor(Color.WHITE)
        mChart.setTransparentCircleColor(Color.WHITE)
        mChart.setTransparentCircleAlpha(110)
        mChart.setHoleRadius(65f)
        mChart.setTransparentCircleRadius(68f)
        mChart.setDrawSliceText(false)
        mChart.setDescriptionColor(Color.WHITE)
        // With rotation and tap highlighting off, the user cannot turn the ring or move the
        // highlight. The only highlight is the one SetBackColor and selectBackground set in code.
        mChart.isRotationEnabled = false
        mChart.isHighlightPerTapEnabled = false
        // With maxAngle 270 and rotationAngle 135, the slices fill a 270-degree arc that starts at
        // 135 degrees and leaves a 90-degree gap.
        mChart.maxAngle = 270f
        mChart.rotationAngle = 135f
        // The count is 8 or 4 and decides which slice set setData builds.
        val count = SetDatasetEntries()
        val range = 80f
        setData(count, range)
        val l: Legend = mChart.legend
        l.isEnabled = false
        mChart.invalidate()
    }

    /**
     * Picks the slice count from age. It returns 4 for ages 7 to 18, matching the four child rows
     * 3 to 6 that ChangeText and SetBackColor use for those ages. It returns 8 for every other
     * case: empty age, 0 to 6, 19 and over, and negative numbers. Example: "12" gives 4 and "25"
     * gives 8. A non-numeric age throws from toInt.
     */
    fun SetDatasetEntries(): Int {
        var entrycount = 8
        if (age.length > 0) {
            if (1 <= age.toInt() && 6 >= age.toInt()) {
                entrycount = 8
            } else if (7 <= age.toInt() && 18 >= age.toInt()) {
                entrycount = 4
            }
        }
        return entrycount
    }

    /**
     * Builds one PieDataSet whose entries are placed by x index, with colours paired to entries by
     * list position. The result goes straight into mChart.
     */
    private fun setData(count: Int, range: Float) {
        val entries = ArrayList<Entry>()
        val dataSet = PieDataSet(entries, "BMI Category")
        val colors = ArrayList<Int>()
        dataSet.sliceSpace = 2f
        dataSet.selectionShift = 5f
        // There are always eight x labels, "1" to "8", even for the four-slice chart. Entries
        // refer to these labels through their x index.
        val xVals = ArrayList<String>()
        xVals.add("1")
        xVals.add("2")
        xVals.add("3")
        xVals.add("4")
        xVals.add("5")
        xVals.add("6")
        xVals.add("7")
        xVals.add("8")
        // The eight adult slices have fixed weights 10, 15, 8, 12, 5, 5, 15 and 10, which sum to
        // 80. Slice widths do not follow the BMI range widths. The eight colours run from blues
        // through green and yellow to red, each belonging to the entry at the same position.
        if (count == 8) {
            entries.add(Entry(10f, BMIcategoryNo[0]))
            entries.add(Entry(15f, BMIcategoryNo[1]))
            entries.add(Entry(8f, BMIcategoryNo[2]))
            entries.add(Entry(12f, BMIcategoryNo[3]))
            entries.add(Entry(5f, BMIcategoryNo[4]))
            entries.add(Entry(5f, BMIcategoryNo[5]))
            entries.add(Entry(15f, BMIcategoryNo[6]))
            entries.add(Entry(10f, BMIcategoryNo[7]))
            colors.add(Color.rgb(31, 127, 218))
            colors.add(Color.rgb(37, 169, 254))
            colors.add(Color.rgb(63, 200, 247))
            colors.add(Color.rgb(65, 189, 103))
            colors.add(Color.rgb(243, 207, 0))
            colors.add(Color.rgb(248, 154, 20))
            colors.add(Color.rgb(238, 87, 59))
            colors.add(Color.rgb(171, 18, 14))
        } else {
            entries.add(Entry(8f, BMIcategoryNo[2]))
            entries.add(Entry(12f, BMIcategoryNo[3]))
            entries.add(Entry(5f, BMIcategoryNo[4]))
            entries.add(Entry(5f, BMIcategoryNo[5]))
            colors.add(Color.rgb(63, 200, 247))
            colors.add(Color.rgb(65, 189, 103))
            colors.add(Color.rgb(243, 207, 0))
            colors.add(Color.rgb(248, 154, 20))

        }
        // The colour list must be as long as the entry list for each slice to get its intended
        // colour. Both branches add matching counts, 8 and 4.
        dataSet.colors = colors
        val data = PieData(xVals, dataSet)
        data.setDrawValues(false)
        mChart.data = data
        mChart.invalidate()
    }

    /**
     * Writes each row's range label for the given sex and age. Every label first becomes "-", so
     * any row a branch leaves unset shows "-". The sex match is case-sensitive on "Male" and
     * "Female", and any other value leaves all eight rows as "-". An empty age, or an age of 19 or
     * more, fills the eight-row adult table. Ages 7 to 18 fill only rows 3 to 6 from a per-age
     * table. Any other age, such as 0 to 6 or a negative one, leaves every row "-".
     */
    fun ChangeText(selectedsex: String) {
        t1.text = "-"
        t2.text = "-"
        t3.text = "-"
        t4.text = "-"
        t5.text = "-"
        t6.text = "-"
        t7.text = "-"
        t8.text = "-"
        // Male tables. Each child age has its own four bounds, and these strings are not derived
        // from the numbers SetBackColor tests.
        if (selectedsex == "Male") {
            if (age == "") {
                t1.text = "<16.0"
                t2.text = "16.0-16.9"
                t3.text = "17.0-18.4"
                t4.text = "18.5-24.9"
                t5.text = "25.0-29.9"
                t6.text = "30.0-34.9"
                t7.text = "35.0-39.9"
                t8.text = ">=40.0"
            } else if (age.toInt() == 7) {
                t3.text = "<=13.6"
                t4.text = "13.7-19.1"
                t5.text = "19.2-21.0"
                t6.text = ">=21.1"
            } else if (age.toInt() == 8) {
                t3.text = "<=14.2"
                t4.text = "14.3-19.2"
                t5.text = "19.3-22.5"
                t6.text = ">=22.6"
            } else if (age.toInt() == 9) {
                t3.text = "<=13.7"
                t4.text = "13.8-19.3"
                t5.text = "19.4-21.5"
                t6.text = ">=21.6"
            } else if (age.toInt() == 10) {
                t3.text = "<=14.6"
                t4.text = "14.7-21.3"
                t5.text = "21.4-24.9"
                t6.text = ">=25.0"
            } else if (age.toInt() == 11) {
                t3.text = "<=14.3"
                t4.text = "14.4-21.1"
                t5.text = "21.2-22.9"
                t6.text = ">=23.0"
            } else if (age.toInt() == 12) {
                t3.text = "<=14.8"
                t4.text = "14.9-21.9"
                t5.text = "22.0-24.7"
                t6.text = ">=24.8"
            } else if (age.toInt() == 13) {
                t3.text = "<=16.2"
                t4.text = "16.3-21.6"
                t5.text = "21.7-24.4"
                t6.text = ">=24.5"
            } else if (age.toInt() == 14) {
                t3.text = "<=16.7"
                t4.text = "16.8-22.5"
                t5.text = "22.6-25.6"
                t6.text = ">=25.7"
            } else if (age.toInt() == 15) {
                t3.text = "<=17.8"
                t4.text = "17.9-23.0"
                t5.text = "23.1-25.8"
                t6.text = ">=25.9"
            } else if (age.toInt() == 16) {
                t3.text = "<=18.5"
                t4.text = "18.6-23.6"
                t5.text = "23.7-25.9"
                t6.text = ">=26.0"
            } else if (age.toInt() == 17) {
                t3.text = "<=18.6"
                t4.text = "18.7-23.6"
                t5.text = "23.7-25.7"
                t6.text = ">=25.8"
            } else if (age.toInt() == 18) {
                t3.text = "<=18.6"
                t4.text = "18.7-23.9"
                t5.text = "24.0-26.7"
                t6.text = ">=26.8"
            } else if (age.toInt() >= 19) {
                t1.text = "<16.0"
                t2.text = "16.0-16.9"
                t3.text = "17.0-18.4"
                t4.text = "18.5-24.9"
                t5.text = "25.0-29.9"
                t6.text = "30.0-34.9"
                t7.text = "35.0-39.9"
                t8.text = ">=40.0"
            }
        }
        // Female tables use their own per-age bounds. The adult table is the same for both sexes.
        if (selectedsex == "Female") {
            if (age == "") {
                t1.text = "<16.0"
                t2.text = "16.0-16.9"
                t3.text = "17.0-18.4"
                t4.text = "18.5-24.9"
                t5.text = "25.0-29.9"
                t6.text = "30.0-34.9"
                t7.text = "35.0-39.9"
                t8.text = ">=40.0"
            } else if (age.toInt() == 7) {
                t3.text = "<=13.2"
                t4.text = "13.3-18.1"
                t5.text = "18.2-23.0"
                t6.text = ">=23.1"
            } else if (age.toInt() == 8) {
                t3.text = "<=13.2"
                t4.text = "13.3-18.7"
                t5.text = "18.8-22.2"
                t6.text = ">=22.3"
            } else if (age.toInt() == 9) {
                t3.text = "<=13.7"
                t4.text = "13.8-19.7"
                t5.text = "19.8-23.3"
                t6.text = ">=23.4"
            } else if (age.toInt() == 10) {
                t3.text = "<=14.2"
                t4.text = "14.3-20.6"
                t5.text = "20.7-23.3"
                t6.text = ">=23.4"
            } else if (age.toInt() == 11) {
                t3.text = "<=14.7"
                t4.text = "14.8-20.7"
                t5.text = "20.8-22.8"
                t6.text = ">=22.9"
            } else if (age.toInt() == 12) {
                t3.text = "<=15.0"
                t4.text = "15.1-21.4"
                t5.text = "21.5-23.3"
                t6.text = ">=23.4"
            } else if (age.toInt() == 13) {
                t3.text = "<=15.6"
                t4.text = "15.7-21.9"
                t5.text = "22.0-24.3"
                t6.text = ">=24.4"
            } else if (age.toInt() == 14) {
                t3.text = "<=17.0"
                t4.text = "17.1-23.1"
                t5.text = "23.2-25.9"
                t6.text = ">=26.0"
            } else if (age.toInt() == 15) {
                t3.text = "<=17.6"
                t4.text = "17.7-23.1"
                t5.text = "23.2-27.5"
                t6.text = ">=27.6"
            } else if (age.toInt() == 16) {
                t3.text = "<=17.8"
                t4.text = "17.9-22.7"
                t5.text = "22.8-24.1"
                t6.text = ">=24.2"
            } else if (age.toInt() == 17) {
                t3.text = "<=17.8"
                t4.text = "17.9-23.3"
                t5.text = "23.4-25.6"
                t6.text = ">=25.7"
            } else if (age.toInt() == 18) {
                t3.text = "<=18.3"
                t4.text = "18.4-23.4"
                t5.text = "23.5-24.9"
                t6.text = ">=25.0"
            } else if (age.toInt() >= 19) {
                t1.text = "<16.0"
                t2.text = "16.0-16.9"
                t3.text = "17.0-18.4"
                t4.text = "18.5-24.9"
                t5.text = "25.0-29.9"
                t6.text = "30.0-34.9"
                t7.text = "35.0-39.9"
                t8.text = ">=40.0"
            }
        }
    }

    /**
     * Picks the highlighted row for bmi from age and sex. All rows are set white first. Within
     * each branch the tests are separate ifs, not else-ifs, and every selectBackground call
     * restyles all eight rows, so when two ranges overlap the last matching call wins. An empty
     * age selects nothing. A bmi of 0 selects nothing, because the lowest range also requires bmi
     * > 0 and every other range starts above 0. Ages below 7 select nothing either. Each branch
     * calls age.toInt() again.
     */
    fun SetBackColor(bmi: Float) {
        mChart.invalidate()
        l1.setBackgroundColor(Color.WHITE)
        l2.setBackgroundColor(Color.WHITE)
        l3.setBackgroundColor(Color.WHITE)
        l4.setBackgroundColor(Color.WHITE)
        l5.setBackgroundColor(Color.WHITE)
        l6.setBackgroundColor(Color.WHITE)
        l7.setBackgroundColor(Color.WHITE)
        l8.setBackgroundColor(Color.WHITE)
        if (age != "" && age.toInt() != 0) {
            if (!(1 <= age.toInt() && 6 >= age.toInt()) && bmi != -1f) {
            }


        }
        // Ages 7 to 18 are checked for "Male" and "Female" separately, and only rows 3 to 6 are
        // ever chosen for them. Ages 19 and over use one table for both sexes.
        if (age.length > 0) {
            if (age.toInt() == 7) {
                if (sex_selected == "Male") {
                    // Kotlin's "in a..b" is inclusive at both ends. Example: a 7-year-old male
                    // with bmi 19.1 fails this test, matches 13.7..19.1 below and gets row 4.
                    if (bmi <= 13.6f && bmi > 0) {
                        // The selectBackground(3) that follows calls highlightValue(2, 0). The
                        // later call decides the shown highlight, which is x index 2, the first
                        // slice of the four-slice chart.
                        mChart.highlightValue(0, 0)
                        // This grey is replaced at once by the background resource that
                        // selectBackground sets on the same row.
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 13.7f..19.1f) {
                        mChart.highlightValue(1, 0)
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }
                    if (bmi in 19.2f..21.0f) {
                        mChart.highlightValue(2, 0)
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 21.1f) {
                        mChart.highlightValue(3, 0)
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
                // The female branches call no highlightValue themselves. The slice highlight comes
                // only from selectBackground.
                if (sex_selected == "Female") {
                    if (bmi <= 13.2f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 13.3f..18.1f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }
                    if (bmi in 18.2f..23.0f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 23.1f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
            }
            // Age 8: these bounds mirror the age-8 labels in ChangeText. Example: a male with bmi
            // 20.0 matches 19.3..22.5 and gets row 5.
            if (age.toInt() == 8) {
                if (sex_selected == "Male") {
                    if (bmi <= 14.2f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 14.3f..19.2f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }
                    if (bmi in 19.3f..22.5f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 22.6f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
                if (sex_selected == "Female") {
                    if (bmi <= 13.2f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 13.3f..18.7f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }
                    if (bmi in 18.8f..22.2f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 22.3f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
            }
            // Age 9: the male and female upper bounds for row 3 are both 13.7, but the rows above
            // differ.
            if (age.toInt() == 9) {
                if (sex_selected == "Male") {
                    if (bmi <= 13.7f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 13.8f..19.3f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }
                    if (bmi in 19.4f..21.5f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 21.6f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
                if (sex_selected == "Female") {
                    if (bmi <= 13.7f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 13.8f..19.7f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }
                    if (bmi in 19.8f..23.3f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 23.4f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
            }
            // Age 10. Example: a female with bmi 23.4 misses 20.7..23.3 and matches >= 23.4, so
            // she gets row 6.
            if (age.toInt() == 10) {
                if (sex_selected == "Male") {
                    if (bmi <= 14.6f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 14.7f..21.3f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }
                    if (bmi in 21.4f..24.9f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 25.0f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
                if (sex_selected == "Female") {
                    if (bmi <= 14.2f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 14.3f..20.6f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }
                    if (bmi in 20.7f..23.3f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 23.4f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
            }
            // Age 11. Because bmi has one decimal, a male value of 21.15 cannot occur; only values
            // like 21.1 (row 4) or 21.2 (row 5) reach these tests.
            if (age.toInt() == 11) {
                if (sex_selected == "Male") {
                    if (bmi <= 14.3f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 14.4f..21.1f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }
                    if (bmi in 21.2f..22.9f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 23.0f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
                if (sex_selected == "Female") {
                    if (bmi <= 14.7f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 14.8f..20.7f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }

                    if (bmi in 20.8f..22.8f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 22.9f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
            }
            // Age 12: the female row 3 bound is 15.0, above the male 14.8.
            if (age.toInt() == 12) {
                if (sex_selected == "Male") {
                    if (bmi <= 14.8f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 14.9f..21.9f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }
                    if (bmi in 22.0f..24.7f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 24.8f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
                if (sex_selected == "Female") {
                    if (bmi <= 15.0f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 15.1f..21.4f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }
                    if (bmi in 21.5f..23.3f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 23.4f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
            }
            // Age 13: thresholds match the ChangeText age-13 labels row for row.
            if (age.toInt() == 13) {
                if (sex_selected == "Male") {
                    if (bmi <= 16.2f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 16.3f..21.6f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }

                    if (bmi in 21.7f..24.4f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 24.5f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
                if (sex_selected == "Female") {
                    if (bmi <= 15.6f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 15.7f..21.9f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }


                    if (bmi in 22.0f..24.3f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 24.4f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
            }
            // Age 14. Example: a male with bmi 25.7 matches >= 25.7 and gets row 6.
            if (age.toInt() == 14) {
                if (sex_selected == "Male") {
                    if (bmi <= 16.7f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 16.8f..22.5f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }


                    if (bmi in 22.6f..25.6f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 25.7f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
                if (sex_selected == "Female") {
                    if (bmi <= 17.0f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 17.1f..23.1f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }


                    if (bmi in 23.2f..25.9f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 26.0f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
            }
            // Age 15: the female row 5 range, 23.2 to 27.5, is wider than the male 23.1 to 25.8.
            if (age.toInt() == 15) {
                if (sex_selected == "Male") {
                    if (bmi <= 17.8f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 17.9f..23.0f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }


                    if (bmi in 23.1f..25.8f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 25.9f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
                if (sex_selected == "Female") {
                    if (bmi <= 17.6f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 17.7f..23.1f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }


                    if (bmi in 23.2f..27.5f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 27.6f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
            }
            // Age 16: a male bmi of exactly 18.5 falls into row 3 here, unlike the adult table
            // where 18.5 starts row 4.
            if (age.toInt() == 16) {
                if (sex_selected == "Male") {
                    if (bmi <= 18.5f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 18.6f..23.6f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }
                    if (bmi in 23.7f..25.9f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 26.0f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
                if (sex_selected == "Female") {
                    if (bmi <= 17.8f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 17.9f..22.7f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }

                    if (bmi in 22.8f..24.1f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 24.2f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
            }
            // Age 17. Example: a female with bmi 17.8 matches <= 17.8 and gets row 3.
            if (age.toInt() == 17) {
                if (sex_selected == "Male") {
                    if (bmi <= 18.6f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 18.7f..23.6f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }
                    if (bmi in 23.7f..25.7f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 25.8f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
                if (sex_selected == "Female") {
                    if (bmi <= 17.8f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 17.9f..23.3f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }

                    if (bmi in 23.4f..25.6f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 25.7f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
            }
            // Age 18 is the last child table. From 19 on, the adult eight-row table applies.
            if (age.toInt() == 18) {
                if (sex_selected == "Male") {
                    if (bmi <= 18.6f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 18.7f..23.9f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }
                    if (bmi in 24.0f..26.7f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 26.8f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
                if (sex_selected == "Female") {
                    if (bmi <= 18.3f && bmi > 0) {
                        l3.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(3)
                    }
                    if (bmi in 18.4f..23.4f) {
                        l4.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(4)
                    }

                    if (bmi in 23.5f..24.9f) {
                        l5.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(5)
                    }
                    if (bmi >= 25.0f) {
                        l6.setBackgroundColor(Color.rgb(220, 220, 220))
                        selectBackground(6)
                    }
                }
            }
            // The adult table ignores sex_selected. Row n maps to x index n - 1, and all eight
            // slices exist because SetDatasetEntries returns 8 for these ages.
            if (age.toInt() >= 19) {
                // A bmi of exactly 16.0 meets this test and the next one. The later
                // selectBackground(2) wins, so row 2 is styled.
                if (bmi <= 16.0f && bmi > 0) {
                    l1.setBackgroundColor(Color.rgb(220, 220, 220))
                    selectBackground(1)
                }
                if (bmi in 16.0f..16.9f) {
                    l2.setBackgroundColor(Color.rgb(220, 220, 220))
                    selectBackground(2)
                }
                if (bmi in 17.0f..18.4f) {
                    l3.setBackgroundColor(Color.rgb(220, 220, 220))
                    selectBackground(3)
                }
                // Rows 4 and 5 skip the grey colour and call highlightValue directly.
                // selectBackground sets the same background and highlight anyway, so they end up
                // styled like the other rows. Example: bmi 22.9 gives row 4, slice x index 3.
                if (bmi in 18.5f..24.9f) {
                    mChart.highlightValue(3, 0)
                    selectBackground(4)
                }
                if (bmi in 25.0f..29.9f) {
                    mChart.highlightValue(4, 0)
                    selectBackground(5)
                }
                if (bmi in 30.0f..34.9f) {
                    mChart.highlightValue(5, 0)
                    l6.setBackgroundColor(Color.rgb(220, 220, 220))
                    selectBackground(6)
                }
                if (bmi in 35.0f..39.9f) {
                    l7.setBackgroundColor(Color.rgb(220, 220, 220))
                    selectBackground(7)
                }
                // Compares the Float bmi with the Int 40. Any value from 40.0 up selects row 8.
                if (bmi >= 40) {
                    l8.setBackgroundColor(Color.rgb(220, 220, 220))
                    selectBackground(8)
                }
            }
        }
    }

    /**
     * Styles exactly one row as selected: button background and white text on both of its
     * TextViews. All other rows get a white background and black text. A value outside 1 to 8
     * leaves every row plain. It also highlights that row's slice of the chart (x index select - 1).
     */
    fun selectBackground(select: Int) {
        // In the four-slice chart only x indices 2 to 5 exist. These match rows 3 to 6, the only
        // rows SetBackColor chooses for ages 7 to 18.
        mChart.highlightValue(select - 1, 0)
        // setBackgroundResource replaces any colour set earlier with setBackgroundColor, including
        // the white and grey from SetBackColor.
        l1.setBackgroundResource(if (select == 1) R.drawable.button_bg else R.color.white)
        t1.setTextColor(if (select == 1) Color.WHITE else Color.BLACK)
        text1.setTextColor(if (select == 1) Color.WHITE else Color.BLACK)
        l2.setBackgroundResource(if (select == 2) R.drawable.button_bg else R.color.white)
        t2.setTextColor(if (select == 2) Color.WHITE else Color.BLACK)
        text2.setTextColor(if (select == 2) Color.WHITE else Color.BLACK)
        l3.setBackgroundResource(if (select == 3) R.drawable.button_bg else R.color.white)
        t3.setTextColor(if (select == 3) Color.WHITE else Color.BLACK)
        text3.setTextColor(if (select == 3) Color.WHITE else Color.BLACK)
        l4.setBackgroundResource(if (select == 4) R.drawable.button_bg else R.color.white)
        t4.setTextColor(if (select == 4) Color.WHITE else Color.BLACK)
        text4.setTextColor(if (select == 4) Color.WHITE else Color.BLACK)
        l5.setBackgroundResource(if (select == 5) R.drawable.button_bg else R.color.white)
        t5.setTextColor(if (select == 5) Color.WHITE else Color.BLACK)
        text5.setTextColor(if (select == 5) Color.WHITE else Color.BLACK)
        l6.setBackgroundResource(if (select == 6) R.drawable.button_bg else R.color.white)
        t6.setTextColor(if (select == 6) Color.WHITE else Color.BLACK)
        text6.setTextColor(if (select == 6) Color.WHITE else Color.BLACK)
        l7.setBackgroundResource(if (select == 7) R.drawable.button_bg else R.color.white)
        t7.setTextColor(if (select == 7) Color.WHITE else Color.BLACK)
        text7.setTextColor(if (select == 7) Color.WHITE else Color.BLACK)
        l8.setBackgroundResource(if (select == 8) R.drawable.button_bg else R.color.white)
        t8.setTextColor(if (select == 8) Color.WHITE else Color.BLACK)
        text8.setTextColor(if (select == 8) Color.WHITE else Color.BLACK)
    }


}
