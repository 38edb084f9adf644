/*
 * Receives the parsed language list, or a failure with no details.
 */
package com.zalrivik.v3.model

interface AVSLanguageCallback {

    fun onSuccess(list:Array<AvsLanguage>)

    fun onFailure()
}
