/*
 * Integer codes 0 to 4 for playback state, held as plain constants with no behaviour.
 */
package com.zalrivik.v3.luci;

public class PlayCallBackStatus {
    public static final int       PlayStatus_Playing	=			0;
    public static final int       PlayStatus_Stopped	=     		1;
    public static final int       PlayStatus_Paused	=       	2;
    public static final int       PlayStatus_Connecting =      	3;
    public static final int       PlayStatus_Finished	=       	4;
}
