/*
 * Binds the gray-background bird layout, whose LinearLayout root holds one required image view.
 * Both inflate overloads pass the inflated root to bind, which either builds the binding or throws
 * naming the absent image.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

/**
 * A view binding for the layout file R.layout.bird_with_gray_background.
 */
public final class BirdWithGrayBackgroundBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * The only required child; bind fails if it is missing.
   */
  @NonNull public final ImageView ItemImage;

  private BirdWithGrayBackgroundBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ItemImage) {
    this.rootView = rootView;
    this.ItemImage = ItemImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirdWithGrayBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation without a parent; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirdWithGrayBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater; attaching, if asked for, is done by addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.bird_with_gray_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirdWithGrayBackgroundBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report its resource name.

    int id;
    missingId: {
      // Unlike the other bindings here, id is assigned only when the lookup fails, which still
      // leaves it set on every path that reaches the error code.
      ImageView ItemImage = rootView.findViewById(R.id.ItemImage);
      if (ItemImage == null) {
        id = R.id.ItemImage;
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new BirdWithGrayBackgroundBinding((LinearLayout) rootView, ItemImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the image's full resource name, in package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
