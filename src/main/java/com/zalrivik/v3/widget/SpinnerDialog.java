/*
 * A ProgressDialog that shows a full-screen layout with an animated GIF and a message line, and
 * keeps its own visibility flag. A message passed to setMessage before onCreate is stored and
 * applied once the views exist. dismiss skips the window call while the owning activity is
 * finishing, and back presses can be turned off through the constructor.
 */
package com.zalrivik.v3.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalrivik.R;

public class SpinnerDialog extends ProgressDialog {

    /**
     * When true, onBackPressed returns early and the dialog stays open.
     */
    private boolean ignoreBack = false;

    private String msg;
    /**
     * Stays null until onCreate runs, so setMessage only stores text before then.
     */
    private TextView tvMsg;

    private Activity activity;

    /**
     * This flag is what isShowing() reports, instead of the framework's own state: show sets it,
     * and hide and dismiss clear it.
     */
    private boolean isShowing = false;

    public SpinnerDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        this.activity = (Activity) context;
    }

    public SpinnerDialog(Context context, int theme) {
        super(context, theme);
        this.activity = (Activity) context;
    }

    public SpinnerDialog(Context context, boolean ignoreBack) {
        super(context, R.style.Dialog_Fullscreen);
        this.activity = (Activity) context;
        this.ignoreBack = ignoreBack;
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spinner_dialog);
        GifView gifView = findViewById(R.id.dialog_progressbar);
        gifView.setImageResourceId(R.drawable.bird_loading_600);
        tvMsg = findViewById(R.id.tv_loadingmsg);
        // Applies any message stored by an earlier setMessage call; msg may still be null here.
        tvMsg.setText(msg);
    }

    public void setMessage(String msg) {
        this.msg = msg;
        // A null or empty message still replaces the stored field but leaves the text already on
        // screen unchanged.
        if (tvMsg != null && !TextUtils.isEmpty(msg)) {
            tvMsg.setText(this.msg);
        }
    }

    public void dismiss() {
        isShowing = false;
        // The flag is cleared first, so isShowing() reports false even when the window stays up
        // because the activity is finishing.
        if (activity != null && !activity.isFinishing())
            super.dismiss();
    }

    public void show() {
        isShowing = true;
        super.show();
    }

    public void hide() {
        isShowing = false;
        super.hide();
    }

    @Override
    public void onBackPressed() {
        if (ignoreBack) {
            return;
        }
        super.onBackPressed();
    }

    public boolean isShowing() {
        return isShowing;
    }
}
