/*
 * Integer codes for the outcome of an upgrade: uncompleted, completed, CRC error, timeout or
 * another error.
 */
package com.zalrivik.v3.luci;

public class BTUpgradeErroType {
    public static final int uncompleted = 0;
    public static final int completed = 1;
    public static final int CRC_Error = 2;
    public static final int Timeout = 3;
    public static final int other_erro = 4;
}
