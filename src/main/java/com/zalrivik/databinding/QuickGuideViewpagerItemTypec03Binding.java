/*
 * Gives typed access to the views of the quick_guide_viewpager_item_typec_03 layout, which is a
 * RelativeLayout root holding a GifView and a TextView. Both inflate overloads end in bind. bind
 * looks up each required child by id and either returns a binding holding both views or throws,
 * naming the first id it could not find.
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
import com.zalrivik.v3.widget.GifView;

public final class QuickGuideViewpagerItemTypec03Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GifView quickGuideIcon;

  @NonNull
  public final TextView quickGuideInfo;

  private QuickGuideViewpagerItemTypec03Binding(@NonNull RelativeLayout rootView,
      @NonNull GifView quickGuideIcon, @NonNull TextView quickGuideInfo) {
    this.rootView = rootView;
    this.quickGuideIcon = quickGuideIcon;
    this.quickGuideInfo = quickGuideInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickGuideViewpagerItemTypec03Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickGuideViewpagerItemTypec03Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards lets the parent supply
    // layout params while still returning the inflated root. With true, inflate would return the
    // parent instead.
    View root = inflater.inflate(R.layout.quick_guide_viewpager_item_typec_03, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickGuideViewpagerItemTypec03Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so on a break id names the first missing view.
    // For example, if the icon is found but quick_guide_info is not, id still holds
    // R.id.quick_guide_info and the message names that resource.
    missingId: {
      id = R.id.quick_guide_icon;
      GifView quickGuideIcon = rootView.findViewById(id);
      if (quickGuideIcon == null) {
        break missingId;
      }

      id = R.id.quick_guide_info;
      TextView quickGuideInfo = rootView.findViewById(id);
      if (quickGuideInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new QuickGuideViewpagerItemTypec03Binding((RelativeLayout) rootView, quickGuideIcon,
          quickGuideInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
