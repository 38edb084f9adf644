// Stand-in for the earbud SDK: which earbud of a pair a RACE command is for (the agent is the one linked to the phone).
package com.lorvevel.libbase.constant;

public enum AgentPartnerEnum {
    AGENT((byte) 0x00);

    private final byte id;

    AgentPartnerEnum(byte id) {
        this.id = id;
    }

    public byte getId() {
        return id;
    }
}
