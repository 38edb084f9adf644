/*
 * Holds direct references to the nine named views of the activity_fullroom_argument layout, so
 * callers skip their own lookups. inflate builds the view tree and hands its root to bind. bind
 * can also be called on a root that already exists. It finds every view by ID in a fixed order,
 * then either builds the binding through the private constructor or throws for the first view it
 * cannot find.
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
import com.zalrivik.v3.widget.HorizontalSpinner;

public final class ActivityFullroomArgumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalSpinner hsOption1;

  @NonNull
  public final HorizontalSpinner hsOption2;

  @NonNull
  public final TextView name1;

  @NonNull
  public final TextView name2;

  @NonNull
  public final LinearLayout option1;

  @NonNull
  public final LinearLayout option2;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final View vDivider;

  private ActivityFullroomArgumentBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalSpinner hsOption1, @NonNull HorizontalSpinner hsOption2,
      @NonNull TextView name1, @NonNull TextView name2, @NonNull LinearLayout option1,
      @NonNull LinearLayout option2, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.hsOption1 = hsOption1;
    this.hsOption2 = hsOption2;
    this.name1 = name1;
    this.name2 = name2;
    this.option1 = option1;
    this.option2 = option2;
    this.text1 = text1;
    this.text2 = text2;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullroomArgumentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root and attaches nothing, so
    // the caller must add the root to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullroomArgumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching is done below. Passing parent still lets
    // the inflater build layout params suited to it. When attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_fullroom_argument, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullroomArgumentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // id lives outside the labeled block so that after a break it still holds the ID that failed.
    // For example, if hs_option1 and hs_option2 are found but name1 is not, the message names
    // name1.
    missingId: {
      id = R.id.hs_option1;
      HorizontalSpinner hsOption1 = rootView.findViewById(id);
      if (hsOption1 == null) {
        break missingId;
      }

      id = R.id.hs_option2;
      HorizontalSpinner hsOption2 = rootView.findViewById(id);
      if (hsOption2 == null) {
        break missingId;
      }

      id = R.id.name1;
      TextView name1 = rootView.findViewById(id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.name2;
      TextView name2 = rootView.findViewById(id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.option1;
      LinearLayout option1 = rootView.findViewById(id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option2;
      LinearLayout option2 = rootView.findViewById(id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout, even when all nine
      // children were found.
      return new ActivityFullroomArgumentBinding((LinearLayout) rootView, hsOption1, hsOption2,
          name1, name2, option1, option2, text1, text2, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
