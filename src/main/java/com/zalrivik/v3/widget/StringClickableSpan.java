/*
 * A ClickableSpan that draws its text bold and underlined in a fixed color and, when tapped, opens
 * WebPageDisplayActivity for the stored url. The page title is picked from string resources: the
 * policy flag and the span text choose between personal-info, privacy-policy and terms titles.
 */
package com.zalrivik.v3.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zalrivik.R;
import com.zalrivik.v3.activities.WebPageDisplayActivity;

public class StringClickableSpan extends ClickableSpan {

    String url;
    String text;
    boolean ispolicy;
    Activity activity;
    int color;


    public StringClickableSpan(String text, Activity activity, String url, boolean isPolicy) {
        this.url = url;
        this.text = text;
        this.activity = activity;
        this.ispolicy = isPolicy;
        // -1 as an ARGB int is opaque white, so spans made with this constructor draw white link
        // text.
        color = -1;
    }

    public StringClickableSpan(String text, Activity activity, String url, boolean isPolicy, int color) {
        this.url = url;
        this.text = text;
        this.activity = activity;
        this.ispolicy = isPolicy;
        this.color = color;
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setFakeBoldText(true);
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {
        // A null or finishing activity makes the tap do nothing.
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, WebPageDisplayActivity.class);
            intent.putExtra("source_url", url);
            if (ispolicy) {
                // Policy links get the personal-info title only when the span text contains that
                // string, and the privacy-policy title otherwise. Non-policy links always get the
                // terms title.
                if (text.contains(activity.getResources().getString(R.string.list_personal_info))) {
                    intent.putExtra("title_info", activity.getResources().getString(R.string.list_personal_info));
                } else {
                    intent.putExtra("title_info", activity.getResources().getString(R.string.my_profile_setup_Private_policy));
                }
            } else {
                intent.putExtra("title_info", activity.getResources().getString(R.string.my_profile_setup_Term));
            }
            activity.startActivity(intent);
        }
    }
}
