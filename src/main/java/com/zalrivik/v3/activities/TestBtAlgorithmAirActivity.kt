/*
 * Runs a timed data-collection test against the current Bluetooth speaker and logs the replies.
 * The user picks a data kind with the radio buttons and types a poll interval; Start opens two
 * output files and schedules two timer tasks that send requests to the speaker. Replies come back
 * as EventBus events on the main thread, where they are decoded, written to the files and appended
 * to the on-screen logs. Stop cancels the timer, closes the streams, renames the files and saves
 * the step log text. mRunning gates the tasks and handlers, dataType picks the requests and log
 * format, and startAt is the base for relative timestamps.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lorvevel.libutils.Converter
import com.zalrivik.R
import com.zalrivik.v3.AirUpdatePayloadEvent
import com.zalrivik.v3.LorvevelUpdatePayloadEvent
import com.zalrivik.v3.luci.BTService
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.msgv3.LbtMsgBase
import com.zalrivik.v3.ota.util.FileUtil
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class TestBtAlgorithmAirActivity : AppCompatActivity() {
    private var btSpeaker: LSSDPNode? = null
    private var bt_set: Button? = null
    private var bt_reset: Button? = null
    private var tvLog: TextView? = null
    private var tvStepLog: TextView? = null
    private var tv_command: TextView? = null
    /**
     * Poll period in milliseconds for XyzTask; each Start replaces it with the value typed in
     * etInterval, so 40 only appears as the field's first text.
     */
    private var interval = 40L

    /**
     * Cancelling this Timer on Stop ends both tasks; Start builds a fresh one because a cancelled
     * java.util.Timer rejects new tasks.
     */
    private var monitorTimer = Timer()

    private var xyzFile: File? = null
    private var xyzFile2: File? = null
    private var xyzFile3: File? = null
    /**
     * True only while a run is active; the timer tasks and both event handlers return at once when
     * it is false, so replies arriving after Stop are dropped.
     */
    private var mRunning = false
    private var etInterval: EditText? = null
    private var testerName: EditText? = null
    private var fos: FileOutputStream? = null
    private var fos3: FileOutputStream? = null
    /**
     * Set by the radio buttons: 0 rbXyz, 1 rbTouch, 2 rbWear, 3 rbSleep, 4 rbLong; it selects
     * which requests the tasks send, how step replies are logged and which step log Stop saves.
     */
    private var dataType = 0
    private var rbXyz: RadioButton? = null
    private var rbTouch: RadioButton? = null
    private var rbWear: RadioButton? = null
    private var rbSleep: RadioButton? = null
    private var rbLong: RadioButton? = null
    /**
     * Wall-clock time of the last Start; each ts below is milliseconds since then, so a reply 2500
     * ms after Start is logged as "2500:".
     */
    private var startAt: Long = 0
    /**
     * Last step value logged in sleep mode, so only changes are appended.
     */
    private var prevSleep = ""
    /**
     * Last seen single, double and triple click counts; a line is logged only when a reported
     * count differs from these, and the reset button sets them back to 0.
     */
    private var click1_count = 0
    private var click2_count = 0
    private var click3_count = 0
    /**
     * Chooses the Lorvevel step-log prefix and skips several requests and options when true; it
     * starts false.
     */
    private var isLorvevelConnected = false
    /**
     * Shared by both handlers to show only every fifth touch row in tvLog, while every row still
     * goes to the touch file.
     */
    private var touchCoundForLorvevel = 0
    /**
     * Last float from a cmd 781 reply, appended to each cmd 390 line outside sleep mode.
     */
    private var noiseSpl = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the null check, so when finish() leads into onDestroy its unregister
        // has a matching register.
        EventBus.getDefault().register(this)
        // Set to 6 while this screen is open and put back to 50 in onDestroy.
        BTService.BT_INTERVAL = 6
        btSpeaker = DeviceManager.getInstance().btSpeaker
        if (null == btSpeaker) {
            finish()
            return
        }
        if (btSpeaker!!.autoAncStatus) {
            btSpeaker!!.fetchAirMovement()
        }
        setContentView(R.layout.activity_test_bt_algorithm)
        tvLog = findViewById(R.id.log)
        tvStepLog = findViewById(R.id.stepLog)
        tv_command = findViewById(R.id.tv_command)
        bt_set = findViewById(R.id.bt_set)
        bt_reset = findViewById(R.id.tvReset)
        testerName = findViewById(R.id.etName)
        testerName!!.visibility = View.GONE
        rbXyz = findViewById(R.id.rbXyz)
        // Each radio listener sets dataType and preloads a default interval in ms: 100 for xyz and
        // touch, 500 for wear and long, 1000 for sleep; etInterval is looked up further down,
        // before any user tap can fire these.
        rbXyz!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                dataType = 0
                etInterval!!.setText("100")
            }
        }
        rbTouch = findViewById(R.id.rbTouch)
        rbTouch!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                dataType = 1
                etInterval!!.setText("100")
                // Touch mode shows the tester name field; no other listener hides it again, and
                // its text goes into the renamed touch file name on Stop.
                testerName!!.visibility = View.VISIBLE
            }
        }
        rbWear = findViewById(R.id.rbWear)
        rbWear!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                dataType = 2
                etInterval!!.setText("500")
            }
        }
        rbSleep = findViewById(R.id.rbSleep)
        rbSleep!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                dataType = 3
                etInterval!!.setText("1000")
            }
        }
        rbLong = findViewById(R.id.rbLong)
        rbLong!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                dataType = 4
                etInterval!!.setText("500")
            }
        }
        etInterval = findViewById(R.id.etInterval)
        etInterval!!.setText("$interval")
        bt_set!!.text = "开始"
        // One button toggles a run: while running it stops and saves, otherwise it checks the
        // interval, opens the files and schedules the tasks.
        bt_set!!.setOnClickListener {
            if (mRunning) {
                bt_set!!.text = "开始"
                mRunning = false
                monitorTimer.cancel()
                try {
                    // Both streams are opened together on Start, so they are closed together here;
                    // any exception is only printed and the rename below still runs.
                    fos!!.close()
                    fos3!!.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                //文件重命名
                val path = (FileUtil.getZalrivikStorageDirectory()
                        + File.separator + "AlgorithmLog"
                        + File.separator)
                // The date is taken at Stop, so both files get names carrying the stop time rather
                // than the start time they were created with, e.g. AIR_ACCELEROMETER_<start>.txt
                // becomes AIR_ACCELEROMETER_<stop>.txt in the same folder.
                val date =
                    SimpleDateFormat("yyyy.MM.dd_HH.mm.ss").format(Date())
                val fileName = path + "AIR_ACCELEROMETER_" + date + ".txt"
                val destFile = File(fileName)
                xyzFile?.renameTo(destFile)
                // The touch file's new name puts the tester name between prefix and date; an empty
                // name leaves two underscores in a row.
                val fileName3 =
                    path + "AIR_TOUCH_" + testerName!!.text + "_" + date + ".txt"
                val destFile3 = File(fileName3)
                xyzFile3?.renameTo(destFile3)
                // Only modes 0, 2, 3 and 4 save the on-screen step log; touch mode (1) keeps just
                // its touch file.
                if (dataType == 0) {
                    val fileNameTag =
                        if (isLorvevelConnected) "Lorvevel_step_" else "AIR_step_"
                    FileUtil.saveString2SDcard(
                        fileNameTag,
                        date,
                        tvStepLog!!.text.toString()
                    )
                } else if (dataType == 2) {
                    FileUtil.saveString2SDcard(
                        "AIR_wear_",
                        date,
                        tvStepLog!!.text.toString()
                    )
                } else if (dataType == 3) {
                    FileUtil.saveString2SDcard(
                        "AIR_sleep_",
                        date,
                        tvStepLog!!.text.toString()
                    )
                } else if (dataType == 4) {
                    FileUtil.saveString2SDcard(
                        "AIR_long_",
                        date,
                        tvStepLog!!.text.toString()
                    )
                }
                tvLog!!.append("文件已经保存\n")
                tvLog!!.append("文件时间戳：" + date + "\n")
            } else {
                if (null == btSpeaker) return@setOnClickListener
                // toLongOrNull gives null for empty or non-numeric text, so "abc" and "" are
                // turned away the same as "0" or "-5".
                val newInterval = etInterval!!.text.toString().toLongOrNull()
                if (newInterval == null || newInterval <= 0) {
                    Toast.makeText(this, "请输入大于0的间隔", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                bt_set!!.text = "停止"
                mRunning = true
                when (dataType) {
                    0 -> {
                        tvLog!!.text = "开始收集数据\n"
                    }
                    1 -> {
                        tvLog!!.text = "开始收集Touch数据\n"
                    }
                    2 -> {
                        tvLog!!.text = "开始收集Wear数据\n"
                    }
                    3 -> {
                        tvLog!!.text = "开始收集Sleep数据\n"
                    }
                    4 -> {
                        tvLog!!.text = "开始收集Long数据\n"
                    }
                }
                // The field must hold a whole number greater than zero; other input was turned
                // away above, since Timer.schedule rejects a period of 0 or less.
                interval = newInterval
                GTLog.d(TAG, "interval: $interval")
                val date =
                    SimpleDateFormat("yyyy.MM.dd_HH.mm.ss").format(Date())
                startAt = System.currentTimeMillis()
                // Storage state is only logged; the run continues when it is not mounted, and a
                // failure to create files is handled by the catch below.
                val status = Environment.getExternalStorageState()
                if (Environment.MEDIA_MOUNTED != status) {
                    GTLog.d(TAG, "sdcard not exist")
                }
                try {
                    // With an empty storage directory string no file is opened, and fos and fos3
                    // keep whatever they held before.
                    if (!TextUtils.isEmpty(FileUtil.getZalrivikStorageDirectory())) {
                        val path = (FileUtil.getZalrivikStorageDirectory()
                                + File.separator + "AlgorithmLog")
                        val outDir = File(path)
                        if (!outDir.exists()) outDir.mkdirs()
                        if (!outDir.exists()) outDir.mkdir()
                        val fileName = "AIR_ACCELEROMETER_$date.txt"
                        xyzFile = File(outDir, fileName)
                        if (!xyzFile!!.exists()) xyzFile!!.createNewFile()
                        GTLog.d(TAG, xyzFile!!.path)
                        // Each stream opens with append false, so a file of the same name starts
                        // empty.
                        fos = FileOutputStream(xyzFile!!, false)
                        val fileName3 = "AIR_TOUCH_$date.txt"
                        xyzFile3 = File(outDir, fileName3)
                        if (!xyzFile3!!.exists()) xyzFile3!!.createNewFile()
                        GTLog.d(TAG, xyzFile3!!.path)
                        fos3 = FileOutputStream(xyzFile3!!, false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On any failure the button and mRunning are set back so the user can try
                    // again; no task has been scheduled yet at this point.
                    bt_set!!.text = "开始"
                    mRunning = false
                    tvLog!!.append("文件创建失败\n")
                    return@setOnClickListener
                }
                // Cleared so that the step log saved on Stop covers only this run.
                tvStepLog!!.text = ""
                monitorTimer.cancel()
                monitorTimer = Timer()
                // Both tasks first run one second after Start; XyzTask then repeats every interval
                // ms and StepTask every 1000 ms, on the Timer's own thread, while replies arrive
                // through EventBus on the main thread.
                monitorTimer.schedule(XyzTask(), 1000L, interval) //read xyz
                monitorTimer.schedule(StepTask(), 1000L, 1000L) //read step
            }
        }
        //重置
        bt_reset!!.setOnClickListener {
            // Asks the speaker to reset its step count and zeroes the local click counters, so the
            // next nonzero counts are logged again; the handlers show a toast for the payload-less
            // reset reply.
            btSpeaker!!.resetStep()
            click1_count = 0
            click2_count = 0
            click3_count = 0
        }

        // With the flag set, only the xyz, touch and sleep options stay visible.
        if (isLorvevelConnected) {
            //Airoha连接时隐藏佩戴/睡眠/Long选项
            rbWear?.visibility = View.GONE
            rbSleep?.visibility = View.GONE
            rbLong?.visibility = View.GONE
        }
    }

    /**
     * Undoes onCreate: unregisters from EventBus, restores BT_INTERVAL, stops both tasks and
     * closes any open streams.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        BTService.BT_INTERVAL = 50
        mRunning = false
        monitorTimer.cancel()
        try {
            // fos and fos3 are opened together, so a non-null fos is taken to mean both are open.
            if (null != fos) {
                fos!!.close()
                fos3!!.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Decodes replies identified by an LbtMsgEnum, reading fixed indices straight from the payload
     * array; each 16-bit value is passed to Converter.bytesToShort with the higher index first.
     * ThreadMode.MAIN lets it update the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LorvevelUpdatePayloadEvent) {
        val msgEnum = event.lbtMsgEnum
        val payload = event.payload
        if (!mRunning) return
        if (payload == null) {
            //无payload的响应消息，只用于提示步数重置成功
            if (msgEnum == LbtMsgBase.LbtMsgEnum.DEBUG_STEP_COUNT_RESET) {
                Toast.makeText(this, "步数已重置", Toast.LENGTH_LONG).show()
            }
            return
        }
        val output = ByteBuffer.wrap(payload)

        //跳过首字节
        if (!isLorvevelConnected) {
            output.get()
        }

        // Milliseconds since Start, the prefix of each logged row.
        val ts = System.currentTimeMillis() - startAt
        when (msgEnum) {
            LbtMsgBase.LbtMsgEnum.DEBUG_TOUCHPAD_DATA_GET -> {
                // Six 16-bit values from bytes 0–11 joined with ", " into one row; a payload
                // shorter than 12 bytes makes the indexing throw.
                val xyz =
                    Converter.bytesToShort(payload[1], payload[0]).toInt().toString() + ", " +
                        Converter.bytesToShort(payload[3], payload[2]).toInt()
                            .toString() + ", " +
                        Converter.bytesToShort(payload[5], payload[4]).toInt()
                            .toString() + ", " +
                        Converter.bytesToShort(payload[7], payload[6]).toInt()
                            .toString() + ", " +
                        Converter.bytesToShort(payload[9], payload[8]).toInt()
                            .toString() + ", " +
                        Converter.bytesToShort(payload[11], payload[10]).toInt()
                            .toString() + "\r\n"
                // The post-increment tests the old count, so with the counter starting at 0 the
                // 1st, 6th, 11th rows are shown, and every row is written to the touch file.
                try {
                    if (touchCoundForLorvevel++ % 5 == 0) tvLog!!.append(xyz) //避免UI刷新过快
                    fos3!!.write(xyz.toByteArray())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Layout: x, y, z at bytes 0–5, a 4-byte timestamp at 6–9 (copyOfRange's end is
            // exclusive) and three click counts at 10–12, so 13 bytes are needed.
            LbtMsgBase.LbtMsgEnum.DEBUG_ACCELEROMETER_XYZ_CLICK_GET -> {
                val x = Converter.bytesToShort(payload[1], payload[0])
                val y = Converter.bytesToShort(payload[3], payload[2])
                val z = Converter.bytesToShort(payload[5], payload[4])
                val a = payload.copyOfRange(
                    6,
                    10
                )
                // Masking with 0xff reads each count as 0–255, so a byte 0xFE gives 254 rather
                // than -2.
                val clickCountSingle = payload[10].toInt() and 0xff
                val clickCountDouble = payload[11].toInt() and 0xff
                val clickCountTriple = payload[12].toInt() and 0xff
                val timeStamp = Converter.bytesToInt32(a)
                val xyz =
                    ts.toString() + ": " + timeStamp + " " + x.toInt().toString() + " " + y.toInt()
                        .toString() + " " + z.toInt()
                        .toString() + " clickCount: " + clickCountSingle + "\t" + clickCountDouble + "\t" + clickCountTriple + "\r\n"
                GTLog.d(TAG, "xyz:$xyz")
                // Compared with the last seen value: if single counts arrive as 2, 2, 3 after a
                // reset, only 2 and 3 produce a line.
                if (clickCountSingle != click1_count) {
                    tvStepLog!!.append("单击:$clickCountSingle ts:$timeStamp \r\n")
                    click1_count = clickCountSingle
                }
                if (clickCountDouble != click2_count) {
                    tvStepLog!!.append("双击:$clickCountDouble ts:$timeStamp \r\n")
                    click2_count = clickCountDouble
                }
                if (clickCountTriple != click3_count) {
                    tvStepLog!!.append("三击:$clickCountTriple ts:$timeStamp \r\n")
                    click3_count = clickCountTriple
                }
                try {
                    fos!!.write(xyz.toByteArray())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            LbtMsgBase.LbtMsgEnum.DEBUG_STEP_COUNT_GET -> {
                // Step value taken from bytes 0–1.
                val asum = Converter.bytesToShort(
                    payload[1],
                    payload[0]
                )
                val command = asum.toString()
                // Byte 2 is optional; when absent, 0xFFFFFFFF.toByte() gives -1 as a marker, so a
                // status byte of 0xFF also prints without a status column.
                val coupleDetectStatus =
                    if (payload.size > 2) payload[2] else 0xFFFFFFFF.toByte()
                tv_command!!.text = command
                // Sleep mode logs the value with a wall-clock date only when it changes from
                // prevSleep; other modes log every reply with ts.
                if (dataType == 3) {
                    if (prevSleep != command) { //状态有变化
                        val date =
                            SimpleDateFormat("yyyy.MM.dd_HH.mm.ss").format(Date())
                        tvStepLog!!.append("$date:\t $command\r\n")
                        prevSleep = command
                    }
                } else {
                    if (coupleDetectStatus == 0xFFFFFFFF.toByte()) {
                        tvStepLog!!.append("$ts:\t $command\r\n")
                    } else {
                        tvStepLog!!.append("$ts:\t $command\t$coupleDetectStatus\r\n")
                    }
                }
                if (dataType != 3) {
                    GTLog.d(TAG, "kim test step $command")
                }
            }
            else -> {}
        }
    }

    /**
     * Decodes replies identified by an int cmd; cmd 0 is dropped even before the running check.
     * Payloads are read through a ByteBuffer in its default big-endian order, after skipping the
     * first byte.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AirUpdatePayloadEvent) {
        val cmd = event.cmd
        val payload = event.payload
        if (cmd == 0) return // cmd回调为0 过滤
        if (!mRunning) return

        GTLog.d(TAG, "cmd: $cmd")
        if (payload == null) {
            //无payload的响应消息
            val ts = System.currentTimeMillis() - startAt
            // 262 only shows a toast; 784 logs values read from btSpeaker's fields rather than
            // from a payload.
            if (cmd == 262) {
                Toast.makeText(this, "步数已重置", Toast.LENGTH_LONG).show()
            } else if (cmd == 784) {
                //测试log
                tvStepLog!!.append(
                    "$ts:\t ${btSpeaker!!.airTestWearLeftIdx} ${btSpeaker!!.airTestWearRightIdx} ${btSpeaker!!.airTestTfMaxIndex1}" +
                            " ${btSpeaker!!.airTestMax13PeakVal} ${btSpeaker!!.airTestMax13PeakValOld}" +
                            " ${btSpeaker!!.airTestMaxtfDiff}\r\n"
                )
            }
            return
        }
        val output = ByteBuffer.wrap(payload)
        // Skips byte 0; each branch below reads from byte 1 on.
        output.get()
        val ts = System.currentTimeMillis() - startAt
        // One short at bytes 1–2; sleep mode logs it like the step reply above, other modes with
        // ts, the speaker's getAirAutoAncLevel() and the last noiseSpl.
        if (cmd == 390) {
            val commandAsShort = output.short.toInt()
            val command =
                "$commandAsShort"
            tv_command!!.text = command
            if (dataType == 3) {
                if (prevSleep != command) { //状态有变化
                    val date =
                        SimpleDateFormat("yyyy.MM.dd_HH.mm.ss").format(Date())
                    tvStepLog!!.append("$date:\t $command\r\n")
                    prevSleep = command
                }
            } else {
                tvStepLog!!.append(
                    "$ts:\t $command ${btSpeaker!!.getAirAutoAncLevel()} $noiseSpl\r\n"
                )
                GTLog.d(
                    TAG,
                    "kimtest airAutoAncLevel  " + btSpeaker!!.getAirAutoAncLevel()
                )
            }
        } else if (cmd == 776) {
            val x =
                output.short
            val y =
                output.short
            val z =
                output.short
            GTLog.d(TAG, "XYZ: $x  $y  $z size ${payload.size}")
            val xyz: String

            //先判断是否为老的方式
            if (payload.size <= 7) {
                xyz = "$ts: ${x.toInt()} ${y.toInt()} ${z.toInt()}\r\n"
            } else {         //新协议，xyz后面带时间戳和点击次数
                val timeStamp =
                    output.int
                val clickCountSingle = output.get().toInt() and 0xff
                val clickCountDouble = output.get().toInt() and 0xff
                val clickCountTriple = output.get().toInt() and 0xff
                GTLog.d(
                    TAG,
                    "XYZ: $timeStamp ${x.toInt()} ${y.toInt()} ${z.toInt()} clickCount: $clickCountSingle\t$clickCountDouble\t$clickCountTriple"
                )
                xyz =
                    "$ts: $timeStamp ${x.toInt()} ${y.toInt()} ${z.toInt()} clickCount: $clickCountSingle\t$clickCountDouble\t$clickCountTriple\r\n"

                //统计点赞次数并打印点赞信息
                if (clickCountSingle != click1_count) {
                    tvStepLog!!.append("单击:$clickCountSingle ts:$timeStamp \r\n")
                    click1_count = clickCountSingle
                }
                if (clickCountDouble != click2_count) {
                    tvStepLog!!.append("双击:$clickCountDouble ts:$timeStamp \r\n")
                    click2_count = clickCountDouble
                }
                if (clickCountTriple != click3_count) {
                    tvStepLog!!.append("三击:$clickCountTriple ts:$timeStamp \r\n")
                    click3_count = clickCountTriple
                }
            }
            try {
                fos!!.write(xyz.toByteArray())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (cmd == 779) {
            // Ten shorts from bytes 1–20: the first six joined by ", " and the last four each
            // after a space, e.g. "1, 2, 3, 4, 5, 6 7 8 9 10".
            val xyz
                = ((output.short.toInt()).toString() + ", " +
                    output.short.toInt()
                        .toString() + ", " +
                    output.short.toInt()
                        .toString() + ", " +
                    output.short.toInt()
                        .toString() + ", " +
                    output.short.toInt()
                        .toString() + ", " +
                    output.short.toInt().toString() + " " +
                    output.short.toInt().toString() + " " +
                    output.short.toInt().toString() + " " +
                    output.short.toInt().toString() + " " +
                    output.short.toInt().toString() + "\r\n")
            try {
                // Uses the same counter as the touchpad branch of the other handler, so every
                // fifth touch row overall is shown.
                if (touchCoundForLorvevel++ % 5 == 0) tvLog!!.append(xyz) //避免UI刷新过快
                fos3!!.write(xyz.toByteArray())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (cmd == 781) {
            // One float from bytes 1–4 is only stored here; it appears in later cmd 390 lines.
            noiseSpl = output.float
        } else if (cmd == 824) {
            // Thirty floats from bytes 1–120 logged as one line after ts, so the payload needs 121
            // bytes.
            var xyz = "$ts: "
            for (i in 0..29) {
                xyz = xyz + output.float + " "
            }
            xyz += "\r\n"
            tvStepLog!!.append(xyz)
        }
    }

    /**
     * Sends the per-interval request for the chosen mode; sleep mode (3) sends nothing here, and
     * the wear and fetch(824) requests are skipped while isLorvevelConnected is true.
     */
    private inner class XyzTask : TimerTask() {
        override fun run() {
            if (!mRunning) return
            if (dataType == 0) { //只在xyz测试版激活这个发送
                btSpeaker!!.fetchXyz()
            } else if (dataType == 1) { //只在用touch测试版激活这个发送
                btSpeaker!!.fetchTouch()
                GTLog.d(TAG, "fetchTouch")
            } else if (dataType == 2) { //佩戴检测测试
                if (!isLorvevelConnected) btSpeaker!!.fetchWearCoupleDetectData()
            } else if (dataType == 4) {
                if (!isLorvevelConnected) btSpeaker!!.fetch(824)
            }
        }
    }

    /**
     * Runs every second: xyz mode asks for steps and, while the flag is false, the noise level;
     * sleep mode asks for steps only while the flag is false; other modes send nothing.
     */
    private inner class StepTask : TimerTask() {
        override fun run() {
            if (!mRunning) return
            when (dataType) {
                0 -> {
                    btSpeaker!!.fetchStep()
                    if (!isLorvevelConnected) btSpeaker!!.fetchNoiseSpl()
                }
                3 -> if (!isLorvevelConnected) btSpeaker!!.fetchStep()
            }
        }
    }

    companion object {
        private const val TAG = "TestBtAlgorithmAirActivity"
    }
}
