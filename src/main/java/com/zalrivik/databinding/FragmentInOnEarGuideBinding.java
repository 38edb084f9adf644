/*
 * Binds the fragment_in_on_ear_guide layout to typed fields. inflate builds the view tree and
 * passes its root to bind. bind finds eight required views by ID in a fixed order and hands them,
 * with the root, to the private constructor. The public final fields then give callers direct
 * access to those views. If any ID is absent, bind throws a NullPointerException carrying that
 * ID's resource name, so a partly filled binding is never returned.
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
import com.zalrivik.v3.widget.MarqueeTextView;

public final class FragmentInOnEarGuideBinding implements ViewBinding {
  /**
   * The top view of the inflated tree, returned by getRoot; bind casts it to RelativeLayout before
   * storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowNext;

  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final RelativeLayout city;

  @NonNull
  public final MarqueeTextView detailEntry;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView info;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout quickGuide;

  private FragmentInOnEarGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowNext, @NonNull RelativeLayout bg, @NonNull RelativeLayout city,
      @NonNull MarqueeTextView detailEntry, @NonNull ImageView icon, @NonNull TextView info,
      @NonNull ImageView ivClose, @NonNull RelativeLayout quickGuide) {
    this.rootView = rootView;
    this.arrowNext = arrowNext;
    this.bg = bg;
    this.city = city;
    this.detailEntry = detailEntry;
    this.icon = icon;
    this.info = info;
    this.ivClose = ivClose;
    this.quickGuide = quickGuide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInOnEarGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for building a detached view tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInOnEarGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here, so the parent only shapes the layout params. The
    // explicit addView below does the attaching, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_in_on_ear_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInOnEarGuideBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which ID is reported when several are missing: the first absent
    // one stops the block, and id still holds it.
    missingId: {
      id = R.id.arrow_next;
      ImageView arrowNext = rootView.findViewById(id);
      if (arrowNext == null) {
        break missingId;
      }

      id = R.id.bg;
      RelativeLayout bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.city;
      RelativeLayout city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      id = R.id.detail_entry;
      MarqueeTextView detailEntry = rootView.findViewById(id);
      if (detailEntry == null) {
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

      // findViewById works on any View, so a root that is not a RelativeLayout gets past every
      // lookup and fails only at this cast, with a ClassCastException.
      return new FragmentInOnEarGuideBinding((RelativeLayout) rootView, arrowNext, bg, city,
          detailEntry, icon, info, ivClose, quickGuide);
    }
    // Example: if arrow_next through info are all found but iv_close is missing, id is
    // R.id.iv_close and the exception message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
