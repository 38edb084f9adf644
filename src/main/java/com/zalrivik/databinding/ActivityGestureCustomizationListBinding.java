/*
 * Wraps the inflated activity_gesture_customization_list layout so callers reach its ListView
 * through a typed field instead of repeated lookups. Both inflate overloads lead into bind, which
 * finds the list under the root, builds the binding, and throws if the view is absent. getRoot
 * returns the LinearLayout root for use with setContentView or a parent.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityGestureCustomizationListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  private ActivityGestureCustomizationListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGestureCustomizationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGestureCustomizationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false even when attaching, so the parent only
    // supplies layout params; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_gesture_customization_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because this call dereferences
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGestureCustomizationListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException rather than with the missing-view exception.
      return new ActivityGestureCustomizationListBinding((LinearLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
