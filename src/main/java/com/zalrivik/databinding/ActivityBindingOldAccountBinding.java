/*
 * Binds the activity_binding_old_account layout to typed fields for its fourteen child views, a
 * mix of buttons, two EditText inputs, image views, text views and container layouts under a
 * LinearLayout root. inflate produces the tree, and bind resolves each child by ID in the order
 * the fields are declared, returning a binding only when every one is present. Callers read the
 * public fields, and the root is reached only through getRoot.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityBindingOldAccountBinding implements ViewBinding {
    public final Button btnBind;
    public final ImageView btnEmail;
    public final TextView btnSkipBinding;
    public final ImageView btnWechat;
    public final LinearLayout containerEmailBinding;
    public final EditText etEmail;
    public final EditText etEmailPassword;
    public final ImageView ivHide;
    public final LinearLayout rlContent1;
    public final LinearLayout rlContent2;
    private final LinearLayout rootView;
    public final RelativeLayout tempMiddle;
    public final TextView tvDataSyncDes;
    public final TextView tvDataSyncTitle;
    public final TextView tvForgot;

    /**
     * The constructor is private, so instances come only from bind, which guarantees every
     * argument is non-null. The arguments follow the field order, so adding a view means changing
     * this signature and the constructor call in bind together.
     */
    private ActivityBindingOldAccountBinding(LinearLayout rootView, Button btnBind, ImageView btnEmail, TextView btnSkipBinding, ImageView btnWechat, LinearLayout containerEmailBinding, EditText etEmail, EditText etEmailPassword, ImageView ivHide, LinearLayout rlContent1, LinearLayout rlContent2, RelativeLayout tempMiddle, TextView tvDataSyncDes, TextView tvDataSyncTitle, TextView tvForgot) {
        this.rootView = rootView;
        this.btnBind = btnBind;
        this.btnEmail = btnEmail;
        this.btnSkipBinding = btnSkipBinding;
        this.btnWechat = btnWechat;
        this.containerEmailBinding = containerEmailBinding;
        this.etEmail = etEmail;
        this.etEmailPassword = etEmailPassword;
        this.ivHide = ivHide;
        this.rlContent1 = rlContent1;
        this.rlContent2 = rlContent2;
        this.tempMiddle = tempMiddle;
        this.tvDataSyncDes = tvDataSyncDes;
        this.tvDataSyncTitle = tvDataSyncTitle;
        this.tvForgot = tvForgot;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityBindingOldAccountBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityBindingOldAccountBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToRoot false, so the layout gets parent-derived layout params
        // without being added; addView then attaches it only when asked. Passing attachToParent
        // true with a null viewGroup throws at addView.
        View inflate = layoutInflater.inflate(R.layout.activity_binding_old_account, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityBindingOldAccountBinding bind(View view) {
        // i is overwritten before each lookup, so it always names the view currently being sought,
        // and when the chain falls through to the throw it identifies the first ID that came back
        // null. Example: if btn_bind, btn_email and btn_skip_binding resolve but btn_wechat does
        // not, i equals R.id.btn_wechat and the message ends with id/btn_wechat.
        int i = R.id.btn_bind;
        // Each lookup searches the root and all its descendants, and the cast assumes the view
        // with that ID has this type. A mismatched type throws ClassCastException rather than the
        // missing-view exception.
        Button button = (Button) view.findViewById(R.id.btn_bind);
        if (button != null) {
            i = R.id.btn_email;
            ImageView imageView = (ImageView) view.findViewById(R.id.btn_email);
            if (imageView != null) {
                i = R.id.btn_skip_binding;
                TextView textView = (TextView) view.findViewById(R.id.btn_skip_binding);
                if (textView != null) {
                    i = R.id.btn_wechat;
                    ImageView imageView2 = (ImageView) view.findViewById(R.id.btn_wechat);
                    if (imageView2 != null) {
                        i = R.id.container_email_binding;
                        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.container_email_binding);
                        if (linearLayout != null) {
                            i = R.id.et_email;
                            // et_email and et_email_password share the EditText type, as do
                            // several other pairs here. The constructor call below must keep
                            // editText before editText2, because a swap would still compile but
                            // wire the wrong inputs.
                            EditText editText = (EditText) view.findViewById(R.id.et_email);
                            if (editText != null) {
                                i = R.id.et_email_password;
                                EditText editText2 = (EditText) view.findViewById(R.id.et_email_password);
                                if (editText2 != null) {
                                    i = R.id.ivHide;
                                    ImageView imageView3 = (ImageView) view.findViewById(R.id.ivHide);
                                    if (imageView3 != null) {
                                        i = R.id.rl_content_1;
                                        LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.rl_content_1);
                                        if (linearLayout2 != null) {
                                            i = R.id.rl_content_2;
                                            LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.rl_content_2);
                                            if (linearLayout3 != null) {
                                                i = R.id.temp_middle;
                                                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.temp_middle);
                                                if (relativeLayout != null) {
                                                    i = R.id.tv_data_sync_des;
                                                    TextView textView2 = (TextView) view.findViewById(R.id.tv_data_sync_des);
                                                    if (textView2 != null) {
                                                        i = R.id.tv_data_sync_title;
                                                        TextView textView3 = (TextView) view.findViewById(R.id.tv_data_sync_title);
                                                        if (textView3 != null) {
                                                            i = R.id.tvForgot;
                                                            TextView textView4 = (TextView) view.findViewById(R.id.tvForgot);
                                                            if (textView4 != null) {
                                                                // The root itself is cast to LinearLayout, matching
                                                                // getRoot's return type. This line is reached only
                                                                // after all fourteen lookups succeed.
                                                                return new ActivityBindingOldAccountBinding((LinearLayout) view, button, imageView, textView, imageView2, linearLayout, editText, editText2, imageView3, linearLayout2, linearLayout3, relativeLayout, textView2, textView3, textView4);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup skips the rest of the chain, so only one missing ID is reported per call
        // even if several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
