/*
 * Holds the settings of a SmartDialog. Each setter stores its value and returns the builder so
 * calls can be chained. create() hands the builder itself to the new dialog, and the getters
 * expose what was set. The cancelable flag starts as true, and both layout params are fixed at
 * match-parent in each direction.
 */
package com.zalrivik.v3.widget.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Collects a SmartDialog's content, listeners and cancelable flag; create() builds the dialog.
 * The content fills the screen by default and its own layout places it.
 */
public class SmartDialogBuilder {
    private final Context context;
    private SmartDialogHolder smartDialogHolder;
    private OnClickListener onClickListener;
    private OnDismissListener onDismissListener;
    private OnCancelListener onCancelListener;
    private OnBackPressListener onBackPressListener;
    /**
     * Stays true unless setCancelable changes it.
     */
    private boolean isCancelable = true;
    private Animation inAnimation;
    private Animation outAnimation;
    /**
     * Both params objects are made once per builder, and the getters return these same objects, so
     * a change made through a getter is seen by anyone who reads them later.
     */
    private final FrameLayout.LayoutParams outLayoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private final FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public SmartDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * The holder supplies the content view and receives the dialog's key listener; without this
     * call getSmartDialogHolder returns null.
     */
    public SmartDialogBuilder setContentHolder(SmartDialogHolder holder) {
        this.smartDialogHolder = holder;
        return this;
    }

    public SmartDialogBuilder setCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
        return this;
    }

    public SmartDialogBuilder setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public SmartDialogBuilder setOnBackPressListener(OnBackPressListener listener) {
        this.onBackPressListener = listener;
        return this;
    }

    public SmartDialog create() {
        // Each call builds a new dialog from the same builder, so later setter calls do not touch
        // dialogs already created.
        return new SmartDialog(this);
    }

    public Context getContext() {
        return context;
    }

    public SmartDialogHolder getSmartDialogHolder() {
        return smartDialogHolder;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public OnCancelListener getOnCancelListener() {
        return onCancelListener;
    }

    public OnBackPressListener getOnBackPressListener() {
        return onBackPressListener;
    }

    public boolean isCancelable() {
        return isCancelable;
    }

    public Animation getInAnimation() {
        return inAnimation;
    }

    public Animation getOutAnimation() {
        return outAnimation;
    }

    public FrameLayout.LayoutParams getOutLayoutParams() {
        return outLayoutParams;
    }

    public FrameLayout.LayoutParams getContentParams() {
        return contentParams;
    }
}
