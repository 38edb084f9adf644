/*
 * Binds the header_avs layout, a FrameLayout root with seven required children: three ImageViews,
 * a RelativeLayout, a switch widget and two TextViews. Both inflate overloads pass the new root to
 * bind, which looks each child up by ID in field order and builds the wrapper only if every one is
 * found. Otherwise it throws a NullPointerException naming the first child that was absent.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;

public final class HeaderAvsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivIntro;
    @NonNull
    public final ImageView ivVsMsg;
    @NonNull
    public final ImageView ivVsSetting;
    @NonNull
    public final RelativeLayout rlMic;
    /**
     * A third-party switch widget; findViewById returns it typed as SwitchButton, so the layout
     * must declare that class under switch_button_mic.
     */
    @NonNull
    public final SwitchButton switchButtonMic;
    @NonNull
    public final TextView tvDone;
    @NonNull
    public final TextView tvMic;

    private HeaderAvsBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivIntro,
            @NonNull ImageView ivVsMsg, @NonNull ImageView ivVsSetting,
            @NonNull RelativeLayout rlMic, @NonNull SwitchButton switchButtonMic,
            @NonNull TextView tvDone, @NonNull TextView tvMic) {
        this.rootView = rootView;
        this.ivIntro = ivIntro;
        this.ivVsMsg = ivVsMsg;
        this.ivVsSetting = ivVsSetting;
        this.rlMic = rlMic;
        this.switchButtonMic = switchButtonMic;
        this.tvDone = tvDone;
        this.tvMic = tvMic;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderAvsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderAvsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so it returns the inflated root; addView below
        // attaches it, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.header_avs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Before each findViewById, id is set to the ID being sought, so after a break it names the
     * failed lookup. For example, a tree lacking only tv_done passes the first five checks and
     * reports tv_done.
     */
    @NonNull
    public static HeaderAvsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_intro;
            ImageView ivIntro = rootView.findViewById(R.id.iv_intro);
            if (ivIntro == null) {
                break missingId;
            }

            id = R.id.iv_vs_msg;
            ImageView ivVsMsg = rootView.findViewById(R.id.iv_vs_msg);
            if (ivVsMsg == null) {
                break missingId;
            }

            id = R.id.iv_vs_setting;
            ImageView ivVsSetting = rootView.findViewById(R.id.iv_vs_setting);
            if (ivVsSetting == null) {
                break missingId;
            }

            id = R.id.rl_mic;
            RelativeLayout rlMic = rootView.findViewById(R.id.rl_mic);
            if (rlMic == null) {
                break missingId;
            }

            id = R.id.switch_button_mic;
            SwitchButton switchButtonMic = rootView.findViewById(R.id.switch_button_mic);
            if (switchButtonMic == null) {
                break missingId;
            }

            id = R.id.tv_done;
            TextView tvDone = rootView.findViewById(R.id.tv_done);
            if (tvDone == null) {
                break missingId;
            }

            id = R.id.tv_mic;
            TextView tvMic = rootView.findViewById(R.id.tv_mic);
            if (tvMic == null) {
                break missingId;
            }

            // The return is reachable only after all seven checks pass; the FrameLayout cast
            // throws ClassCastException for any other root type.
            return new HeaderAvsBinding((FrameLayout) rootView, ivIntro, ivVsMsg, ivVsSetting,
                    rlMic, switchButtonMic, tvDone, tvMic);
        }
        // The numeric ID is turned into its resource name for the message; an ID unknown to these
        // resources makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
