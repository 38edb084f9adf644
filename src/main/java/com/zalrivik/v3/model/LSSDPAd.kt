package com.zalrivik.v3.model

/**
 * The gift tile of the device grid: the promotions ("activities") offered to the owner of the
 * speaker with this serial number.
 */
class LSSDPAd(
    private val serial: String,
    private val deviceKey: String,
    val activityList: List<MemberActivity>
) : LSSDPBase() {

    override fun getKey(): String = javaClass.simpleName + "::" + serial

    override fun getSerialNum(): String = serial

    fun getDeviceKey(): String = deviceKey

    /** The icon and name of the speaker as last found on the network, shown on the tile. */
    var iconResource: Int = 0
    var deviceName: String? = null

    /** One promotion: a web page (type "web") or a mini program (type "weapp"). */
    class MemberActivity(val id: String, val type: String, val url: String, val title: String,
                         val subTitle: String, val image: String)
}
