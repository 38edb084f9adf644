package com.zalrivik.v3.fragments

import com.zalrivik.v3.util.OnDismissListener

/**
 * After the "password changed" toast, leaves the page for the previous one.
 */
class ResetPasswordDismissListener(private val fragment: HomeRegisterG2Fragment) : OnDismissListener {
    override fun onDismiss() {
        if (fragment.isAdded) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
