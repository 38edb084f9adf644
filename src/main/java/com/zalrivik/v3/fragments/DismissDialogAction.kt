/*
 * Wraps the dialog as a no-argument callback that dismisses it even after its state is saved.
 */
package com.zalrivik.v3.fragments

internal class DismissDialogAction(private val dialog: DeviceManagementWithMasterFragmentDialog) :
    () -> Unit {

    override fun invoke() = dismiss()

    private fun dismiss() {
        dialog.dismissAllowingStateLoss()
    }
}
