/*
 * Reports an OTA update outcome for a named device, either as success and other-update flags or as
 * a transfer status code.
 */
package com.zalrivik.v3

class OtaUpdateStatusEvent {
    var name: String? = null
    var isSuccess = false
    var isOtherUpdate = false
    /**
     * Only the name-and-status constructor sets this, to one of the companion codes; the other
     * constructors leave it at 0, which matches none of them.
     */
    var transStatus = 0

    //一部份usb断掉重连失败 直接判定为升级失败
    var isUsbDisconnectFailUpgrade = false

    constructor(name: String, success: Boolean, isOther: Boolean) {
        this.name = name
        isSuccess = success
        isOtherUpdate = isOther
    }

    constructor(name: String, success: Boolean, isOther: Boolean, isUsb: Boolean) {
        this.name = name
        isSuccess = success
        isOtherUpdate = isOther
        isUsbDisconnectFailUpgrade = isUsb
    }

    constructor(name: String, transStatus: Int) {
        this.name = name
        this.transStatus = transStatus
    }

    companion object {
        const val USER_CANCEL = 1
        const val TRANS_FAILED = 2
        const val TRANS_COMPLETE = 3
    }
}
