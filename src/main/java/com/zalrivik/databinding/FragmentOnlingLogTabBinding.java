/*
 * Holds typed references to the fragment_onling_log_tab layout: a ViewPager and an inner
 * LinearLayout under a LinearLayout root. The inflate methods inflate the layout and pass the new
 * tree to bind. bind looks both views up by id and throws a NullPointerException naming the first
 * one it cannot find, so the holder's fields are never null.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zalrivik.R;

public final class FragmentOnlingLogTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final LinearLayout viewGroup;

  private FragmentOnlingLogTabBinding(@NonNull LinearLayout rootView, @NonNull ViewPager pager,
      @NonNull LinearLayout viewGroup) {
    this.rootView = rootView;
    this.pager = pager;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlingLogTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlingLogTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so bind always receives the layout's own root and not
    // the parent, which it would get if the inflater attached.
    View root = inflater.inflate(R.layout.fragment_onling_log_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlingLogTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // pager is checked before viewGroup, so when both are missing the message names pager.
    missingId: {
      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.viewGroup;
      LinearLayout viewGroup = rootView.findViewById(id);
      if (viewGroup == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, matching the type getRoot returns.
      return new FragmentOnlingLogTabBinding((LinearLayout) rootView, pager, viewGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
