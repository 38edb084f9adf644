/*
 * Binds an image view and a text view of listitem_styled_text, rooted in a RelativeLayout, to
 * typed fields. It follows the usual inflate-then-bind path and throws a NullPointerException that
 * names the first id bind cannot find.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListitemStyledTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView networkWifiImage;

  @NonNull
  public final TextView text1;

  private ListitemStyledTextBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView networkWifiImage, @NonNull TextView text1) {
    this.rootView = rootView;
    this.networkWifiImage = networkWifiImage;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemStyledTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemStyledTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout parameters, and the root is
    // attached with addView when requested.
    View root = inflater.inflate(R.layout.listitem_styled_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemStyledTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.network_wifi_image;
      ImageView networkWifiImage = (ImageView) rootView.findViewById(id);
      if (networkWifiImage == null) {
        break missingId;
      }

      // This id comes from the platform's android.R rather than the app's R, so the layout must
      // declare the child with the framework text1 id; if it is absent, the error message names
      // that platform resource.
      id = android.R.id.text1;
      TextView text1 = (TextView) rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both lookups succeed.
      return new ListitemStyledTextBinding((RelativeLayout) rootView, networkWifiImage, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
