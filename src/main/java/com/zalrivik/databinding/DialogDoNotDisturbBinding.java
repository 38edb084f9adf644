/*
 * Binds the dialog_do_not_disturb layout. inflate builds the view tree and passes its root to
 * bind, which looks up twenty-one child views by ID and stores them, with the root
 * ConstraintLayout, in final fields. Callers reach widgets through these fields, among them eight
 * WheelPicker instances from the wheelpicker library, instead of calling findViewById. Every
 * lookup must succeed before the private constructor runs, so a binding never exists with a view
 * missing. An instance keeps only these references and no other state.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zalrivik.R;

public final class DialogDoNotDisturbBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is typed ConstraintLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline fields are layout helpers, but bind still requires their IDs to be present, exactly
   * as it does for visible views.
   */
  @NonNull
  public final Guideline centerLine;

  @NonNull
  public final LinearLayout endTimePicker;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final ImageView ivEndTime;

  @NonNull
  public final ImageView ivStartTime;

  /**
   * Typed as plain View, so a view of any class carrying the outside_view ID satisfies bind.
   */
  @NonNull
  public final View outsideView;

  @NonNull
  public final Guideline playToBottomLine;

  @NonNull
  public final Guideline playToCenterLine;

  @NonNull
  public final LinearLayout startTimePicker;

  @NonNull
  public final AppCompatTextView tvEndTime;

  @NonNull
  public final AppCompatTextView tvSelectedPeriod;

  @NonNull
  public final AppCompatTextView tvStartTime;

  @NonNull
  public final AppCompatTextView tvSure;

  /**
   * The eight WheelPicker fields are each found under their own ID. bind checks them in the order
   * in which they are declared here.
   */
  @NonNull
  public final WheelPicker wheelViewEndHour;

  @NonNull
  public final WheelPicker wheelViewEndMinute;

  @NonNull
  public final WheelPicker wheelViewHour;

  @NonNull
  public final WheelPicker wheelViewLeft;

  @NonNull
  public final WheelPicker wheelViewLeftEnd;

  @NonNull
  public final WheelPicker wheelViewMinute;

  @NonNull
  public final WheelPicker wheelViewRight;

  @NonNull
  public final WheelPicker wheelViewRightEnd;

  /**
   * Private, so instances come only from bind, which has already rejected every null lookup. The
   * constructor does no checks of its own and only stores the references.
   */
  private DialogDoNotDisturbBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerLine, @NonNull LinearLayout endTimePicker,
      @NonNull AppCompatImageView ivCancel, @NonNull ImageView ivEndTime,
      @NonNull ImageView ivStartTime, @NonNull View outsideView,
      @NonNull Guideline playToBottomLine, @NonNull Guideline playToCenterLine,
      @NonNull LinearLayout startTimePicker, @NonNull AppCompatTextView tvEndTime,
      @NonNull AppCompatTextView tvSelectedPeriod, @NonNull AppCompatTextView tvStartTime,
      @NonNull AppCompatTextView tvSure, @NonNull WheelPicker wheelViewEndHour,
      @NonNull WheelPicker wheelViewEndMinute, @NonNull WheelPicker wheelViewHour,
      @NonNull WheelPicker wheelViewLeft, @NonNull WheelPicker wheelViewLeftEnd,
      @NonNull WheelPicker wheelViewMinute, @NonNull WheelPicker wheelViewRight,
      @NonNull WheelPicker wheelViewRightEnd) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.endTimePicker = endTimePicker;
    this.ivCancel = ivCancel;
    this.ivEndTime = ivEndTime;
    this.ivStartTime = ivStartTime;
    this.outsideView = outsideView;
    this.playToBottomLine = playToBottomLine;
    this.playToCenterLine = playToCenterLine;
    this.startTimePicker = startTimePicker;
    this.tvEndTime = tvEndTime;
    this.tvSelectedPeriod = tvSelectedPeriod;
    this.tvStartTime = tvStartTime;
    this.tvSure = tvSure;
    this.wheelViewEndHour = wheelViewEndHour;
    this.wheelViewEndMinute = wheelViewEndMinute;
    this.wheelViewHour = wheelViewHour;
    this.wheelViewLeft = wheelViewLeft;
    this.wheelViewLeftEnd = wheelViewLeftEnd;
    this.wheelViewMinute = wheelViewMinute;
    this.wheelViewRight = wheelViewRight;
    this.wheelViewRightEnd = wheelViewRightEnd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed to bind. This is the view to display or
    // add to a container.
    return rootView;
  }

  @NonNull
  public static DialogDoNotDisturbBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout params generated by a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDoNotDisturbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so inflate returns the layout's own
    // root and never the parent. bind depends on this, because it casts the view to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_do_not_disturb, parent, false);
    // When attachToParent is true, parent must be non-null. The view is added before bind runs, so
    // a failed lookup still leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDoNotDisturbBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // The labeled block gives one exit for every missing view. A null lookup breaks past the
    // return and falls through to the error below. Lookups run in fixed order, so only the first
    // missing ID is reported. For example, if center_line and tvSure were both absent, the message
    // would name center_line.
    missingId: {
      id = R.id.center_line;
      // findViewById searches rootView and its descendants. The assignment casts the result to
      // Guideline, so a view with this ID of another class throws ClassCastException before the
      // null check.
      Guideline centerLine = rootView.findViewById(id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.end_time_picker;
      LinearLayout endTimePicker = rootView.findViewById(id);
      if (endTimePicker == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      AppCompatImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivEndTime;
      ImageView ivEndTime = rootView.findViewById(id);
      if (ivEndTime == null) {
        break missingId;
      }

      id = R.id.ivStartTime;
      ImageView ivStartTime = rootView.findViewById(id);
      if (ivStartTime == null) {
        break missingId;
      }

      id = R.id.outside_view;
      View outsideView = rootView.findViewById(id);
      if (outsideView == null) {
        break missingId;
      }

      id = R.id.play_to_bottom_line;
      Guideline playToBottomLine = rootView.findViewById(id);
      if (playToBottomLine == null) {
        break missingId;
      }

      id = R.id.play_to_center_line;
      Guideline playToCenterLine = rootView.findViewById(id);
      if (playToCenterLine == null) {
        break missingId;
      }

      id = R.id.start_time_picker;
      LinearLayout startTimePicker = rootView.findViewById(id);
      if (startTimePicker == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      AppCompatTextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvSelectedPeriod;
      AppCompatTextView tvSelectedPeriod = rootView.findViewById(id);
      if (tvSelectedPeriod == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      AppCompatTextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvSure;
      AppCompatTextView tvSure = rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.wheel_view_end_hour;
      WheelPicker wheelViewEndHour = rootView.findViewById(id);
      if (wheelViewEndHour == null) {
        break missingId;
      }

      id = R.id.wheel_view_end_minute;
      WheelPicker wheelViewEndMinute = rootView.findViewById(id);
      if (wheelViewEndMinute == null) {
        break missingId;
      }

      id = R.id.wheel_view_hour;
      WheelPicker wheelViewHour = rootView.findViewById(id);
      if (wheelViewHour == null) {
        break missingId;
      }

      id = R.id.wheel_view_left;
      WheelPicker wheelViewLeft = rootView.findViewById(id);
      if (wheelViewLeft == null) {
        break missingId;
      }

      id = R.id.wheel_view_left_end;
      WheelPicker wheelViewLeftEnd = rootView.findViewById(id);
      if (wheelViewLeftEnd == null) {
        break missingId;
      }

      id = R.id.wheel_view_minute;
      WheelPicker wheelViewMinute = rootView.findViewById(id);
      if (wheelViewMinute == null) {
        break missingId;
      }

      id = R.id.wheel_view_right;
      WheelPicker wheelViewRight = rootView.findViewById(id);
      if (wheelViewRight == null) {
        break missingId;
      }

      id = R.id.wheel_view_right_end;
      WheelPicker wheelViewRightEnd = rootView.findViewById(id);
      if (wheelViewRightEnd == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups found a view. The cast means bind accepts only a
      // root that is a ConstraintLayout.
      return new DialogDoNotDisturbBinding((ConstraintLayout) rootView, centerLine, endTimePicker,
          ivCancel, ivEndTime, ivStartTime, outsideView, playToBottomLine, playToCenterLine,
          startTimePicker, tvEndTime, tvSelectedPeriod, tvStartTime, tvSure, wheelViewEndHour,
          wheelViewEndMinute, wheelViewHour, wheelViewLeft, wheelViewLeftEnd, wheelViewMinute,
          wheelViewRight, wheelViewRightEnd);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable
    // package:type/entry string, for example one ending in id/wheel_view_minute.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
