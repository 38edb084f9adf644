/*
 * Runs a test of a smart EQ algorithm on the Bluetooth speaker that DeviceManager holds, and plots
 * its curves on a log-scaled chart. Two switches and an extra button send smart EQ modes through
 * set_smarteq. The start button opens a temp log file and starts a Timer whose XyzTask keeps
 * fetching command 0x339 with a group and segment byte pair. Replies arrive on the main thread as
 * AirUpdatePayloadEvent and fill half of floatArray1, floatArray2 or floatArray3; the second half
 * redraws that group's chart line and writes one text line to the file. mRunning, timerCount, fos,
 * xyzFile, log1 and startAt are shared by the click handler, the timer thread and the event
 * handler.
 */
package com.zalrivik.v3.fragments

import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.kyleduo.switchbutton.SwitchButton
import com.zalrivik.R
import com.zalrivik.v3.AirUpdatePayloadEvent
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.luci.BTService
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.ota.util.FileUtil
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlin.math.log10
import kotlin.math.pow

class TestAlgChartFragment : Fragment() {
    val TAG = "TestAlgChartFragment"
    /**
     * Smart EQ enable flag, -1 until initSmartEQ sets it to 1. setSmartEq combines it with
     * smartEqBypass, and the extra button's click handler treats -1 the same as 0.
     */
    private var smartEqStatus: Int = -1
    /**
     * Bypass flag, -1 until initSmartEQBypass sets it to 0; setSmartEq adds twice its value to the
     * mode it sends.
     */
    private var smartEqBypass: Int = -1
    lateinit var smartEQContainer: LinearLayout
    lateinit var smartEQBypassContainer: LinearLayout
    lateinit var sb_smartEQ: SwitchButton
    lateinit var sb_smartEQBypass: SwitchButton
    lateinit var typeCPlusFactoryConfigModeContainer: LinearLayout
    lateinit var typeCPlusFactoryConfigMode: SwitchButton
    var typeCPlusFactoryConfigModeChangedByUser: Boolean = true
    private var bt_control_smarteq: Button? = null
    /**
     * True between a start click and a stop click. XyzTask only fetches while it is set, and
     * onEventMainThread only handles replies while it is set.
     */
    private var mRunning: Boolean = false
    private var bt_set:Button?=null
    /**
     * Fetched once in onCreate; every set_smarteq and fetch call below dereferences it with !!, so
     * it must be non-null before any control or timer tick uses it.
     */
    private var btSpeaker: LSSDPNode? = null
    lateinit var chart: LineChart
    var floatArray1 = FloatArray(65)
    var floatArray2 = FloatArray(65)
    var floatArray3 = FloatArray(65)
    private var etInterval: EditText? = null
    /**
     * Replaced on each start, because a cancelled java.util.Timer throws on any further schedule
     * call.
     */
    private var monitorTimer = Timer()
    /**
     * Tick counter that XyzTask reads to choose the next group and segment; each start resets it
     * to 0.
     */
    private var timerCount: Int = 0
    /**
     * Time of the start click in milliseconds; each log line records its reply's arrival offset
     * from this value.
     */
    private var startAt: Long = 0

    companion object {
        private const val TAG = "TestAlgChartFragment"
        /**
         * These 65 values are drawn on all three lines by onViewCreated before any device data
         * arrives; updataChart skips index 0, so only indices 1 to 64 are shown.
         */
        val floatArray65 = floatArrayOf(-25.057053f, -19.057053f, -14.857717f, -13.911578f, -14.340618f, -15.050095f, -15.741368f, -16.223074f, -16.449125f, -16.589754f, -16.633783f, -16.641071f, -16.666872f, -16.766285f, -16.777088f, -16.754145f, -16.731379f, -16.463564f, -16.213392f, -16.000628f, -15.654865f, -15.354977f, -15.026283f, -14.585851f, -14.217945f, -13.8483305f, -13.527123f, -13.178185f, -12.764695f, -12.276761f, -11.725478f, -11.144916f, -10.568943f, -9.99665f, -9.425283f, -8.863094f, -8.307823f, -7.7357035f, -7.1603003f, -6.5961785f, -6.0574985f, -5.5523105f, -5.0732756f, -4.649738f, -4.2686496f, -3.9379003f, -3.6473093f, -3.398732f, -3.204578f, -3.0316114f, -2.899895f, -2.7882276f, -2.6918895f, -2.6117878f, -2.5344841f, -2.4610245f, -2.3959372f, -2.350424f, -2.299279f, -2.3468077f, -2.6041787f, -2.9325833f, -3.4117208f, -3.6651173f, -3.8639274f)
        val floatArray = floatArrayOf(-25.057053f, -22.057053f, -19.057053f, -16.581032f, -14.857717f, -13.998939f, -13.911578f, -14.046624f, -14.340618f, -14.680067f, -15.050095f, -15.406215f, -15.741368f, -16.015017f, -16.223074f, -16.346258f, -16.449125f, -16.531185f, -16.589754f, -16.627167f, -16.633783f, -16.638924f, -16.641071f, -16.649424f, -16.666872f, -16.701427f, -16.766285f, -16.759277f, -16.777088f, -16.819435f, -16.754145f, -16.721415f, -16.731379f, -16.574535f, -16.463564f, -16.377758f, -16.213392f, -16.130377f, -16.000628f, -15.817331f, -15.654865f, -15.516133f, -15.354977f, -15.176892f, -15.026283f, -14.830577f, -14.585851f, -14.378079f, -14.217945f, -14.047774f, -13.8483305f, -13.659493f, -13.527123f, -13.35821f, -13.178185f, -12.973609f, -12.764695f, -12.524025f, -12.276761f, -11.999933f, -11.725478f, -11.435568f, -11.144916f, -10.867654f, -10.568943f, -10.283334f, -9.99665f, -9.710258f, -9.425283f, -9.146245f, -8.863094f, -8.59312f, -8.307823f, -8.025607f, -7.7357035f, -7.447304f, -7.1603003f, -6.88451f, -6.5961785f, -6.3280144f, -6.0574985f, -5.804591f, -5.5523105f, -5.3002915f, -5.0732756f, -4.8589025f, -4.649738f, -4.458271f, -4.2686496f, -4.0940714f, -3.9379003f, -3.7865303f, -3.6473093f, -3.5195568f, -3.398732f, -3.2954938f, -3.204578f, -3.1197498f, -3.0316114f, -2.963118f, -2.899895f, -2.8404894f, -2.7882276f, -2.7350624f, -2.6918895f, -2.6468997f, -2.6117878f, -2.568194f, -2.5344841f, -2.4988768f, -2.4610245f, -2.429948f, -2.3959372f, -2.3710518f, -2.350424f, -2.3075795f, -2.299279f, -2.3274758f, -2.3468077f, -2.3893595f, -2.5029492f, -2.6041787f, -2.8164227f, -2.9325833f, -3.1334264f, -3.4117208f, -3.5120974f, -3.6651173f, -3.8639274f)

        /**
         * Stores the given id in the arguments Bundle under the key "id".
         */
        fun newInstance(id: String): TestAlgChartFragment {
            GTLog.d(TAG, "newInstance")
            val fragment = TestAlgChartFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Binds the smart EQ switch so each toggle stores 1 or 0 in smartEqStatus and sends the
     * combined mode, then sets the switch on with a status of 1.
     */
    fun initSmartEQ(root: View) {
        smartEQContainer = root.findViewById(R.id.smartEQContainer)
        sb_smartEQ = root.findViewById(R.id.sb_algtest_smarteq)
        sb_smartEQ.setOnCheckedChangeListener { view, bChecked ->
            if (view.id == R.id.sb_algtest_smarteq) {
                if (bChecked) {
                    smartEqStatus = 1
                    setSmartEq()
                } else {
                    smartEqStatus = 0
                    setSmartEq()
                }
            }
        }
        smartEqStatus = 1
        sb_smartEQ.isChecked = true
        smartEQContainer.setBackgroundResource(R.color.list_default_light)
    }

    /**
     * Same wiring for the bypass switch, which starts off with a bypass of 0.
     */
    fun initSmartEQBypass(root: View) {
        smartEQBypassContainer = root.findViewById(R.id.smartEQBypassContainer)
        sb_smartEQBypass = root.findViewById(R.id.sb_algtest_smarteq_bypass)
        sb_smartEQBypass.setOnCheckedChangeListener { view, bChecked ->
            if (view.id == R.id.sb_algtest_smarteq_bypass) {
                if (bChecked) {
                    smartEqBypass = 1
                    setSmartEq()
                } else {
                    smartEqBypass = 0
                    setSmartEq()
                }
            }
        }
        smartEqBypass = 0
        sb_smartEQBypass.isChecked = false
        smartEQBypassContainer.setBackgroundResource(R.color.list_default_light)
    }

    /**
     * Sends status + bypass * 2, so status on without bypass gives 1, bypass alone gives 2 and
     * both together give 3.
     */
    fun setSmartEq() {
        btSpeaker!!.set_smarteq(smartEqStatus + smartEqBypass * 2)
        GTLog.d(TAG, "smartEqStatus/smartEqBypass: $smartEqStatus:$smartEqBypass")
    }

    /**
     * Registers for AirUpdatePayloadEvent and sets BTService.BT_INTERVAL to 6; onDestroy sets it
     * to 50 and unregisters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GTLog.d(TAG, "onCreate")
        EventBus.getDefault().register(this)
        BTService.BT_INTERVAL = 6
        btSpeaker = DeviceManager.getInstance().btSpeaker
    }

    /**
     * Builds the controls. The interval field starts at "100", and both smart EQ switches are set
     * up before the buttons get their listeners.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        GTLog.d(TAG, "onCreateView")
        val root = inflater.inflate(R.layout.fragment_alg_chart, container, false)
        bt_set = root.findViewById(R.id.bt_set)
        bt_control_smarteq = root.findViewById(R.id.bt_control_smarteq)
        etInterval = root.findViewById(R.id.etInterval)
        etInterval!!.setText("100")
        initSmartEQ(root)
        initSmartEQBypass(root)
        bt_control_smarteq!!.setText("开启SmartEQ")
        bt_control_smarteq!!.setOnClickListener {
            // Any status other than -1 and 0 counts as on. This button sends a plain 0 or 1, so it
            // adds no bypass term the way setSmartEq does, and it leaves sb_smartEQ where it is.
            if (smartEqStatus != -1 && smartEqStatus != 0) {
                btSpeaker!!.set_smarteq( 0)
                bt_control_smarteq!!.setText("开启SmartEQ")
                smartEqStatus = 0
            } else {
                btSpeaker!!.set_smarteq( 1)
                bt_control_smarteq!!.setText("关闭SmartEQ")
                smartEqStatus = 1
            }
        }

        bt_set!!.setText("开始")
        // One button both starts and stops a run; mRunning decides which branch runs.
        bt_set!!.setOnClickListener {
            GTLog.d(TAG, "clicked $mRunning")
            if (mRunning) {
                bt_set!!.text = "开始"
                mRunning = false
                monitorTimer.cancel()
                //停止后需要关流
                try {
                    // The stream is closed before the rename. If no file was opened, the !! throws
                    // and this catch prints the error.
                    fos!!.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The final name is AlgEQTest_ plus the stop time in the yyyy.MM.dd_HH.mm.ss
                // pattern, in the same AlgorithmLog folder; the ?. below skips the rename when no
                // temp file exists.
                val SDPATH = FileUtil.getZalrivikStorageDirectory() + File.separator + "AlgorithmLog" + File.separator
                val sdREMNAME = SDPATH + "AlgEQTest_" + SimpleDateFormat("yyyy.MM.dd_HH.mm.ss").format(Date()) + ".txt"
                val newfile = File(sdREMNAME)
                xyzFile?.renameTo(newfile)
            } else {
                val entered = etInterval!!.text.toString().toIntOrNull()
                if (entered == null || entered < 2) return@setOnClickListener
                bt_set!!.text = "停止"
                mRunning = true
                // The ts value in each log line is measured from this moment, so it includes the
                // 1000 ms delay before the first fetch.
                startAt = System.currentTimeMillis()
                // Each group takes two requests, so half the entered period is used. With "100",
                // one request goes out every 50 ms and a group completes every 100 ms. Text that
                // is not an integer of at least 2 leaves the run unstarted, since Timer.schedule
                // rejects a period of 0.
                var interval = entered / 2
                GTLog.d(TAG, "interval: $interval")
                val dateFormat = SimpleDateFormat("yyyy.MM.dd_HH.mm.ss")
                val date = Date()
                // 将当前时间格式化为年.月.日_小时.分钟.秒的格式
                val strTime = dateFormat.format(date)

                // A missing external storage is only logged; the file is still attempted below.
                if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
                    GTLog.d(TAG, "sdcard not exist")
                }
                //打开文件
                try {
                    // With an empty storage path, fos and xyzFile keep their earlier values (null
                    // on a first run). The write in onEventMainThread then throws, and its catch
                    // prints the error.
                    if(!TextUtils.isEmpty(FileUtil.getZalrivikStorageDirectory())){

                        val sAlgLogPath = FileUtil.getZalrivikStorageDirectory() + File.separator + "AlgorithmLog"
                        val fAlgLogDir = File(sAlgLogPath)

                        if (!fAlgLogDir.exists()) {
                            fAlgLogDir.mkdirs()
                        }
                        if (!fAlgLogDir.exists()) {
                            fAlgLogDir.mkdir()
                        }
                        // The temp_ name carries the start time; the stop branch renames the file.
                        xyzFile = File(fAlgLogDir, "temp_" + strTime + ".txt")
                        if (!xyzFile!!.exists()) {
                            xyzFile!!.createNewFile()
                        }
                        GTLog.d(TAG, xyzFile!!.path)
                        // Append is false, so the new file starts empty.
                        fos = FileOutputStream(xyzFile!!, false)
                    }

                } catch (e: Exception) {
                    // A failure to make the folder, the file or the stream is only printed; the
                    // timer below still starts.
                    e.printStackTrace()
                }

                // The old Timer is cancelled and a new one built. timerCount restarts at 0, so the
                // first fetch is group 0 segment 0, sent after 1000 ms and then every interval ms.
                monitorTimer.cancel()
                monitorTimer = Timer()
                timerCount = 0
                GTLog.d(TAG, "interval:$interval")
                monitorTimer.schedule(XyzTask(), 1000, interval.toLong())
            }
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        GTLog.d(TAG, "onViewCreated")
        // The chart is configured here, after onCreateView, because the view must exist before
        // updataChart reads chart.data.
        chart = view.findViewById(R.id.chart1)
        chart.setBackgroundColor(Color.WHITE)
        chart.setLogEnabled(true)
        chart.description.isEnabled = false
        chart.setDrawGridBackground(false)

        chart.setDragEnabled(false)
        chart.setScaleEnabled(false)
        chart.setPinchZoom(false)
        val xAxis = chart.xAxis//获取x轴


        val leftAxis = chart.axisLeft
        val rightAxis = chart.axisRight
        rightAxis.isEnabled = false//不显示右边的Y轴
        // The x axis holds log10 values: 31.25 gives about 1.495 and 2000 about 3.301, which match
        // updataChart's x values log10(i * 31.25) for i = 1 and i = 64.
        xAxis.setAxisMaximum(log10(2000.0).toFloat())
        xAxis.setAxisMinimum(log10(31.25).toFloat())
        xAxis.setValueFormatter(object : ValueFormatter() {
            // Each label turns the log value back into a whole number; for example, 2.0 becomes
            // 10^2, shown as 100.
            override fun getFormattedValue(value: Float): String {
                val format = DecimalFormat("##")
                // 控制数字的输出格式
                val s = format.format(10.0.pow(value.toDouble()))
                return s
            }
        })

        // The y axis is fixed from -30 to 0, and every line's fill formatter reads this minimum.
        leftAxis.setAxisMaximum(0f)
        leftAxis.setAxisMinimum(-30f)

        chart.animate()
        // The chart has no data yet, so this call builds all three sets from floatArray65; later
        // calls replace one line at a time.
        updataChart(floatArray65, 65, 0)
    }

    /**
     * Stops the timer and closes the stream but does not rename the file, so a run still active at
     * this point keeps its temp_ name.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        BTService.BT_INTERVAL = 50
        mRunning = false
        timerCount = 0
        monitorTimer.cancel()
        try {
            if (fos != null)
                fos!!.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Turns a count-long array into count - 1 points, index i at x = log10(i * 31.25) with the
     * array value as y. For example, count 65 gives 64 points, and index 32 lands at log10(1000) =
     * 3.0.
     */
    fun updataChart(floatArray: FloatArray, count: Int, number: Int) {
        val values = ArrayList<Entry>()
        val m = 1.0f
        for (i in 1 until (count)) {
            val `val` = (floatArray[i]) * m
            if (i == 0) {
                values.add(Entry(0f, `val`, null))
            } else {
                values.add(Entry((m * log10(i * 31.25)).toFloat(), `val`, null))
            }
        }
        // The sets are also rebuilt when the chart holds two or fewer, so the else branch can
        // count on indices 0, 1 and 2 existing.
        if ((chart.data == null || (chart.data as LineData).dataSetCount <= 2)) {
            // Index 0 is Target (black), 1 is Before the Compensation (red) and 2 is After the
            // Compensation (green); onEventMainThread maps groups 0, 1 and 2 onto these indices.
            // All three start from the same values list.
            val set1 = LineDataSet(values, "Target")
            set1.setDrawCircles(false)
            set1.setDrawIcons(false)
            set1.lineWidth = 2f
            set1.color = Color.BLACK
            set1.valueTextSize = 9f
            set1.setDrawFilled(false)
            set1.fillFormatter = IFillFormatter { dataSet, dataProvider -> chart.axisLeft.axisMinimum }

            val set2 = LineDataSet(values, "Before the Compensation")
            set2.color = Color.RED
            set2.setDrawCircles(false)
            set2.setDrawIcons(false)
            set2.lineWidth = 2f
            set2.valueTextSize = 9f
            set2.setDrawFilled(false)
            set2.fillFormatter = IFillFormatter { dataSet, dataProvider -> chart.axisLeft.axisMinimum }

            val set3 = LineDataSet(values, "After the Compensation")
            set3.color = Color.GREEN
            set3.setDrawCircles(false)
            set3.setDrawIcons(false)
            set3.valueTextSize = 9f
            set3.setDrawFilled(false)
            set3.fillFormatter = IFillFormatter { dataSet, dataProvider -> chart.axisLeft.axisMinimum }

            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set1)
            dataSets.add(set2)
            dataSets.add(set3)

            // 创建一个数据集的数据对象
            val data = LineData(dataSets)

            // 设置数据
            chart.data = data
        } else {
            // Only set number gets the new list, and the other two lines stay as they were; a
            // number outside 0 to 2 changes no set but still refreshes the chart.
            when (number) {
                0 -> {
                    val set = (chart.data as LineData).getDataSetByIndex(0) as LineDataSet
                    set.values = values
                    set.notifyDataSetChanged()
                }
                1 -> {
                    val set = (chart.data as LineData).getDataSetByIndex(1) as LineDataSet
                    set.values = values
                    set.notifyDataSetChanged()
                }
                2 -> {
                    val set = (chart.data as LineData).getDataSetByIndex(2) as LineDataSet
                    set.values = values
                    set.notifyDataSetChanged()
                }
            }


            // 让带有数据的对象进行刷新
            (chart.data as LineData).notifyDataChanged()
            // The data bounds are recomputed first, then the chart recalculates its axes from
            // them, and invalidate redraws.
            chart.notifyDataSetChanged()
            // 刷新图表
            chart.invalidate()


        }
    }

    fun setData(count: Int, range: Float) {
        val values1 = ArrayList<Entry>()
        for (i in 0 until (count)) {
            val `val` = floatArray[i]
            values1.add(Entry((1.0f * log10((64.0 * (i + 1)))).toFloat(), `val`, null))
        }
        val values2 = ArrayList<Entry>()

        for (i in 0 until (count)) {
            val `val`: Float = floatArray[count - 1 - i]
            values2.add(Entry((1.0f * log10((64.0 * i))).toFloat(), `val`, null))
        }
        val values3 = ArrayList<Entry>()
        for (i in 1 until (count)) {
            val `val`: Float = floatArray[i]
            values3.add(Entry((1.0f * log10((64.0 * i))).toFloat(), `val`, null))
        }
        if ((chart.data == null || (chart.data as LineData).dataSetCount <= 0)) {

            val set1 = LineDataSet(values1, "DataSet 1")
            set1.setDrawCircles(false)
            set1.lineWidth = 2f
            set1.setDrawIcons(false)
            set1.color = Color.BLACK
            set1.valueTextSize = 9f
            set1.setDrawFilled(false)
            set1.fillFormatter = IFillFormatter { dataSet, dataProvider -> chart.axisLeft.axisMinimum }

            val set2 = LineDataSet(values2, "DataSet 2")
            set1.lineWidth = 2f
            set2.color = Color.GREEN
            set2.setDrawCircles(false)
            set2.setDrawIcons(false)
            set2.valueTextSize = 9f
            set2.setDrawFilled(false)
            set2.fillFormatter = IFillFormatter { dataSet, dataProvider -> chart.axisLeft.axisMinimum }

            val set3 = LineDataSet(values3, "DataSet 3")
            set1.lineWidth = 2f
            set3.color = Color.RED
            set3.setDrawCircles(false)
            set3.setDrawIcons(false)
            set3.valueTextSize = 9f
            set3.setDrawFilled(false)
            set3.fillFormatter = IFillFormatter { dataSet, dataProvider -> chart.axisLeft.axisMinimum }

            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set1)
            dataSets.add(set2)
            dataSets.add(set3)

            // 创建一个数据集的数据对象
            val data = LineData(dataSets)

            // 设置数据
            chart.data = data
        } else {
            val set1 = (chart.data as LineData).getDataSetByIndex(0) as LineDataSet
            val set2 = (chart.data as LineData).getDataSetByIndex(1) as LineDataSet
            val set3 = (chart.data as LineData).getDataSetByIndex(2) as LineDataSet
            set1.values = values1
            set2.values = values2
            set3.values = values3
            // 让带有数据的对象进行刷新
            (chart.data as LineData).notifyDataChanged()
            chart.notifyDataSetChanged()
        }
    }

    /**
     * Handles each reply on the main thread. Segment 0 starts a log line and fills the first 32
     * values of a group; segment 1 fills the remaining 33, redraws that group's line and writes
     * the finished line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AirUpdatePayloadEvent) {
        val cmd = event.cmd
        // This is the same command number XyzTask fetches; replies to other commands are ignored.
        if (cmd == 0x339) {
            val packet = event.payload

            // Replies that arrive after stop are dropped, so nothing is added to log1 or written
            // once the run has ended.
            if (!mRunning)
                return

            // ByteBuffer.wrap reads big-endian: one skipped byte, group byte i, segment byte k,
            // then 32 floats for segment 0 (131 bytes in all) or 33 floats for segment 1 (135
            // bytes). A shorter payload makes getFloat throw BufferUnderflowException, and nothing
            // here catches it.
            val payload = ByteBuffer.wrap(packet)
            payload.get()
            val i: Int = payload.get().toInt()
            val k: Int = payload.get().toInt()

            val ts = System.currentTimeMillis() - startAt
            //计算花费时间
            GTLog.d("TestAlgChart fromDevice:", Util.Convert.toHexString(packet))
            if (k == 0) {
                // A segment 0 reply starts a fresh line: group 1 at ts 2500 gives "10 ts: 2500",
                // and each float is then added with six decimals.
                log1 = i.toString() + k + " ts: " + ts
            }
            when (i) {
                0 -> {
                    if (k == 0) {
                        var j = 0
                        while (j < 32) {
                            floatArray1[j] = payload.getFloat()
                            GTLog.d(TAG, "kai test $j  ${floatArray1[j]}")
                            log1 += String.format(" %.6f", floatArray1[j])
                            j++
                        }
                    } else if (k == 1) {
                        var j = 32
                        while (j < 65) {
                            floatArray1[j] = payload.getFloat()
                            log1 += String.format(" %.6f", floatArray1[j])
                            j++
                        }
                        // Only the second segment redraws, so the chart never shows a group with
                        // just half of its values replaced.
                        updataChart(floatArray1, 65, 0)
                    }
                }
                1 -> {
                    if (k == 0) {

                        var j = 0
                        while (j < 32) {
                            floatArray2[j] = payload.getFloat()
                            log1 += String.format(" %.6f", floatArray2[j])
                            j++
                        }
                    } else if (k == 1) {
                        var j = 32
                        while (j < 65) {
                            floatArray2[j] = payload.getFloat()
                            log1 += String.format(" %.6f", floatArray2[j])
                            j++
                        }
                        updataChart(floatArray2, 65, 1)
                    }
                }
                2 -> {
                    if (k == 0) {
                        var j = 0
                        while (j < 32) {
                            floatArray3[j] = payload.getFloat()
                            log1 += String.format(" %.6f", floatArray3[j])
                            j++
                        }
                    } else if (k == 1) {
                        var j = 32
                        while (j < 65) {
                            floatArray3[j] = payload.getFloat()
                            log1 += String.format(" %.6f", floatArray3[j])
                            j++
                        }
                        updataChart(floatArray3, 65, 2)
                    }
                }
            }
            // Segment 1 ends the line, so the file gets one line per completed group with its 65
            // values. A group number outside 0 to 2 still writes whatever log1 holds.
            if (k == 1) {
                log1 += "\r\n"
                try {
                    fos!!.write(log1.toByteArray())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Opened by the start branch and closed on stop or in onDestroy.
     */
    private var fos: FileOutputStream? = null
    private var xyzFile: File? = null
    /**
     * The line being built for the current group: each segment 0 reply resets it, and each segment
     * 1 reply completes and writes it.
     */
    var log1: String = ""

    /**
     * Runs on the Timer's own thread rather than the main thread, and does nothing while mRunning
     * is false.
     */
    private inner class XyzTask : TimerTask() {
        override fun run() {
            if (mRunning) {
                // 先请求第0组的两段数据，之后轮流请求第1、2组的两段数据
                when((timerCount and 0xFFFF)) {
                    0 -> btSpeaker!!.fetch(0x339, ByteBuffer.wrap(byteArrayOf(0, 0)))
                    1 -> btSpeaker!!.fetch(0x339, ByteBuffer.wrap(byteArrayOf(0, 1)))
                    else -> {
                        // From tick 2 on, ((timerCount - 2) and 3) / 2 + 1 gives the group and
                        // timerCount and 1 the segment. Ticks 2, 3, 4 and 5 give (1,0), (1,1),
                        // (2,0) and (2,1), repeating every four ticks; these bytes come back as i
                        // and k in the reply.
                        btSpeaker!!.fetch(0x339, ByteBuffer.wrap(byteArrayOf((((timerCount - 2) and 0x3) / 2 + 1).toByte(), (timerCount and 0x1).toByte())))
                    }
                }
                // The count advances only on ticks where mRunning is set, so a stopped run sends
                // nothing and does not move the sequence.
                ++timerCount
            }
        }
    }
}
