/*
 * Callback type taking the dialog and a view; SmartDialog receives one from its builder.
 */
package com.zalrivik.v3.widget.dialog

import android.view.View

interface OnClickListener {
    fun onClick(dialog: SmartDialog, view: View)
}
