/*
 * Logs each switching progress value under the device-management dialog's tag.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.v3.util.GTLog

internal object SwitchLogger : (Int) -> Unit {
    override fun invoke(it: Int) {
        GTLog.d("DeviceManagementWithMasterFragmentDialog", "切换中: $it ")
    }
}
