/*
 * Fetches the EQ debug data for a debug screen at most once and keeps the list that matches the
 * current device and a product-version code. getList skips the request when mEqList already holds
 * a non-empty list. Otherwise the callback parses the JSON into EqAll, finds the first device
 * entry whose device_type equals the given name, and picks the field that the version string
 * selects. A found list is posted to mEqList. A parse error shows a toast, while a request failure
 * or timeout is only logged.
 */
package com.zalrivik.v3.activities

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.enums.Voicing
import com.zalrivik.v3.model.EqAll
import com.zalrivik.v3.model.EqList
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.util.GTLog
import okhttp3.ResponseBody

/**
 * Log tag shared by every GTLog call in this file.
 */
private const val TAG = "DeviceDebugEqActivity"

class DeviceDebugEqViewModel : ViewModel() {

    /**
     * Eq
     */
    val mEqList: MutableLiveData<EqList> = MutableLiveData()
    /**
     * Starts with Voicing.V100() so observers get a non-null value before any voicing is chosen.
     */
    val mldVoicing: MutableLiveData<Voicing> = MutableLiveData(Voicing.V100())
    /**
     * Starts at false so observers read a defined state straight away.
     */
    val mldIsWriting = MutableLiveData(false)

    /**
     * 请求网络的音色列表
     */
    fun getList(currentDeviceName: String, testProductVersion: String) {
        // A null holder, a null list and an empty list all count as no data, so an earlier empty
        // result lets a later call fetch again.
        val hasData = (mEqList.value?.list?.isNotEmpty() ?: false)
        if (hasData) return


        // The callback runs asynchronously, so getList returns before any value is posted.
        AudioGumRequest.getBladesAncTestData("eq_debug", object : GumCallback<JsonObject> {
            override fun onSuccess(responseObj: JsonObject?) {
                // A null response body is ignored: nothing is posted and no toast is shown.
                responseObj?.let { it ->
                    GTLog.d(TAG, "responseObj: $it")

                    try {
                        // JSON whose types Gson cannot map throws here and lands in the catch
                        // below. Fields missing from the JSON stay null, and the safe calls in the
                        // when handle them.
                        val eqAll: EqAll = Gson().fromJson(it, EqAll::class.java)
                        GTLog.d(TAG, "$eqAll")


                        GTLog.d(
                            TAG,
                            "currentDeviceName:${currentDeviceName} testProductVersion: $testProductVersion"
                        )
                        // version "x0" falls back to the "x1" list
                        val finalList: EqList? = when (testProductVersion) {
                            "pp0", "pp1" -> eqAll.eq_debug?.device?.firstOrNull {
                                // The match is exact and case-sensitive, and only the first entry
                                // with this device_type is used, so later duplicates are ignored.
                                it.device_type == currentDeviceName
                            }?.pp1
                            "pp2" -> eqAll.eq_debug?.device?.firstOrNull {
                                // Example: version "pp2" with device name X returns X's pp2 list,
                                // or null if no entry has device_type X.
                                it.device_type == currentDeviceName
                            }?.pp2
                            "pp3" -> eqAll.eq_debug?.device?.firstOrNull {
                                it.device_type == currentDeviceName
                            }?.pp3
                            "pp4" -> eqAll.eq_debug?.device?.firstOrNull {
                                it.device_type == currentDeviceName
                            }?.pp4
                            "pp5" -> eqAll.eq_debug?.device?.firstOrNull {
                                it.device_type == currentDeviceName
                            }?.pp5
                            "es0", "es1" -> eqAll.eq_debug?.device?.firstOrNull {
                                it.device_type == currentDeviceName
                            }?.es1
                            "es2" -> eqAll.eq_debug?.device?.firstOrNull {
                                it.device_type == currentDeviceName
                            }?.es2
                            "es3" -> eqAll.eq_debug?.device?.firstOrNull {
                                it.device_type == currentDeviceName
                            }?.es3
                            "es4" -> eqAll.eq_debug?.device?.firstOrNull {
                                it.device_type == currentDeviceName
                            }?.es4
                            "es5" -> eqAll.eq_debug?.device?.firstOrNull {
                                it.device_type == currentDeviceName
                            }?.es5
                            "mp0", "mp1" -> eqAll.eq_debug?.device?.firstOrNull {
                                it.device_type == currentDeviceName
                            }?.mp1
                            "mp2" -> eqAll.eq_debug?.device?.firstOrNull {
                                it.device_type == currentDeviceName
                            }?.mp2
                            "mp3" -> eqAll.eq_debug?.device?.firstOrNull {
                                it.device_type == currentDeviceName
                            }?.mp3
                            "mp4" -> eqAll.eq_debug?.device?.firstOrNull {
                                it.device_type == currentDeviceName
                            }?.mp4
                            "mp5" -> eqAll.eq_debug?.device?.firstOrNull {
                                it.device_type == currentDeviceName
                            }?.mp5
                            "ws0", "ws1" -> eqAll.eq_debug?.device?.firstOrNull {
                                it.device_type == currentDeviceName
                            }?.ws1
                            "ws2" -> eqAll.eq_debug?.device?.firstOrNull {
                                it.device_type == currentDeviceName
                            }?.ws2
                            "ws3" -> eqAll.eq_debug?.device?.firstOrNull {
                                it.device_type == currentDeviceName
                            }?.ws3
                            "ws4" -> eqAll.eq_debug?.device?.firstOrNull {
                                it.device_type == currentDeviceName
                            }?.ws4
                            "ws5" -> eqAll.eq_debug?.device?.firstOrNull {
                                it.device_type == currentDeviceName
                            }?.ws5
                            else -> null
                        }


                        // An unknown version (such as "pp6" or "PP1"), an unknown device or a
                        // missing field gives null and leaves mEqList unchanged, so the next
                        // getList call requests again.
                        finalList?.let {
                            // postValue may be called from any thread, while setValue must be
                            // called on the main thread.
                            mEqList.postValue(it)
                        }

                        GTLog.d(TAG, "finalList ${finalList}")


                    } catch (e: java.lang.Exception) {
                        // Uses the application context because the view model holds no activity.
                        // The message means "json parse error".
                        Toast.makeText(
                            ZalrivikApplication.getContext(),
                            "json 解析异常",
                            Toast.LENGTH_SHORT
                        ).show()
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(code: Int, body: ResponseBody?) {
                // Failure and timeout only write to the log, so mEqList keeps its old value and
                // the user sees nothing.
                GTLog.e(TAG, "AG request Fail Code:$code, body: $body")
            }

            override fun onTimeout(message: String?) {
                GTLog.e(TAG, "AG request onTimeout message:$message")
            }
        })
    }
}
