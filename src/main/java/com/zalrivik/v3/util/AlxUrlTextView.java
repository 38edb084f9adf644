/*
 * Shows text with each URL that getUrlFromStr finds turned into a clickable link. setText rebuilds
 * the content piece by piece: first the plain text before a URL, then the URL as a span that opens
 * it when clicked, and finally whatever follows the last URL. Clicked links whose host passes the
 * check open in WebPageDisplayActivity, and all other links go to any app that handles a view
 * intent.
 */
package com.zalrivik.v3.util;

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

public class AlxUrlTextView extends TextView{

	public AlxUrlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This overloads TextView.setText(CharSequence) rather than overriding it, so only calls whose
	 * argument is typed String come here; null or empty text returns at once and leaves the old
	 * content shown.
	 */
	public synchronized void setText(String text) {
		if (text == null || text.length() == 0)
			return;

		String remainderText = text;
		ArrayList<String> urlStrList = getUrlFromStr(text);
		if (null == urlStrList || urlStrList.size() == 0) {
			super.setText(text);
			return;
		}
		// Clears the old content, because everything below is added with append.
		super.setText(null);
		
		for (int i = 0, size = urlStrList.size(); i < size; i++) {
            final String blueText = urlStrList.get(i);

			SpannableString redSpannableString = new SpannableString(blueText);
			redSpannableString.setSpan(new ClickableSpan() {

				@Override
				public void onClick(View widget) {
					String url = blueText;
					// Add a scheme to bare "www" addresses so the url can be opened
					if (url.startsWith("www")) {
						url = "http://" + url;
					}
					if (!TextUtils.isEmpty(url)) {
						// Links to the vendor site open in-app, others in an external browser
						String host = Uri.parse(url).getHost();
						// The host must be non-null and the url must hold no backslash; the host,
						// lowercased with a fixed locale, must equal the listed domain or be a
						// subdomain of it.
						if (host != null && url.indexOf('\\') < 0
								&& (host.toLowerCase(Locale.US).equals("vendor-site.example")
								|| host.toLowerCase(Locale.US).endsWith(".vendor-site.example"))) {
							Intent intent = new Intent(ZalrivikApplication.getContext(), WebPageDisplayActivity.class);
							intent.putExtra("back_homepage", false);
							intent.putExtra("title_info", ZalrivikApplication.getContext().getResources().getString(R.string.menu_zalrivik_family));
							intent.putExtra("source_url", url);
							intent.putExtra("close_enable", true);
							// An activity is started from the application context here, which
							// needs the new-task flag.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							ZalrivikApplication.getContext().startActivity(intent);
						} else {
							// Open in an external browser
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Uri resultUri = Uri.parse(url);
							intent.setData(resultUri);
							try {
								ZalrivikApplication.getContext().startActivity(intent);
							} catch (RuntimeException e) {
								// No handler for this link, or the platform refuses the URI.
							}
						}
					}
				}
			}, 0, blueText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			// if normal text before red url
			int firstRedStartIndex = remainderText.indexOf(blueText);
            String normalText = remainderText.substring(0, firstRedStartIndex);
			if (normalText.length() > 0) {
				append(normalText);
			}

			// append url
			append(redSpannableString);

			// remaining part: after red URL.
			remainderText = remainderText.substring(firstRedStartIndex + blueText.length());
		}

		// append remaining part.
		if (null != remainderText && remainderText.length() > 0) {
			append(remainderText);
		}

		// Without this movement method, taps never reach the ClickableSpans.
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Get URL addresses from string information; returns null if none are found.
	 */
	public static ArrayList<String> getUrlFromStr(String text) {
		ArrayList<String> list = new ArrayList<String>();
	    String regex = "(((http|ftp|https|file)://)|((?<!((http|ftp|https|file)://))www\\.)).*?(?=(&nbsp;|\\s|　|<br />|$|[<>]))";
	    Pattern pattern = Pattern.compile(regex);  // url identification character
	    Matcher urlMather = pattern.matcher(text);
        int index = 0;

	    while (urlMather.find()) {
	    	list.add(index, urlMather.group(0)); // save URL
            index++;
	    }
	    if (list.size() == 0) {
	    	list = null;
	    }
	    
	    return list;
	}

}
