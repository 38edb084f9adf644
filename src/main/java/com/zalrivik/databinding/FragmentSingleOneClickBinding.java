/*
 * Gives typed, non-null handles to the 12 views of the fragment_single_one_click layout. inflate
 * builds the tree and calls bind, which looks up each id under the root in a fixed order. Only
 * then does bind call the private constructor, so a binding never holds a null field. The first id
 * that cannot be found is reported by name in a NullPointerException, and the root must be a
 * LinearLayout.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentSingleOneClickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSingleGo;

  /**
   * A separate field from rootView even though both are LinearLayouts: it is filled by an id
   * lookup, not by the cast of the root. This class never adds or removes its children.
   */
  @NonNull
  public final LinearLayout linearLayoutVersionList;

  @NonNull
  public final ProgressBar progressBarMain;

  @NonNull
  public final RadioButton radioButtonSingleLocalFile;

  @NonNull
  public final RadioButton radioButtonSingleServerFile;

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

  /**
   * Private, and called only from bind with arguments in the same positional order as the lookups.
   * Same-typed parameters, such as the seven TextViews or the two RadioButtons, could be swapped
   * without a compile error.
   */
  private FragmentSingleOneClickBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSingleGo, @NonNull LinearLayout linearLayoutVersionList,
      @NonNull ProgressBar progressBarMain, @NonNull RadioButton radioButtonSingleLocalFile,
      @NonNull RadioButton radioButtonSingleServerFile,
      @NonNull TextView textViewSingleBatteryLevel, @NonNull TextView textViewSingleFotaState,
      @NonNull TextView textViewSingleFwVersion, @NonNull TextView textViewSingleModel,
      @NonNull TextView textViewSingleSelectedVersion,
      @NonNull TextView textViewSingleStageCounter,
      @NonNull TextView textViewSingleTaskCounter) {
    this.rootView = rootView;
    this.buttonSingleGo = buttonSingleGo;
    this.linearLayoutVersionList = linearLayoutVersionList;
    this.progressBarMain = progressBarMain;
    this.radioButtonSingleLocalFile = radioButtonSingleLocalFile;
    this.radioButtonSingleServerFile = radioButtonSingleServerFile;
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
  public static FragmentSingleOneClickBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes yield no layout params, and the view
    // is left unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleOneClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's own root, the view bind must search and
    // cast. Attaching happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_single_one_click, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleOneClickBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each id is stored before its lookup, so a break leaves id on the view that failed. For
    // example, if progressBar_main is missing, the search stops after two successful lookups and
    // the remaining nine are never tried.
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

      id = R.id.radioButton_single_local_file;
      // The generic findViewById casts to RadioButton at this assignment, so a different view
      // class under this id throws ClassCastException rather than breaking out.
      RadioButton radioButtonSingleLocalFile = rootView.findViewById(id);
      if (radioButtonSingleLocalFile == null) {
        break missingId;
      }

      id = R.id.radioButton_single_server_file;
      RadioButton radioButtonSingleServerFile = rootView.findViewById(id);
      if (radioButtonSingleServerFile == null) {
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

      // The LinearLayout cast runs only after all 12 views have been found.
      return new FragmentSingleOneClickBinding((LinearLayout) rootView, buttonSingleGo,
          linearLayoutVersionList, progressBarMain, radioButtonSingleLocalFile,
          radioButtonSingleServerFile, textViewSingleBatteryLevel, textViewSingleFotaState,
          textViewSingleFwVersion, textViewSingleModel, textViewSingleSelectedVersion,
          textViewSingleStageCounter, textViewSingleTaskCounter);
    }
    // The full resource name, of the form package:type/entry, points the message at the layout id
    // rather than a raw integer. Throwing keeps bind's @NonNull result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
