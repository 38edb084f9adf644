/*
 * Requests ANC debug data under the "anc_debug" key, finds the entry whose device_type equals the
 * given device name, and parses that entry's block for the given product version into a
 * DeviceDetailInfo. The result is assembled into one Device and published through mAncModel. A
 * missing version block or a parse error shows a toast instead of filling deviceDetailInfo.
 * Timeouts and failures post nothing.
 */
package com.zalrivik.v3.activities

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.model.Device
import com.zalrivik.v3.model.DeviceDetailInfo
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ToastHelper
import okhttp3.ResponseBody

class DeviceDebugAncViewModel : ViewModel() {


    /**
     * Filled with postValue from the network callback, so observers see only the latest posted
     * Device.
     */
    val mAncModel: MutableLiveData<Device> =
        MutableLiveData<Device>()


    /**
     * testProductVersion is the JSON key looked up inside each matching device entry, and it is
     * also copied into hw_version.
     */
    fun getList(currentDeviceName: String, testProductVersion: String) {


        AudioGumRequest.getBladesAncTestData(
            "anc_debug",
            object : GumCallback<JsonObject> {
                override fun onSuccess(responseObj: JsonObject?) {
                    GTLog.d("TestBladesAncActivity", "responseObj: $responseObj")
                    responseObj?.let {


                        // Built once per response and posted even when no device_type matches, so
                        // observers then get a Device with default fields.
                        val temp = Device()
                        // Expects a response shaped as {"anc_debug": {"device": [...]}}; a missing
                        // key throws here, outside the try below.
                        val jsonArray =
                            it.getAsJsonObject("anc_debug").getAsJsonArray(
                                "device"
                            )

                        for (deviceTypeElement in jsonArray) {

                            val deviceTypeElementJsonObject = deviceTypeElement.asJsonObject
                            // Each array element must be an object with a string device_type, or
                            // this line throws outside the try.
                            val deviceTypeElementStr = deviceTypeElementJsonObject["device_type"].asString


                            GTLog.d("TestBladesAncActivity", "currentDeviceName:$currentDeviceName deviceTypeElement:$deviceTypeElementStr")
                            // If several entries share the name, each one writes into the same
                            // temp, so the last match wins.
                            if (deviceTypeElementStr == currentDeviceName) {//返回匹配的 device_type的信息

                                deviceTypeElementStr?.let {
                                    temp.device_type = it
                                }

                                try {
                                    if (deviceTypeElementJsonObject.has(testProductVersion)) {
                                        // A key that is present but holds JSON null leaves
                                        // deviceDetailInfo unset and shows no toast.
                                        if(!deviceTypeElementJsonObject[testProductVersion].isJsonNull)
                                        {
                                            val group: JsonObject =
                                                deviceTypeElementJsonObject[testProductVersion].asJsonObject
                                            val dinfo: DeviceDetailInfo =
                                                Gson().fromJson(group, DeviceDetailInfo::class.java)
                                            // Replaces any hw_version the JSON block carried, so
                                            // the key "V2" gives hw_version "V2".
                                            dinfo.hw_version = testProductVersion
                                            temp.deviceDetailInfo = dinfo
                                        }
                                    } else {
                                        Toast.makeText(
                                            ZalrivikApplication.getContext(),
                                            "没有" + testProductVersion + "信息,无法解析",
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()
                                    }
                                } catch (e: Exception) {
                                    // Only failures from the version block land here; temp is
                                    // still posted with device_type already set.
                                    Toast.makeText(
                                        ZalrivikApplication.getContext(),
                                        "json 解析异常",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    e.printStackTrace()
                                }
                            }
                        }
                        mAncModel.postValue(temp)
                    } ?: run {
                        // A null response shows this toast and posts no value.
                        ToastHelper.showToastOnce(ZalrivikApplication.getContext(), "服务器数据异常")
                    }
                }

                override fun onTimeout(message: String?) {
                }

                override fun onFailure(code: Int, body: ResponseBody?) {
                }
            })

    }

}
