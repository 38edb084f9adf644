/*
 * Serializable login token with public fields and a colon-joined toString of selected fields.
 */
package com.zalrivik.v3.model;

import com.zalrivik.v3.util.GTLog;

import java.io.Serializable;

public class DoubanToken implements Serializable {
    private static final long serialVersionUID = 2496976291024482699L;
    public String access_token;
    public long createTime;
    public String douban_user_id;
    public String douban_user_name;
    public String expires_in;
    public String password;
    public String refresh_token;

    @Override
    public String toString() {
        return this.access_token + ":" + this.douban_user_name + ":" + this.douban_user_id + ":" + this.expires_in + ":" + this.createTime;
    }

    /**
     * Logs and then returns whether the current epoch time in seconds is past createTime. With
     * createTime 1000, the check is false at 1000999 ms (1000 s) and true from 1001000 ms on.
     */
    public boolean isExpire() {
        GTLog.d("[MediaPlayerManager]", "isExpire() ->result: " + ((System.currentTimeMillis() / 1000) > this.createTime));
        return (System.currentTimeMillis() / 1000) > this.createTime;
    }
}
