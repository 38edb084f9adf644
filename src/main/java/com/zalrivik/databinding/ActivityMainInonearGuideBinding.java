/*
 * Binds activity_main_inonear_guide, exposing its LinearLayout root a second time as bgOnearGuide,
 * together with a RelativeLayout container found beneath it. bind casts the root without searching
 * and then looks up container, so the only missing-view failure is for container. inflate produces
 * the view tree and routes it through bind.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityMainInonearGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bgOnearGuide;

  @NonNull
  public final RelativeLayout container;

  private ActivityMainInonearGuideBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bgOnearGuide, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.bgOnearGuide = bgOnearGuide;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainInonearGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainInonearGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_inonear_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainInonearGuideBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // This field is taken from the root with a cast instead of findViewById, so bgOnearGuide and
      // getRoot() always refer to one object. A root that is not a LinearLayout fails here with
      // ClassCastException before any lookup.
      LinearLayout bgOnearGuide = (LinearLayout) rootView;

      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      return new ActivityMainInonearGuideBinding((LinearLayout) rootView, bgOnearGuide, container);
    }
    // id is assigned only by the container lookup, so on this path it always names container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
