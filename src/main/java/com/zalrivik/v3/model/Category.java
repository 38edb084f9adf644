/*
 * Serializable holder for one ChannelCategory value, which stays null until setCategory is called.
 */
package com.zalrivik.v3.model;

import java.io.Serializable;

public class Category implements Serializable {
    private ChannelCategory category;

    public ChannelCategory getCategory() {
        return category;
    }

    public void setCategory(ChannelCategory category) {
        this.category = category;
    }
}
