/*
 * Integer colour codes: eight named colours numbered 1 to 8, with Color_Begin at 0 and Color_Max
 * at 9 on either side of them.
 */
package com.zalrivik.v3.luci;

public class DeviceColorCommand {

    public static final int Color_Begin = 0;
    public static final int Color_PepperBlack = 1;
    public static final int Color_SaltyGray = 2;
    public static final int Color_IcyBlue = 3;
    public static final int Color_RaspberryRed = 4;
    public static final int Color_SteelBlue = 5;
    public static final int Color_AlmondBrown = 6;
    public static final int Color_MossGreen = 7;
    public static final int Color_Plumpurple = 8;
    public static final int Color_Max = 9;
}
