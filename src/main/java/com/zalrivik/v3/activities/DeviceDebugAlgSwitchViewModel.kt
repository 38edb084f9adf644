/*
 * Loads ALG switch name definitions from the "alg_switch_define" request and publishes them
 * through LiveData. The activity calls `getList` once and observes `getMAlgSwitcherNameList`. On
 * success, Gson turns the JSON into `AlgSwitchAll`, and its `alg_switch_define` list is posted. A
 * parse error shows a toast, while failures and timeouts are only logged, so in those cases
 * observers never receive a value.
 */
package com.zalrivik.v3.activities

import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.model.AlgSwitchAll
import com.zalrivik.v3.model.AlgSwitchList
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.util.GTLog

import okhttp3.ResponseBody

class DeviceDebugAlgSwitchViewModel : ViewModel() {
    /**
     * Written with `postValue`, which LiveData accepts from any thread, so the request callback
     * can deliver from off the main thread.
     */
    private val mAlgSwitcherNameList = MutableLiveData<AlgSwitchList>()

    fun getMAlgSwitcherNameList(): MutableLiveData<AlgSwitchList> {
        return mAlgSwitcherNameList
    }

    fun getList() {
        AudioGumRequest.getBladesAncTestData("alg_switch_define", object :
            GumCallback<JsonObject?> {

            override fun onSuccess(response: JsonObject?) {
                // A null response is dropped without logging or posting.
                response?.let {
                    GTLog.d("DeviceDebugAlgSwitchesActivity", "responseObj: $it")
                    try {
                        val jsonObject = Gson().fromJson(it, AlgSwitchAll::class.java)
                        GTLog.d("DeviceDebugAlgSwitchesActivity", "${jsonObject.toString()}")
                        // A missing `alg_switch_define` field posts nothing, so the observer keeps
                        // whatever it already held.
                        jsonObject?.alg_switch_define?.let { list ->
                            mAlgSwitcherNameList.postValue(list)
                        }

                        GTLog.d(
                            "DeviceDebugAlgSwitchesActivity",
                            "finalList $jsonObject?.alg_switch_define"
                        )
                    } catch (e: Exception) {
                        Toast.makeText(
                            ZalrivikApplication.getContext(), "json 解析异常", Toast.LENGTH_SHORT
                        ).show()
                        e.printStackTrace()
                    }
                }
            }

            // Only logged; no value is posted, so the activity keeps matching switch bits against
            // its empty name list.
            override fun onFailure(code: Int, body: ResponseBody?) {
                GTLog.e("DeviceDebugAlgSwitchesActivity", "AG request Fail Code:$code, body: $body")
            }

            override fun onTimeout(message: String?) {
                GTLog.e(
                    "DeviceDebugAlgSwitchesActivity", "AG request onTimeout message:$message"
                )
            }
        })
    }
}
