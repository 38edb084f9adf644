/*
 * Binds the activity_test_ap layout to typed fields. inflate builds the view tree, and bind finds
 * the one Switch in it and stores it with the root LinearLayout in an immutable holder. Both
 * inflate overloads end in bind, so any instance comes from a tree in which the lookup succeeded.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityTestApBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch switch1;

  private ActivityTestApBinding(@NonNull LinearLayout rootView, @NonNull Switch switch1) {
    this.rootView = rootView;
    this.switch1 = switch1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestApBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestApBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from the container's type.
    // Passing false makes inflate return the layout's own root rather than parent, and bind needs
    // that root.
    View root = inflater.inflate(R.layout.activity_test_ap, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, since addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestApBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its ID.
    int id;
    missingId: {
      Switch switch1 = rootView.findViewById(R.id.switch1);
      if (switch1 == null) {
        id = R.id.switch1;
        break missingId;
      }
      return new ActivityTestApBinding((LinearLayout) rootView, switch1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
