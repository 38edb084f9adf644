/*
 * Dismisses the dialog one second after it receives state 32, using a coroutine in the supplied
 * scope. Every other state is ignored.
 */
package com.zalrivik.v3.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LorvevelConnectionCallback(
    private val coroutineScope: CoroutineScope,
    private val dialog: DeviceManagementWithMasterFragmentDialog
) : (Int) -> Unit {


    override fun invoke(it: Int) {
        if (it == 32) {
            coroutineScope.launch {
                delay(1000)
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
