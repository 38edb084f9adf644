/*
 * Binds the activity_wear_detect layout, exposing its root and three looked-up children as final
 * fields. inflate builds the tree and calls bind, which looks up btn_detect, temp_btn and
 * tv_detail in that order and throws at the first one missing.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityWearDetectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same RelativeLayout object as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout alertBlurBg;

  @NonNull
  public final TextView btnDetect;

  @NonNull
  public final LinearLayout tempBtn;

  @NonNull
  public final TextView tvDetail;

  private ActivityWearDetectBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout alertBlurBg, @NonNull TextView btnDetect,
      @NonNull LinearLayout tempBtn, @NonNull TextView tvDetail) {
    this.rootView = rootView;
    this.alertBlurBg = alertBlurBg;
    this.btnDetect = btnDetect;
    this.tempBtn = tempBtn;
    this.tvDetail = tvDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWearDetectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWearDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; with true the inflater would return
    // parent instead.
    View root = inflater.inflate(R.layout.activity_wear_detect, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWearDetectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // No lookup is made here, so id is not set for this view and it can never be the one
      // reported missing. The cast needs the root to be a RelativeLayout.
      RelativeLayout alertBlurBg = (RelativeLayout) rootView;

      id = R.id.btn_detect;
      TextView btnDetect = rootView.findViewById(id);
      if (btnDetect == null) {
        break missingId;
      }

      id = R.id.temp_btn;
      LinearLayout tempBtn = rootView.findViewById(id);
      if (tempBtn == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      return new ActivityWearDetectBinding((RelativeLayout) rootView, alertBlurBg, btnDetect,
          tempBtn, tvDetail);
    }
    // Example: a layout lacking temp_btn passes the btn_detect check, breaks with id equal to
    // R.id.temp_btn, and the thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
