/*
 * Runs a firmware upgrade of one BLE device over GAIA, as a process-wide singleton that reports to
 * one Android Handler. init opens the GATT link; the callback finds the GAIA service, keeps its
 * command characteristic and turns on notifications of the response characteristic, and the
 * successful descriptor write marks GAIA ready. startGaiaBleOta stores the file, and once GAIA is
 * ready the upgrade connect command goes out; its acknowledgement reads the file into memory and
 * starts the UpgradeManager. The engine's outgoing packets go out as GAIA control commands, and
 * the device's event notifications are fed back into it. The upgrading flag and pendingFile are
 * shared state, cleared on finish, error or abort.
 */
package com.zalrivik.v3.ota.gaia;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Message;

import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.util.GTLog;
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBLE;
import com.qualcomm.qti.libraries.vmupgrade.UpgradeError;
import com.qualcomm.qti.libraries.vmupgrade.UpgradeManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;

/**
 * GAIA over BLE to one earbud, for its firmware upgrade. The app's handler gets: 0 the connection
 * state (obj: BluetoothProfile state), 2 the device has the GAIA service, 3 a GAIA packet (obj:
 * its bytes), 4 GAIA ready (notifications on), 5 GATT ready (services found), and 7 upgrade
 * messages (arg1: 0 end, 1 confirmation asked, 2 step, 3 error with an UpgradeError, 4 progress).
 * Once GAIA is ready, an upgrade connects the device's upgrade (Qualcomm VM upgrade commands) and
 * the upgrade library's engine sends it the file in upgrade messages, the device's coming back in
 * GAIA events.
 */
@SuppressLint("MissingPermission")
public class GaiaBleOtaManager {
    public static final String TAG = "GAIA_BLE_OTA";
    /**
     * Vendor id of the plain GAIA commands (battery, in-case status); the upgrade commands and the
     * events they answer with use VENDOR_QUALCOMM instead.
     */
    private static final int VENDOR_ID = 0x034B;
    private static final int COMMAND_GET_BATTERY = 0x0303;
    private static final int COMMAND_GET_AIR_STATUS = 0x0304;
    private static final int VENDOR_QUALCOMM = 0x000A;
    private static final int COMMAND_VM_UPGRADE_CONNECT = 0x0640;
    private static final int COMMAND_VM_UPGRADE_CONTROL = 0x0642;
    private static final int COMMAND_EVENT_NOTIFICATION = 0x4003;
    /**
     * First payload byte of an event notification that marks the rest of the payload as an upgrade
     * message for the engine.
     */
    private static final int EVENT_VMU_PACKET = 0x12;
    /**
     * Commands are written to GAIA_COMMAND, and answers and events arrive as notifications on
     * GAIA_RESPONSE, both inside GAIA_SERVICE.
     */
    private static final UUID GAIA_SERVICE = UUID.fromString("00001100-d102-11e1-9b23-00025b00a5a5");
    private static final UUID GAIA_COMMAND = UUID.fromString("00001101-d102-11e1-9b23-00025b00a5a5");
    private static final UUID GAIA_RESPONSE = UUID.fromString("00001102-d102-11e1-9b23-00025b00a5a5");
    /**
     * Standard client characteristic configuration descriptor; writing the enable-notification
     * value turns on GAIA_RESPONSE notifications, and the write's callback is the GAIA-ready
     * signal.
     */
    private static final UUID CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Created on first use in getInstance; the static startGaiaBleOta goes through it too.
     */
    private static GaiaBleOtaManager instance;
    private Handler listener;
    private BluetoothGatt gatt;
    private BluetoothDevice device;
    /**
     * Written on the GATT callback thread and read by init on the caller's thread, so volatile
     * makes the latest state visible there.
     */
    private volatile int connectionState = BluetoothProfile.STATE_DISCONNECTED;
    /**
     * Set once services with GAIA are discovered and cleared on disconnect or closeGatt; while
     * null, sendGaiaCommand drops commands and startGaiaBleOta waits for onGaiaReady.
     */
    private BluetoothGattCharacteristic commandCharacteristic;
    /**
     * pendingFile together with upgrading means an upgrade is wanted; startGaiaBleOta sets both,
     * and finish, error or abort clear both.
     */
    private File pendingFile;
    private boolean upgrading = false;
    private boolean rwcpEnabled = false;
    /**
     * Engine callbacks: outgoing upgrade messages become GAIA control commands, and progress,
     * confirmation, step, end and error become what=7 messages with arg1 4, 1, 2, 0 and 3.
     */
    private final UpgradeManager upgradeManager = new UpgradeManager(new UpgradeManager.UpgradeManagerListener() {
        @Override
        public void sendUpgradePacket(byte[] message) {
            sendGaiaCommand(VENDOR_QUALCOMM, COMMAND_VM_UPGRADE_CONTROL, message);
        }

        @Override
        public void onStepChanged(int step) {
            send(7, 2, step);
        }

        @Override
        public void onUploadProgress(double percentage) {
            // The percentage travels boxed as a Double in obj.
            send(7, 4, percentage);
        }

        @Override
        public void askConfirmationFor(int confirmation) {
            send(7, 1, confirmation);
        }

        @Override
        public void onUpgradeFinished() {
            upgrading = false;
            pendingFile = null;
            send(7, 0, null);
        }

        @Override
        public void onUpgradeError(UpgradeError error) {
            upgrading = false;
            pendingFile = null;
            send(7, 3, error);
        }
    });

    /**
     * Synchronized so concurrent first calls can't create two managers.
     */
    public static synchronized GaiaBleOtaManager getInstance() {
        if (instance == null) {
            instance = new GaiaBleOtaManager();
        }
        return instance;
    }

    /**
     * Only this handler hears from the manager afterwards; the device is connected unless it
     * already is.
     */
    public void init(Handler handler, String address) {
        // The handler is replaced even when the existing link is kept.
        listener = handler;
        // The link is reused only for the same address while connected or connecting; a different
        // address or a disconnected link closes the old GATT and opens a new one.
        if (gatt != null && device != null && device.getAddress().equals(address)
                && (connectionState == BluetoothProfile.STATE_CONNECTED || connectionState == BluetoothProfile.STATE_CONNECTING)) {
            return;
        }
        closeGatt();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter or a malformed address is reported as disconnected, and no link is opened.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            send(0, BluetoothProfile.STATE_DISCONNECTED);
            return;
        }
        device = adapter.getRemoteDevice(address);
        send(0, BluetoothProfile.STATE_CONNECTING);
        // Set before connectGatt, so a state written by the callback thread afterwards is not
        // overwritten.
        connectionState = BluetoothProfile.STATE_CONNECTING;
        // autoConnect is false, so this is a direct connection attempt over LE; its results arrive
        // in gattCallback.
        gatt = device.connectGatt(ZalrivikApplication.getContext(), false, gattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    /**
     * Upgrades the device with the .bin file once GAIA is ready on it.
     */
    public static void startGaiaBleOta(String path) {
        GaiaBleOtaManager manager = getInstance();
        File file = new File(path);
        String[] names = file.getName().split("\\.");
        // Only an existing regular file whose last dot-part is "bin" in any case passes, e.g.
        // "fw.BIN" passes and "fw.zip" fails; a refusal reports an error and leaves upgrading as
        // it was.
        if (!file.isFile() || !names[names.length - 1].equalsIgnoreCase("bin")) {
            manager.send(7, 3, new UpgradeError(7));
            return;
        }
        manager.pendingFile = file;
        manager.upgrading = true;
        // With the command characteristic known the connect goes out now; otherwise the descriptor
        // write callback starts it later through onGaiaReady.
        if (manager.commandCharacteristic != null) {
            manager.onGaiaReady();
        }
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public boolean isUpgrading() {
        return upgrading;
    }

    public void enableRWCP(boolean enabled) {
        rwcpEnabled = enabled;
    }

    /**
     * The answer comes back only as a raw GAIA packet, what=3.
     */
    public void getBattery() {
        sendGaiaCommand(COMMAND_GET_BATTERY);
    }

    /**
     * Asks which earbud is in the case; the answer comes as a GAIA packet.
     */
    public void getAirInCaseState() {
        sendGaiaCommand(COMMAND_GET_AIR_STATUS);
    }

    public void sendConfirmation(int confirmation, boolean confirmed) {
        GTLog.d(TAG, "sendConfirmation " + confirmation + " " + confirmed + " upgrading " + upgrading);
        // A refusal is still forwarded to the engine before the local abort.
        upgradeManager.sendConfirmation(confirmation, confirmed);
        if (!confirmed) {
            abortUpgrade();
        }
    }

    /**
     * Aborts the engine and clears the pending state; the link stays open.
     */
    public void abortUpgrade() {
        upgradeManager.abortUpgrade();
        upgrading = false;
        pendingFile = null;
    }

    public void disconnectDevice() {
        if (gatt != null) {
            // The GATT stays open until closeGatt; onConnectionStateChange later reports the
            // disconnected state.
            connectionState = BluetoothProfile.STATE_DISCONNECTING;
            gatt.disconnect();
        }
    }

    /**
     * Nobody hears the disconnection that follows.
     */
    public void finishGaiaOta() {
        listener = null;
        abortUpgrade();
        disconnectDevice();
    }

    /**
     * Ends the session and frees the link, so the next init connects afresh.
     */
    public void eliminateGaiaOta() {
        finishGaiaOta();
        closeGatt();
    }

    /**
     * After this, sendGaiaCommand drops commands and init's reuse check fails, so it opens a fresh
     * link.
     */
    private void closeGatt() {
        if (gatt != null) {
            gatt.close();
        }
        gatt = null;
        device = null;
        commandCharacteristic = null;
    }

    private void sendGaiaCommand(int command) {
        // Plain GAIA commands use VENDOR_ID and carry no payload.
        sendGaiaCommand(VENDOR_ID, command, null);
    }

    private void sendGaiaCommand(int vendor, int command, byte[] payload) {
        // Fields are read once into locals so a closeGatt on another thread between the check and
        // the write can't leave a null.
        BluetoothGatt current = gatt;
        BluetoothGattCharacteristic characteristic = commandCharacteristic;
        if (current == null || characteristic == null) {
            GTLog.w(TAG, "GAIA command " + Integer.toHexString(command) + " without a GAIA link");
            return;
        }
        // GaiaPacketBLE frames vendor, command and payload into the bytes written.
        characteristic.setValue(new GaiaPacketBLE(vendor, command, payload).getBytes());
        current.writeCharacteristic(characteristic);
    }

    private void onGaiaReady() {
        // GAIA ready is reported on every call, also when no upgrade waits.
        send(4);
        if (upgrading && pendingFile != null) {
            GTLog.d(TAG, "upgrade with " + pendingFile.getName() + " (RWCP " + rwcpEnabled + ")");
            // The file is not read here; that waits for this command's acknowledgement in
            // onUpgradePacket.
            sendGaiaCommand(VENDOR_QUALCOMM, COMMAND_VM_UPGRADE_CONNECT, null);
        }
    }

    /**
     * The device's GAIA packets of the upgrade: the upgrade connected (the engine starts with the
     * file), or an upgrade message in a GAIA event.
     */
    private void onUpgradePacket(GaiaPacketBLE packet) {
        byte[] payload = packet.getPayload();
        // A connect acknowledgement with status 0 reads the whole file and starts the engine; a
        // non-zero status gives UpgradeError(8), a failed read UpgradeError(7), both ending the
        // upgrade.
        if (packet.isAcknowledgement() && packet.getCommand() == COMMAND_VM_UPGRADE_CONNECT) {
            File file = pendingFile;
            // An acknowledgement arriving after abort or finish is ignored.
            if (!upgrading || file == null) {
                return;
            }
            byte[] bytes;
            try {
                bytes = packet.getStatus() == 0 ? Files.readAllBytes(file.toPath()) : null;
            } catch (IOException e) {
                bytes = null;
            }
            if (bytes == null) {
                upgrading = false;
                pendingFile = null;
                send(7, 3, new UpgradeError(packet.getStatus() == 0 ? 7 : 8));
            } else {
                upgradeManager.startUpgrade(bytes);
            }
        } else if (packet.getCommand() == COMMAND_EVENT_NOTIFICATION && payload.length > 0 && payload[0] == EVENT_VMU_PACKET) {
            upgradeManager.receiveUpgradeMessage(Arrays.copyOfRange(payload, 1, payload.length));
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // The state is stored and reported on every change, whatever the status.
            connectionState = newState;
            send(0, newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Discovery runs only once connected; its result continues the setup in
                // onServicesDiscovered.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Dropping the characteristic stops commands and makes the next startGaiaBleOta
                // wait for GAIA ready again.
                commandCharacteristic = null;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(GAIA_SERVICE);
            // Without the GAIA service nothing more is reported and commandCharacteristic stays
            // null.
            if (service == null) {
                GTLog.w(TAG, "no GAIA service on " + g.getDevice().getAddress());
                return;
            }
            // Messages 2 and 5 both go out as soon as the service is found, before notifications
            // are on.
            send(2);
            send(5);
            commandCharacteristic = service.getCharacteristic(GAIA_COMMAND);
            BluetoothGattCharacteristic response = service.getCharacteristic(GAIA_RESPONSE);
            // Without the response characteristic or its descriptor no descriptor write happens,
            // so GAIA ready is never reported.
            if (response != null) {
                g.setCharacteristicNotification(response, true);
                BluetoothGattDescriptor descriptor = response.getDescriptor(CLIENT_CONFIGURATION);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    g.writeDescriptor(descriptor);
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // Only a successful write of the configuration descriptor counts as ready; a failed
            // one leaves a pending upgrade waiting.
            if (status == BluetoothGatt.GATT_SUCCESS && CLIENT_CONFIGURATION.equals(descriptor.getUuid())) {
                onGaiaReady();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Every response notification goes raw to the handler as what=3, apart from the
            // upgrade handling.
            if (GAIA_RESPONSE.equals(characteristic.getUuid())) {
                byte[] value = characteristic.getValue();
                send(3, value);
                // Values shorter than 4 bytes reach the handler but are not parsed.
                if (value != null && value.length >= 4) {
                    GaiaPacketBLE packet = new GaiaPacketBLE(value);
                    // Battery and in-case answers under VENDOR_ID go only to the handler.
                    if (packet.getVendorId() == VENDOR_QUALCOMM) {
                        onUpgradePacket(packet);
                    }
                }
            }
        }
    };

    /**
     * Each send reads listener once, so a null set by finishGaiaOta makes it a no-op rather than a
     * crash.
     */
    private void send(int what) {
        Handler handler = listener;
        if (handler != null) {
            handler.obtainMessage(what).sendToTarget();
        }
    }

    private void send(int what, Object obj) {
        Handler handler = listener;
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    /**
     * arg2 is always 0; obj carries the step, percentage, confirmation or error.
     */
    private void send(int what, int arg1, Object obj) {
        Handler handler = listener;
        if (handler != null) {
            Message message = handler.obtainMessage(what, arg1, 0, obj);
            message.sendToTarget();
        }
    }
}
