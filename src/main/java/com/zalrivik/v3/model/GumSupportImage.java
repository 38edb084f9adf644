package com.zalrivik.v3.model;

import java.io.Serializable;

/**
 * An image of a support article step: its address and size.
 */
public class GumSupportImage implements Serializable {
    private String uri;
    private int width;
    private int height;

    public String getUri() {
        return uri;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
