package com.zalrivik.v3.luci;

/**
 * Holds only static int codes: message types and return codes.
 */
public class LSSDPCONST {
    /* macros for message type */
    public static final int LUCI_GET = 1;
    public static final int LUCI_SET = 2;

    /* error codes and general purpose API return codes
     *
     */
    public static final int    LUCI_SOCKET_NOT_CREATED       = 25;
    public static final int LUCI_RESP_RECIEVED = 97;

}
