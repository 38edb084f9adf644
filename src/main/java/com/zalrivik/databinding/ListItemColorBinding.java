/*
 * Holds typed references to the four views of the list_item_color layout under its RelativeLayout
 * root, so callers avoid repeated lookups. Both inflate overloads build the view tree and end in
 * bind. bind looks up two ImageViews, a TextView and a FrameLayout by ID in a fixed order. It
 * either returns a binding holding all of them or throws, naming the first ID it could not find.
 * The fields are final and set once in the private constructor, so a binding always points at the
 * tree it was bound to.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListItemColorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView colorItem;

  @NonNull
  public final ImageView colorItemSelect;

  @NonNull
  public final TextView colorname;

  @NonNull
  public final FrameLayout frameLayout;

  private ListItemColorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView colorItem,
      @NonNull ImageView colorItemSelect, @NonNull TextView colorname,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.colorItem = colorItem;
    this.colorItemSelect = colorItemSelect;
    this.colorname = colorname;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must place getRoot() in a parent
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attachment happens on the next lines instead. So parent must be non-null whenever
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.list_item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemColorBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.color_item;
      ImageView colorItem = rootView.findViewById(id);
      if (colorItem == null) {
        break missingId;
      }

      id = R.id.color_item_select;
      ImageView colorItemSelect = rootView.findViewById(id);
      if (colorItemSelect == null) {
        break missingId;
      }

      id = R.id.colorname;
      TextView colorname = rootView.findViewById(id);
      if (colorname == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ListItemColorBinding((RelativeLayout) rootView, colorItem, colorItemSelect,
          colorname, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
