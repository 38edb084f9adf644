/*
 * Tells DiffUtil how two snapshots of the speaker list differ. Items match by serial number when
 * their classes differ and by key when their classes are the same. A group counts as unchanged
 * only while its zone ID and speaker count hold and none of its speakers reports an update through
 * popUpdated. Any other device counts as unchanged only when the classes differ and the new device
 * reports no update.
 */
package com.zalrivik.v3.fragments;

import androidx.recyclerview.widget.DiffUtil;

import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPGroup;

import java.util.ArrayList;
import java.util.List;

public class SSDiffCallback extends DiffUtil.Callback {
    /**
     * The lists are kept as given, not copied, so both must stay unchanged while DiffUtil runs.
     */
    private List<AbstractSpeakerDevice> oldDevices, newDevices;

    public SSDiffCallback(List<AbstractSpeakerDevice> oldDevices, List<AbstractSpeakerDevice> newDevices) {
        this.oldDevices = oldDevices;
        this.newDevices = newDevices;
    }

    @Override
    public int getOldListSize() {
        return oldDevices.size();
    }

    @Override
    public int getNewListSize() {
        return newDevices.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

        AbstractSpeakerDevice oldSpeakerDevice = oldDevices.get(oldItemPosition);
        // Serials are read only when the classes differ, and the old serial must then be non-null;
        // keys are read only when the classes match, and the old key must then be non-null.
        AbstractSpeakerDevice newSpeakerDevice = newDevices.get(newItemPosition);

        // different device types are the same item when their serial numbers match
        if (oldSpeakerDevice.getClass() != newSpeakerDevice.getClass() && oldSpeakerDevice.getSerialNum().equals(newSpeakerDevice.getSerialNum())) {
            return true;
        }

        // Within one class only the key counts, so two devices sharing a serial but not a key are
        // different items.
        if (oldSpeakerDevice.getClass() == newSpeakerDevice.getClass()) {
            if (oldSpeakerDevice.getKey().equals(newSpeakerDevice.getKey())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        AbstractSpeakerDevice oldSpeakerDevice = oldDevices.get(oldItemPosition);
        AbstractSpeakerDevice newSpeakerDevice = newDevices.get(newItemPosition);

        if (oldSpeakerDevice instanceof LSSDPGroup
                && newSpeakerDevice instanceof LSSDPGroup) {

            LSSDPGroup newLSSDPGroup = (LSSDPGroup) newSpeakerDevice;

            // The loop stops at the first speaker whose popUpdated returns true, so later speakers
            // are not asked on this pass.
            boolean speakerChanged = false;
            List<AbstractSpeakerDevice> newSpeakers = newLSSDPGroup.getSpeakers();
            for (AbstractSpeakerDevice speaker : newSpeakers) {
                if (speaker.popUpdated()) {
                    speakerChanged = true;
                    break;
                }
            }

            // Equal zone IDs, 3 speakers on both sides and no update flags give true; if any one
            // of the three fails, the result is false.
            return oldSpeakerDevice.getZoneID().equals(newSpeakerDevice.getZoneID())
                    && ((LSSDPGroup) oldSpeakerDevice).getSpeakerNum() == newLSSDPGroup.getSpeakerNum()
                    && !speakerChanged;
        }

        // Covers every non-group pair, including a group against a non-group. popUpdated on the
        // new device is always called; if it is false, any same-class pair is still reported
        // changed, so only differing classes with no update return true.
        if (newSpeakerDevice.popUpdated() || oldSpeakerDevice.getClass() == newSpeakerDevice.getClass()) {
            return false;
        }

        return true;
    }
}
