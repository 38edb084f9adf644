/*
 * Binds the quick_guide_viewpager_item_typecplus_02 layout, whose LinearLayout root must hold a
 * GifView with id quick_guide_icon. Both inflate overloads build the tree and delegate to bind.
 * bind returns a binding that keeps the root and the icon, or throws with the missing id's
 * resource name.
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

public final class QuickGuideViewpagerItemTypecplus02Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GifView quickGuideIcon;

  private QuickGuideViewpagerItemTypecplus02Binding(@NonNull LinearLayout rootView,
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
  public static QuickGuideViewpagerItemTypecplus02Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickGuideViewpagerItemTypecplus02Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params on the root.
    // The view is attached below only when requested, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.quick_guide_viewpager_item_typecplus_02, parent, false);
    // This requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickGuideViewpagerItemTypecplus02Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.quick_guide_icon;
      // findViewById searches the root and its descendants. A view with this id that is not a
      // GifView throws ClassCastException on assignment rather than taking the missing-id branch.
      GifView quickGuideIcon = rootView.findViewById(id);
      if (quickGuideIcon == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new QuickGuideViewpagerItemTypecplus02Binding((LinearLayout) rootView,
          quickGuideIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
