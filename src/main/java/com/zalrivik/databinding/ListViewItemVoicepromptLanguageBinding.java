/*
 * Holds typed references to the image view and marquee label of a
 * list_view_item_voiceprompt_language row rooted in a RelativeLayout. Callers either inflate a
 * fresh row, optionally adding it to a parent, or bind an existing view; both paths resolve the
 * two children in bind and refuse to build the holder if either is absent.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.MarqueeTextView;

public final class ListViewItemVoicepromptLanguageBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView ivCheckLanguage;
    public final MarqueeTextView tvLanguage;

    private ListViewItemVoicepromptLanguageBinding(RelativeLayout rootView,
            ImageView ivCheckLanguage, MarqueeTextView tvLanguage) {
        this.rootView = rootView;
        this.ivCheckLanguage = ivCheckLanguage;
        this.tvLanguage = tvLanguage;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ListViewItemVoicepromptLanguageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListViewItemVoicepromptLanguageBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_view_item_voiceprompt_language, parent, false);
        // Attachment is done by hand after inflation, so bind always receives the row root itself
        // rather than the parent the inflater would return when attaching.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListViewItemVoicepromptLanguageBinding bind(View rootView) {
        int id;
        missingId: {
            // If both the image and the label are absent, only the image ID is reported, because
            // the label is looked up only after the image is found.
            ImageView ivCheckLanguage = rootView.findViewById(R.id.iv_check_language);
            if (ivCheckLanguage != null) {
                MarqueeTextView tvLanguage = rootView.findViewById(R.id.tv_language);
                if (tvLanguage != null) {
                    return new ListViewItemVoicepromptLanguageBinding((RelativeLayout) rootView,
                            ivCheckLanguage, tvLanguage);
                }
                id = R.id.tv_language;
            } else {
                id = R.id.iv_check_language;
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
