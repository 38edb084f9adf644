/*
 * A callback that receives the result page's HTML text. Non-blank content is loaded through the
 * web view runner, and blank content shows a toast with the unknown-reason notice instead.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.R
import com.zalrivik.v3.channel.WebViewJSRunner
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ToastHelper

class GetResultByHtmlCallback(
    private val webViewJs: WebViewJSRunner,
    private val fragment: HAHearingTestResultFragment
) : (String) -> Unit {
    override fun invoke(htmlContent: String) {
        GTLog.d("HADHearingTestResultFragment", "htmlContent: $htmlContent")
        // Whitespace-only content counts as blank, so it shows the toast rather than loading an
        // empty page.
        if (htmlContent.isNotBlank()) {
            webViewJs.setHtmlByFile(htmlContent)
        } else {
            ToastHelper.showToast(
                fragment.context,
                fragment.context.resources.getString(R.string.speaker_unknown_reason_notice)
            )
        }
    }
}
