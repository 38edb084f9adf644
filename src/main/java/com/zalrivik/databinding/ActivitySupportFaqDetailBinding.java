/*
 * Covers the FAQ detail layout, whose only bound child is the ListView with ID faq_detail_list.
 * inflate produces the tree, and bind checks that the list exists and wraps it together with the
 * LinearLayout root.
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

public final class ActivitySupportFaqDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Final and non-null on every built binding, since bind breaks out before construction when the
   * lookup fails.
   */
  @NonNull
  public final ListView faqDetailList;

  private ActivitySupportFaqDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ListView faqDetailList) {
    this.rootView = rootView;
    this.faqDetailList = faqDetailList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportFaqDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportFaqDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only guides layout parameters here; attaching happens by hand below
    // and needs that parent to be non-null.
    View root = inflater.inflate(R.layout.activity_support_faq_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportFaqDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.faq_detail_list;
      ListView faqDetailList = rootView.findViewById(id);
      if (faqDetailList == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a LinearLayout.
      return new ActivitySupportFaqDetailBinding((LinearLayout) rootView, faqDetailList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
