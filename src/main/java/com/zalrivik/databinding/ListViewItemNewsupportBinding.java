/*
 * Binds list_view_item_newsupport, a RelativeLayout root with two required TextViews for a
 * category name and a sub line. inflate builds the tree and passes its root to bind. bind resolves
 * support_category_name, then support_category_sub, and throws a NullPointerException naming
 * whichever is first not found. ListViewItemAiserviceBinding binds the same two IDs against a
 * ConstraintLayout root with more required views. So a tree inflated from one of these layouts
 * fails the other class's bind.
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

public final class ListViewItemNewsupportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView supportCategoryName;

  @NonNull
  public final TextView supportCategorySub;

  private ListViewItemNewsupportBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView supportCategoryName, @NonNull TextView supportCategorySub) {
    this.rootView = rootView;
    this.supportCategoryName = supportCategoryName;
    this.supportCategorySub = supportCategorySub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewItemNewsupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewItemNewsupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attaching is done next, and only on
    // request.
    View root = inflater.inflate(R.layout.list_view_item_newsupport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewItemNewsupportBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.support_category_name;
      TextView supportCategoryName = rootView.findViewById(id);
      if (supportCategoryName == null) {
        break missingId;
      }

      id = R.id.support_category_sub;
      TextView supportCategorySub = rootView.findViewById(id);
      if (supportCategorySub == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout.
      return new ListViewItemNewsupportBinding((RelativeLayout) rootView, supportCategoryName,
          supportCategorySub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
