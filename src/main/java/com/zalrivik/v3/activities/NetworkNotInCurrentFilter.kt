/*
 * A filter predicate that is true only when no network in the current list has the same _BSSID as
 * the AP's network.
 */
package com.zalrivik.v3.activities

import com.zalrivik.v3.model.LSSDPApForConfig
import com.zalrivik.v3.model.Network

/**
 * 判断该 AP 是否不在当前 Wi-Fi 列表中
 */
internal class NetworkNotInCurrentFilter(
    private val listNetworkCurrent: List<Network>
) : Function1<LSSDPApForConfig, Boolean> {
    override fun invoke(lssdpApForConfig: LSSDPApForConfig): Boolean {
        return listNetworkCurrent.firstOrNull { it._BSSID == lssdpApForConfig.network._BSSID } == null
    }
}
