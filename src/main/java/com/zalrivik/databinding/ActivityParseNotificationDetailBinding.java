/*
 * Binds the activity_parse_notification_detail layout to a typed object holding its LinearLayout
 * root and the one required WebView. Both inflate overloads end in bind, and bind can also be
 * called alone on a tree that is already inflated. Every path therefore fails the same way when
 * the WebView is absent: a NullPointerException naming the missing id.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityParseNotificationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webviewNotificationDetail;

  private ActivityParseNotificationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull WebView webviewNotificationDetail) {
    this.rootView = rootView;
    this.webviewNotificationDetail = webviewNotificationDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParseNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParseNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params. It also
    // returns the inflated root rather than the parent, and bind needs that root, so attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_parse_notification_detail, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, since addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParseNotificationDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.webview_notification_detail;
      WebView webviewNotificationDetail = rootView.findViewById(id);
      if (webviewNotificationDetail == null) {
        break missingId;
      }

      return new ActivityParseNotificationDetailBinding((LinearLayout) rootView,
          webviewNotificationDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
