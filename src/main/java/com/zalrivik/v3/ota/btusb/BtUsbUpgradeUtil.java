/*
 * Drives a four-step firmware upgrade of a speaker reached over Bluetooth or USB. It sends a
 * prepare order, then an order with the file's CRC and length, then streams the firmware file
 * either over Bluetooth or as numbered USB packets. Each step looks up the device by key in
 * DeviceManager and reads the file named in its OTA upgrade info. Progress and failures go out as
 * EventBus events, so the UI only learns about an exception through a BTUsbUpgradeErrorEvent. The
 * order of the four calls is set by the caller; this class only provides them.
 */
package com.zalrivik.v3.ota.btusb;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zalrivik.R;
import com.zalrivik.v3.BTUsbUpgradeErrorEvent;
import com.zalrivik.v3.BTUsbUpgradeProgressEvent;
import com.zalrivik.v3.luci.BTCommand;
import com.zalrivik.v3.luci.BTMetaCmd;
import com.zalrivik.v3.luci.BTPacket;
import com.zalrivik.v3.luci.BTService;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.luci.TaskQueue;
import com.zalrivik.v3.luci.UsbUtil;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.ota.util.FileUtil;
import com.zalrivik.v3.ota.util.SpeakerUpgradeManager;
import com.zalrivik.v3.util.CRC16;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.DfuCrc;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ToastHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.greenrobot.eventbus.EventBus;

/**
 * OTA通用方法 ： 四个命令
 */
public class BtUsbUpgradeUtil {
    private static final String TAG = "BtUsbUpgradeUtil";

    /**
     * 第一步Order：升级准备
     */
    public static void sendOTAFirst(String deviceKey) {
        // A missing device returns silently with no error event. Only the first packet of the
        // generated list is sent, so the prepare request is expected to fit in one packet.
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(deviceKey);
        if (device == null) return;
        GTLog.d("OTA_LOG", "BtUsbUpgradeUtil.class------sendOTAFirst()");
        try {
            ByteBuffer mBtInfo = BTPacket.genRequestPacket(BTCommand.BT_Upgrade_Prepare,
                    2, device.getProtocol()).get(0);
            hurOrderByByte(mBtInfo, deviceKey);
            SpeakerUpgradeManager.otaProcessLog("OTA_UPGRADE_BY_BT_USB_ORDER", "FIRST ORDER");
        } catch (Exception e) {
            // Any failure while building or sending the order becomes an error event with code 0
            // keyed by deviceKey, which is how the UI is told to give up.
            e.printStackTrace();
            // 告知UI更新界面
            EventBus.getDefault().post(new BTUsbUpgradeErrorEvent(0, null, null, deviceKey));
        }
    }

    /**
     * 第二步Order：发送固件长度和CRC码
     */
    public static void sendOTASecond(Context context, String deviceKey) {
        GTLog.d("OTA_LOG", "BtUsbUpgradeUtil.class------sendOTASecond()");
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(deviceKey);
        if (device == null) return;
        try {
            // A missing firmware file is reported as the same error event the catch block posts,
            // so the UI sees one failure path.
            File file = FileUtil.getFile(device.getOTAUpgradeInfo().getFileName());
            if (file == null) {
                EventBus.getDefault().post(new BTUsbUpgradeErrorEvent(0, null, null, deviceKey));
                return;
            }
            ByteBuffer mBtInfo;
            //Usb 升级
            if (DeviceManager.getInstance().getDevice(deviceKey).getProtocol() == AbstractSpeakerDevice.PR_USB) {
                // On USB the payload is 6 bytes: a 2-byte CRC16 followed by the 4-byte length.
                // ByteBuffer writes big-endian by default, so a CRC of 0x1234 goes out as 0x12,
                // 0x34.
                short crc = CRC16.fileCrc(file);
                mBtInfo = ByteBuffer.allocate(6);
                mBtInfo.putShort(crc);
            } else {
                // On Bluetooth the payload is 8 bytes: the low 32 bits of the DFU CRC, then the
                // 4-byte length. The long is cast to int, so only its lower four bytes are kept.
                long crc = DfuCrc.fileCrc(file);
                mBtInfo = ByteBuffer.allocate(8);
                mBtInfo.putInt((int) crc);
            }
            // The file length is cast to int. It fills the last four bytes in both layouts, so a
            // 300000-byte file adds 0x000493E0 after the CRC.
            mBtInfo.putInt((int) file.length());
            // The buffer is passed without flip(), so its position is at the end (6 or 8) when the
            // packet builder receives it.
            ByteBuffer mBtSize = BTPacket.genRequestPacket(BTCommand.BT_Upgrade,
                    2, mBtInfo, device.getProtocol()).get(0);
            hurOrderByByte(mBtSize, deviceKey);
            SpeakerUpgradeManager.otaProcessLog("OTA_UPGRADE_BY_BT_USB_ORDER", "SECOND ORDER");
        } catch (Exception e) {
            e.printStackTrace();
            // 告知UI更新界面
            EventBus.getDefault().post(new BTUsbUpgradeErrorEvent(0, null, null, deviceKey));
        }
    }

    /**
     * 第二步Order：发送固件长度和CRC码（延时0.7s后在子线程发送）
     */
    public static void sendOTASecondWaitForDevice(Context context, String deviceKey) {
        // Builds the same payload as sendOTASecond but on a new thread, so the 700 ms wait does
        // not block the caller. Errors raised inside the thread only reach the UI through the
        // error event.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GTLog.d("OTA_LOG", "BtUsbUpgradeUtil.class------sendOTASecondWaitForDevice()");
                    AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(deviceKey);
                    if (device == null) return;
                    File file = FileUtil.getFile(device.getOTAUpgradeInfo().getFileName());
                    if (file == null) {
                        EventBus.getDefault().post(new BTUsbUpgradeErrorEvent(0, null, null, deviceKey));
                        return;
                    }
                    ByteBuffer mBtInfo;
                    //Usb 升级
                    if (DeviceManager.getInstance().getDevice(deviceKey).getProtocol() == AbstractSpeakerDevice.PR_USB) {
                        short crc = CRC16.fileCrc(file);
                        mBtInfo = ByteBuffer.allocate(6);
                        mBtInfo.putShort(crc);
                    } else {
                        long crc = DfuCrc.fileCrc(file);
                        mBtInfo = ByteBuffer.allocate(8);
                        mBtInfo.putInt((int) crc);
                    }
                    mBtInfo.putInt((int) file.length());
                    ByteBuffer mBtSize = BTPacket.genRequestPacket(BTCommand.BT_Upgrade,
                            2, mBtInfo, device.getProtocol()).get(0);
                    //暂停 0.7s
                    Thread.sleep(700);
                    // The order is built first and sent only after the pause, giving the device
                    // time before it receives the length and CRC.
                    hurOrderByByte(mBtSize, deviceKey);
                    SpeakerUpgradeManager.otaProcessLog("OTA_UPGRADE_BY_BT_USB_ORDER", "SECOND ORDER");
                } catch (Exception e) {
                    e.printStackTrace();
                    // 告知UI更新界面
                    EventBus.getDefault().post(new BTUsbUpgradeErrorEvent(0, null, null, deviceKey));
                }
            }
        }).start();
    }

    /**
     * 第三步：通过蓝牙进行固件传输，边传边升级
     */
    public static void sendOTAThird(final Context context, final String deviceKey) {
        GTLog.d("OTA_LOG", "BtUsbUpgradeUtil.class------sendOTAThird()");
        SpeakerUpgradeManager.otaProcessLog("OTA_UPGRADE_BY_BT", "START TRANSFER FILE");
        // The Bluetooth task queue is emptied before streaming, so queued commands are not mixed
        // into the firmware data.
        TaskQueue.getInstance().clearBtQueue();
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(deviceKey);
        if (device == null) return;
        final File file = FileUtil.getFile(device.getOTAUpgradeInfo().getFileName());
        if(file == null){
            GTLog.e("BtUsbUpgradeUtil","getFile "+device.getOTAUpgradeInfo().getFileName()+" is null");
            return;
        }
        // Total size as a float, used as the denominator of each progress event.
        final float all = file.length();
        // The stream is opened on the calling thread and closed by the worker thread, either at
        // end of file or in its catch block.
        final InputStream dfuStream = FileUtil.getBytesFromFileAll(file);
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean hasMoreData = true;
                    // Reads use Bluetooth chunk-sized buffers. A short read sends a shorter chunk,
                    // not a padded one.
                    byte[] SendBT = new byte[BTService.CHUNK_SIZE];
                    BlueToothUtil btUtils = BlueToothUtil.getInstance();
                    ByteArrayOutputStream byteBuff;
                    int streamSize = 0;
                    try {
                        byteBuff = new ByteArrayOutputStream(BTService.CHUNK_SIZE);
                        while (hasMoreData) {
                            int bytesRead = dfuStream.read(SendBT);
                            if (bytesRead != -1) {
                                // Copying through byteBuff makes toByteArray return a new array of
                                // exactly bytesRead bytes. SendBT is reused on the next read, so
                                // each chunk passed to sendOta is its own copy.
                                byteBuff.write(SendBT, 0, bytesRead);
                                //submit
                                btUtils.sendOta(byteBuff.toByteArray());
                                // streamSize counts bytes handed to sendOta, not bytes confirmed
                                // by the device. For a 1000-byte file and 512-byte chunks, the
                                // events report 512 and then 1000 of 1000.
                                streamSize += bytesRead;
                                byteBuff.reset();
                                BTUsbUpgradeProgressEvent mBTUsbUpgradeProgressEvent = new BTUsbUpgradeProgressEvent(streamSize, all, deviceKey);
                                EventBus.getDefault().post(mBTUsbUpgradeProgressEvent);
                            } else {
                                // A read of -1 ends the loop after both streams are closed. No
                                // completion event is posted here, so the last progress event is
                                // the only sign of completion.
                                byteBuff.close();
                                dfuStream.close();
                                hasMoreData = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            if (dfuStream != null)
                                dfuStream.close();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // 告知UI更新界面
                        EventBus.getDefault().post(new BTUsbUpgradeErrorEvent(0, null, null, deviceKey));
                        SpeakerUpgradeManager.otaProcessLog("OTA_UPGRADE_BY_BT", " TRANSFER FILE  Exception :" + e.getMessage());
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            // 告知UI更新界面
            EventBus.getDefault().post(new BTUsbUpgradeErrorEvent(0, null, null, deviceKey));
            SpeakerUpgradeManager.otaProcessLog("OTA_UPGRADE_BY_BT", " TRANSFER FILE  Exception :" + e.getMessage());
        }

    }

    /**
     * 第四步：通过USB进行固件传输，边传边升级
     */
    public static void sendOTAFourth(final Context context, String deviceKey) {
        GTLog.d("OTA_LOG", "BtUsbUpgradeUtil.class------sendOTAFourth()");
        SpeakerUpgradeManager.otaProcessLog("OTA_UPGRADE_BY_USB", "START TRANSFER FILE");
        // Clears the USB task queue, any running OTA and the transfer queue before queuing new
        // packets, so packets from an earlier attempt are not resent.
        TaskQueue.getInstance().clearUsbQueue();
        final UsbUtil usb = UsbUtil.getInstance();
        usb.cancelOta();
        usb.clearTransferQueue();
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream dfuStream = null;
                ByteArrayOutputStream byteBuff = null;
                try {
                    AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(deviceKey);
                    if (device == null) return;
                    final File file = FileUtil.getFile(device.getOTAUpgradeInfo().getFileName());
                    final float all = file.length();
                    dfuStream = FileUtil.getBytesFromFileAll(file);
                    if (dfuStream == null) {
                        return;
                    }
                    // Each packet carries outMax minus 14 bytes of firmware. The 14 bytes are left
                    // for the packet framing added by genSmallRequestPacket.
                    int SEND_SIZE = usb.outMax - 14;
                    byte[] SendBT = new byte[SEND_SIZE];
                    // Packet count is the ceiling of size over payload size. With outMax 512,
                    // SEND_SIZE is 498, and a 1000-byte file gives 1000/498 = 2 plus 1 for the
                    // remainder of 4, so 3 packets.
                    int packet = (int) all / SEND_SIZE;
                    if ((all % SEND_SIZE) > 0) {
                        packet++;
                    }
                    boolean hasMoreData = true;
                    byteBuff = new ByteArrayOutputStream(BTService.CHUNK_SIZE);
                    // Packet numbers start at 1 and are sent with the total count, so the device
                    // can place each packet and tell when it has the last one.
                    int packetNum = 1;
                    while (hasMoreData) {
                        int bytesRead = dfuStream.read(SendBT);
                        if (bytesRead != -1) {
                            byteBuff.write(SendBT, 0, bytesRead);
                            // byteBuff trims the read to bytesRead bytes, so the last packet holds
                            // only the remaining data, for example 4 bytes in the 1000-byte case.
                            ByteBuffer byteBuffer = ByteBuffer.wrap(byteBuff.toByteArray());
                            ByteBuffer mBtInfo = BTPacket.genSmallRequestPacket(BTCommand.BT_Upgrade_Transfer,
                                    2, packet, packetNum, byteBuffer,
                                    DeviceManager.getInstance().getDevice(deviceKey).getProtocol());
                            usb.sendOtaData(mBtInfo);
                            packetNum++;
                            GTLog.d("BtUsbUpgradeUtil", "sendOTAFourth() : " + packetNum);
                            byteBuff.reset();
                            // clear() only resets position and limit. It does not release the
                            // buffer already handed to sendOtaData.
                            mBtInfo.clear();

                        } else {
                            byteBuff.close();
                            dfuStream.close();
                            hasMoreData = false;
                        }
                    }
                    // startOta is called only after every packet has been queued with sendOtaData.
                    // If an exception skips this call, the error event is posted instead.
                    usb.startOta();
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        if (dfuStream != null)
                            dfuStream.close();
                        if (byteBuff != null)
                            byteBuff.close();
                    } catch (Exception e1) {
                        e.printStackTrace();
                    }
                    SpeakerUpgradeManager.otaProcessLog("OTA_UPGRADE_BY_USB", " TRANSFER FILE  Exception :" + e.getMessage());
                    // 告知UI更新界面
                    EventBus.getDefault().post(new BTUsbUpgradeErrorEvent(0, null, null, deviceKey));
                }
            }
        }).start();
    }

    /**
     * 传输失败
     */
    public static void OTAFail(Activity context, String deviceKey) {
        // Only shows a toast and marks the device's update status as 4. Cleanup of queues or
        // streams is left to other code.
        GTLog.d("OTA_LOG", "BtUsbUpgradeUtil.class------OTAFail()");
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(deviceKey);
        if (device != null) {
            ToastHelper.showToast(context, Utils.getDeviceName(device.getName()) + " " + context.getResources().getString(R.string.speaker_detail_upgrade_fail_des), null);
            device.getUpdateInfo().setUpdateStatus(4);
        }
    }

    /**
     * 按设备协议通过蓝牙或USB发送命令
     */
    protected static void hurOrderByByte(ByteBuffer request, String deviceKey) {
        GTLog.d("OTA_LOG", "BtUsbUpgradeUtil.class------hurOrderByByte()");

        // Reads the whole backing array, so the request must be an array-backed buffer, and every
        // byte of that array is sent regardless of position or limit.
        byte[] mBTOrderBytes = request.array();

        // An empty or null key returns before the device lookup, without sending anything or
        // posting an event.
        if (TextUtils.isEmpty(deviceKey)) {
            return;
        }

        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(deviceKey);
        if (device == null) {
            return;
        }

        // 区分app是连的蓝牙还是UsbUtil
        if (device.getProtocol() == AbstractSpeakerDevice.PR_BT) {
            // Bluetooth orders are wrapped in a BTMetaCmd. Any other protocol, including USB,
            // sends the raw bytes through UsbUtil.
            BlueToothUtil.getInstance().sendCommand(new BTMetaCmd(true, -1, ByteBuffer.wrap(mBTOrderBytes)));
        } else {
            UsbUtil.getInstance().sendCommand(mBTOrderBytes);
        }
    }
}
