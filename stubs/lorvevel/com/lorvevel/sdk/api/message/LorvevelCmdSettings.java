// Stand-in for the earbud SDK: a raw RACE command and the packet type of its answer.
package com.lorvevel.sdk.api.message;

public class LorvevelCmdSettings {
    public byte[] command;
    public byte respType;
}
