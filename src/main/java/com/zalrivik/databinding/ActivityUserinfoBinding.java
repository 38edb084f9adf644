/*
 * Binds the activity_userinfo layout, a LinearLayout root with a ListView and a LinearLayout found
 * by ID. The inflate overloads end in bind, which checks both lookups in order and throws a
 * NullPointerException naming the first missing ID.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityUserinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listRegisterProduct;

  @NonNull
  public final LinearLayout removeAllUser;

  private ActivityUserinfoBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listRegisterProduct, @NonNull LinearLayout removeAllUser) {
    this.rootView = rootView;
    this.listRegisterProduct = listRegisterProduct;
    this.removeAllUser = removeAllUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using the optional parent only for layout params. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_userinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserinfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.list_register_product;
      ListView listRegisterProduct = rootView.findViewById(id);
      if (listRegisterProduct == null) {
        break missingId;
      }

      id = R.id.remove_all_user;
      // Typed as LinearLayout, so a view with this ID but another class throws ClassCastException
      // here instead of the missing-view error.
      LinearLayout removeAllUser = rootView.findViewById(id);
      if (removeAllUser == null) {
        break missingId;
      }

      return new ActivityUserinfoBinding((LinearLayout) rootView, listRegisterProduct,
          removeAllUser);
    }
    // id is list_register_product if the first lookup failed, otherwise remove_all_user.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
