/*
 * Pairs a key with a nullable PlayInfo; TAG holds the class name as a string.
 */
package com.zalrivik.v3

import com.zalrivik.v3.model.PlayInfo

class NewPlayerInfoEvent(val key: String,val player:PlayInfo?) {
    companion object {

        const val TAG = "NewPlayerInfoEvent"
    }

}
