/*
 * Binds add_device_guide_viewpager_item, a RelativeLayout root with a ConstraintLayout, a GifView
 * and four TextViews found by id. inflate builds the tree with LayoutInflater and feeds it to
 * bind. bind checks the six ids in field order, constraintLayout2 first and quick_guide_title
 * last, and reports the first one found missing in a NullPointerException. If all resolve, the
 * views are stored in final fields of the returned binding, and getRoot gives back the root.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;

public final class AddDeviceGuideViewpagerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final GifView quickGuideIcon;

  @NonNull
  public final TextView quickGuideInfo;

  @NonNull
  public final TextView quickGuideInfoTip;

  @NonNull
  public final TextView quickGuideInfoTipTrack;

  @NonNull
  public final TextView quickGuideTitle;

  /**
   * Takes the views in the same order bind finds them; the constructor does no checking of its
   * own.
   */
  private AddDeviceGuideViewpagerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull GifView quickGuideIcon,
      @NonNull TextView quickGuideInfo, @NonNull TextView quickGuideInfoTip,
      @NonNull TextView quickGuideInfoTipTrack, @NonNull TextView quickGuideTitle) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.quickGuideIcon = quickGuideIcon;
    this.quickGuideInfo = quickGuideInfo;
    this.quickGuideInfoTip = quickGuideInfoTip;
    this.quickGuideInfoTipTrack = quickGuideInfoTipTrack;
    this.quickGuideTitle = quickGuideTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDeviceGuideViewpagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDeviceGuideViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the returned view is the layout root, not parent;
    // parent only lends layout params.
    View root = inflater.inflate(R.layout.add_device_guide_viewpager_item, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDeviceGuideViewpagerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // id is overwritten before each lookup, so at a break it holds exactly the id that failed.
    missingId: {
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = rootView.findViewById(id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.quick_guide_icon;
      GifView quickGuideIcon = rootView.findViewById(id);
      if (quickGuideIcon == null) {
        break missingId;
      }

      id = R.id.quick_guide_info;
      TextView quickGuideInfo = rootView.findViewById(id);
      if (quickGuideInfo == null) {
        break missingId;
      }

      id = R.id.quick_guide_info_tip;
      TextView quickGuideInfoTip = rootView.findViewById(id);
      if (quickGuideInfoTip == null) {
        break missingId;
      }

      id = R.id.quick_guide_info_tip_track;
      TextView quickGuideInfoTipTrack = rootView.findViewById(id);
      if (quickGuideInfoTipTrack == null) {
        break missingId;
      }

      id = R.id.quick_guide_title;
      TextView quickGuideTitle = rootView.findViewById(id);
      if (quickGuideTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new AddDeviceGuideViewpagerItemBinding((RelativeLayout) rootView, constraintLayout2,
          quickGuideIcon, quickGuideInfo, quickGuideInfoTip, quickGuideInfoTipTrack,
          quickGuideTitle);
    }
    // Example: if quick_guide_info_tip_track is absent, the first four checks pass, id holds
    // R.id.quick_guide_info_tip_track, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
