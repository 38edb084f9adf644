/*
 * Callback SmartDialog invokes on every back key release, before any cancel.
 */
package com.zalrivik.v3.widget.dialog

interface OnBackPressListener {
    fun onBackPressed(smartDialog: SmartDialog)
}
