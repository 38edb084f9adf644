/*
 * Binds the activity_boot_forget_password layout, whose RelativeLayout root must contain a
 * LineEditText with id forget_password_text_id. The binding exposes that input and returns the
 * root from getRoot, while inflate builds the tree and delegates to bind.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.LineEditText;

public final class ActivityBootForgetPasswordBinding implements ViewBinding {
    public final LineEditText forgetPasswordTextId;
    private final RelativeLayout rootView;

    private ActivityBootForgetPasswordBinding(RelativeLayout rootView, LineEditText forgetPasswordTextId) {
        this.rootView = rootView;
        this.forgetPasswordTextId = forgetPasswordTextId;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityBootForgetPasswordBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityBootForgetPasswordBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_boot_forget_password, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityBootForgetPasswordBinding bind(View view) {
        // The lookup and cast require the view with this ID to be a LineEditText. A missing view
        // leads to the NullPointerException below, which names forget_password_text_id.
        LineEditText lineEditText = (LineEditText) view.findViewById(R.id.forget_password_text_id);
        if (lineEditText != null) {
            // The root is cast to RelativeLayout rather than LinearLayout, so this layout's top
            // element must be a RelativeLayout or the cast throws.
            return new ActivityBootForgetPasswordBinding((RelativeLayout) view, lineEditText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.forget_password_text_id)));
    }
}
