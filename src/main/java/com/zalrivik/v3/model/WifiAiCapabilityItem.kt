/*
 * Reports one service's availability, two status codes defaulting to 0, and a mutable reason.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class WifiAiCapabilityItem(
    val service: String? = null,
    val available: Boolean = false,
    val author_status: Int = 0,
    val connect_status: Int = 0,
    var reason: String? = null

):Serializable{

 companion object {

  /**
   * author_status values: 0 never authorized, 1 authorizing, 2 failed, 3 succeeded.
   */
  const val AI_AuthorStatus_NOT_Authorized = 0        //没有授权过

  const val AI_AuthorStatus_Authorizing = 1           //授权中

  const val AI_AuthorStatus_Authorize_Failed = 2       //授权失败

  const val AI_AuthorStatus_Authorize_Successfully = 3      //授权成功

  /**
   * connect_status runs from 0 idle through 3 succeeded.
   */
  const val AI_ConnectStatus_idle = 0

  const val AI_ConnectStatus_Connecting = 1

  const val AI_ConnectStatus_Failed= 2

  const val AI_ConnectStatus_Successfully = 3

 }

}
