/*
 * A chart view that plots two lists of integers by index as two line series with dots. Every
 * constructor applies the same fixed setup: a left axis from -10 to 120 drawn inverted, no right
 * axis, index-based labels along the bottom, and scaling, drag, zoom, legend and description
 * turned off. drawByResult then builds both series and replaces the chart's data, so it can be
 * called again to redraw with new lists.
 */
package com.zalrivik.v3.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.ScatterChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.zalrivik.R
import com.zalrivik.v3.activities.getXAxisValues

class CustomCombinedChart : CombinedChart {

    /**
     * Used when the view is created in code. The setup below is repeated in the other two
     * constructors, so a change here must be copied to all three.
     */
    constructor(context: Context) : super(context) {

        setScaleEnabled(false)

        val leftAxis = axisLeft

        leftAxis.removeAllLimitLines() // reset all limit lines to avoid overlapping lines
        // The range is fixed, so the scale does not follow the data.
        leftAxis.axisMaximum = 120f
        leftAxis.axisMinimum = -10f
        // Asks for about 14 labels without forcing that count, so the library may choose other
        // steps across the 130-unit span.
        leftAxis.setLabelCount(14, false)
        leftAxis.gridLineWidth = 0.5f
        leftAxis.setDrawLimitLinesBehindData(false)
        // Inverted, so smaller values sit at the top and larger ones lower down.
        leftAxis.isInverted = true
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        axisRight.isEnabled = false

        val xAxis = xAxis
        xAxis.setDrawLabels(true)
        // X starts at 0 to match drawByResult, which uses each list index as x. The label at an x
        // is the getXAxisValues() entry at that index, and an index with no entry shows empty
        // text.
        xAxis.axisMinimum = 0F
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // value string on x Axis
        xAxis.valueFormatter = IndexAxisValueFormatter(getXAxisValues())
        xAxis.textSize = 10f

        // With scaling, drag and pinch zoom all off, the user cannot move or zoom the view.
        setDragEnabled(false)
        setPinchZoom(false)

        // disable the description text
        val description = description
        description.isEnabled = false

        val l = legend
        l.isEnabled = false
    }

    /**
     * Used when the view is inflated from XML; it has the same setup as above.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        setScaleEnabled(false)

        val leftAxis = axisLeft

        leftAxis.removeAllLimitLines() // reset all limit lines to avoid overlapping lines
        leftAxis.axisMaximum = 120f
        leftAxis.axisMinimum = -10f
        leftAxis.setLabelCount(14, false)
        leftAxis.gridLineWidth = 0.5f
        leftAxis.setDrawLimitLinesBehindData(false)
        leftAxis.isInverted = true
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        axisRight.isEnabled = false

        val xAxis = xAxis
        xAxis.setDrawLabels(true)
        xAxis.axisMinimum = 0F
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // value string on x Axis
        xAxis.valueFormatter = IndexAxisValueFormatter(getXAxisValues())
        xAxis.textSize = 10f

        setDragEnabled(false)
        setPinchZoom(false)

        // disable the description text
        val description = description
        description.isEnabled = false

        val l = legend
        l.isEnabled = false
    }

    /**
     * Used for inflation with a style attribute; it has the same setup as above.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context, attrs, defStyle
    ) {

        setScaleEnabled(false)

        val leftAxis = axisLeft

        leftAxis.removeAllLimitLines() // reset all limit lines to avoid overlapping lines
        leftAxis.axisMaximum = 120f
        leftAxis.axisMinimum = -10f
        leftAxis.setLabelCount(14, false)
        leftAxis.gridLineWidth = 0.5f
        leftAxis.setDrawLimitLinesBehindData(false)
        leftAxis.isInverted = true
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        axisRight.isEnabled = false

        val xAxis = xAxis
        xAxis.setDrawLabels(true)
        xAxis.axisMinimum = 0F
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // value string on x Axis
        xAxis.valueFormatter = IndexAxisValueFormatter(getXAxisValues())
        xAxis.textSize = 10f

        setDragEnabled(false)
        setPinchZoom(false)


        // disable the description text
        val description = description
        description.isEnabled = false

        val l = legend
        l.isEnabled = false
    }

    /**
     * Each list value becomes one point with x set to its index and y set to the value. For
     * example, left [20, 35] gives (0, 20) and (1, 35). The two lists may differ in length, and an
     * empty list gives an empty series.
     */
    fun drawByResult(leftDBResult: MutableList<Int>, rightDBResult: MutableList<Int>) {

        val entriesLeft = ArrayList<Entry>()

        for (i in leftDBResult.indices) {
            entriesLeft.add(Entry(i.toFloat(), leftDBResult[i].toFloat(), null))
        }

        // Solid dots of radius 5 in the dot_new_blue_audiogram color, with no value text.
        val dataSetLeft = LineDataSet(entriesLeft, "Left DB")
        dataSetLeft.setDrawIcons(false)
        dataSetLeft.color = context.getColor(R.color.dot_new_blue_audiogram) // Line color
        dataSetLeft.setCircleColor(context.getColor(R.color.dot_new_blue_audiogram))
        dataSetLeft.lineWidth = 2f
        dataSetLeft.circleRadius = 5f
        dataSetLeft.setDrawCircleHole(false)
        dataSetLeft.setDrawValues(false)

        val dataSetLeftML = ScatterDataSet(entriesLeft, "")
        dataSetLeftML.scatterShape = ScatterChart.ScatterShape.CIRCLE//X, SQUARE, CIRCLE, TRIANGLE etc
        dataSetLeftML.color = Color.BLUE
        dataSetLeftML.scatterShapeSize = 20f
        dataSetLeftML.setDrawIcons(true)
        dataSetLeftML.scatterShapeHoleColor = Color.BLUE
        dataSetLeftML.setDrawValues(false)


        val entriesRight = ArrayList<Entry>()

        for (i in rightDBResult.indices) {
            entriesRight.add(Entry(i.toFloat(), rightDBResult[i].toFloat(), null))
        }

        val dataSetRight = LineDataSet(entriesRight, "Right DB")
        dataSetRight.setDrawIcons(false)
        dataSetRight.color = context.getColor(R.color.dot_green_audiogram) // Line color
        dataSetRight.setCircleColor(context.getColor(R.color.dot_green_audiogram))
        dataSetRight.lineWidth = 2f
        dataSetRight.circleRadius = 5f
        dataSetRight.setDrawCircleHole(false)
        dataSetRight.setDrawValues(false)

        // Wrapped in CombinedData because a CombinedChart takes its line series through that
        // container.
        val lineData = LineData(dataSetLeft, dataSetRight)
        val combineData = CombinedData()
        combineData.setData(lineData)

        // Assigning data replaces any earlier series, and invalidate() asks the view to redraw
        // with the new entries.
        data = combineData
        invalidate()
    }

}
