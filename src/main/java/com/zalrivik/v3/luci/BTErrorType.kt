/*
 * Gives names to integer error codes, from Success at 0 to Need_retry_current_cmd at 13, as
 * constants that compare directly with raw ints.
 */
package com.zalrivik.v3.luci

object BTErrorType {
    const val Success = 0
    const val Unknown = 1
    const val Unsupported = 2
    const val No_Permission = 3
    const val Busy = 4
    const val Illegal_Format = 5
    const val Parameter_Error = 6
    const val Memory_Error = 7
    const val Timeout = 8
    const val Low_Power = 9
    const val No_Space = 10
    const val CRC_Error = 11
    const val Wrong_State = 12
    const val Need_retry_current_cmd = 13
}
