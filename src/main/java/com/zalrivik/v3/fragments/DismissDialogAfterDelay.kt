/*
 * Suspends for 200 ms, then dismisses the dialog even after its state is saved.
 */
package com.zalrivik.v3.fragments

import kotlinx.coroutines.delay

internal suspend fun DeviceManagementWithMasterFragmentDialog.dismissDialogAfterDelay() {
    delay(200)
    dismissAllowingStateLoss()
}
