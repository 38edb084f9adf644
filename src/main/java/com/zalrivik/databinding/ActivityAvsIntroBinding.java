/*
 * Binds the activity_avs_intro layout, whose root is a LinearLayout, to two TextViews named
 * llLater and llStart. inflate builds the tree and hands it to bind. bind looks up ll_later and
 * then ll_start, and returns a binding only if both are present. Otherwise it throws, naming the
 * first id it could not find.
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

public final class ActivityAvsIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView llLater;

  @NonNull
  public final TextView llStart;

  private ActivityAvsIntroBinding(@NonNull LinearLayout rootView, @NonNull TextView llLater,
      @NonNull TextView llStart) {
    this.rootView = rootView;
    this.llLater = llLater;
    this.llStart = llStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvsIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvsIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root that parent's layout params without adding it;
    // the addView below attaches it only when asked, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.activity_avs_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvsIntroBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ll_later;
      // Declared as TextView, so a view under ll_later whose class is not a TextView throws
      // ClassCastException at this assignment instead of the missing-view message.
      TextView llLater = rootView.findViewById(id);
      if (llLater == null) {
        break missingId;
      }

      id = R.id.ll_start;
      TextView llStart = rootView.findViewById(id);
      if (llStart == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups pass, so a root of another type fails
      // here.
      return new ActivityAvsIntroBinding((LinearLayout) rootView, llLater, llStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
