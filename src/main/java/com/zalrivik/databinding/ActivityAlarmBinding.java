/*
 * Binds the activity_alarm layout, whose root is a LinearLayout, to two fields: the alarmNoResult
 * TextView and the selectInputListview RecyclerView. inflate creates the tree and passes it to
 * bind. bind looks up both ids in order and returns a binding only if both are present; otherwise
 * it throws with the name of the first one missing.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarmNoResult;

  @NonNull
  public final RecyclerView selectInputListview;

  private ActivityAlarmBinding(@NonNull LinearLayout rootView, @NonNull TextView alarmNoResult,
      @NonNull RecyclerView selectInputListview) {
    this.rootView = rootView;
    this.alarmNoResult = alarmNoResult;
    this.selectInputListview = selectInputListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params, and the false flag keeps the inflater
    // from attaching; the conditional addView below does the attaching and needs parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.alarm_no_result;
      TextView alarmNoResult = rootView.findViewById(id);
      if (alarmNoResult == null) {
        break missingId;
      }

      id = R.id.select_input_listview;
      // The RecyclerView type comes from the androidx library; a view of an unrelated class under
      // this id throws ClassCastException at this assignment rather than being reported as
      // missing.
      RecyclerView selectInputListview = rootView.findViewById(id);
      if (selectInputListview == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both lookups pass, so a root of a different type
      // fails here and not in the lookups.
      return new ActivityAlarmBinding((LinearLayout) rootView, alarmNoResult, selectInputListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
