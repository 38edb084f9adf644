/*
 * Turns a numeric protocol error code into a localized message during construction, keeping the
 * code, the packet and the device key beside it. The init block matches codes 0x01 through 0x09,
 * and each of those branches fetches its own string resource through Common using the application
 * context; any other code yields an empty string.
 */
package com.zalrivik.v3

import com.zalrivik.R
import com.zalrivik.v3.luci.BTPacket
import com.zalrivik.v3.util.Common

class BTUsbProtocolErrorEvent (val code:Int, val packet:BTPacket, val device_key:String) {

    /**
     * Assigned once in init and read-only afterwards; the packet plays no part in it.
     */
    val errorStr:String
    init{
        // Example: code 0x04 picks the busy resource, while 0x0A or 0 falls through to else and
        // gives an empty string.
        errorStr = when(code){
            0x01->{
                // The context is fetched inside each matched branch, so unknown codes never touch
                // the application context or resources.
                val context = ZalrivikApplication.getContext()
                Common.getStringFromResource(context, R.string.btcontrol_error_tip_unknown)
            }
            0x02->{
                val context = ZalrivikApplication.getContext()
                Common.getStringFromResource(context, R.string.btcontrol_error_tip_unsupported)
            }
            0x03->{
                val context = ZalrivikApplication.getContext()
                Common.getStringFromResource(context, R.string.btcontrol_error_tip_nopermission)
            }
            0x04->{
                val context = ZalrivikApplication.getContext()
                Common.getStringFromResource(context, R.string.btcontrol_error_tip_busy)
            }
            0x05->{
                val context = ZalrivikApplication.getContext()
                Common.getStringFromResource(context, R.string.btcontrol_error_tip_Illegalformat)
            }
            0x06->{
                val context = ZalrivikApplication.getContext()
                Common.getStringFromResource(context, R.string.btcontrol_error_tip_parametererror)
            }
            0x07->{
                val context = ZalrivikApplication.getContext()
                Common.getStringFromResource(context, R.string.btcontrol_error_tip_memoryerror)
            }
            0x08->{
                val context = ZalrivikApplication.getContext()
                Common.getStringFromResource(context, R.string.btcontrol_error_tip_timeout)
            }
            0x09->{
                val context = ZalrivikApplication.getContext()
                Common.getStringFromResource(context, R.string.btcontrol_error_tip_lowpower)
            }
            else->{
                ""
            }
        }
    }
}
