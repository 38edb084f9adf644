/*
 * Turns player-state events from the EventBus into device updates and listener callbacks. Each
 * @Subscribe handler runs on the main thread and passes a device key and payload to a private
 * updater. The updater looks the device up through DeviceManager, hands the new Player or PlayInfo
 * to it, and tells every registered OnPlayInfoChangeListener which key changed. PlayInfo payloads
 * also go to PlayOffsetManager. Events arrive only while the shared instance is registered through
 * registerEventBus.
 */
package com.zalrivik.v3.util;

import android.os.Handler;
import android.os.Looper;

import com.zalrivik.v3.BTUiInfoUpdateEvent;
import com.zalrivik.v3.DeviceBeMasterEvent;
import com.zalrivik.v3.NewPlayerInfoEvent;
import com.zalrivik.v3.PlayerInfoGetEvent;
import com.zalrivik.v3.PlayerInfoUpdateEvent;
import com.zalrivik.v3.UsbPlayTitleGetEvent;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.PlayInfo;
import com.zalrivik.v3.model.Player;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevicePlayInfoManager {
    public static final String TAG = "DevicePlayInfoManager";
    private static DevicePlayInfoManager mInstance;
    /**
     * Stored as null whenever no listener is registered: it is created on the first add and reset
     * to null when the last one is removed or all are cleared, so every reader tests for null
     * first.
     */
    private ArrayList<OnPlayInfoChangeListener> mUpdateListeners;

    public static DevicePlayInfoManager getInstance() {
        // The unlocked test skips the lock once the instance exists, and the test inside the lock
        // stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (DevicePlayInfoManager.class) {
                if (mInstance == null) {
                    mInstance = new DevicePlayInfoManager();
                }
            }
        }
        return mInstance;
    }

    public void registerEventBus() {
        EventBus eventBus = EventBus.getDefault();
        // EventBus rejects registering the same subscriber twice, so this check makes repeated
        // calls harmless.
        if (!eventBus.isRegistered(mInstance)) {
            eventBus.register(mInstance);
        }
    }

    public void unregisterEventBus() {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(mInstance)) {
            eventBus.unregister(mInstance);
        }
    }

    /**
     * Unknown keys are dropped with no notification. A PlayInfo is always stored on the device,
     * but a Player goes to formatPlayer only when isOrigin is true. In every case where the device
     * exists, listeners are notified afterwards.
     */
    private synchronized void updatePlayerInfo(final String key, final Object player, boolean isOrigin) {
        final AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(key);
        if (device == null) {
            return;
        }
        if (isOrigin && player instanceof Player) {
            device.formatPlayer((Player) player);
        }
        if (player instanceof PlayInfo) {
            device._setPlayInfo((PlayInfo) player);
        }
        device.getZoneID();
        GTLog.d(TAG, "updatePlayerInfo->deviceId: " + key + " device name: " + device.getName() + " device is grouped: " + device.isGrouped() + "\nplayer: " + player);
        if (player != null && (player instanceof PlayInfo)) {
            PlayInfo playInfo = (PlayInfo) player;
            // new Handler() binds to the calling thread's looper. Every caller is a
            // ThreadMode.MAIN subscriber, so the delayed check runs on the main thread.
            if (playInfo.isAvs() && playInfo.isEmpty()) {
                // Only notify if the AVS play info is still empty after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // The device's play info is read again when the delay ends. If another
                        // update has replaced it with non-empty or non-AVS info by then, this
                        // notification is dropped.
                        PlayInfo currentPlayInfo = device.getPlayInfo();
                        if (currentPlayInfo != null && currentPlayInfo.isAvs() && currentPlayInfo.isEmpty()) {
                            DevicePlayInfoManager.this.notifyDataChanged(key, player);
                        }
                    }
                }, 500L);
                return;
            }
        }
        notifyDataChanged(key, player);
    }

    /**
     * Listeners get only the key, never the payload. Only PlayInfo payloads reach
     * PlayOffsetManager, so a Player update never changes play progress.
     */
    private void notifyDataChanged(String key, Object player) {
        ArrayList<OnPlayInfoChangeListener> arrayList = this.mUpdateListeners;
        if (arrayList != null && arrayList.size() != 0) {
            Iterator<OnPlayInfoChangeListener> it = this.mUpdateListeners.iterator();
            while (it.hasNext()) {
                it.next().onPlayerDataChange(key);
            }
        }
        if (player instanceof PlayInfo) {
            PlayOffsetManager.INSTANCE.updatePlayProgress(key, (PlayInfo) player);
        }
    }

    /**
     * Changes no device state. The lookup only filters out keys that DeviceManager does not know,
     * before both titles are relayed to onUsbPlayDataChange.
     */
    private void updateUsbPlayInfo(String deviceId, String playTitle, String playTitleInDetail) {
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(deviceId);
        if (device == null) {
            return;
        }
        GTLog.d(TAG, "updateUsbPlayInfo->deviceId: " + deviceId + "\nplayer: " + playTitle);
        ArrayList<OnPlayInfoChangeListener> arrayList = this.mUpdateListeners;
        if (arrayList != null && arrayList.size() != 0) {
            Iterator<OnPlayInfoChangeListener> it = this.mUpdateListeners.iterator();
            while (it.hasNext()) {
                it.next().onUsbPlayDataChange(deviceId, playTitle, playTitleInDetail);
            }
        }
    }

    /**
     * Edits the title fields of the device's current Player in place, then posts the callbacks to
     * the main looper. With no Player the edit is skipped but listeners are still notified, and
     * nothing is sent to PlayOffsetManager.
     */
    private void updatePlayerInfoForBTDevice(final String key, String title, String subtitle) {
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(key);
        if (device == null) {
            return;
        }
        Player playerObj = device.getPlayer();
        if (playerObj != null) {
            playerObj.play_title = title;
            playerObj.play_subtitle = subtitle;
            GTLog.d(TAG, "updatePlayerInfoForBTDevice->deviceId: " + key + "\nplayer: " + playerObj.toString());
        }
        ArrayList<OnPlayInfoChangeListener> arrayList = this.mUpdateListeners;
        if (arrayList != null && arrayList.size() != 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    // Read again inside the runnable because all listeners may be removed, nulling
                    // the field, before the post runs.
                    ArrayList<OnPlayInfoChangeListener> listeners = DevicePlayInfoManager.this.mUpdateListeners;
                    if (listeners == null) {
                        return;
                    }
                    Iterator<OnPlayInfoChangeListener> it = listeners.iterator();
                    while (it.hasNext()) {
                        it.next().onPlayerDataChange(key);
                    }
                }
            });
        }
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice per change;
     * removeUpdateListener drops one entry per call.
     */
    public void addPlayInfoChangeListener(OnPlayInfoChangeListener listener) {
        if (this.mUpdateListeners == null) {
            this.mUpdateListeners = new ArrayList<>();
        }
        this.mUpdateListeners.add(listener);
    }

    public void removeAllUpdateListeners() {
        ArrayList<OnPlayInfoChangeListener> arrayList = this.mUpdateListeners;
        if (arrayList == null) {
            return;
        }
        arrayList.clear();
        this.mUpdateListeners = null;
    }

    public void removeUpdateListener(OnPlayInfoChangeListener listener) {
        ArrayList<OnPlayInfoChangeListener> arrayList = this.mUpdateListeners;
        if (arrayList == null) {
            return;
        }
        arrayList.remove(listener);
        if (this.mUpdateListeners.size() == 0) {
            this.mUpdateListeners = null;
        }
    }

    /**
     * No device lookup happens here, so listeners may receive keys that DeviceManager does not
     * know.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceBeMasterEvent event) {
        ArrayList<OnPlayInfoChangeListener> arrayList = this.mUpdateListeners;
        if (arrayList != null && arrayList.size() != 0) {
            Iterator<OnPlayInfoChangeListener> it = this.mUpdateListeners.iterator();
            while (it.hasNext()) {
                it.next().onDeviceMasterStateChange(event.getKey());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerInfoGetEvent event) {
        updatePlayerInfo(event.getKey(), event.getPlayer(), event.getOriginally());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewPlayerInfoEvent event) {
        // Always passed as original data, so a Player payload from this event is always given to
        // the device's formatPlayer.
        updatePlayerInfo(event.getKey(), event.getPlayer(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerInfoUpdateEvent event) {
        updatePlayerInfo(event.getKey(), event.getPlayer(), event.getOriginally());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTUiInfoUpdateEvent event) {
        updatePlayerInfoForBTDevice(event.getKey(), event.getTitle(), event.getSubtitle());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UsbPlayTitleGetEvent event) {
        updateUsbPlayInfo(event.getKey(), event.getPlayTitle(), event.getPlayTitleInDetail());
    }

    /**
     * Every callback arrives on the main thread: the subscriber paths run in ThreadMode.MAIN, and
     * the Bluetooth path posts to the main looper.
     */
    public interface OnPlayInfoChangeListener {
        void onDeviceMasterStateChange(String key);

        void onPlayerDataChange(String key);

        void onUsbPlayDataChange(String key, String playTitle, String playTitleInDetail);
    }
}
