/*
 * Binds list_view_item_about: a RelativeLayout root holding one required TextView for the category
 * name. inflate creates the tree, optionally attaches it and hands the root to bind. bind looks up
 * about_category_name and returns a binding holding it, or throws a NullPointerException with the
 * ID's resource name if the tree lacks that view.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListViewItemAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutCategoryName;

  private ListViewItemAboutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView aboutCategoryName) {
    this.rootView = rootView;
    this.aboutCategoryName = aboutCategoryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewItemAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewItemAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the inflater does not attach to it. The next lines
    // attach only on request, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.list_view_item_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewItemAboutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.about_category_name;
      TextView aboutCategoryName = rootView.findViewById(id);
      if (aboutCategoryName == null) {
        break missingId;
      }

      // Reached only when the TextView was found; the root must be a RelativeLayout for the cast
      // to work.
      return new ListViewItemAboutBinding((RelativeLayout) rootView, aboutCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
