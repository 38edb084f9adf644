/*
 * Sends a byte array to a device as numbered packets, one at a time, waiting for each
 * acknowledgement before sending the next. splitAndSend frames each chunk and assigns it to the
 * device. It also arms a one-second countdown that resends the chunk if no answer arrives. Acks
 * from the device's mCueAck drive progress, the next packet, resends of a rejected packet, or
 * completion. Three timeouts in a row end in errorAction; three rejections in a row call the error
 * callback.
 */
package com.zalrivik.v3.util

import android.app.Activity
import com.zalrivik.v3.activities.UpdateFinish4CueActivity
import com.zalrivik.v3.model.LSSDPNode
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.ceil
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SubPackageToDevice {
    const val TAG = "SubPackageToDevice"

    /** 写入前包大小 */
    private const val DEFAULT_CAPACITY_SIZE = 5

    /** 单次写数据超时时长（秒） */
    private const val TIMEOUT_DURATION_SECOND = 1

    /** 写数据失败测重试次数 */
    private const val MAX_RETRY_COUNT = 3


    /**
     * One instance shared by all calls, so starting and cancelling the countdown always act on the
     * same timer.
     */
    private val mCountDownUtil by lazy { CountDownUtil() }

    /**
     * 音箱Cue数据拆包发送
     * @param context 上下文
     * @param data 待发送总数据
     * @param device 设备
     * @param splitLength 最大包大小
     * @param setProgress 更新写入进度
     * @param writeComplete 写入完成
     * @param error 出错
     */
    fun splitAndSend(
        context: Activity, data: ByteArray, device: LSSDPNode, splitLength: Int, setProgress: (Int) -> Unit,
        writeComplete: () -> Unit, error: () -> Unit
    ) {
        // Set false before every send and true on any ack, so the countdown can tell whether the
        // packet was answered.
        var writeToDeviceWithResponse = AtomicBoolean(false)//写入结果回调是否收到音箱回调

        // Reset on success, so only consecutive rejections of one packet reach MAX_RETRY_COUNT.
        var failedCount = 0 //当前包写入失败次数
        // Reset on any ack, so only back-to-back timeouts end the transfer.
        var timeOutCount = 0 //当前包写入超时次数
        fun sendDataPacket(tempData: ByteArray, index: Short, maxIndex: Short, dataSize: Int) {
            writeToDeviceWithResponse.set(false)
            // The header is 5 bytes: one protocol byte plus two big-endian shorts. The chunk is at
            // most min(splitLength, dataSize) bytes, e.g. 5 + 500 = 505 for a final 500-byte
            // chunk.
            val byteBuffer = ByteBuffer.allocate(DEFAULT_CAPACITY_SIZE + min(splitLength, dataSize))
            byteBuffer.put(0.toByte())//协议编号
            byteBuffer.putShort(maxIndex)//总包数
            byteBuffer.putShort(index)//当前包序号
            byteBuffer.put(tempData)//待发送数据
            device.cueToDevice = byteBuffer.array()
            byteBuffer.clear()

            // If no ack arrives within one second, the recursive call resends the same packet and
            // restarts the countdown.
            mCountDownUtil.startCountdown(TIMEOUT_DURATION_SECOND, CoroutineScope(Dispatchers.Main), {
                if (!writeToDeviceWithResponse.get()) {
                    timeOutCount++
                    if (timeOutCount == MAX_RETRY_COUNT) {
                        timeOutCount = 0
                        GTLog.d(TAG, "send data all failed 写入超时")
                        // Stops the timer and the ack observer before leaving the screen, so no
                        // later tick or ack sends again.
                        mCountDownUtil.cancelCountdown()
                        device.mCueAck.removeObservers(GlobalLifecycleOwner)
                        errorAction(device, context)
                    } else {
                        sendDataPacket(tempData, index, maxIndex, dataSize)//重传
                    }
                    GTLog.d(TAG, "mCountDownUtil timeOutCount: $timeOutCount writeToDevice: $writeToDeviceWithResponse")
                }
            })
        }

        CoroutineScope(Dispatchers.IO).launch {
            // Ceiling division: 2500 bytes with splitLength 1000 gives (2500 + 999) / 1000 = 3
            // packets of 1000, 1000 and 500 bytes.
            val packCount = (data.size + splitLength - 1) / splitLength //共多少包
            // Holds the bytes from the current packet onward; the head is dropped only after a
            // successful ack, so a resend reuses the same chunk.
            var tempData = data.copyOf()
            GTLog.d(TAG, "downloadBoatCue packCount: $packCount")
            sendDataPacket(tempData.take(splitLength).toByteArray(), 0.toShort(), packCount.toShort(), tempData.size)
            withContext(Dispatchers.Main) {
                device.mCueAck.observe(GlobalLifecycleOwner) { cueAck ->
                    GTLog.d(TAG, "downloadBoatCue cueAck: $cueAck")
                    cueAck?.let {
                        mCountDownUtil.cancelCountdown()//取消重试超时定时
                        writeToDeviceWithResponse.set(true)
                        timeOutCount = 0
                        if (cueAck.state) {
                            // Counts the acknowledged packet, e.g. sequence 0 of 3 gives ceil(1 /
                            // 3 * 100) = 34.
                            setProgress(getProgress(cueAck.currentSequence + 1, packCount))
                            failedCount = 0
                            //判断是否写入完成
                            if (cueAck.currentSequence == packCount - 1) {
                                GTLog.d(TAG, "send data all success")
                                setProgress(100)
                                device.mCueAck.removeObservers(GlobalLifecycleOwner)
                                writeComplete()
                                return@observe
                            }
                            // Drops the acknowledged chunk; the next packet's index is the acked
                            // sequence plus one.
                            tempData = tempData.drop(splitLength).toByteArray()
                            val nextData = getNextData(tempData, splitLength)
                            sendDataPacket(nextData, (cueAck.currentSequence + 1).toShort(), packCount.toShort(), tempData.size)
                        } else {
                            failedCount++
                            if (failedCount == MAX_RETRY_COUNT) {
                                failedCount = 0
                                GTLog.d(TAG, "send data all failed 写入错误")
                                device.mCueAck.removeObservers(GlobalLifecycleOwner)
                                error()
                                return@observe
                            }
                            val nextData = getNextData(tempData, splitLength)
                            // A rejected packet is rebuilt from the same head of tempData and
                            // resent under the sequence the device reported.
                            sendDataPacket(nextData, cueAck.currentSequence.toShort(), packCount.toShort(), tempData.size)
                        }
                    }
                }
            }
        }
    }

    fun getProgress(current: Int, total: Int) = ceil(current.toDouble() / total * 100).toInt()


    /** 剩余数据是否可以拆包，大于等于splitLength继续拆，小于splitLength直接发 */
    fun getNextData(tempData: ByteArray, splitLength: Int) = if (tempData.size >= splitLength) tempData.take(splitLength).toByteArray()
    else tempData.take(tempData.size).toByteArray()


    /**
     * Timeout path: reports false on the cue change result if present, opens
     * UpdateFinish4CueActivity with the node key, then closes this activity.
     */
    private fun errorAction(node: LSSDPNode, activity: Activity) {
        node.mCueChangeResult?._setFromDevice(false)
        UpdateFinish4CueActivity.start(activity, node.key, true)
        activity.finish()
    }

}
