/*
 * Keeps typed references to the views of the fragment_quick_guide_pop layout, with the button_next
 * view wrapped in a ListitemNextBinding. Both inflate methods build the tree and delegate to bind,
 * which can also bind a tree made elsewhere. bind resolves the five required IDs in order and
 * builds the object only when all are found; the first one missing causes a NullPointerException
 * naming that ID.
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
import com.zalrivik.v3.widget.GifView;

public final class FragmentQuickGuidePopBinding implements ViewBinding {
  /**
   * The root view of the tree, which bind requires to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with ID button_next.
   */
  @NonNull
  public final ListitemNextBinding buttonNext;

  /**
   * The view with ID iv_close.
   */
  @NonNull
  public final ImageView ivClose;

  /**
   * The view with ID quick_guide_icon.
   */
  @NonNull
  public final GifView quickGuideIcon;

  /**
   * The view with ID quick_guide_info.
   */
  @NonNull
  public final TextView quickGuideInfo;

  /**
   * The view with ID quick_guide_title.
   */
  @NonNull
  public final TextView quickGuideTitle;

  private FragmentQuickGuidePopBinding(@NonNull RelativeLayout rootView,
      @NonNull ListitemNextBinding buttonNext, @NonNull ImageView ivClose,
      @NonNull GifView quickGuideIcon, @NonNull TextView quickGuideInfo,
      @NonNull TextView quickGuideTitle) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.ivClose = ivClose;
    this.quickGuideIcon = quickGuideIcon;
    this.quickGuideInfo = quickGuideInfo;
    this.quickGuideTitle = quickGuideTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickGuidePopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without container layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickGuidePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the right layout params without adding the
    // view; a non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_quick_guide_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickGuidePopBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID looked up, which is the one reported if the block is left through a
    // break.
    missingId: {
      id = R.id.button_next;
      View buttonNext = rootView.findViewById(id);
      if (buttonNext == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, before iv_close is checked.
      ListitemNextBinding binding_buttonNext = ListitemNextBinding.bind(buttonNext);

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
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

      id = R.id.quick_guide_title;
      TextView quickGuideTitle = rootView.findViewById(id);
      if (quickGuideTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after every lookup has
      // passed.
      return new FragmentQuickGuidePopBinding((RelativeLayout) rootView, binding_buttonNext, ivClose,
          quickGuideIcon, quickGuideInfo, quickGuideTitle);
    }
    // Turns the missing numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
