/*
 * Reacts to integer connection states for a node. State 16 sets its BLE flag, 32 clears the flag
 * and dismisses the dialog, and other values are ignored.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.v3.model.LSSDPNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class GaiaConnectionCallback(
    private val coroutineScope: CoroutineScope,
    private val node: LSSDPNode,
    private val dialog: DeviceManagementWithMasterFragmentDialog
) : (Int) -> Unit {

    override fun invoke(it: Int) {
        when (it) {
            16 -> {
                node.bleIsConnected4Air3OrBoat = true
            }

            32 -> {
                coroutineScope.launch {
                    // The delay runs in the supplied scope, so cancelling that scope drops both
                    // the flag reset and the dismissal.
                    delay(1000)
                    node.bleIsConnected4Air3OrBoat = false
                    dialog.dismissAllowingStateLoss()
                }
            }
        }
    }
}
