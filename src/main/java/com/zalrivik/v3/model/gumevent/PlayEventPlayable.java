/*
 * Copies a GumPlayable's id, name, user id and parameters for a play event, with the start index
 * set to zero.
 */
package com.zalrivik.v3.model.gumevent;

import android.text.TextUtils;

import com.zalrivik.v3.model.GumPlayable;
import com.zalrivik.v3.model.GumPlayableParam;
import com.zalrivik.v3.util.SCManager;

public class PlayEventPlayable {
    public String id;
    public String name;
    public String userid;
    public GumPlayableParam parameters;
    public int startindex;

    public PlayEventPlayable(GumPlayable item) {
        id = item.getId();
        String userId = item.getUserid();
        // Fall back to the signed-in user when the playable carries no user id
        userid = TextUtils.isEmpty(userId) ? SCManager.getInstance().getUserData().getUserid() : userId;
        name = item.getName();
        parameters = item.getParameters();
        // Always 0 here, since no constructor argument sets it.
        startindex = 0;
    }


}
