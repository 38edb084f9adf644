/*
 * Callback SmartDialog invokes when a cancelable dialog is cancelled, before dismissing.
 */
package com.zalrivik.v3.widget.dialog

interface OnCancelListener {
    fun onCancel(dialog: SmartDialog)
}
