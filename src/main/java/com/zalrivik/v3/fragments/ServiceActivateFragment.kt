/*
 * Shows the important-notice page of the quick guide for the device that QuickGuideBtActivity
 * identifies, and offers to open service activation in a web page. If no matching LSSDPNode is
 * found, the host activity is finished at once. Otherwise the text, the image and the activation
 * page config all depend on the device's isCanActivateService flag. A missing activation code
 * shows a connection-error toast, and dismissing it finishes the activity.
 */
package com.zalrivik.v3.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalrivik.R
import com.zalrivik.databinding.FragmentServiceActivateBinding
import com.zalrivik.v3.activities.QuickGuideBtActivity
import com.zalrivik.v3.activities.WebPageDisplayActivity
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.OnDismissListener
import com.zalrivik.v3.util.ToastHelper

class ServiceActivateFragment : PageFragment() {
    lateinit var binding: FragmentServiceActivateBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentServiceActivateBinding.inflate(inflater)
        binding.toolbar.tvBarTitle.text = getString(R.string.quick_guide_air_important_notice_title)
        binding.toolbar.ivBarBack.visibility = View.GONE
        binding.toolbar.ivBarBird.visibility = View.GONE
        // Every activity cast here assumes the fragment is hosted by QuickGuideBtActivity; any
        // other host throws ClassCastException.
        val device = DeviceManager.getInstance()
            .getDevice((activity as QuickGuideBtActivity).getDeviceKey())
        // In the else branch, device is smart-cast to LSSDPNode, which lets the listeners read
        // serviceActiviteCode and isCanActivateService.
        if (device == null || device !is LSSDPNode) {
            (activity as QuickGuideBtActivity).finishActivity()
        } else {
            binding.btnCancel.setOnClickListener {
                (activity as QuickGuideBtActivity).finishActivity()
            }
            binding.btnGotoActiviteService.setOnClickListener {
                // A null or empty activation code goes to the error toast instead of opening a
                // page.
                if (!device.serviceActiviteCode.isNullOrEmpty()) {
                    val activateSvrUrl = Intent(requireContext(), WebPageDisplayActivity::class.java)
                    activateSvrUrl.putExtra("back_homepage", false)
                    // The activation code is passed to the web page as clipboard_content.
                    activateSvrUrl.putExtra(
                        "clipboard_content",
                        device.serviceActiviteCode,
                    )
                    activateSvrUrl.putExtra("close_enable", false)
                    activateSvrUrl.putExtra(
                        "title_info",
                        getString(R.string.title_activate_worry_free),
                    )
                    activateSvrUrl.putExtra(
                        "customconfig_fixed",
                        if (device.isCanActivateService) "notification_after_first_link_guide"
                        else "notification_after_first_link_guide_care",
                    )
                    startActivity(activateSvrUrl)
                } else {
                    toastNetError()
                }

            }
            // The description and the picture follow the same flag as the config key above, so the
            // page text matches the activation page that will open.
            binding.tvPreminiprogramDescription.text = if (device.isCanActivateService)
                getString(R.string.service_activate_des_new)
            else
                getString(R.string.service_activate_des_care)
            binding.ivPreminiprogram.setImageResource(
                if (device.isCanActivateService) R.drawable.pic_worry_free else R.drawable.pic_zalrivik_care
            )
        }
        return binding.root
    }

    /**
     * The activity finishes only once the toast is dismissed, so the message stays visible before
     * the page closes.
     */
    private fun toastNetError() {
        ToastHelper.showToast(activity,
            "" + getString(R.string.error_connect_failed),
            object : OnDismissListener {
                override fun onDismiss() {
                    (activity as QuickGuideBtActivity).finishActivity()
                }

            })
    }
}
