/*
 * Wraps the quick-guide dialog layout, a RelativeLayout root with six children, as typed final
 * fields. The inflate overloads build the view tree and pass its root to bind, which finds each
 * child by ID and calls the constructor only when all six exist. If any is absent, bind throws a
 * NullPointerException naming the first missing one, so a caller never gets a partly filled
 * binding.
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

public final class ActivityQuickGuideDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts it to RelativeLayout, so another
   * root type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView info;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout quickGuide;

  @NonNull
  public final TextView type;

  private ActivityQuickGuideDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bg, @NonNull ImageView icon, @NonNull TextView info,
      @NonNull ImageView ivClose, @NonNull RelativeLayout quickGuide, @NonNull TextView type) {
    this.rootView = rootView;
    this.bg = bg;
    this.icon = icon;
    this.info = info;
    this.ivClose = ivClose;
    this.quickGuide = quickGuide;
    this.type = type;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed to false so the returned view is the layout's own root; addView
    // below attaches it when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_quick_guide_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickGuideDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource ID for the error below.
    int id;
    // The first null lookup in this order leaves the block with id naming that view; with bg and
    // icon present but info absent, the message carries the name of R.id.info.
    missingId: {
      id = R.id.bg;
      RelativeLayout bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.quick_guide;
      RelativeLayout quickGuide = rootView.findViewById(id);
      if (quickGuide == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      return new ActivityQuickGuideDialogBinding((RelativeLayout) rootView, bg, icon, info, ivClose,
          quickGuide, type);
    }
    // Converts the saved ID into a package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
