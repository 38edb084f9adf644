/*
 * Shows a contact screen whose QR image is registered for a context menu, and dismisses and clears
 * its spinner dialog reference when destroyed.
 */
package com.zalrivik.v3.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zalrivik.R
import com.zalrivik.v3.widget.SpinnerDialog

class ContactUsCnFragment : BaseFragment() {

    private val TAG = javaClass.name

    private var dialog: SpinnerDialog? = null

    private var mess: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_contact_us_cn, container, false)

        val ivQr: ImageView = view.findViewById(R.id.ivQr)
        // Registering the view means a long press on the QR image opens the fragment's context
        // menu.
        registerForContextMenu(ivQr)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        dialog = null
    }
}
