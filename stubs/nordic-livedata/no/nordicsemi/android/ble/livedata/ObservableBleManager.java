// Stand-in for the Nordic BLE library's LiveData module: a BleManager (from the served Nordic BLE library)
// that app code extends; none of the module's LiveData members is used.
package no.nordicsemi.android.ble.livedata;

import android.content.Context;

import no.nordicsemi.android.ble.BleManager;

public abstract class ObservableBleManager extends BleManager {
    public ObservableBleManager(Context context) {
        super(context);
    }
}
