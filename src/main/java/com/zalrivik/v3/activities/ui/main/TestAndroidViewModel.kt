/*
 * The file-level gLogText feeds each instance's logText once setObserve has registered an owner. A
 * non-empty value is appended after a CRLF, and an empty value clears the text.
 */
package com.zalrivik.v3.activities.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

val gLogText = MutableLiveData<String>("")
class TestAndroidViewModel : ViewModel() {

    fun setObserve(owner: LifecycleOwner) {
        gLogText.observe(owner) {
            if (it.isEmpty()) {// 清空日志
                logText.value = ""
            } else {
                logText.value = logText.value.toString() + "\r\n" + it
            }
        }
    }

    companion object {
        val TAG = "TestAndroidViewModel"

        @JvmStatic //JAVA统一调用方式
        fun showLog(log: String){
        }
    }


    val logText = MutableLiveData<String>("")
}
