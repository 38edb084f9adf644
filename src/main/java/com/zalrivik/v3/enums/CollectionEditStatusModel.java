/*
 * Gives each collection edit state a left and a right subtitle, an optional edit icon and a frozen
 * flag. Only UPLOAD sets needFrozen, only NORMAL has an icon, and NORMAL and UPLOAD use an empty
 * left subtitle.
 */
package com.zalrivik.v3.enums;

import android.graphics.drawable.Drawable;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.util.UI;

public enum CollectionEditStatusModel {
    /**
     * The strings and the drawable are resolved once, when the enum is first initialized, and are
     * kept in final fields.
     */
    NORMAL(
        "",
        ZalrivikApplication.getContext().getString(R.string.usb_ok),
        UI.getDrawable(R.drawable.delete_icon),
        false),
    EDIT(
        ZalrivikApplication.getContext().getString(R.string.usb_cancel),
        ZalrivikApplication.getContext().getString(R.string.usb_ok),
        null,
        false),
    UPLOAD(
        "",
        ZalrivikApplication.getContext().getString(R.string.usb_senddata),
        null,
        true);

    private final String subTitleLeft;
    private final String subTitleRight;
    private final Drawable editIcon;
    private final  boolean needFrozen;

    CollectionEditStatusModel(String left, String right, Drawable icon, boolean needFrozen) {
        subTitleLeft = left;
        subTitleRight = right;
        editIcon = icon;
        this.needFrozen = needFrozen;
    }

    public Drawable getEditIcon() {
        return editIcon;
    }

    public String getSubTitleLeft() {
        return subTitleLeft;
    }

    public String getSubTitleRight() {
        return subTitleRight;
    }

    public boolean isNeedFrozen() {
        return needFrozen;
    }
}
