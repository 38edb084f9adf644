/*
 * Shows a contact page with three actions: opening the phone dialer, opening WeChat customer
 * service and launching the system resource screen. A spinner dialog field is released in
 * onDestroy.
 */
package com.zalrivik.v3.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.zalrivik.R
import com.zalrivik.databinding.FragmentContactUsCnNewBinding
import com.zalrivik.v3.activities.SystemResourseActivity
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.widget.SpinnerDialog
import com.zalrivik.wxapi.TencentAuthorizeDataReq

class ContactUsCnNewFragment : BaseFragment() {

    private var mess: String? = null
    private var dialog: SpinnerDialog? = null

    private val TAG = this::class.java.name


    override fun onDestroy() {
        super.onDestroy()
        // Dismissed and cleared here so the dialog never outlives the fragment.
        dialog?.dismiss()
        dialog = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val binding = FragmentContactUsCnNewBinding.inflate(inflater)

        binding.btnCall.setOnClickListener {
            callPhone("4000000000")
        }
        binding.btnStartChat.setOnClickListener {
            val toWxCustomSuccess =
                TencentAuthorizeDataReq.triggerWexinCustomerService(context, "https://work.weixin.qq.com/kfid/KFID_PLACEHOLDER?enc_scene=ENC_SCENE_PLACEHOLDER")
            // A false result means the WeChat customer-service page could not be opened, so the
            // user is asked to install the latest WeChat.
            if (!toWxCustomSuccess) {
                Toast.makeText(
                    context,
                    getString(R.string.install_newest_wechar),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        binding.btnCreatePic.setOnClickListener {
            SystemResourseActivity.start(requireContext())
        }
        return binding.root
    }

    /**
     * 打电话
     */
    fun callPhone(phoneNum: String) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        try {
            // This throws when no app handles the dial intent; the error is logged so the click
            // does not crash.
            startActivity(intent)
        } catch (e: Exception) {
            GTLog.d(TAG, "call phone error ${e.message}")
        }
    }
}
