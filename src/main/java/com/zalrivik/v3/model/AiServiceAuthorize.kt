package com.zalrivik.v3.model

class AiServiceAuthorize {

    /**
     * <pre>
     * "service":"alexa",
     * "accessToken":"...",
     * "refreshToken":"...",
     * "openID":"...",
     * "expireTime":23423
     * "appId":"<app id>"
     * "client_id":"<client id>"
     * "redirect_uri":"<redirect uri>"
     * "code":"..."
     * "type":"code"
    </pre> *
     */

    var service = ""
    var accessToken = ""
    var refreshToken = ""
    var openID = ""
    var expireTime: Long = 0
    /**
     * These fields stay null when absent, while the token fields above default to empty strings
     * and expireTime to 0.
     */
    var appId: String? = null
    var client_id: String? = null
    var redirect_uri: String? = null
    var code: String? = null
    var type: String? = null

}
