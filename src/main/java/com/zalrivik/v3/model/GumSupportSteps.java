/*
 * One step of a support item, holding a title, text and an image; it is read-only because no
 * setters exist.
 */
package com.zalrivik.v3.model;

import java.io.Serializable;

public class GumSupportSteps implements Serializable {

    private GumSupportImage image;
    private int order;
    private String text;
    private String title;

    public GumSupportImage getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
