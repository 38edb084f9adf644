/*
 * Binds activity_inonear_peaker_detail, giving typed access to a FrameLayout container and to the
 * root LinearLayout under the name spacerdetailBackground. Only container is searched for, so bind
 * can fail only on that one lookup or on the root cast. inflate creates the view tree and
 * delegates to bind, and getRoot returns the same root object.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityInonearPeakerDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout spacerdetailBackground;

  private ActivityInonearPeakerDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull LinearLayout spacerdetailBackground) {
    this.rootView = rootView;
    this.container = container;
    this.spacerdetailBackground = spacerdetailBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInonearPeakerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInonearPeakerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_inonear_peaker_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInonearPeakerDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // This field is taken from the root itself rather than searched for, so
      // spacerdetailBackground and getRoot() return the same object. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout spacerdetailBackground = (LinearLayout) rootView;

      return new ActivityInonearPeakerDetailBinding((LinearLayout) rootView, container,
          spacerdetailBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
