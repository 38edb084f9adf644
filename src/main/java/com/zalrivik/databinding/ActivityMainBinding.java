/*
 * Binds activity_main, whose ConstraintLayout root holds a LinearLayout container, a plain View
 * named line and a BottomNavigationViewEx from the bottomnavigationviewex library. bind looks them
 * up in the order container, line, navigation and stops at the first that is missing, throwing
 * NullPointerException with that resource name. Otherwise it returns a binding with all three set.
 * getRoot returns the ConstraintLayout that inflate produced.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.zalrivik.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View line;

  @NonNull
  public final BottomNavigationViewEx navigation;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull View line,
      @NonNull BottomNavigationViewEx navigation) {
    this.rootView = rootView;
    this.container = container;
    this.line = line;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned root the layout's own ConstraintLayout rather than the
    // parent, which the cast in bind relies on.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.line;
      // line is typed as View, so any widget with this ID satisfies the lookup; only a missing ID
      // fails.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.navigation;
      // A view with this ID that is not a BottomNavigationViewEx fails here with
      // ClassCastException, before the null check runs.
      BottomNavigationViewEx navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, container, line, navigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
