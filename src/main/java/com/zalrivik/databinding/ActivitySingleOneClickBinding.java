/*
 * Binds the single one-click screen: a LinearLayout root with a button, a version-list
 * LinearLayout, two ProgressBars and seven TextViews, all exposed as typed final fields. The
 * inflate overloads build the tree and pass its root to bind, which finds the eleven children in a
 * fixed order and creates the binding only if every lookup succeeds. A missing child ends bind
 * with a NullPointerException naming that child's resource, so callers never see a half-filled
 * binding. The fields are set once by the private constructor and never changed, so the binding
 * only gives access to views and holds no screen state.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivitySingleOneClickBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the passed view to LinearLayout, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSingleGo;

  /**
   * A child container distinct from the root, found by its own ID.
   */
  @NonNull
  public final LinearLayout linearLayoutVersionList;

  /**
   * progressBarMain and progressBarSub are separate views with separate IDs, checked one after the
   * other in bind.
   */
  @NonNull
  public final ProgressBar progressBarMain;

  @NonNull
  public final ProgressBar progressBarSub;

  @NonNull
  public final TextView textViewSingleBatteryLevel;

  @NonNull
  public final TextView textViewSingleFotaState;

  @NonNull
  public final TextView textViewSingleFwVersion;

  @NonNull
  public final TextView textViewSingleModel;

  @NonNull
  public final TextView textViewSingleSelectedVersion;

  @NonNull
  public final TextView textViewSingleStageCounter;

  @NonNull
  public final TextView textViewSingleTaskCounter;

  private ActivitySingleOneClickBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSingleGo, @NonNull LinearLayout linearLayoutVersionList,
      @NonNull ProgressBar progressBarMain, @NonNull ProgressBar progressBarSub,
      @NonNull TextView textViewSingleBatteryLevel, @NonNull TextView textViewSingleFotaState,
      @NonNull TextView textViewSingleFwVersion, @NonNull TextView textViewSingleModel,
      @NonNull TextView textViewSingleSelectedVersion, @NonNull TextView textViewSingleStageCounter,
      @NonNull TextView textViewSingleTaskCounter) {
    this.rootView = rootView;
    this.buttonSingleGo = buttonSingleGo;
    this.linearLayoutVersionList = linearLayoutVersionList;
    this.progressBarMain = progressBarMain;
    this.progressBarSub = progressBarSub;
    this.textViewSingleBatteryLevel = textViewSingleBatteryLevel;
    this.textViewSingleFotaState = textViewSingleFotaState;
    this.textViewSingleFwVersion = textViewSingleFwVersion;
    this.textViewSingleModel = textViewSingleModel;
    this.textViewSingleSelectedVersion = textViewSingleSelectedVersion;
    this.textViewSingleStageCounter = textViewSingleStageCounter;
    this.textViewSingleTaskCounter = textViewSingleTaskCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleOneClickBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleOneClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed to false so the returned view is the layout's own root rather than
    // the parent; when asked, addView below attaches it, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_single_one_click, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleOneClickBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource ID for the error below.
    int id;
    // Each step sets id before its lookup, so on a null result the break leaves id naming that
    // view; for example, if the first four views are found but textView_single_battery_level is
    // not, control leaves at the fifth check, the remaining six lookups never run, and the message
    // names that TextView.
    missingId: {
      id = R.id.button_single_go;
      Button buttonSingleGo = rootView.findViewById(id);
      if (buttonSingleGo == null) {
        break missingId;
      }

      id = R.id.linearLayout_version_list;
      LinearLayout linearLayoutVersionList = rootView.findViewById(id);
      if (linearLayoutVersionList == null) {
        break missingId;
      }

      id = R.id.progressBar_main;
      ProgressBar progressBarMain = rootView.findViewById(id);
      if (progressBarMain == null) {
        break missingId;
      }

      id = R.id.progressBar_sub;
      ProgressBar progressBarSub = rootView.findViewById(id);
      if (progressBarSub == null) {
        break missingId;
      }

      id = R.id.textView_single_battery_level;
      TextView textViewSingleBatteryLevel = rootView.findViewById(id);
      if (textViewSingleBatteryLevel == null) {
        break missingId;
      }

      id = R.id.textView_single_fota_state;
      TextView textViewSingleFotaState = rootView.findViewById(id);
      if (textViewSingleFotaState == null) {
        break missingId;
      }

      id = R.id.textView_single_fw_version;
      TextView textViewSingleFwVersion = rootView.findViewById(id);
      if (textViewSingleFwVersion == null) {
        break missingId;
      }

      id = R.id.textView_single_model;
      TextView textViewSingleModel = rootView.findViewById(id);
      if (textViewSingleModel == null) {
        break missingId;
      }

      id = R.id.textView_single_selected_version;
      TextView textViewSingleSelectedVersion = rootView.findViewById(id);
      if (textViewSingleSelectedVersion == null) {
        break missingId;
      }

      id = R.id.textView_single_stage_counter;
      TextView textViewSingleStageCounter = rootView.findViewById(id);
      if (textViewSingleStageCounter == null) {
        break missingId;
      }

      id = R.id.textView_single_task_counter;
      TextView textViewSingleTaskCounter = rootView.findViewById(id);
      if (textViewSingleTaskCounter == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null views; the argument order must match
      // the constructor's parameter order, since several parameters share the type TextView and a
      // swap would still compile.
      return new ActivitySingleOneClickBinding((LinearLayout) rootView, buttonSingleGo,
          linearLayoutVersionList, progressBarMain, progressBarSub, textViewSingleBatteryLevel,
          textViewSingleFotaState, textViewSingleFwVersion, textViewSingleModel,
          textViewSingleSelectedVersion, textViewSingleStageCounter, textViewSingleTaskCounter);
    }
    // getResourceName converts the saved int ID into a package:id/entry name, so the thrown
    // message names the missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
