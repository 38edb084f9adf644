/*
 * Tracks member volumes of a speaker group and keeps the group volume equal to the loudest member.
 * updateGroupVolume records each member's share of that maximum, and changeGroupVolume later
 * rescales every member by that share, so they are meant to be called in that order. The
 * constructor keeps the given map itself, so changes are visible to whoever holds it.
 */
package com.zalrivik.v3.util;

import android.text.TextUtils;

import java.util.HashMap;

public class GroupVolumeManager {
    private static final String TAG = "GroupVolumeManager";
    private int groupVolume;
    /**
     * Each member's volume divided by the group volume, capped at 1.0; filled only by
     * updateGroupVolume.
     */
    private HashMap<String, Float> sessionRatio = new HashMap<>();
    private HashMap<String, Integer> volumeMap;

    public GroupVolumeManager(HashMap<String, Integer> volumeMap) {
        this.volumeMap = volumeMap;
        calGroupVolume();
    }

    public int changeSpeakerVolume(String deviceId, int volume) {
        // The device must already be in the map, because its current value is unboxed with no null
        // check. An unchanged volume skips the recalculation.
        if (!TextUtils.isEmpty(deviceId) && Math.abs(this.volumeMap.get(deviceId).intValue() - volume) >= 1) {
            this.volumeMap.put(deviceId, Integer.valueOf(volume));
            calGroupVolume();
        }
        return this.groupVolume;
    }

    private void calGroupVolume() {
        int max = 0;
        for (Integer volume : this.volumeMap.values()) {
            if (volume.intValue() > max) {
                max = volume.intValue();
            }
        }
        this.groupVolume = max;
    }

    public void updateGroupVolume() {
        for (String deviceId : this.volumeMap.keySet()) {
            if (this.groupVolume == 0) {
                this.sessionRatio.put(deviceId, Float.valueOf(1.0f));
            } else {
                // For example, volumes 40 and 20 give group volume 40 and ratios 1.0 and 0.5. A
                // zero group volume sets every ratio to 1.0 instead of dividing by zero.
                this.sessionRatio.put(deviceId, Float.valueOf(Math.min(Float.valueOf(this.volumeMap.get(deviceId).intValue()).floatValue() / this.groupVolume, 1.0f)));
            }
        }
    }

    public void changeGroupVolume(int sessionGroupVolume) {
        for (String deviceId : this.volumeMap.keySet()) {
            float ratio = 1.0f;
            HashMap<String, Float> ratios = this.sessionRatio;
            if (ratios != null) {
                if (ratios.get(deviceId) != null) {
                    ratio = this.sessionRatio.get(deviceId).floatValue();
                    GTLog.d(TAG, "\nchangeGroupVolume() ratio is: " + deviceId + "---> " + ratio);
                }
            }
            // Continuing the example, changeGroupVolume(60) sets 60 and 30. The cast truncates,
            // and members with no recorded ratio take the full session volume.
            int volume = (int) (sessionGroupVolume * ratio);
            GTLog.d(TAG, "\nupdateGroupVolume result volume is: " + volume);
            this.volumeMap.put(deviceId, Integer.valueOf(volume));
        }
        this.groupVolume = sessionGroupVolume;
    }

    public int getVolume(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return 0;
        }
        Integer volume = this.volumeMap.get(deviceId);
        if (volume != null) {
            return volume.intValue();
        }
        return 0;
    }

    public int getGroupVolume() {
        return this.groupVolume;
    }

    public HashMap<String, Integer> getVolumes() {
        return this.volumeMap;
    }
}
