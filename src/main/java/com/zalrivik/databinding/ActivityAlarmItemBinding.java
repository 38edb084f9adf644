/*
 * Binds the activity_alarm_item layout, whose root is a RelativeLayout, to alarmDelete, alarmInfo,
 * alarmTime and selectInputItem. Only the first three are found by id. selectInputItem is the root
 * view itself, so it can never be reported missing. inflate builds the tree and passes it to bind,
 * which either returns a complete binding or throws with the name of the first id not found.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityAlarmItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button alarmDelete;

  @NonNull
  public final TextView alarmInfo;

  @NonNull
  public final TextView alarmTime;

  @NonNull
  public final RelativeLayout selectInputItem;

  /**
   * rootView and selectInputItem always receive the same object from bind, so getRoot() and
   * selectInputItem refer to one view.
   */
  private ActivityAlarmItemBinding(@NonNull RelativeLayout rootView, @NonNull Button alarmDelete,
      @NonNull TextView alarmInfo, @NonNull TextView alarmTime,
      @NonNull RelativeLayout selectInputItem) {
    this.rootView = rootView;
    this.alarmDelete = alarmDelete;
    this.alarmInfo = alarmInfo;
    this.alarmTime = alarmTime;
    this.selectInputItem = selectInputItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the root get that parent's layout params without being
    // added; the addView below attaches it only on request and needs a non-null parent in that
    // case.
    View root = inflater.inflate(R.layout.activity_alarm_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.alarm_delete;
      // The Button type is enforced by the implicit cast at this assignment; a view of an
      // unrelated class under alarm_delete throws ClassCastException here.
      Button alarmDelete = rootView.findViewById(id);
      if (alarmDelete == null) {
        break missingId;
      }

      id = R.id.alarm_info;
      TextView alarmInfo = rootView.findViewById(id);
      if (alarmInfo == null) {
        break missingId;
      }

      id = R.id.alarm_time;
      TextView alarmTime = rootView.findViewById(id);
      if (alarmTime == null) {
        break missingId;
      }

      // No lookup is done: the root is cast directly, so this step cannot break out with a missing
      // id, but a root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout selectInputItem = (RelativeLayout) rootView;

      return new ActivityAlarmItemBinding((RelativeLayout) rootView, alarmDelete, alarmInfo,
          alarmTime, selectInputItem);
    }
    // Reached only from one of the three id lookups above, since the root step has no break; id
    // names whichever of those failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
