/*
 * Binds the activity_my_profile_registered layout, a RelativeLayout root holding a ListView and
 * two TextViews. A caller inflates the tree or passes an existing root to bind. bind resolves
 * id_profile_registered_begin, list_register_product and tv_register_tip in that order. The
 * binding is built only when all three are found; otherwise a NullPointerException names the first
 * missing ID.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityMyProfileRegisteredBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idProfileRegisteredBegin;

  @NonNull
  public final ListView listRegisterProduct;

  @NonNull
  public final TextView tvRegisterTip;

  /**
   * The constructor is private and does no checks of its own; bind ensures every argument is
   * non-null before calling it.
   */
  private ActivityMyProfileRegisteredBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView idProfileRegisteredBegin, @NonNull ListView listRegisterProduct,
      @NonNull TextView tvRegisterTip) {
    this.rootView = rootView;
    this.idProfileRegisteredBegin = idProfileRegisteredBegin;
    this.listRegisterProduct = listRegisterProduct;
    this.tvRegisterTip = tvRegisterTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyProfileRegisteredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyProfileRegisteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root comes back here even when a parent is given, because attachment is
    // deferred to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_my_profile_registered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyProfileRegisteredBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Example: a tree with list_register_product and tv_register_tip but no
    // id_profile_registered_begin breaks on the first step, and the message names
    // id_profile_registered_begin.
    missingId: {
      id = R.id.id_profile_registered_begin;
      TextView idProfileRegisteredBegin = rootView.findViewById(id);
      if (idProfileRegisteredBegin == null) {
        break missingId;
      }

      id = R.id.list_register_product;
      ListView listRegisterProduct = rootView.findViewById(id);
      if (listRegisterProduct == null) {
        break missingId;
      }

      id = R.id.tv_register_tip;
      TextView tvRegisterTip = rootView.findViewById(id);
      if (tvRegisterTip == null) {
        break missingId;
      }

      return new ActivityMyProfileRegisteredBinding((RelativeLayout) rootView,
          idProfileRegisteredBegin, listRegisterProduct, tvRegisterTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
