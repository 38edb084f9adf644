/*
 * Fetches the audio cue list for a device by serial number and firmware value and exposes it as
 * LiveData. getAudioCueData signals loading through the caller's callback and issues the request
 * from an IO coroutine. The Retrofit callback then posts the items or shows a network failure
 * toast, and hides the loader.
 */
package com.zalrivik.v3.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalrivik.R
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.model.AudioCueItem
import com.zalrivik.v3.model.CustomAudioCueData
import com.zalrivik.v3.net.LbtNewRequest
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ToastHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AudioCueViewModel : ViewModel() {
    private val TAG = AudioCueViewModel::class.java.simpleName
    /**
     * Only this class writes the list; observers get the read-only view below.
     */
    private val _data = MutableLiveData<List<AudioCueItem>>()
    val dataDeviceCustomization: LiveData<List<AudioCueItem>> = _data

    fun getAudioCueData(sn: String, fw: Int, loadCardShow: (Boolean) -> Unit) {
        // Both callback methods call this with false, so the loader is hidden after success, an
        // error status or a failure.
        loadCardShow(true)
        CoroutineScope(Dispatchers.IO).launch {
            LbtNewRequest.getAudioCueData(sn, fw, object : Callback<CustomAudioCueData> {
                override fun onResponse(call: Call<CustomAudioCueData>, response: Response<CustomAudioCueData>) {
                    GTLog.d(TAG, "response : " + response)
                    if (response.isSuccessful) {
                        response.body()?.let {
                            GTLog.d(TAG, "getAudioCueData: " + it.data?.items)
                            // postValue accepts calls from any thread; a null data or items field
                            // publishes an empty list.
                            _data.postValue(it.data?.items ?: emptyList())
                        } ?: ToastHelper.showMsg(ZalrivikApplication.getContext().getResources().getString(R.string.network_connect_fail_des))
                    } else {
                        ToastHelper.showMsg(ZalrivikApplication.getContext().getResources().getString(R.string.network_connect_fail_des))
                    }
                    loadCardShow(false)
                }

                override fun onFailure(call: Call<CustomAudioCueData>, t: Throwable) {
                    ToastHelper.showMsg(ZalrivikApplication.getContext().getResources().getString(R.string.network_connect_fail_des))
                    loadCardShow(false)
                }
            })
        }
    }
}
