/*
 * Gives typed access to the views of the activity_tws_one_click layout: a button, a LinearLayout,
 * two progress bars and eleven text views. The inflate overloads create the tree from that layout
 * and call bind. bind fetches the fifteen views in a fixed order and throws at the first one
 * absent; otherwise it hands all of them, with the LinearLayout root, to the private constructor.
 * The fields are final and set once, so a binding always refers to the tree it was built from, and
 * binding another tree needs a new bind call.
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

public final class ActivityTwsOneClickBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns this same object on each call.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonTwsGo;

  @NonNull
  public final LinearLayout linearLayoutVersionList;

  @NonNull
  public final ProgressBar progressBarMain;

  @NonNull
  public final ProgressBar progressBarSub;

  @NonNull
  public final TextView textViewTwsAgentBatteryLevel;

  @NonNull
  public final TextView textViewTwsAgentChannel;

  @NonNull
  public final TextView textViewTwsAgentFotaState;

  @NonNull
  public final TextView textViewTwsAgentFwVersion;

  @NonNull
  public final TextView textViewTwsModel;

  @NonNull
  public final TextView textViewTwsPartnerBatteryLevel;

  @NonNull
  public final TextView textViewTwsPartnerFotaState;

  @NonNull
  public final TextView textViewTwsPartnerFwVersion;

  @NonNull
  public final TextView textViewTwsSelectedVersion;

  @NonNull
  public final TextView textViewTwsStageCounter;

  @NonNull
  public final TextView textViewTwsTaskCounter;

  /**
   * Private: bind is its only caller and passes it only views that were found.
   */
  private ActivityTwsOneClickBinding(@NonNull LinearLayout rootView, @NonNull Button buttonTwsGo,
      @NonNull LinearLayout linearLayoutVersionList, @NonNull ProgressBar progressBarMain,
      @NonNull ProgressBar progressBarSub, @NonNull TextView textViewTwsAgentBatteryLevel,
      @NonNull TextView textViewTwsAgentChannel, @NonNull TextView textViewTwsAgentFotaState,
      @NonNull TextView textViewTwsAgentFwVersion, @NonNull TextView textViewTwsModel,
      @NonNull TextView textViewTwsPartnerBatteryLevel,
      @NonNull TextView textViewTwsPartnerFotaState,
      @NonNull TextView textViewTwsPartnerFwVersion, @NonNull TextView textViewTwsSelectedVersion,
      @NonNull TextView textViewTwsStageCounter, @NonNull TextView textViewTwsTaskCounter) {
    this.rootView = rootView;
    this.buttonTwsGo = buttonTwsGo;
    this.linearLayoutVersionList = linearLayoutVersionList;
    this.progressBarMain = progressBarMain;
    this.progressBarSub = progressBarSub;
    this.textViewTwsAgentBatteryLevel = textViewTwsAgentBatteryLevel;
    this.textViewTwsAgentChannel = textViewTwsAgentChannel;
    this.textViewTwsAgentFotaState = textViewTwsAgentFotaState;
    this.textViewTwsAgentFwVersion = textViewTwsAgentFwVersion;
    this.textViewTwsModel = textViewTwsModel;
    this.textViewTwsPartnerBatteryLevel = textViewTwsPartnerBatteryLevel;
    this.textViewTwsPartnerFotaState = textViewTwsPartnerFotaState;
    this.textViewTwsPartnerFwVersion = textViewTwsPartnerFwVersion;
    this.textViewTwsSelectedVersion = textViewTwsSelectedVersion;
    this.textViewTwsStageCounter = textViewTwsStageCounter;
    this.textViewTwsTaskCounter = textViewTwsTaskCounter;
  }

  /**
   * Covariant override of ViewBinding.getRoot, returning the LinearLayout type that bind cast the
   * root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTwsOneClickBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the tree is returned detached, and its root
    // gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTwsOneClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and false, the inflater builds the root's layout params from parent
    // without adding it, so attaching happens only in the step below.
    View root = inflater.inflate(R.layout.activity_tws_one_click, parent, false);
    // Only here is the root attached, so with the flag false it stays detached; a true flag
    // requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTwsOneClickBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step writes id before its lookup, so a break carries the id of the first missing view.
    // For example, if progressBar_sub is absent, id still holds R.id.progressBar_sub when the
    // break jumps past the return, and the eleven text-view lookups after it never run.
    missingId: {
      id = R.id.button_tws_go;
      Button buttonTwsGo = rootView.findViewById(id);
      if (buttonTwsGo == null) {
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

      id = R.id.textView_tws_agent_battery_level;
      TextView textViewTwsAgentBatteryLevel = rootView.findViewById(id);
      if (textViewTwsAgentBatteryLevel == null) {
        break missingId;
      }

      id = R.id.textView_tws_agent_channel;
      TextView textViewTwsAgentChannel = rootView.findViewById(id);
      if (textViewTwsAgentChannel == null) {
        break missingId;
      }

      id = R.id.textView_tws_agent_fota_state;
      TextView textViewTwsAgentFotaState = rootView.findViewById(id);
      if (textViewTwsAgentFotaState == null) {
        break missingId;
      }

      id = R.id.textView_tws_agent_fw_version;
      TextView textViewTwsAgentFwVersion = rootView.findViewById(id);
      if (textViewTwsAgentFwVersion == null) {
        break missingId;
      }

      id = R.id.textView_tws_model;
      TextView textViewTwsModel = rootView.findViewById(id);
      if (textViewTwsModel == null) {
        break missingId;
      }

      id = R.id.textView_tws_partner_battery_level;
      TextView textViewTwsPartnerBatteryLevel = rootView.findViewById(id);
      if (textViewTwsPartnerBatteryLevel == null) {
        break missingId;
      }

      id = R.id.textView_tws_partner_fota_state;
      TextView textViewTwsPartnerFotaState = rootView.findViewById(id);
      if (textViewTwsPartnerFotaState == null) {
        break missingId;
      }

      id = R.id.textView_tws_partner_fw_version;
      TextView textViewTwsPartnerFwVersion = rootView.findViewById(id);
      if (textViewTwsPartnerFwVersion == null) {
        break missingId;
      }

      id = R.id.textView_tws_selected_version;
      TextView textViewTwsSelectedVersion = rootView.findViewById(id);
      if (textViewTwsSelectedVersion == null) {
        break missingId;
      }

      id = R.id.textView_tws_stage_counter;
      TextView textViewTwsStageCounter = rootView.findViewById(id);
      if (textViewTwsStageCounter == null) {
        break missingId;
      }

      id = R.id.textView_tws_task_counter;
      TextView textViewTwsTaskCounter = rootView.findViewById(id);
      if (textViewTwsTaskCounter == null) {
        break missingId;
      }

      // Reached only after all fifteen checks pass; the cast requires the bound tree's root to be
      // a LinearLayout, or it throws ClassCastException.
      return new ActivityTwsOneClickBinding((LinearLayout) rootView, buttonTwsGo,
          linearLayoutVersionList, progressBarMain, progressBarSub, textViewTwsAgentBatteryLevel,
          textViewTwsAgentChannel, textViewTwsAgentFotaState, textViewTwsAgentFwVersion,
          textViewTwsModel, textViewTwsPartnerBatteryLevel, textViewTwsPartnerFotaState,
          textViewTwsPartnerFwVersion, textViewTwsSelectedVersion, textViewTwsStageCounter,
          textViewTwsTaskCounter);
    }
    // Converts the id left by the break into its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException, with the fixed prefix followed by that name, so
    // only the first missing view is ever reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
