/*
 * Binds the activity_feedback layout, a LinearLayout root holding a ListView and a TextView, to
 * typed fields. inflate creates the layout and passes its root to bind. bind returns an instance
 * only when both ids are present and otherwise throws naming the missing one.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView supportList;

  @NonNull
  public final TextView tvTip;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ListView supportList,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.supportList = supportList;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the layout root for bind; a requested attach
    // goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // support_list is looked up first; if it is missing, tvTip is never checked, and only
    // support_list is reported.
    missingId: {
      id = R.id.support_list;
      ListView supportList = rootView.findViewById(id);
      if (supportList == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the root is a LinearLayout.
      return new ActivityFeedbackBinding((LinearLayout) rootView, supportList, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
