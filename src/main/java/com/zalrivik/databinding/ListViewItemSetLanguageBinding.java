/*
 * Binds list_view_item_set_language, a RelativeLayout root holding an ImageView and a TextView.
 * Each inflate overload creates the tree and calls bind. bind looks up iv_check_language first and
 * tv_language second. It returns a binding only when both exist, and otherwise throws a
 * NullPointerException with the first missing ID's resource name.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListViewItemSetLanguageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCheckLanguage;

  @NonNull
  public final TextView tvLanguage;

  private ListViewItemSetLanguageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCheckLanguage, @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.ivCheckLanguage = ivCheckLanguage;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewItemSetLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewItemSetLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. When attachToParent is true, the next step adds the root, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.list_view_item_set_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewItemSetLanguageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_check_language;
      ImageView ivCheckLanguage = rootView.findViewById(id);
      if (ivCheckLanguage == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      return new ListViewItemSetLanguageBinding((RelativeLayout) rootView, ivCheckLanguage,
          tvLanguage);
    }
    // Uses the ID of the lookup that failed. For example, the message carries tv_language's
    // resource name if only the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
