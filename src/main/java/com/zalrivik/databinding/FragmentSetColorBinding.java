/*
 * Keeps a typed reference to the single GridView of the fragment_set_color layout, whose root is a
 * LinearLayout. Both inflate methods build the tree and pass it to bind, which throws with the
 * ID's resource name if color_items is missing.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentSetColorBinding implements ViewBinding {
  /**
   * The root of the tree, returned by getRoot and cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with ID color_items.
   */
  @NonNull
  public final GridView colorItems;

  private FragmentSetColorBinding(@NonNull LinearLayout rootView, @NonNull GridView colorItems) {
    this.rootView = rootView;
    this.colorItems = colorItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a non-null parent is needed when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_set_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetColorBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always reports color_items.
    missingId: {
      id = R.id.color_items;
      GridView colorItems = rootView.findViewById(id);
      if (colorItems == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a LinearLayout.
      return new FragmentSetColorBinding((LinearLayout) rootView, colorItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
