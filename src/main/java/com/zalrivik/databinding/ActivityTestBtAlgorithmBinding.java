/*
 * Binds the activity_test_bt_algorithm layout: two buttons, two text inputs, five radio buttons
 * and three text views under a LinearLayout root. inflate creates the tree and always delegates to
 * bind. bind resolves the twelve views in declaration order and builds the binding only when all
 * are present. The first absent ID ends the search and is reported by resource name in a
 * NullPointerException, so callers get either a fully populated binding or an exception, never a
 * partial one.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityTestBtAlgorithmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSet;

  @NonNull
  public final EditText etInterval;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView log;

  @NonNull
  public final RadioButton rbLong;

  @NonNull
  public final RadioButton rbSleep;

  @NonNull
  public final RadioButton rbTouch;

  @NonNull
  public final RadioButton rbWear;

  @NonNull
  public final RadioButton rbXyz;

  @NonNull
  public final TextView stepLog;

  @NonNull
  public final TextView tvCommand;

  /**
   * Typed as Button, matching the lookup in bind, so the view with ID tvReset must be a Button.
   */
  @NonNull
  public final Button tvReset;

  /**
   * Private, so the only path to an instance is bind, after all twelve lookups have returned
   * non-null views.
   */
  private ActivityTestBtAlgorithmBinding(@NonNull LinearLayout rootView, @NonNull Button btSet,
      @NonNull EditText etInterval, @NonNull EditText etName, @NonNull TextView log,
      @NonNull RadioButton rbLong, @NonNull RadioButton rbSleep, @NonNull RadioButton rbTouch,
      @NonNull RadioButton rbWear, @NonNull RadioButton rbXyz, @NonNull TextView stepLog,
      @NonNull TextView tvCommand, @NonNull Button tvReset) {
    this.rootView = rootView;
    this.btSet = btSet;
    this.etInterval = etInterval;
    this.etName = etName;
    this.log = log;
    this.rbLong = rbLong;
    this.rbSleep = rbSleep;
    this.rbTouch = rbTouch;
    this.rbWear = rbWear;
    this.rbXyz = rbXyz;
    this.stepLog = stepLog;
    this.tvCommand = tvCommand;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBtAlgorithmBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). No parent-derived layout params are applied and the
    // root is left detached, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBtAlgorithmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, so bind receives the view whose
    // descendants carry these IDs.
    View root = inflater.inflate(R.layout.activity_test_bt_algorithm, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBtAlgorithmBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its ID.
    int id;
    missingId: {
      // findViewById is generic, so the cast happens at this assignment. If a view with ID bt_set
      // exists but is not a Button, a ClassCastException is thrown instead of a missing-view
      // report.
      Button btSet = rootView.findViewById(R.id.bt_set);
      if (btSet == null) {
        id = R.id.bt_set;
        break missingId;
      }
      EditText etInterval = rootView.findViewById(R.id.etInterval);
      if (etInterval == null) {
        id = R.id.etInterval;
        break missingId;
      }
      EditText etName = rootView.findViewById(R.id.etName);
      if (etName == null) {
        id = R.id.etName;
        break missingId;
      }
      TextView log = rootView.findViewById(R.id.log);
      if (log == null) {
        id = R.id.log;
        break missingId;
      }
      RadioButton rbLong = rootView.findViewById(R.id.rbLong);
      if (rbLong == null) {
        id = R.id.rbLong;
        break missingId;
      }
      RadioButton rbSleep = rootView.findViewById(R.id.rbSleep);
      if (rbSleep == null) {
        id = R.id.rbSleep;
        break missingId;
      }
      RadioButton rbTouch = rootView.findViewById(R.id.rbTouch);
      if (rbTouch == null) {
        id = R.id.rbTouch;
        break missingId;
      }
      RadioButton rbWear = rootView.findViewById(R.id.rbWear);
      if (rbWear == null) {
        id = R.id.rbWear;
        break missingId;
      }
      RadioButton rbXyz = rootView.findViewById(R.id.rbXyz);
      if (rbXyz == null) {
        id = R.id.rbXyz;
        break missingId;
      }
      TextView stepLog = rootView.findViewById(R.id.stepLog);
      if (stepLog == null) {
        id = R.id.stepLog;
        break missingId;
      }
      TextView tvCommand = rootView.findViewById(R.id.tv_command);
      if (tvCommand == null) {
        id = R.id.tv_command;
        break missingId;
      }
      Button tvReset = rootView.findViewById(R.id.tvReset);
      if (tvReset == null) {
        id = R.id.tvReset;
        break missingId;
      }
      // The root cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new ActivityTestBtAlgorithmBinding((LinearLayout) rootView, btSet, etInterval, etName,
          log, rbLong, rbSleep, rbTouch, rbWear, rbXyz, stepLog, tvCommand, tvReset);
    }
    // Runs only after a break, because every successful path returns inside the block.
    // getResourceName converts the stored ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
