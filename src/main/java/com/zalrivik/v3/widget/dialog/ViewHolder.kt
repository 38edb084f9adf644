package com.zalrivik.v3.widget.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Holder for content that is already inflated. The view takes focus when the key listener is
 * set, so the back key reaches the dialog.
 */
class ViewHolder(private val contentView: View?) : SmartDialogHolder {

    override fun getView(inflater: LayoutInflater, parent: ViewGroup?): View? {
        (contentView?.parent as? ViewGroup)?.removeView(contentView)
        return contentView
    }

    override fun setOnKeyListener(keyListener: View.OnKeyListener) {
        contentView?.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            setOnKeyListener(keyListener)
            requestFocus()
        }
    }
}
