/*
 * Binds the FAQ support layout, whose LinearLayout root must contain a ListView with ID
 * list_support_faq_detail. bind verifies that child before building the binding, and both inflate
 * overloads create the tree and delegate to bind.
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

public final class ActivitySupportFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listSupportFaqDetail;

  private ActivitySupportFaqBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listSupportFaqDetail) {
    this.rootView = rootView;
    this.listSupportFaqDetail = listSupportFaqDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_support_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportFaqBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.list_support_faq_detail;
      // Searches the whole subtree under rootView; a view with this ID but of another type throws
      // ClassCastException at this assignment.
      ListView listSupportFaqDetail = rootView.findViewById(id);
      if (listSupportFaqDetail == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast.
      return new ActivitySupportFaqBinding((LinearLayout) rootView, listSupportFaqDetail);
    }
    // The label and this local share the name missingId without clashing, since Java keeps labels
    // apart from variables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
