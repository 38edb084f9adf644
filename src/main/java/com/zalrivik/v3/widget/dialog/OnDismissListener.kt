/*
 * Callback SmartDialog invokes after its root view leaves the content view.
 */
package com.zalrivik.v3.widget.dialog

interface OnDismissListener {
    fun onDismiss(dialog: SmartDialog)
}
