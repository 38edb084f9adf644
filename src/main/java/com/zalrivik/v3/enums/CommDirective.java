/*
 * Lists directive names, with UNKNOWN for any text that matches none of them.
 */
package com.zalrivik.v3.enums;

public enum CommDirective {
    APRD,
    APVER,
    BATT,
    BOOT,
    DIRECT,
    EMPTY,
    IR_LEARN,
    KEYLOCK,
    LED,
    MAC,
    RSSI,
    SRC,
    SREC,
    STR1,
    STR2,
    STR3,
    TYPE,
    VER,
    VOL,
    UNKNOWN;

    /**
     * valueOf needs the exact, case-sensitive constant name, so "batt" or null becomes UNKNOWN
     * instead of throwing.
     */
    public static CommDirective fromString(String name) {
        CommDirective directive;

        try {
            directive = CommDirective.valueOf(name);
        } catch (Exception ex) {
            directive = CommDirective.UNKNOWN;
        }

        return directive;
    }
}
