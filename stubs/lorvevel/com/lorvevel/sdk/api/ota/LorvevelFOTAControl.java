// Stand-in for the earbud SDK: firmware update of a linked device.
package com.lorvevel.sdk.api.ota;

import com.lorvevel.sdk.api.utils.FotaStatus;

public interface LorvevelFOTAControl {
    void registerOTAStatusListener(LorvevelFOTAStatusListener listener);

    void unregisterOTAStatusListener(LorvevelFOTAStatusListener listener);

    /** Asks the device for its update info; null when it does not answer. */
    FotaInfo requestDFUInfo(FotaSettings.FotaTargetEnum target);

    void startDataTransfer(FotaSettings settings, LorvevelFOTAStatusListener listener);

    void applyNewFirmware(int batteryLevelThrd);

    interface LorvevelFOTAStatusListener {
        void onFotaStatusChanged(FotaStatus status);

        void onFotaProgressChanged(int progress);
    }
}
