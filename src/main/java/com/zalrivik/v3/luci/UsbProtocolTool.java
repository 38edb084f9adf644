/*
 * Turns raw byte arrays from the USB link into BTPacket objects, updates the LSSDPNode that
 * DeviceManager holds under the given key, and posts EventBus events for the app. parseInfo is the
 * only public entry point. It acknowledges firmware notifications through
 * operationNotificationInfo and then hands every packet to operationGetInfo. operationGetInfo
 * swaps a reply (type id 127) for the request it answers, which TaskQueue stores, and routes the
 * packet by service number to one of the parse* methods or to the inline upgrade handling for
 * service 7. It ends with a BTUsbReadEvent for each packet that gets that far. showNewSpeaker
 * announces a device once both its serial number and its version are known.
 */
package com.zalrivik.v3.luci;

import android.text.TextUtils;

import com.zalrivik.v3.ANCStatusEvent;
import com.zalrivik.v3.AncLevelUpdateEvent;
import com.zalrivik.v3.BTUsbProtocolErrorEvent;
import com.zalrivik.v3.BTUsbReadEvent;
import com.zalrivik.v3.BTUsbUpgradeErrorEvent;
import com.zalrivik.v3.BTUsbUpgradeEvent;
import com.zalrivik.v3.CurrentPlayStatusGetEvent;
import com.zalrivik.v3.DeviceFallInSleepEvent;
import com.zalrivik.v3.DeviceNameGetEvent;
import com.zalrivik.v3.DeviceSearchedEvent;
import com.zalrivik.v3.DeviceWakeupStatusEvent;
import com.zalrivik.v3.HWColorEvent;
import com.zalrivik.v3.HushStatusEvent;
import com.zalrivik.v3.KaraokeEarMonitorDelayEvent;
import com.zalrivik.v3.KaraokeEarMonitorTxVolumeEvent;
import com.zalrivik.v3.KaraokeStatusEvent;
import com.zalrivik.v3.LSVersionGetEvent;
import com.zalrivik.v3.LedAlwaysOnStatusEvent;
import com.zalrivik.v3.SourceInfoGetEvent;
import com.zalrivik.v3.StereoEvent;
import com.zalrivik.v3.TypeCPlusDoubleClickFuncGetEvent;
import com.zalrivik.v3.TypeCPlusFactoryConfigModeGetEvent;
import com.zalrivik.v3.UsbKeyPressEvent;
import com.zalrivik.v3.UsbSwitchModeEvent;
import com.zalrivik.v3.VolumeControlGetEvent;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.Voicing;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.ota.util.OtaInfoManage;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 解析 USB 协议包并通过 EventBus 分发结果
 */
public class UsbProtocolTool {


    /**
     * Entry point for one received frame: arrays of 7 bytes or fewer are dropped, and the rest is
     * wrapped in a one-element list so BTPacket.parseData can read it. If parseData returns null,
     * nothing is acknowledged, logged or posted.
     */
    public static void parseInfo(byte[] data, String tag, String deviceKey) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        if (data.length <= 7) {
            return;
        }
        List<ByteBuffer> msg = new LinkedList<>();
        msg.add(buffer);
        // The result is null when the frame cannot be parsed; only a non-null packet is
        // acknowledged or dispatched.
        BTPacket packet = BTPacket.parseData(msg, 3);
        if (packet != null) {
            //BT 状态回发给app的包。 通知包需要固件回复消息
            if (packet.getOperation() == 0 ){
                GTLog.d(tag, "Notification Service=" + packet.getService() + " Typeid=" + packet.getTypeId() + " Op=" + packet.getOperation() + " err=" + packet.getStateCode() + " value=" + Util.Convert.toHexString(packet.getValue().array(), 0, packet.getValueLength()));
                //睡眠包不回复
                if(packet.getService() != BTCommand.Standby_Sleep.getService() && packet.getTypeId() != BTCommand.Standby_Sleep.getCode()){
                    operationNotificationInfo(packet);//BT通知
                }
            }
            // Notifications and replies alike continue here, so an acknowledged notification is
            // still parsed into device state and events.
            operationGetInfo(packet, tag, deviceKey);
        }
    }

    /**
     * Answers a notification with a small packet that echoes its request id, service, total and
     * index. The reply uses type id 127, the same value operationGetInfo treats as a reply. The
     * two-byte status value is 0,0 when the CRC checked out and 0,11 when it did not.
     */
    private static void operationNotificationInfo(BTPacket packet) {
        if(packet.isCrcOk()){//回复状态消息给固件
            ByteBuffer sendData = BTPacket.genSmallRequestPacket(packet.getRequestId(),packet.getService(),127,128,packet.getTotal(),packet.getIndex(), ByteBuffer.allocate(2).put(new byte[]{0,0}),3);
            UsbUtil.getInstance().sendCommand(sendData.array());
        }else{
            ByteBuffer sendData = BTPacket.genSmallRequestPacket(packet.getRequestId(),packet.getService(),127,128,packet.getTotal(),packet.getIndex(), ByteBuffer.allocate(2).put(new byte[]{0,(byte) 11}),3);
            UsbUtil.getInstance().sendCommand(sendData.array());
        }
    }

    /**
     * Resolves replies back to their requests, drops a few reply kinds that need no handling, and
     * then dispatches on service. The device stored under deviceKey must be an LSSDPNode, because
     * the cast here fails for any other AbstractSpeakerDevice.
     */
    private static void operationGetInfo(BTPacket packet, String tag, String deviceKey) {
        if (packet == null) {
            GTLog.d(tag, "null packet");
            return;
        }
        LSSDPNode device = (LSSDPNode) DeviceManager.getInstance().getDevice(deviceKey);
        if (device == null) {
            GTLog.d(tag, "operationGetInfo can not find device " + deviceKey);
            return;
        }
        // Type id 127 is a reply. Its first two value bytes hold the firmware's error code, and
        // TaskQueue returns the stored request packet that the reply belongs to. From this point
        // on, the service, type id and value are the request's, and only the state code comes from
        // the reply.
        if (packet.getTypeId() == 127) {
            short errorCode = packet.getValue().getShort();
            packet = TaskQueue.getInstance().getUsbInfo(packet);
            // Null means no pending request matched the reply, so the reply is logged and
            // discarded.
            if (packet == null) {
                GTLog.e(tag, "packet_temp is null");
                return;
            }
            // Volume replies stop here, so they produce no log line and no BTUsbReadEvent.
            // Unsolicited volume notifications still reach parsePlayback.
            if (packet.getService() == BTCommand.Volume.getService() && packet.getTypeId() == BTCommand.Volume.getCode()) {
                return;
            }
            //Type-C 产品 ANC 不回复
            if (device.isTypeCPlus() && packet.getService() == BTCommand.ANC_Level.getService()
                    && packet.getTypeId() == BTCommand.ANC_Level.getCode()) {
                // On Type-C Plus devices, replies to ANC level requests with operation 2 or 3 are
                // ignored entirely.
                if (packet.getOperation() == 2 || packet.getOperation() == 3) {
                    return;
                }
            }

            // A reply to an upgrade-transfer request with operation 2 and error code 512 is
            // dropped before it can raise an upgrade error or read event.
            if (packet.getService() == 7
                    && packet.getTypeId() == BTCommand.BT_Upgrade_Transfer.getCode()
                    && packet.getOperation() == 2
                    && errorCode == 512)
                return;
            // The reply's error code becomes the request packet's state code, and every parse*
            // method checks it before touching the device.
            packet.setStateCode(errorCode);
        }
        GTLog.d(tag, BTCommand.toString(packet.getService(), packet.getTypeId()) + " Op=" + packet.getOperation() + " err=" + packet.getStateCode() + " value=" + Util.Convert.toHexString(packet.getValue().array(), 0, packet.getValueLength()));
        // Service numbers without a case, for example 6, get only the log line above and the
        // BTUsbReadEvent below.
        switch (packet.getService()) {
            case 1:
                parseInformation(packet, tag, deviceKey);
                break;
            case 2:
                parseControl(packet, tag, deviceKey);
                break;
            case 3:
                parsePlayback(packet, tag, deviceKey);
                break;
            case 4:
                parseSound(packet, tag, deviceKey);
                break;
            case 5:
                parsePreset(packet, tag, deviceKey);
                break;
            case 7:
                // Upgrade handling is checked in order. A status packet whose first byte is not 1
                // is an upgrade error carrying that byte. Any other type with a non-zero state
                // code is a protocol error. A transfer packet whose first byte is not 1 is an
                // upgrade error with no payload. Everything else is a normal upgrade event. get(0)
                // is an absolute read, so it does not depend on the buffer's position.
                if(packet.getTypeId() == BTCommand.BT_Upgrade_Status.getCode() && packet.getValue().get(0) != 0x01){
                    EventBus.getDefault().post(new BTUsbUpgradeErrorEvent(packet.getValue().get(0), packet.getValue().array(),packet,deviceKey));
                }else if(packet.getTypeId() != BTCommand.BT_Upgrade_Status.getCode() && packet.getStateCode() != 0){
                    GTLog.d(tag, "UsbProtocolTool.class------BTUsbProtocolErrorEvent()  ：： " + Util.Convert.toHexString(packet.getValue().array(),0, packet.getValue().array().length));
                    EventBus.getDefault().post(new BTUsbProtocolErrorEvent(packet.getStateCode(),packet,deviceKey));
                }else if(packet.getTypeId() == BTCommand.BT_Upgrade_Transfer.getCode() && packet.getValue().get(0) != 0x01){
                    EventBus.getDefault().post(new BTUsbUpgradeErrorEvent(0,null,null,deviceKey));
                }else{
                    EventBus.getDefault().post(new BTUsbUpgradeEvent(packet.getValue().array().length, packet.getValue().array(), packet,deviceKey));
                }
                break;
        }
        // Posted for every packet that reaches this point. It carries the whole backing array,
        // whose length can exceed getValueLength.
        EventBus.getDefault().post(new BTUsbReadEvent(packet.getValue().array().length, packet.getValue().array(), packet));
    }

    /**
     * Handles service 1 (device information). Packets with a non-zero state code are ignored, so a
     * failed reply leaves the device untouched.
     */
    private static void parseInformation(BTPacket packet, String tag, String deviceKey) {
        if (packet.getStateCode() != 0) {
            return;
        }
        int typeId = packet.getTypeId();
        LSSDPNode device = (LSSDPNode) DeviceManager.getInstance().getDevice(deviceKey);
        if (device == null) {
            return;
        }
        if (typeId == BTCommand.Software_Version.getCode()) {
            // The firmware version is stored as the decimal text of a 16-bit value; for example,
            // 0x0105 becomes "261". The sticky event lets subscribers that register later still
            // receive it.
            device._setFirmware("" + packet.getValue().getShort());
            EventBus.getDefault().postSticky(new LSVersionGetEvent(deviceKey, "" + packet.getValue().getShort()));
            // Version, friendly name and serial number all call showNewSpeaker, so the device is
            // announced once the second of serial and version arrives, and again on later calls of
            // these kinds.
            showNewSpeaker(deviceKey);
        } else if (typeId == BTCommand.Forced_Min_Android_App_Version.getCode()) {
            device._setForcedMinAndroidAppVersion(packet.getValue().get(0));
        } else if (typeId == BTCommand.Suggested_Min_Android_App_Version.getCode()) {
            device._setSuggestedMinAndroidAppVersion(packet.getValue().get(0));
        } else if (typeId == BTCommand.Friendly_Name.getCode()) {
            // Decodes exactly getValueLength bytes as UTF-8. The event fires only when the name
            // differs from the stored one, but showNewSpeaker runs either way.
            String name = Charset.forName("UTF-8").decode(ByteBuffer.wrap(bufferToBytes(packet))).toString();
            if (name != null && !name.equals(device.getName())) {
                GTLog.d(tag, "name=: " + name);
                device._setName(name);
                EventBus.getDefault().post(new DeviceNameGetEvent(deviceKey, name));
            }
            showNewSpeaker(deviceKey);
        } else if (typeId == BTCommand.Serial_Number.getCode()) {
            try {
                // Non-zero bytes are packed to the front of a buffer of the full value length,
                // which removes zero padding embedded in the serial.
                ByteBuffer bytes = ByteBuffer.allocate(packet.getValueLength());
                byte[] vles = bufferToBytes(packet);
                for (int i = 0; i < packet.getValueLength(); i++) {
                    if (vles[i] != 0) {
                        bytes.put(vles[i]);
                    }
                }
                bytes.flip();
                String serialNumberFull = new String(bytes.array(), "UTF-8");
                // The short serial is derived before any rewriting, so that it can serve as the
                // key for the replacement table.
                String serialNumberConstant = stringToSerial_Number(serialNumberFull);

                // A serial counts as Core Plus when the characters at positions 8 and 9 are "41";
                // this check reads the unrewritten serial.
                boolean isCorePlus = serialNumberFull.startsWith("41", 8);
                // A table mapping for the short serial wins over the Core Plus rewrite, so the two
                // are never applied together.
                if (!serialNumberConstant.isEmpty() && DeviceSNReplace.INSTANCE.getCorePlus().containsKey(serialNumberConstant)) {
                    serialNumberFull = serialNumberFull.replace(
                            serialNumberConstant,
                            DeviceSNReplace.INSTANCE.getCorePlus().get(serialNumberConstant));
                } else if (isCorePlus) {
                    StringBuilder serialNumberBuilder = new StringBuilder(serialNumberFull);
                    // Core Plus rewrite: characters 0 to 3 become "2088", 8 and 9 become "31", and
                    // 12 becomes "5". For example, "ABCDxxxx41xx7…" turns into "2088xxxx31xx5…".
                    serialNumberBuilder.replace(0, 4, "2088");
                    serialNumberBuilder.replace(8, 10, "31");
                    serialNumberBuilder.replace(12, 13, "5");
                    GTLog.d(tag, "parse before replace  serialNumberFull=" + serialNumberFull + " after replace Serial NUmber=" + serialNumberBuilder.toString());
                    serialNumberFull = serialNumberBuilder.toString();
                }
                GTLog.d(tag, "parse  serialNumberFull=" + serialNumberFull);
                device._setFullSerialNum(serialNumberFull);
                // The short serial is recomputed from the rewritten full serial, so it reflects
                // any replacement made above.
                device._setSerialNum(stringToSerial_Number(serialNumberFull));
                // Only a 27-character full serial carries a color, taken from its last four
                // characters. The event is posted only when the color changes.
                if (serialNumberFull.length() == 27) {
                    final String colorId = serialNumberFull.substring(serialNumberFull.length() - 4, serialNumberFull.length());
                    DeviceColor deviceColor = DeviceColor.findByColorId(colorId);
                    if (deviceColor != device.getDeviceColor()) {
                        device._setColor(deviceColor);
                        EventBus.getDefault().post(new HWColorEvent(deviceKey, deviceColor));
                    }
                }
                showNewSpeaker(deviceKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (typeId == BTCommand.Color.getCode()) { //fw get color
            // The firmware's color value takes the same path as the serial-derived color, and an
            // event is posted only on change.
            String color = bytesToColor(tag, packet, deviceKey);
            GTLog.d(tag, "parse  color=" + color);
            DeviceColor deviceColor = DeviceColor.findByColorId(color);
            if (deviceColor != device.getDeviceColor()) {
                device._setColor(deviceColor);
                EventBus.getDefault().post(new HWColorEvent(deviceKey, deviceColor));
            }
        } else if (typeId == BTCommand.Protocol_Version.getCode()) {
            device._setHeadsetProtocolVersion(packet.getValue().get(0));
        } else if (typeId == BTCommand.Mini_Protocol_Version.getCode()) {
            device._setHeadsetMiniProtocolVersion(packet.getValue().get(0));
        } else if (typeId == BTCommand.Bluetooth_State.getCode()) {
            packet.getValue().get(0);
            device.getBtCallStatus();
        } else if (typeId == BTCommand.Standby.getCode()) {
            device._setStandbyTime(packet.getValue().get(0));
        } else if (typeId == BTCommand.Standby_Wake.getCode()) {
            // Power mode "0" means awake and "2" means asleep. A sleep packet posts both a sleep
            // event and a wake-status event, each carrying "2".
            device._setCurrentPowerMode("0");
            EventBus.getDefault().post(new DeviceWakeupStatusEvent(deviceKey, "0"));
        } else if (typeId == BTCommand.Standby_Sleep.getCode()) {
            device._setCurrentPowerMode("2");
            EventBus.getDefault().post(new DeviceFallInSleepEvent(deviceKey, "2"));
            EventBus.getDefault().post(new DeviceWakeupStatusEvent(deviceKey, "2"));
        } else if (typeId == BTCommand.Key_Press_Compatible.getCode()) {
            EventBus.getDefault().post(new UsbKeyPressEvent(deviceKey, packet.getValue().get(0)));
        } else if (typeId == BTCommand.Usb_Switch_mode.getCode()) {//指令收到
            EventBus.getDefault().post(new UsbSwitchModeEvent(deviceKey, packet.getValue().get(0)));
        } else if (typeId == BTCommand.User_mode.getCode()) {
            // Mode byte 1 selects ANC, 2 talk-through and 3 karaoke, each exclusive of the other
            // two. Any other value changes nothing and posts nothing. Only ANC also sets
            // allProductAncMode to 3.
            byte userMode = packet.getValue().get(0);
            if (userMode == 0x01) {
                device._setANCStatus(true);
                device._setTalkThroughStatus(false);
                device._setKaraokeStatus(false);
                device.allProductAncMode = 3;
                EventBus.getDefault().post(new ANCStatusEvent(deviceKey, true));
            } else if (userMode == 0x02) {
                device._setANCStatus(false);
                device._setTalkThroughStatus(true);
                device._setKaraokeStatus(false);
                EventBus.getDefault().post(new HushStatusEvent(deviceKey, true));
            } else if (userMode == 0x03) {
                device._setANCStatus(false);
                device._setTalkThroughStatus(false);
                device._setKaraokeStatus(true);
                EventBus.getDefault().post(new KaraokeStatusEvent(deviceKey, true));
            }
        } else if (typeId == BTCommand.Usb_Save_ANC_and_EarMonitor_Mode.getCode()) {
            GTLog.d(tag, "\nbtservice->Usb_Save_ANC_and_EarMonitor_Mode");
        } else if (typeId == BTCommand.Usb_Config_Mode.getCode()) {//TypeC+ 获取工厂模式
            byte iFactory = packet.getValue().get(0);
            GTLog.d(tag, "\nbtservice->Usb_Config_Mode is: " + iFactory);
            // Only the byte 0x55 turns factory config mode on; every other value turns it off. The
            // event is posted on every packet, not only on change.
            if(iFactory == 0x55){
                device._setTypeCPluseConfigMode(true);
                EventBus.getDefault().post(new TypeCPlusFactoryConfigModeGetEvent(deviceKey, true));
            }else{
                device._setTypeCPluseConfigMode(false);
                EventBus.getDefault().post(new TypeCPlusFactoryConfigModeGetEvent(deviceKey, false));
            }
        } else if (typeId == BTCommand.Double_Click.getCode()) {//TypeC+ 获取双击功能
            byte isDoubleDo = packet.getValue().get(0);
            GTLog.d(tag, "\nbtservice->Double_Click is: " + isDoubleDo);
            // Only a value of 1 enables the double-click function. As with config mode, the event
            // is posted for every packet.
            if(isDoubleDo == 1){
                device._setTypeCPluseDoubleClickFunc(true);
                EventBus.getDefault().post(new TypeCPlusDoubleClickFuncGetEvent(deviceKey, true));
            }else{
                device._setTypeCPluseDoubleClickFunc(false);
                EventBus.getDefault().post(new TypeCPlusDoubleClickFuncGetEvent(deviceKey, false));
            }
        }
    }

    /**
     * Handles service 2. Only LED_Always_On is acted on, and any non-zero first byte means on.
     */
    private static void parseControl(BTPacket packet, String tag, String deviceKey) {
        if (packet.getStateCode() != 0) {
            return;
        }
        if (packet.getTypeId() == BTCommand.LED_Always_On.getCode()) {
            boolean alwaysOn = false;
            ByteBuffer buffers = packet.getValue();
            byte on = buffers.get(0);
            GTLog.d(tag, "\nbtservice->LED_Always_On is: " + on);
            AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(deviceKey);
            if (device != null) {
                if (packet.getValue().get(0) != 0) {
                    alwaysOn = true;
                }
                // Device state and the event change only when the value differs, so repeated
                // identical notifications stay silent.
                if (alwaysOn != device.getLedAlwaysOnStatus()) {
                    device._setLedAlwaysOnStatus(alwaysOn);
                    EventBus.getDefault().post(new LedAlwaysOnStatusEvent(deviceKey, alwaysOn));
                }
            }
        }
    }

    /**
     * Handles service 3 (playback). Both playback type ids map the firmware's status byte to the
     * app's play status, and the event is posted only when the status changes.
     */
    private static void parsePlayback(BTPacket packet, String tag, String deviceKey) {
        if (packet.getStateCode() != 0) {
            return;
        }
        int typeId = packet.getTypeId();
        LSSDPNode device = (LSSDPNode) DeviceManager.getInstance().getDevice(deviceKey);
        if (device == null) {
            return;
        }
        if (typeId == BTCommand.Playback_State.getCode()) {
            GTLog.d(tag, "usbService->Playback_State()" + packet.getValue().get(0));
            byte status = packet.getValue().get(0);
            int mStatus = 1;
            // Mapping: firmware 0 gives 1, 1 gives 0, and 3 gives 2. Unknown values are logged and
            // also give 2.
            switch (status) {
                case 0:
                    mStatus = 1;
                    break;
                case 1:
                    mStatus = 0;
                    break;
                case 3:
                    mStatus = 2;
                    break;
                default:
                    GTLog.e(tag, "unknown play status->device key: " + deviceKey + " status: " + packet.getValue().get(0));
                    mStatus = 2;
                    break;
            }
            if (mStatus != device.getPlayStatus()) {
                device._setPlayStatus(mStatus);
                EventBus.getDefault().post(new CurrentPlayStatusGetEvent(deviceKey, mStatus));
            }
        } else if (typeId == BTCommand.Playback_Control.getCode()) {
            GTLog.d(tag, "usbService->Playback_Control()" + packet.getValue().get(0));
            byte status = packet.getValue().get(0);
            int mStatus = 1;
            // Playback_Control uses a wider mapping: 0 and 3 give 1; 1, 5 and 6 give 0; 2 gives 2.
            // Unknown values give -1, unlike the Playback_State mapping.
            switch (status) {
                case 0:
                    mStatus = 1;
                    break;
                case 1:
                    mStatus = 0;
                    break;
                case 2:
                    mStatus = 2;
                    break;
                case 3:
                    mStatus = 1;
                    break;
                case 5:
                    mStatus = 0;
                    break;
                case 6:
                    mStatus = 0;
                    break;
                default:
                    GTLog.e(tag, "unknown play status->device key: " + deviceKey + " status: " + packet.getValue().get(0));
                    mStatus = -1;
                    break;
            }

            if (mStatus != device.getPlayStatus()) {
                device._setPlayStatus(mStatus);
                EventBus.getDefault().post(new CurrentPlayStatusGetEvent(deviceKey, mStatus));
            }
        } else if (typeId == BTCommand.Audio_Channel.getCode()) {
            // The stereo type is the decimal text of each value byte joined together; for example,
            // bytes 1 and 2 give "12", and byte 0xFF gives "-1".
            String stereoType = bytesToString(packet);
            device._setSpeakerStereoType(stereoType);
            EventBus.getDefault().post(new StereoEvent(deviceKey, stereoType));
        } else if (typeId == BTCommand.Volume.getCode()) {

            GTLog.d(tag, "\nbtservice->volume is: " + packet.getValue().get(0));
            // Volume is passed straight to subscribers without being stored on the device.
            EventBus.getDefault().post(new VolumeControlGetEvent(deviceKey, packet.getValue().get(0)));
        } else if (typeId == BTCommand.Mute.getCode()) {
            // A non-zero mute byte maps to 2 and zero maps to 0. When this differs from the source
            // info's play status, the status is set to 2 and the source info is reposted.
            int status = packet.getValue().get(0) != 0 ? 2 : 0;
            if (device.getSourceInfo().getPlayStatus() != status) {
                device.getSourceInfo().setPlay_status(0x2);
                EventBus.getDefault().post(new SourceInfoGetEvent(deviceKey, device.getSourceInfo()));
            }
        }
    }

    /**
     * Handles service 4 (sound): EQ lists, ANC level, listening mode and ear-monitor settings.
     * Packets with a non-zero state code are ignored.
     */
    private static void parseSound(BTPacket packet, String tag, String deviceKey) {
        if (packet.getStateCode() != 0) {
            return;
        }
        int typeId = packet.getTypeId();
        LSSDPNode device = (LSSDPNode) DeviceManager.getInstance().getDevice(deviceKey);
        if (device == null) {
            return;
        }
        if (typeId == BTCommand.All_EQ.getCode()) {//排序问题
            byte[] allVoicingPktId = bufferToBytes(packet);
            List<Voicing> voicings = new ArrayList<>();
            // Each value byte is one voicing id. Its position in the packet becomes its icon
            // index, so the firmware's order decides the icons.
            for (byte aVoicingPktId : allVoicingPktId) {
                Voicing voicing = Voicing.getVoicingById(device, aVoicingPktId);
                voicings.add(voicing);
            }
            for (int i = 0; i < voicings.size(); i++) {
                voicings.get(i).setIcon(i);
            }
            device.setAllVoicings(voicings);
        }
        else if (typeId == BTCommand.Current_EQ.getCode()) {
            Voicing voicing = Voicing.getVoicingById(device, packet.getValue().get(0));
            device._setVoicing(voicing.getVoicingId());
        }
        else if (typeId == BTCommand.ANC_Level.getCode()) { //ANC level
            // Only a one-byte value is accepted. Type-C Plus stores the raw level, while other
            // devices store level + 1; for example, firmware 0 becomes level 1.
            int ancSetLevel = packet.getValueLength();
            if (ancSetLevel == 1) {
                byte level = packet.getValue().get(0);
                GTLog.d(tag, "\nbtservice->ANC Level is: " + level);
                if(device.isTypeCPlus()){
                    device._setTypeCPlusCurrAncLevel(level);
                }else{
                    device._setCurrAncLevel(level + 1);
                }
                EventBus.getDefault().post(new AncLevelUpdateEvent(deviceKey));
            }
        } else if (typeId == BTCommand.User_mode.getCode() || typeId == BTCommand.ANC_Talkthrough_Switch.getCode()
                || typeId == BTCommand.ANC_SWITCH.getCode() || typeId == BTCommand.KARAOKE_SWITCH.getCode()) {

            byte userMode = 0;
            byte Switch = 0;
            // User_mode packets fill userMode, and the three switch packets fill Switch; the other
            // one stays 0, so each branch below sees only one source.
            if (typeId == BTCommand.User_mode.getCode()) {
                userMode = packet.getValue().get(0);
            } else {
                Switch = packet.getValue().get(0);
            }
            // ANC turns on for mode 1 or an ANC switch set to 1. An ANC or karaoke switch set to 0
            // matches no branch and leaves the device as it is.
            if (userMode == 0x01 || (typeId == BTCommand.ANC_SWITCH.getCode() && Switch == 0x01)) {
                device._setANCStatus(true);
                device._setTalkThroughStatus(false);
                device._setKaraokeStatus(false);
                device.allProductAncMode = 3;
                EventBus.getDefault().post(new ANCStatusEvent(deviceKey, true));
            } else if (userMode == 0x02 || typeId == BTCommand.ANC_Talkthrough_Switch.getCode()) {
                if(device.isTypeCPlus()){//TypeCPlus
                    if (Switch == 0x01 || userMode == 0x02) {
                        device._setANCStatus(false);
                        device._setTalkThroughStatus(true);
                        device._setKaraokeStatus(false);
                        EventBus.getDefault().post(new HushStatusEvent(deviceKey, true));
                    }
                }else{
                    GTLog.d(tag, "\nbtservice->ANC_Talkthrough_Switch is: " + packet.getValue().get(0));
                    if (packet.getValue().get(0) == 0x01) {
                        device._setTalkThroughStatus(true);
                        EventBus.getDefault().post(new HushStatusEvent(deviceKey, true));
                    } else {
                        device._setTalkThroughStatus(false);
                        EventBus.getDefault().post(new HushStatusEvent(deviceKey, false));
                    }
                }
            } else if ((userMode == 0x03) || (typeId == BTCommand.KARAOKE_SWITCH.getCode() && Switch == 0x01)) {
                device._setANCStatus(false);
                device._setTalkThroughStatus(false);
                device._setKaraokeStatus(true);
                EventBus.getDefault().post(new KaraokeStatusEvent(deviceKey, true));
            }
        } else if (typeId == BTCommand.EARMONITOR_VOLUME.getCode()) {
            byte eMonitorVol = packet.getValue().get(0);
            GTLog.d(tag, "\nbtservice->EARMONITOR_VOLUME is: " + eMonitorVol);
            device._setEarMonitorVolumeFromDevice(eMonitorVol);
        } else if (typeId == BTCommand.EARMONITOR_DELAY.getCode()) {
            byte monitorDelay = packet.getValue().get(0);
            GTLog.d(tag, "\nbtservice->EARMONITOR_DELAY is: " + monitorDelay);
            // The signed byte widens to int with its sign kept, so 0xFF is stored as -1.
            device._setEarMonitorDelay((int) monitorDelay);

            EventBus.getDefault().post(new KaraokeEarMonitorDelayEvent(deviceKey, monitorDelay));
        }
        else if (typeId == BTCommand.EARMONITOR_TXVOLUME.getCode()) {
            byte eMonitorTxVolume = packet.getValue().get(0);
            GTLog.d(tag, "\nbtservice->EARMONITOR_TXVOLUME is: " + eMonitorTxVolume);

            // The device reports the inverse of the app's scale: a byte of 4 gives 20. Because the
            // byte is signed, 0xFF gives 25.
            int txVolume = 24 - eMonitorTxVolume;
            device._setEarMonitorTxVolume(txVolume);

            EventBus.getDefault().post(new KaraokeEarMonitorTxVolumeEvent(deviceKey, txVolume));
        }
    }

    /**
     * Service 5 packets reach this method with no effect, so they end up only in the log and the
     * BTUsbReadEvent.
     */
    private static void parsePreset(BTPacket packet, String tag, String deviceKey) {

    }

    /**
     * Copies getValueLength bytes starting at the value buffer's current position. A relative read
     * such as getShort made before this call would shift the copied window.
     */
    private static byte[] bufferToBytes(BTPacket packet) {
        byte[] vles = new byte[packet.getValueLength()];
        packet.getValue().get(vles, 0, packet.getValueLength());
        return vles;
    }

    /**
     * A serial that contains a dash is treated as full, and its last five characters are removed.
     * Otherwise chars 0 to 3, 4 to 11 and 12 to 13 are joined with dashes; for example,
     * "ABCD12345678EF" becomes "ABCD-12345678-EF".
     */
    private static String stringToSerial_Number(String serialNumberFull) {
        String serialNumber;
        if (serialNumberFull.contains("-")) {
            serialNumber = serialNumberFull.substring(0, serialNumberFull.length() - 5);
        } else {
            serialNumber = serialNumberFull.substring(0, 4) + "-" + serialNumberFull.substring(4, 12) + "-" + serialNumberFull.substring(12, 14);
        }
        return serialNumber;
    }

    /**
     * The color comes from a 16-bit value in decimal text. The values 6000 and 0 mean the firmware
     * reports no color, so the last four characters of the stored full serial are used instead.
     */
    private static String bytesToColor(String tag, BTPacket packet, String deviceKey) {
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(deviceKey);
        if (device == null) {
            return "";
        }
        String value = "" + packet.getValue().getShort();
        GTLog.d(tag, "fw   color  value =" + value);
        if (value.equals("6000") || value.equals("0") ) {//默认值为6000或0时从sn中获取颜色
            String fullSn = ((LSSDPNode) device).getSerialNumFullWithColor();
            // The serial's color suffix is read from the stored device, so the result depends on a
            // serial packet having arrived first.
            value = fullSn.substring(fullSn.length() - 4, fullSn.length());
        }
        return value;
    }

    /**
     * Reads from index 0 of the backing array regardless of the buffer's position, appending each
     * signed byte as decimal text.
     */
    private static String bytesToString(BTPacket packet) {
        String text = "";
        byte[] bytes = packet.getValue().array();
        for (int i = 0; i < packet.getValueLength(); i++) {
            text += bytes[i];
        }
        return text;
    }

    /**
     * Counts the two prerequisites, a non-empty serial number and a non-empty version. Only when
     * both are present is the device announced as found and an OTA upgrade lookup started.
     */
    private static void showNewSpeaker(String deviceKey) {
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(deviceKey);
        if (device != null) {
            int tag = 0;
            if (!TextUtils.isEmpty(device.getSerialNum())) {
                tag++;
            }
            if (!TextUtils.isEmpty(device.getVersion())) {
                tag++;
            }
            if (tag == 2) {
                EventBus.getDefault().post(new DeviceSearchedEvent(deviceKey));
                OtaInfoManage.getUpgradeInfo(deviceKey, null);
            }
        }
    }
}
