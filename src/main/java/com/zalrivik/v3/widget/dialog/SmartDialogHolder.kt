package com.zalrivik.v3.widget.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Supplies a SmartDialog's content view and takes the dialog's key listener (back key).
 */
interface SmartDialogHolder {
    fun getView(inflater: LayoutInflater, parent: ViewGroup?): View?

    fun setOnKeyListener(keyListener: View.OnKeyListener)
}
