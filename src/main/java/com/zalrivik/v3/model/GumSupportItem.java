/*
 * One node of a support tree: each item carries its own steps and may nest further items in
 * subcategories, to any depth.
 */
package com.zalrivik.v3.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class GumSupportItem implements Serializable {
    private List<GumSupportSteps> steps;
    private List<GumSupportItem> subcategories;
    private String subtitle;
    private int order;
    private String title;
    private String customaction;

    /**
     * True only when customaction is exactly "CONTACT". The TextUtils.isEmpty check comes first,
     * so a null action returns false instead of calling equals on null. The match is
     * case-sensitive, so "contact" gives false.
     */
    public boolean isContacItem() {
        return (!TextUtils.isEmpty(customaction) && customaction.equals("CONTACT"));
    }

    public List<GumSupportSteps> getSteps() {
        return steps;
    }

    public List<GumSupportItem> getSubcategories() {
        return subcategories;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getcustomaction() {
        return customaction;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
