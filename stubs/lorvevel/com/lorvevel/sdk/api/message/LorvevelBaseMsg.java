// Stand-in for the earbud SDK: a message from the device (its id and decoded content).
package com.lorvevel.sdk.api.message;

import com.lorvevel.sdk.api.utils.LorvevelMessageID;

public class LorvevelBaseMsg {
    private final LorvevelMessageID msgID;
    private final Object msgContent;
    private final boolean push;

    public LorvevelBaseMsg(LorvevelMessageID msgID, Object msgContent, boolean push) {
        this.msgID = msgID;
        this.msgContent = msgContent;
        this.push = push;
    }

    public LorvevelMessageID getMsgID() {
        return msgID;
    }

    public Object getMsgContent() {
        return msgContent;
    }

    /** True for a message that the device sent on its own, not as an answer. */
    public boolean isPush() {
        return push;
    }
}
