/*
 * Full-screen progress dialog tied to the activity it is given, showing a message with a close
 * button. A message set before onCreate is kept in msg and applied once the layout is inflated;
 * later calls update the view directly. The close button finishes the whole activity, and dismiss
 * does nothing once that activity is finishing or while the dialog isn't showing.
 */
package com.zalrivik.v3.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivik.R;

public class SpinnerDialogSlave extends ProgressDialog {
    private String msg;
    private TextView tvMsg;
    private Activity activity;
    private RelativeLayout top_lin;
    private ImageView closebig;

    public SpinnerDialogSlave(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        // The context must be an Activity, or this cast throws.
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spinner_dialog_slave);
        tvMsg = (TextView) findViewById(R.id.tv_loadingmsg);
        tvMsg.setText(msg);

        top_lin = (RelativeLayout)findViewById(R.id.titlebar);

        closebig  = (ImageView)findViewById(R.id.iv_bar_close);
        closebig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setMessage(String strMessage) {
        msg = strMessage;
        // An empty message after creation is stored, but the old text stays on screen.
        if (tvMsg != null && !TextUtils.isEmpty(strMessage))
            tvMsg.setText(msg);
    }

    @Override
    public void dismiss() {
        if (activity == null)
            return;
        if (activity.isFinishing())
            return;
        if (isShowing())
        super.dismiss();
    }
}
