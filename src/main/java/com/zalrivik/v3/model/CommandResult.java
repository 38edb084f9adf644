/*
 * Shared constants: two return-data mode strings and three status codes, OK = 1, ERROR = 2,
 * NOTFINISH = 3.
 */
package com.zalrivik.v3.model;

public class CommandResult {
    public static final String CMD_RETURN_DATA_AUTO = "AUTO";
    public static final String CMD_RETURN_DATA_MANUAL = "MANUAL";
    public static final int ERROR = 2;
    public static final int NOTFINISH = 3;
    public static final int OK = 1;
}
