// Stand-in for the GAIA v3 client library: hears about a firmware upgrade.
package com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers;

import com.qualcomm.qti.gaiaclient.core.upgrade.data.ChunkSizeType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress;

public interface UpgradeSubscriber extends Subscriber {
    void onProgress(UpgradeProgress progress);

    void onError(UpgradeFail fail);

    void onChunkSize(ChunkSizeType type, int size);
}
