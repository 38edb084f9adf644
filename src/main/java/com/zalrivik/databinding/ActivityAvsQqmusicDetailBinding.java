/*
 * Wraps the activity_avs_qqmusic_detail layout, which must have a LinearLayout root holding a
 * TVSWebView with id tvsWebView, and exposes that web view as a field. Both inflate overloads end
 * in bind, which does the lookup, and bind can also be called on a view inflated elsewhere.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.tencent.ai.tvs.web.TVSWebView;

public final class ActivityAvsQqmusicDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TVSWebView tvsWebView;

    private ActivityAvsQqmusicDetailBinding(LinearLayout rootView, TVSWebView tvsWebView) {
        this.rootView = rootView;
        this.tvsWebView = tvsWebView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityAvsQqmusicDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityAvsQqmusicDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply layout parameters while
        // attaching stays a separate, explicit step. Passing attachToParent true with a null
        // viewGroup fails at addView.
        View inflate = layoutInflater.inflate(R.layout.activity_avs_qqmusic_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityAvsQqmusicDetailBinding bind(View view) {
        TVSWebView webView = (TVSWebView) view.findViewById(R.id.tvsWebView);
        if (webView != null) {
            return new ActivityAvsQqmusicDetailBinding((LinearLayout) view, webView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tvsWebView)));
    }
}
