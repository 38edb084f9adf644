/*
 * Binds the list_item_support_normal layout, whose LinearLayout root contains a
 * BaseSimpleDraweeView, an AlxUrlTextView and a TextView. Both inflate overloads create the tree
 * from that layout and pass its root to bind. bind looks up each child by ID, stops at the first
 * one that is absent and throws with that ID's resource name. Otherwise it returns a binding whose
 * final fields point at the found views. The lookups are typed as the project's own widget
 * classes, so the layout must declare those classes or the implicit casts fail.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.AlxUrlTextView;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;

public final class ListItemSupportNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseSimpleDraweeView supportFaqPic;

  @NonNull
  public final AlxUrlTextView supportFaqSub;

  @NonNull
  public final TextView supportFaqTitle;

  private ListItemSupportNormalBinding(@NonNull LinearLayout rootView,
      @NonNull BaseSimpleDraweeView supportFaqPic, @NonNull AlxUrlTextView supportFaqSub,
      @NonNull TextView supportFaqTitle) {
    this.rootView = rootView;
    this.supportFaqPic = supportFaqPic;
    this.supportFaqSub = supportFaqSub;
    this.supportFaqTitle = supportFaqTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSupportNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSupportNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added below only on request, so with attachToParent true
    // the parent must not be null.
    View root = inflater.inflate(R.layout.list_item_support_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSupportNormalBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.support_faq_pic;
      BaseSimpleDraweeView supportFaqPic = rootView.findViewById(id);
      if (supportFaqPic == null) {
        break missingId;
      }

      id = R.id.support_faq_sub;
      AlxUrlTextView supportFaqSub = rootView.findViewById(id);
      if (supportFaqSub == null) {
        break missingId;
      }

      id = R.id.support_faq_title;
      TextView supportFaqTitle = rootView.findViewById(id);
      if (supportFaqTitle == null) {
        break missingId;
      }

      // All three lookups succeeded at this point; the cast needs the layout root to be a
      // LinearLayout.
      return new ListItemSupportNormalBinding((LinearLayout) rootView, supportFaqPic, supportFaqSub,
          supportFaqTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
