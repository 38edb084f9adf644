/*
 * Text view that finds web-style links in a plain string and shows each one as a tappable span,
 * with the text around them left plain. setText asks getUrlFromStr for the matches in order. It
 * then rebuilds the content piece by piece: the text before a match, the linked span, and finally
 * whatever is left over. LinkMovementMethod is installed so taps reach the spans. On a tap, links
 * on one host family open in the in-app web page activity, and all other links go to the system
 * VIEW handler.
 */
package com.zalrivik.v3.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.activities.WebPageDisplayActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlxUrlTextView extends TextView {

    public AlxUrlTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void setText(String text) {
        // Null or empty input returns early, so the text already shown stays instead of being
        // cleared.
        if (text == null || text.length() == 0) {
            return;
        }
        final ArrayList<String> urlArrays = getUrlFromStr(text);
        if (urlArrays == null || urlArrays.size() == 0) {
            super.setText(text);
            return;
        }
        // Clears the old content first, because the loop below builds the new content with append.
        super.setText(null);
        int size = urlArrays.size();
        for (int i = 0; i < size; i++) {
            final String blueText = urlArrays.get(i);
            SpannableString ss = new SpannableString(blueText);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String url = blueText;
                    if (blueText.startsWith("www")) {
                        url = "http://" + blueText;
                    }
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    // Links to this host or its subdomains open in the in-app web page; all others go to the
                    // system VIEW handler.
                    String host = Uri.parse(url).getHost();
                    if (host != null && (host.equalsIgnoreCase("speakerbrand.example")
                            || host.toLowerCase(Locale.ROOT).endsWith(".speakerbrand.example"))) {
                        Intent intent = new Intent(ZalrivikApplication.getContext(), WebPageDisplayActivity.class);
                        intent.putExtra("back_homepage", false);
                        intent.putExtra("title_info", ZalrivikApplication.getContext().getResources().getString(R.string.menu_zalrivik_family));
                        intent.putExtra("source_url", url);
                        intent.putExtra("close_enable", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ZalrivikApplication.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(url));
                        try {
                            ZalrivikApplication.getContext().startActivity(intent);
                        } catch (RuntimeException e) {
                            // No handler for this link, or the platform refuses the URI.
                        }
                    }
                }
            };

            ss.setSpan(clickableSpan, 0, blueText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int pos = text.indexOf(blueText);
            String textStr = text.substring(0, pos);
            if (textStr.length() > 0) {
                this.append(textStr);
            }
            this.append(ss);
            text = text.substring(pos + blueText.length());
        }
        if (text != null && text.length() > 0) {
            this.append(text);
        }
        this.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static ArrayList<String> getUrlFromStr(String text) {
        ArrayList<String> urls = new ArrayList<>();
        String regex = "(((http|ftp|https|file)://)|((?<!((http|ftp|https|file)://))www\\.)).*?(?=(&nbsp;|\\s|\u3000|<br />|$|[<>]))";
        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(text);
        int i = 0;
        while (mat.find()) {
            urls.add(i, mat.group(0));
            i++;
        }
        // Returns null rather than an empty list when nothing matches, and setText checks for
        // both.
        return urls.size() == 0 ? null : urls;
    }
}
