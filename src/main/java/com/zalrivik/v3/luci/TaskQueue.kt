/*
 * Holds outgoing request packets for the Bluetooth and USB links until the matching response
 * arrives. The add methods take a raw frame and parse it with the protocol of the device
 * DeviceManager knows under the given key. They skip volume packets and keep only operations 2 and
 * 3. getBtInfo and getUsbInfo then pair a response with its request by requestId and service and
 * remove that request. All access goes through the single instance's monitor, which also guards
 * the shared scratch list used for parsing.
 */
package com.zalrivik.v3.luci

import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import java.nio.ByteBuffer
import java.util.LinkedList
import kotlin.jvm.JvmStatic

class TaskQueue private constructor() {
    /**
     * Scratch list shared by both frame-based add methods; it is cleared and refilled with one
     * frame under the lock before each parse.
     */
    private val tempPacketList = mutableListOf<ByteBuffer>()
    private val btQueue: MutableList<BTPacket> = LinkedList()
    private val usbQueue: MutableList<BTPacket> = LinkedList()


    fun addBtTask(buffer: ByteArray, device_key: String?) {
        if (buffer.isEmpty()) {
            GTLog.e("TaskQueue", "Buffer.size is 0")
            return

        }
        synchronized(this) {

            // A frame must start with 0xAA and have a second byte of at least 0x07. That byte is
            // read as signed, so values 0x80 and up count as negative and also drop the frame.
            // Example: a frame starting AA 05 is ignored.
            if (buffer[0] == 0xAA.toByte()) {
                if (buffer[1].toInt() < 0x07) {
                    return
                }
                tempPacketList.clear()
                val buffer = ByteBuffer.wrap(buffer)
                tempPacketList.add(buffer)
                // Frames for a key unknown to DeviceManager are dropped, because that device's
                // protocol is needed to parse them.
                if (DeviceManager.getInstance().getDevice(device_key) != null) {
                    val packet = BTPacket.parseData(
                        tempPacketList,
                        DeviceManager.getInstance().getDevice(device_key)!!.protocol
                    )
                    packet?.let {
                        if (it.service == BTCommand.Volume.service && it.typeId == BTCommand.Volume.code) {
                            //Ignore the message : volume message.
                            return
                        }
                        // Only packets with operation 2 or 3 are queued; any other packet is
                        // parsed and then discarded.
                        if (it.operation == 3 || it.operation == 2) {
                            btQueue.add(
                                it
                            )
                        }

                    }
                }
            }
        }
    }


    /**
     * Same checks as addBtTask, but the packet goes into usbQueue.
     */
    fun addUsbTask(buffer: ByteArray, device_key: String?) {
        if (buffer.isEmpty()) {
            GTLog.e("TaskQueue", "Buffer.size is 0")
            return
        }
        synchronized(this) {
            if (buffer[0] == 0xAA.toByte()) {
                if (buffer[1].toInt() < 0x07) {
                    return
                }
                tempPacketList.clear()
                val buffer = ByteBuffer.wrap(buffer)
                tempPacketList.add(buffer)

                if (DeviceManager.getInstance().getDevice(device_key) != null) {
                    val packet = BTPacket.parseData(
                        tempPacketList,
                        DeviceManager.getInstance().getDevice(device_key)!!.protocol
                    )
                    if (packet.service == BTCommand.Volume.service && packet.typeId == BTCommand.Volume.code) {
                        //Ignore the message : volume message.
                        return
                    }
                    when (packet.operation) {
                        3, 2 -> usbQueue.add(
                            packet
                        )

                    }
                }
            }
        }
    }

    /**
     * Queues an already parsed packet and applies only the operation filter; the frame, device and
     * volume checks are skipped.
     */
    fun addUsbTask(packet: BTPacket) {
        synchronized(this) {
            when (packet.operation) {
                3, 2 -> usbQueue.add(
                    packet
                )

            }
        }
    }

    @Synchronized
    fun clearBtQueue() {
        btQueue.clear()
    }

    @Synchronized
    fun clearUsbQueue() {
        usbQueue.clear()
    }

    @Synchronized
    fun getBtInfo(packet_response: BTPacket): BTPacket? {
        // Returns the oldest queued request with the same requestId and service, and removes it.
        // Returning right after the remove stops the loop, so the list is not iterated after it
        // changes. Returns null when nothing matches.
        for (packet_temp in btQueue) {
            if (packet_temp.requestId == packet_response.requestId && packet_temp.service == packet_response.service) {
                btQueue.remove(packet_temp)
                return packet_temp
            }
        }
        return null
    }

    @Synchronized
    fun getUsbInfo(packet_response: BTPacket): BTPacket? {
        // USB counterpart of getBtInfo.
        for (packet_temp in usbQueue) {
            if (packet_temp.requestId == packet_response.requestId && packet_temp.service == packet_response.service) {
                usbQueue.remove(packet_temp)
                return packet_temp
            }
        }
        return null
    }


    companion object {
        private var taskQueue: TaskQueue? = null
        @JvmStatic
        val instance: TaskQueue
            /**
             * Created on first access; the synchronized getter keeps concurrent first calls from
             * making two queues.
             */
            @Synchronized get() {
                return if (taskQueue != null) {
                    taskQueue!!
                } else {
                    taskQueue = TaskQueue()
                    taskQueue as TaskQueue
                }
            }

    }

}
