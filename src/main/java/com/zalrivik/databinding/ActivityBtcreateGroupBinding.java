/*
 * Binds the activity_btcreate_group layout, giving typed access to two LinearLayout rows,
 * add_by_bt and add_by_wifi, and two TextViews under a LinearLayout root. bind resolves the four
 * children in order and either returns a complete binding or throws naming the first absent one.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityBtcreateGroupBinding implements ViewBinding {
    public final LinearLayout addByBt;
    public final LinearLayout addByWifi;
    private final LinearLayout rootView;
    public final TextView textView5;
    public final TextView textView6;

    /**
     * Arguments are positional and come in same-typed pairs (addByBt/addByWifi,
     * textView5/textView6). Swapping two of them in the call inside bind would compile yet wire
     * the wrong views.
     */
    private ActivityBtcreateGroupBinding(LinearLayout rootView, LinearLayout addByBt, LinearLayout addByWifi, TextView textView5, TextView textView6) {
        this.rootView = rootView;
        this.addByBt = addByBt;
        this.addByWifi = addByWifi;
        this.textView5 = textView5;
        this.textView6 = textView6;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityBtcreateGroupBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityBtcreateGroupBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup is passed only for layout params, and attachment happens via addView, which
        // needs a non-null viewGroup when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.activity_btcreate_group, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityBtcreateGroupBinding bind(View view) {
        // i tracks the ID under lookup. If add_by_bt and add_by_wifi resolve but textView5 does
        // not, i is R.id.textView5 when the throw runs, and the message ends with id/textView5.
        int i = R.id.add_by_bt;
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.add_by_bt);
        if (linearLayout != null) {
            i = R.id.add_by_wifi;
            LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.add_by_wifi);
            if (linearLayout2 != null) {
                i = R.id.textView5;
                TextView textView = (TextView) view.findViewById(R.id.textView5);
                if (textView != null) {
                    i = R.id.textView6;
                    TextView textView2 = (TextView) view.findViewById(R.id.textView6);
                    if (textView2 != null) {
                        return new ActivityBtcreateGroupBinding((LinearLayout) view, linearLayout, linearLayout2, textView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
