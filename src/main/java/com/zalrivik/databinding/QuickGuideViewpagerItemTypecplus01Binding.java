/*
 * Binds the quick_guide_viewpager_item_typecplus_01 layout, whose LinearLayout root must contain
 * one GifView with id quick_guide_icon. inflate creates the view tree and passes it to bind, which
 * can also be used on a view that is already inflated. bind either returns the binding or throws
 * with the resource name of the missing id.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;

public final class QuickGuideViewpagerItemTypecplus01Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GifView quickGuideIcon;

  private QuickGuideViewpagerItemTypecplus01Binding(@NonNull LinearLayout rootView,
      @NonNull GifView quickGuideIcon) {
    this.rootView = rootView;
    this.quickGuideIcon = quickGuideIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickGuideViewpagerItemTypecplus01Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickGuideViewpagerItemTypecplus01Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching is done separately through addView so
    // that the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.quick_guide_viewpager_item_typecplus_01, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickGuideViewpagerItemTypecplus01Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one required child, id can only hold R.id.quick_guide_icon when the block is left
    // early.
    missingId: {
      id = R.id.quick_guide_icon;
      GifView quickGuideIcon = rootView.findViewById(id);
      if (quickGuideIcon == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new QuickGuideViewpagerItemTypecplus01Binding((LinearLayout) rootView,
          quickGuideIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
