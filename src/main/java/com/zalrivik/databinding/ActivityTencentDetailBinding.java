/*
 * Exposes a LinearLayout-rooted layout with two required children, a TextView and a
 * RelativeLayout. Both inflate overloads build the tree and pass it to bind, which looks up the
 * TextView first and the RelativeLayout second. The binding is built only when both are present.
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

public final class ActivityTencentDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView qqmusicBtn;

  /**
   * Typed as RelativeLayout, so the layout must declare that class, or a subclass, under this ID.
   */
  @NonNull
  public final RelativeLayout tencentSettingEntry;

  private ActivityTencentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView qqmusicBtn, @NonNull RelativeLayout tencentSettingEntry) {
    this.rootView = rootView;
    this.qqmusicBtn = qqmusicBtn;
    this.tencentSettingEntry = tencentSettingEntry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTencentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTencentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; addView below performs it and dereferences parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tencent_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTencentDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.qqmusic_btn;
      TextView qqmusicBtn = rootView.findViewById(id);
      if (qqmusicBtn == null) {
        break missingId;
      }

      // Checked only after the TextView lookup succeeds; if both views are missing, the message
      // names the TextView's ID.
      id = R.id.tencent_setting_entry;
      RelativeLayout tencentSettingEntry = rootView.findViewById(id);
      if (tencentSettingEntry == null) {
        break missingId;
      }

      return new ActivityTencentDetailBinding((LinearLayout) rootView, qqmusicBtn,
          tencentSettingEntry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
