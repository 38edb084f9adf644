// Stand-in for the GAIA v3 client library: the packet type held in bits 7-8 of a v3 command.
package com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets;

public enum V3PacketType {
    COMMAND, NOTIFICATION, RESPONSE, ERROR
}
