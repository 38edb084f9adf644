/*
 * Binds one row of the category list: a ConstraintLayout root holding a name text and an image.
 * inflate produces the row and bind looks up both children; a missing child ends in an exception
 * naming its id.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

/**
 * A view binding for the layout file R.layout.category_list_item.
 */
public final class CategoryListItemBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Holds the row's text; bind looks it up first, so if both children are missing only this one is
   * reported.
   */
  @NonNull public final TextView channelName;

  @NonNull public final ImageView channelNext;

  /**
   * Private, so bind is the only way to build one; it receives both views already checked for
   * null.
   */
  private CategoryListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView channelName, @NonNull ImageView channelNext) {
    this.rootView = rootView;
    this.channelName = channelName;
    this.channelNext = channelNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the list's parent with attachToParent false gives the row its layout params without
    // adding it; adding happens below only when asked, and then the parent must not be null.
    View root = inflater.inflate(R.layout.category_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.

    int id;
    // Each if sets id just before breaking, so the error code below always knows which lookup
    // failed; the return skips the error code entirely.
    missingId: {
      TextView channelName = rootView.findViewById(R.id.channel_name);
      if (channelName == null) {
        id = R.id.channel_name;
        break missingId;
      }

      ImageView channelNext = rootView.findViewById(R.id.channel_next);
      if (channelNext == null) {
        id = R.id.channel_next;
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException rather than
      // the missing-view error.
      return new CategoryListItemBinding((ConstraintLayout) rootView, channelName, channelNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource's full package:type/entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
