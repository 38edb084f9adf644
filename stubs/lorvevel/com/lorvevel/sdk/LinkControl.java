// Stand-in for the earbud SDK's controls: each request goes to the device over the link's host as a RACE packet (type
// 0x5A, the request's message id as its id) and the device's answer (same id, status 0 and the value) is decoded for
// the listeners; without a link every request is answered "not connected". A firmware update sends the file in pieces
// under the FOTA id, then has the device check it (length and CRC-32) and run it.
package com.lorvevel.sdk;

import android.os.Handler;
import android.os.Looper;

import com.lorvevel.libbase.RaceCommand.packet.RacePacket;
import com.lorvevel.liblinker.host.AbstractHost;
import com.lorvevel.liblinker.host.HostDataListener;
import com.lorvevel.liblinker.host.TxScheduler;
import com.lorvevel.sdk.api.control.HAControl;
import com.lorvevel.sdk.api.control.LorvevelCommonControl;
import com.lorvevel.sdk.api.control.LorvevelDeviceControl;
import com.lorvevel.sdk.api.control.LorvevelDeviceListener;
import com.lorvevel.sdk.api.message.LorvevelBaseMsg;
import com.lorvevel.sdk.api.message.LorvevelCmdSettings;
import com.lorvevel.sdk.api.message.LorvevelHaPuretoneSetting;
import com.lorvevel.sdk.api.ota.FotaInfo;
import com.lorvevel.sdk.api.ota.FotaSettings;
import com.lorvevel.sdk.api.ota.LorvevelFOTAControl;
import com.lorvevel.sdk.api.utils.DeviceType;
import com.lorvevel.sdk.api.utils.FotaStatus;
import com.lorvevel.sdk.api.utils.LorvevelMessageID;
import com.lorvevel.sdk.api.utils.LorvevelStatusCode;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

final class LinkControl extends SDKBaseControl
        implements LorvevelCommonControl, LorvevelDeviceControl, HAControl, LorvevelFOTAControl, HostDataListener {
    private static final byte REQUEST = 0x5A;
    /** The FOTA operations (the first payload byte under the FOTA id): the device's update info (flash size, version);
     *  a piece of the file at an offset; the whole file's check (length, CRC-32); run it (battery threshold). */
    private static final int FOTA = LorvevelMessageID.FOTA_STATUS.getValue(), INFO = 0, DATA = 1, CHECK = 2, APPLY = 3;
    private static final int PIECE = 1000, TIMEOUT_MS = 5000;

    private final AbstractHost host;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Requests run one after another, each waiting for its answer. */
    private final ExecutorService flows = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "lorvevel flows");
        t.setDaemon(true);
        return t;
    });
    private final Map<Integer, CompletableFuture<byte[]>> waiting = new ConcurrentHashMap<>();
    private final List<LorvevelFOTAStatusListener> otaListeners = new CopyOnWriteArrayList<>();
    private volatile LorvevelFOTAStatusListener transferListener;

    LinkControl(AbstractHost host) {
        this.host = host;
        if (host != null) host.addHostDataListener(TAG + hashCode(), this);
    }

    private static FlowObj flow(LorvevelMessageID msgID, LorvevelDeviceListener listener, byte... payload) {
        return new FlowObj(msgID, listener, new RacePacket(REQUEST, msgID.getValue(), payload).getRaw());
    }

    @Override
    boolean execFlow(FlowObj flow) {
        if (host == null || !host.isOpen()) {
            gLogger.d(TAG, "function = execFlow: " + flow.msgID.getCmdName() + ", no device link");
            answer(flow, LorvevelStatusCode.STATUS_NOT_CONNECTED, null);
            return false;
        }
        flows.execute(() -> {
            byte[] answer = call(flow.packet);
            if (answer == null) answer(flow, LorvevelStatusCode.STATUS_NOT_CONNECTED, null);
            else if (answer[6] != 0) answer(flow, LorvevelStatusCode.STATUS_FAIL, null);
            else answer(flow, LorvevelStatusCode.STATUS_SUCCESS, decode(flow.msgID, answer));
        });
        return true;
    }

    private void answer(FlowObj flow, LorvevelStatusCode code, Object content) {
        LorvevelBaseMsg msg = new LorvevelBaseMsg(flow.msgID, content, false);
        main.post(() -> {
            if (flow.listener != null) flow.listener.onRead(code, msg);
            onGlobalRead(code, msg);
        });
    }

    /** An answer's value as the message's listeners read it (a raw command gets the whole answer packet). */
    private static Object decode(LorvevelMessageID msgID, byte[] answer) {
        byte[] value = Arrays.copyOfRange(answer, 7, answer.length);
        switch (msgID) {
            case GET_CHIP_SETTING: return new String(value, StandardCharsets.UTF_8);
            case NVDM_VERSION:
            case DEVICE_ROLE: return value[0];
            case DEVICE_TYPE: return DeviceType.values()[value[0]];
            case TWS_STATUS: return value[0] != 0;
            case SEND_CUSTOM_CMD: return answer;
            default: return value;
        }
    }

    /** Sends a packet and waits for the answer under its id: the whole answer packet, or null when none came. */
    private byte[] call(byte[] packet) {
        int id = packet[4] & 0xFF | (packet[5] & 0xFF) << 8;
        CompletableFuture<byte[]> answer = new CompletableFuture<>();
        waiting.put(id, answer);
        try {
            return host != null && host.send(packet) ? answer.get(TIMEOUT_MS, TimeUnit.MILLISECONDS) : null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            waiting.remove(id, answer);
        }
    }

    @Override
    public boolean onHostPacketReceived(byte[] data) {
        if (data.length < 7) return false;
        CompletableFuture<byte[]> answer = waiting.remove(data[4] & 0xFF | (data[5] & 0xFF) << 8);
        return answer != null && answer.complete(data);
    }

    @Override
    public void onHostScheduleTimeout(TxScheduler.ITxScheduledData data) {
    }

    @Override
    public void getChipSettings(LorvevelDeviceListener listener) {
        execFlow(flow(LorvevelMessageID.GET_CHIP_SETTING, listener));
    }

    @Override
    public void getNvdmVersion(LorvevelDeviceListener listener) {
        execFlow(flow(LorvevelMessageID.NVDM_VERSION, listener));
    }

    @Override
    public void getDeviceType(LorvevelDeviceListener listener) {
        execFlow(flow(LorvevelMessageID.DEVICE_TYPE, listener));
    }

    @Override
    public void getDeviceRole(LorvevelDeviceListener listener) {
        execFlow(flow(LorvevelMessageID.DEVICE_ROLE, listener));
    }

    @Override
    public void getAudioFeatureCapability(LorvevelDeviceListener listener) {
        execFlow(flow(LorvevelMessageID.LORVEVEL_FEATURE_CAPABILITIES, listener));
    }

    @Override
    public void getTwsConnectStatus(LorvevelDeviceListener listener) {
        execFlow(flow(LorvevelMessageID.TWS_STATUS, listener));
    }

    @Override
    public void sendCustomCommand(LorvevelCmdSettings cmd, LorvevelDeviceListener listener) {
        execFlow(new FlowObj(LorvevelMessageID.SEND_CUSTOM_CMD, listener, cmd.command));
    }

    @Override
    public void setPuretoneGenerator(LorvevelHaPuretoneSetting setting, LorvevelDeviceListener listener) {
        execFlow(flow(LorvevelMessageID.HA_PURETONE, listener));
    }

    @Override
    public void setHearThroughSwitchOnOff(int onOff, LorvevelDeviceListener listener) {
        execFlow(flow(LorvevelMessageID.HEAR_THROUGH_SWITCH, listener, (byte) onOff));
    }

    @Override
    public void registerOTAStatusListener(LorvevelFOTAStatusListener listener) {
        if (!otaListeners.contains(listener)) otaListeners.add(listener);
    }

    @Override
    public void unregisterOTAStatusListener(LorvevelFOTAStatusListener listener) {
        otaListeners.remove(listener);
    }

    /** A FOTA request: the operation, then its little-endian arguments. */
    private byte[] fota(ByteBuffer operation) {
        byte[] answer = call(new RacePacket(REQUEST, FOTA, operation.array()).getRaw());
        return answer != null && answer[6] == 0 ? Arrays.copyOfRange(answer, 7, answer.length) : null;
    }

    private static ByteBuffer operation(int op, int size) {
        return ByteBuffer.allocate(1 + size).order(ByteOrder.LITTLE_ENDIAN).put((byte) op);
    }

    /** Asks the device; called off the main thread, it waits for the answer. */
    @Override
    public FotaInfo requestDFUInfo(FotaSettings.FotaTargetEnum target) {
        byte[] info = fota(operation(INFO, 0));
        if (info == null || info.length < 8) return null;
        ByteBuffer in = ByteBuffer.wrap(info).order(ByteOrder.LITTLE_ENDIAN);
        int flashSize = in.getInt();
        return new FotaInfo(String.valueOf(in.getInt()), flashSize, false);
    }

    /** Sends the file on a thread of its own: started, the progress, then reboot (the device checked it: it may run
     *  it) or failed. */
    @Override
    public void startDataTransfer(FotaSettings settings, LorvevelFOTAStatusListener listener) {
        transferListener = listener;
        Thread transfer = new Thread(() -> {
            byte[] file;
            try {
                file = Files.readAllBytes(Paths.get(settings.getLeftBinPath()));
            } catch (IOException | RuntimeException e) {
                report(FotaStatus.STATUS_FAILED);
                return;
            }
            listener.onFotaStatusChanged(FotaStatus.STATUS_STARTED);
            for (int at = 0; at < file.length; at += PIECE) {
                int n = Math.min(PIECE, file.length - at);
                if (fota(operation(DATA, 4 + n).putInt(at).put(file, at, n)) == null) {
                    report(FotaStatus.STATUS_FAILED);
                    return;
                }
                listener.onFotaProgressChanged((int) ((at + n) * 100L / file.length));
            }
            CRC32 crc = new CRC32();
            crc.update(file);
            boolean checked = fota(operation(CHECK, 8).putInt(file.length).putInt((int) crc.getValue())) != null;
            report(checked ? FotaStatus.STATUS_REBOOT : FotaStatus.STATUS_FAILED);
        }, "lorvevel fota");
        transfer.setDaemon(true);
        transfer.start();
    }

    /** The device runs the checked file unless its battery is below the threshold: succeeded, else failed. */
    @Override
    public void applyNewFirmware(int batteryLevelThrd) {
        Thread apply = new Thread(() -> report(fota(operation(APPLY, 1).put((byte) batteryLevelThrd)) != null
                ? FotaStatus.STATUS_SUCCEED : FotaStatus.STATUS_FAILED), "lorvevel fota apply");
        apply.setDaemon(true);
        apply.start();
    }

    private void report(FotaStatus status) {
        Set<LorvevelFOTAStatusListener> all = new LinkedHashSet<>(otaListeners);
        if (transferListener != null) all.add(transferListener);
        for (LorvevelFOTAStatusListener l : all) l.onFotaStatusChanged(status);
    }
}
