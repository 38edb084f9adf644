/*
 * Records test data streamed from the connected speaker into text files and lets the user share
 * them. Each of three switches sends a start command and launches an IO coroutine, which takes
 * buffers from the speaker's test queue and hands each one to funObserver on the main thread.
 * Unchecking the active switch sends the stop command, cancels the coroutine, closes the stream,
 * renames the file and opens a share chooser. funObserver picks a case from the first byte of each
 * frame, writes a hex, number-list or float/short line to the shared bufferedOutputStream, and
 * tracks sequence gaps in lastSequence, packet and lastFinishPacket. Only one switch can collect
 * at a time, tracked through currentFuncs, and storage permission must already be granted before
 * any switch starts.
 */
package com.zalrivik.v3.activities

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.lorvevel.libutils.Converter
import com.hjq.permissions.XXPermissions
import com.zalrivik.databinding.ActivityTestTempBinding
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.ota.util.FileUtil
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.OnDismissListener
import com.zalrivik.v3.util.ToastHelper
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import okhttp3.internal.and

class TestNewActivity : AppCompatActivity() {

    val TAG = TestNewActivity::class.java.simpleName
    lateinit var binding: ActivityTestTempBinding

    /**
     * Taken from DeviceManager in onCreate; every command and the receive queue go through it, and
     * those calls are skipped when it is null.
     */
    var btSpeaker: LSSDPNode? = null
    /**
     * One entry per switch; each start command equals one of the three frame codes funObserver
     * handles (0x06, 0x08, 0x0A).
     */
    lateinit var funcs: Array<Funcs>

    /**
     * The file being written during a collection; the receive coroutine creates it, the stop path
     * renames it, and it is reset to null afterwards.
     */
    var fileInCache: File? = null
    /**
     * Shared by the coroutine that opens it, funObserver that writes to it, and the stop and
     * destroy paths that close it; funObserver reopens it on fileInCache, truncating, when it is
     * null.
     */
    var bufferedOutputStream: BufferedOutputStream? = null

    /**
     * Non-null while a collection runs; it blocks a second switch from starting and selects whose
     * counters funObserver updates.
     */
    var currentFuncs: Funcs? = null
    /**
     * The receive loop runs only while this is non-null, so the stop path both cancels it and
     * clears it.
     */
    var jobReceive: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        btSpeaker = DeviceManager.getInstance().btSpeaker
        // Only a speaker that is present but neither GaiaV3 nor Lorvevel is rejected. With no
        // speaker the screen still opens.
        if (btSpeaker != null && !btSpeaker!!.isGaiaV3 && btSpeaker?.isLorvevelDevice != true) {
            ToastHelper.showToast(this, "蓝牙未连接!!!!",
                (object : OnDismissListener {
                    override fun onDismiss() {
                        finish()
                    }
                })
            )
            return
        }

        binding = ActivityTestTempBinding.inflate(layoutInflater)
        setContentView(binding.root)

        funcs = arrayOf(
            // switch    tv    start command    stop command    count    lost
            Funcs(binding.sbAlgXyz, binding.tvXyzCount, 0x06, 0x07, 0, 0),
            Funcs(binding.sbAlgWear, binding.tvWearCount, 0x08, 0x09, 0, 0),
            Funcs(binding.sbAlgTouch, binding.tvCouchCount, 0x0A, 0x0B, 0, 0),
        )


        GTLog.d(
            TAG,
            "btservice:${btSpeaker != null} data:${btSpeaker?.testDataReceived != null}"
        )

        // Every switch shares one listener body; the switch that triggers it is captured as func.
        funcs.forEach { func ->
            func.switchButton.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!checkStoragePermission()) {
                    ToastHelper.showToast(this, "请先授权存储权限！！！")
                    func.switchButton.setCheckedImmediately(false)
                } else {
                    // A second switch turned on during a collection is flipped back instead of
                    // replacing the running one.
                    if (currentFuncs != null && isChecked) {
                        ToastHelper.showToast(this, "请先关闭收集中的数据！！！")
                        func.switchButton.setCheckedImmediately(false)
                    } else {
                        if (isChecked) {
                            // Resets all per-collection state, so gap detection and packet
                            // reassembly don't carry over from an earlier run; lastSequence 0
                            // means no frame seen yet.
                            currentFuncs = func
                            func.count = 0
                            currentFuncs?.lost = 0
                            lastSequence = 0
                            packet = null
                            lastFinishPacket = null
                            btSpeaker?.fetchDeviceTest(func.startCommand.toByte())
                            ToastHelper.showToast(
                                this,
                                "开始收集数据"
                            )
                            jobReceive = CoroutineScope(Dispatchers.IO).launch {
                                val fileDir = File(
                                    FileUtil.getZalrivikStorageDirectory() + File.separator + "AlgorithmLog2"
                                )
                                if (!fileDir.exists()) {
                                    fileDir.mkdirs()
                                }
                                // The name carries the current milliseconds, such as alg_1000.txt;
                                // it is given a date-stamped name when collection stops.
                                fileInCache = File(
                                    fileDir,
                                    "alg_" + System.currentTimeMillis() + ".txt"
                                )
                                fileInCache?.let {
                                    // Opened with append false, so an existing file of the same
                                    // name is overwritten.
                                    bufferedOutputStream =
                                        BufferedOutputStream(FileOutputStream(it, false))
                                }
                                if (bufferedOutputStream == null) {
                                    GTLog.e(TAG, "bufferedOutputStream = null")
                                    return@launch
                                }

                                // Hand each received test frame to the main thread until collection stops
                                while (jobReceive != null) {
                                    // runInterruptible lets jobReceive.cancel() interrupt the
                                    // blocking take(); a null result, as when btSpeaker or its
                                    // queue is null, ends the loop.
                                    val data = runInterruptible { btSpeaker?.testDataReceivedQueue?.take() }
                                    data?.let {
                                        // funObserver updates views, so it runs on Main; the loop
                                        // waits for it before taking the next buffer, which keeps
                                        // frames in order.
                                        withContext(Dispatchers.Main) {
                                            funObserver(it)
                                        }
                                    }
                                    if (data == null) {
                                        break
                                    }
                                }
                            }
                        } else if (currentFuncs === func) {
                            // Stop command first, then the loop is cancelled and the stream
                            // closed, so buffered bytes reach the file before it is renamed and
                            // shared.
                            btSpeaker?.fetchDeviceTest(func.stopCommand.toByte())
                            jobReceive?.cancel()
                            jobReceive = null
                            currentFuncs = null
                            bufferedOutputStream?.close()
                            bufferedOutputStream = null
                            fileInCache?.let {
                                // The pattern gives year, month, day, hour, minute and second
                                // separated by dots, and the file stays in the same AlgorithmLog2
                                // folder.
                                val fileName =
                                    "AirAlg_" + SimpleDateFormat("yyyy.MM.dd_HH.mm.ss").format(Date()) + ".txt"
                                val newFile = File(
                                    FileUtil.getZalrivikStorageDirectory() + File.separator + "AlgorithmLog2" + File.separator + fileName
                                )
                                it.renameTo(newFile)
                                binding.textViewLostPacket.append("file name: ${newFile.name}")
                                shareFile(newFile)
                            }
                            fileInCache = null
                        }
                    }
                }
            }
        }

    }

    /**
     * Ends any collection without sending the stop command or renaming, so the file keeps its alg_
     * name.
     */
    override fun onDestroy() {
        jobReceive?.cancel()
        jobReceive = null
        bufferedOutputStream?.close()
        bufferedOutputStream = null
        super.onDestroy()
    }

    /**
     * True only when both permissions are already held.
     */
    private fun checkStoragePermission(): Boolean {
        val permissions = arrayOf(
            android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

        if (!XXPermissions.isGranted(this, permissions)){

            // The request runs asynchronously: this returns false at once, and a refusal closes
            // the screen.
            XXPermissions.with(this)
                .permission(permissions)
                .request { permissions, allGranted ->
                    if (!allGranted) {
                        finish()
                    }
                }
            return false
        }else{
            return true
        }
    }

    /**
     * Packet being reassembled from 0x08 parts; null between packets.
     */
    var packet: Packet? = null
    /**
     * Last completed 0x08 packet, used to measure frame gaps.
     */
    var lastFinishPacket: Packet? = null
    /**
     * Sequence of the last 0x06 or 0x0A frame; 0 marks none, so the gap check is skipped for the
     * first frame and after any frame numbered 0.
     */
    var lastSequence = 0

    /**
     * Parses one frame: byte 0 is the code and bytes 1-2 a big-endian sequence, then the payload
     * is written in the format of that code.
     */
    suspend fun funObserver(data: ByteBuffer) {
        // Buffers with capacity under 7 bytes are dropped before any header is read.
        if (data.capacity() < 7) {
            return
        }

        data.order(ByteOrder.BIG_ENDIAN)
        // Parsing always starts at byte 0, whatever the incoming position.
        data.position(0)
        val code = data.get()
        when (code.toInt()) {
            0x06 -> {
                val seq = data.order(ByteOrder.BIG_ENDIAN).getShort()
                if (lastSequence != 0) {
                    // The 16-bit mask tolerates wrap-around; with lastSequence 5 and seq 7 the
                    // step is 2, so 6 is appended as the first missing number.
                    if (((seq - lastSequence) and 0xFFFF) != 1) {
                        binding.textViewLostPacket.text =
                            binding.textViewLostPacket.text.toString() + " " + (seq - 1)
                    }
                }
                // Stored as a signed Int, so 0xFFFF becomes -1, and the next frame 0 gives (0 -
                // (-1)) and 0xFFFF = 1, with no gap reported.
                lastSequence = seq.toInt()
                if (bufferedOutputStream == null) {
                    fileInCache?.let {
                        bufferedOutputStream = BufferedOutputStream(FileOutputStream(it, false))
                    }
                }
                run {
                    // Payload runs from byte 3 to the end of the backing array, not to the buffer
                    // limit, so the buffer must be array-backed.
                    bufferedOutputStream?.let { os ->
                        val subData = data.array().copyOfRange(3, data.array().size)
                        withContext(Dispatchers.IO) {
                            // Each frame becomes one hex line ended by "----end\r\n".
                            val hexString = Util.Convert.toHexString(subData, 0, subData.size)
                            os.write((hexString + "----end\r\n").toByteArray())
                        }
                    }
                }
            }

            // Same sequence and stream handling as 0x06, but the payload is written as decimal
            // numbers.
            0x0A -> {
                val seq = data.order(ByteOrder.BIG_ENDIAN).getShort()
                if (lastSequence != 0) {
                    if (((seq - lastSequence) and 0xFFFF) != 1) {
                        binding.textViewLostPacket.text =
                            binding.textViewLostPacket.text.toString() + " " + (seq - 1)
                    }
                }
                lastSequence = seq.toInt()
                if (bufferedOutputStream == null) {
                    fileInCache?.let {
                        bufferedOutputStream = BufferedOutputStream(FileOutputStream(it, false))
                    }
                }
                run {
                    bufferedOutputStream?.let { os ->
                        val subData = data.array().copyOfRange(3, data.array().size)
                        withContext(Dispatchers.IO) {
                            // Bytes 0x01 0x02 give 1*256+2 = 258; an odd last byte is skipped, and
                            // values are joined by ", " with no line break between frames.
                            var temp = ""
                            // Big-endian unsigned 16-bit values
                            for (i in 0 until subData.size / 2) {
                                temp += "${(subData[i * 2].and(0xFF) shl 8) + subData[i * 2 + 1].and(0xFF)}, "
                            }
                            os.write(temp.toByteArray())
                        }
                    }
                }
            }

            // Multi-part frame: byte 3 is the part total, byte 4 the part index, and the payload
            // starts at byte 5; no sequence gap check applies here.
            0x08 -> {
                val seq = data.order(ByteOrder.BIG_ENDIAN).getShort()
                val total = data.get()
                val pseq = data.get()
                val subData = data.array().copyOfRange(5, data.array().size)

                // Part 0 starts a new Packet and drops any unfinished one; later parts go into the
                // current packet and are discarded when none is open.
                val packet1: Packet?
                if (pseq.toInt() == 0) {
                    packet1 = Packet(seq.toInt(), total.toInt(), subData)
                    packet = packet1
                } else {
                    packet1 = packet
                    packet1?.add(seq.toInt(), pseq.toInt(), subData)
                }

                GTLog.d(
                    TAG,
                    "Wear: subid:" + code.toInt() + " seq:" + seq.toInt() + " total:" + total.toInt() + " pseq:" + pseq.toInt() + " data.size:" + subData.size + "}  finished:" +
                            packet1?.isFinished.toString()
                )

                packet?.let { packet1 ->
                    if (packet1.isFinished) {
                        // With no open stream the method returns before clearing packet, so the
                        // finished packet stays until a new part 0 replaces it.
                        val writeFile = bufferedOutputStream ?: return
                        // Flip switches the packet buffer from filling to reading its collected
                        // bytes.
                        packet1.byteBuffer.flip()
                        var strAll = ""
                        var str2show = ""
                        try {
                            // Seven floats are read; after the sixth (i == 5) str2show holds the
                            // first six values for the screen, while the file line gets all seven.
                            for (i in 0..6) {
                                val strFloat = packet1.byteBuffer.getFloat().toString()
                                // Text longer than 8 characters is cut to 9, so "0.12345678"
                                // becomes "0.1234567".
                                val str =
                                    strFloat.substring(0, if (strFloat.length > 8) 9 else strFloat.length)
                                strAll += " $str"
                                if (i == 5) {
                                    str2show = strAll
                                }
                            }
                            // Whatever follows the floats is read as 16-bit signed values until
                            // the buffer is empty.
                            while (packet1.byteBuffer.remaining() > 0) {
                                val ltm = packet1.byteBuffer.getShort()
                                strAll += " ${ltm.toInt()}"
                            }
                            writeFile.write("$strAll\n".toByteArray())
                        } catch (e: BufferUnderflowException) {
                            // A packet shorter than seven floats, or ending on half a short, is
                            // not written; the remaining and array sizes are logged instead.
                            val r = packet1.byteBuffer.remaining()
                            val s = packet1.byteBuffer.array().size
                            GTLog.e(TAG, "BufferUnderflowException=$e remain=$r size=$s")
                        }

                        // Counting starts with the second finished packet; the first only becomes
                        // lastFinishPacket and is neither shown nor counted.
                        lastFinishPacket?.apply {
                            withContext(Dispatchers.Main) {
                                binding.textViewLostPacket.append("seq:${packet1.frameSequence} $str2show\n")
                            }
                            // A gap from 10 to 13 logs "lost 2" but raises lost by one; a step of
                            // 1, 0 or less counts as received.
                            if (packet1.frameSequence - frameSequence > 1) {
                                GTLog.d(
                                    TAG,
                                    "lost ${packet1.frameSequence - frameSequence - 1}: sequence=${packet1.frameSequence} "
                                )
                                currentFuncs?.apply {
                                    lost++
                                }
                            } else {
                                currentFuncs?.apply {
                                    count++
                                }
                            }
                        }
                        // The label shows the running totals of the active switch, such as
                        // "recv:12  lost:1".
                        withContext(Dispatchers.Main) {
                            currentFuncs?.apply {
                                tv.text = "recv:${count}  lost:${lost}"
                            }
                        }

                        // The finished packet becomes the reference for the next gap, and clearing
                        // packet means only a new part 0 opens another.
                        lastFinishPacket = packet1
                        packet = null
                    }
                }
            }
        }
    }

    /**
     * Writes the bytes as one hex line through Converter on the IO dispatcher.
     */
    private suspend fun writeFile(outputStream: BufferedOutputStream, byteArray: ByteArray) {
        withContext(Dispatchers.IO) {
            val hexString = Converter.byteArrayToHexString(byteArray)
            outputStream.write((hexString).toByteArray()!!)
            outputStream.write(("\n").toByteArray()!!)
        }
    }

    /**
     * Offers the renamed log file to other apps through the system chooser.
     */
    private fun shareFile(fileInCache: File) {
        val permissions = arrayOf(
            android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // Permissions are requested again, and the chooser opens only if all are granted.
        XXPermissions.with (this)
            .permission(permissions)
            .request { permissions, allGranted ->
                if (allGranted) {
                    val shareIntent = Intent()
                    shareIntent.setAction(Intent.ACTION_SEND)
                    shareIntent.setType("text/plain")

                    // If building the URI fails, the exception is printed and the chooser still
                    // opens, just without EXTRA_STREAM.
                    try {
                        var uri: Uri? = null
                        // From target N on, a raw file URI can't be shared, so a FileProvider URI
                        // under the packageName + ".provider" authority is used.
                        if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(
                                this,
                                applicationContext.packageName + ".provider",
                                fileInCache
                            )
                        } else {
                            uri = Uri.fromFile(fileInCache)
                        }
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    } catch ( e: Exception) {
                        e.printStackTrace()
                    }
                    // The chooser is started with FLAG_ACTIVITY_NEW_TASK added to the send intent.
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(Intent.createChooser(shareIntent, "Share"))
                }
            }
    }


}
