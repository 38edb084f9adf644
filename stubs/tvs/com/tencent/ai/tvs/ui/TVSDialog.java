// Stand-in for the voice-service SDK's one-button notice dialog: a title, a tip and a button.
package com.tencent.ai.tvs.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TVSDialog extends Dialog {
    private final TextView title;
    private final TextView tip;
    private final Button button;

    public TVSDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextSize(18);
        tip = new TextView(context);
        tip.setPadding(0, pad, 0, pad);
        button = new Button(context);
        root.addView(title);
        root.addView(tip);
        root.addView(button);
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTip(CharSequence text) {
        tip.setText(text);
    }

    public void setButtonText(CharSequence text) {
        button.setText(text);
    }

    public void setOneButtonListener(OnButtonClickListener listener) {
        button.setOnClickListener(v -> listener.onClick());
    }

    public interface OnButtonClickListener {
        void onClick();
    }
}
