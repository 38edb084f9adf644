/*
 * Handles the first yes for a device that has no user yet. When the network is up, it requests a
 * device token for the device's MAC address. Success, failure, timeout and no network all lead to
 * the same adapter.actionAfterUserConfirm call with the same activity, device and image view. So
 * the next step never depends on the token result.
 */
package com.zalrivik.v3.activities

import android.app.Activity
import android.widget.ImageView

import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.model.GumSignin
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.net.NetworkProber
import com.zalrivik.v3.util.AlertDialogHelper

import okhttp3.ResponseBody

/**
 * 设备还没有用户时，询问是否成为用户（第一步）的监听
 */
class AskBecomeUserStep1Listener(
    private val srcDevice: LSSDPNode,
    private val adapter: NearByDevicesActivity.NearByDeviceAdapter,
    private val srcActivity: Activity,
    private val srcImageView: ImageView?
) : AlertDialogHelper.OnButtonClickListener() {
    /**
     * Only onClickYes is overridden, so a no answer keeps the base listener's behaviour.
     */
    override fun onClickYes() {
        if (NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext())) {
            //取 Token
            AudioGumRequest.getDeviceTokenByUser(
                srcDevice.deviceMacAddress,
                object : GumCallback<GumSignin> {
                    // The returned GumSignin is not read here.
                    override fun onSuccess(responseObj: GumSignin?) {
                        adapter.actionAfterUserConfirm(
                            srcActivity,
                            srcDevice,
                            srcImageView
                        )
                    }

                    override fun onFailure(code: Int, body: ResponseBody) {
                        adapter.actionAfterUserConfirm(
                            srcActivity,
                            srcDevice,
                            srcImageView
                        )
                    }

                    override fun onTimeout(message: String) {
                        adapter.actionAfterUserConfirm(
                            srcActivity,
                            srcDevice,
                            srcImageView
                        )
                    }
                })
        } else {
            // With no network, the token request is skipped and the flow moves straight on.
            adapter.actionAfterUserConfirm(
                srcActivity,
                srcDevice,
                srcImageView
            )
        }
    }
}
