/*
 * Gives typed access to the views of the fragment_tws_one_click layout: a go button, a
 * version-list container, a progress bar, two radio buttons and eleven status texts. inflate
 * builds the layout and passes its root to bind. bind looks up the sixteen child views by id in a
 * fixed order and throws on the first one that is absent, so only a complete set reaches the
 * private constructor. The resulting fields are final and non-null, and getRoot yields the
 * LinearLayout at the top of the layout.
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

public final class FragmentTwsOneClickBinding implements ViewBinding {
  /**
   * The outer LinearLayout, which is distinct from linearLayoutVersionList; that list is a child
   * view found under its own id.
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
  public final RadioButton radioButtonTwsLocalFile;

  @NonNull
  public final RadioButton radioButtonTwsServerFile;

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
   * Reachable only through bind, so each argument has already been checked for null; it only
   * copies the references into the final fields.
   */
  private FragmentTwsOneClickBinding(@NonNull LinearLayout rootView, @NonNull Button buttonTwsGo,
      @NonNull LinearLayout linearLayoutVersionList, @NonNull ProgressBar progressBarMain,
      @NonNull RadioButton radioButtonTwsLocalFile, @NonNull RadioButton radioButtonTwsServerFile,
      @NonNull TextView textViewTwsAgentBatteryLevel, @NonNull TextView textViewTwsAgentChannel,
      @NonNull TextView textViewTwsAgentFotaState, @NonNull TextView textViewTwsAgentFwVersion,
      @NonNull TextView textViewTwsModel, @NonNull TextView textViewTwsPartnerBatteryLevel,
      @NonNull TextView textViewTwsPartnerFotaState, @NonNull TextView textViewTwsPartnerFwVersion,
      @NonNull TextView textViewTwsSelectedVersion, @NonNull TextView textViewTwsStageCounter,
      @NonNull TextView textViewTwsTaskCounter) {
    this.rootView = rootView;
    this.buttonTwsGo = buttonTwsGo;
    this.linearLayoutVersionList = linearLayoutVersionList;
    this.progressBarMain = progressBarMain;
    this.radioButtonTwsLocalFile = radioButtonTwsLocalFile;
    this.radioButtonTwsServerFile = radioButtonTwsServerFile;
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
   * Returns the same object that bind cast from its argument, which is the whole inflated
   * hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwsOneClickBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root is left for the caller to place
    // in a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwsOneClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the inflater returns the layout's own
    // root (needed by bind) while still taking layout params from parent.
    View root = inflater.inflate(R.layout.fragment_tws_one_click, parent, false);
    // attachToParent true with a null parent throws NullPointerException on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout at the top of this layout, or the cast before the
   * constructor throws ClassCastException. Lookups search rootView and its descendants only.
   */
  @NonNull
  public static FragmentTwsOneClickBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A null lookup breaks to the throw below with id still set. For example, if progressBar_main
    // is missing, id holds R.id.progressBar_main at the break, and the two earlier lookups have
    // already succeeded.
    missingId: {
      id = R.id.button_tws_go;
      Button buttonTwsGo = rootView.findViewById(id);
      if (buttonTwsGo == null) {
        break missingId;
      }

      id = R.id.linearLayout_version_list;
      // The element with this id must be a LinearLayout or a subclass; a view of another type
      // fails the assignment with ClassCastException instead of triggering the missing-view path.
      LinearLayout linearLayoutVersionList = rootView.findViewById(id);
      if (linearLayoutVersionList == null) {
        break missingId;
      }

      id = R.id.progressBar_main;
      ProgressBar progressBarMain = rootView.findViewById(id);
      if (progressBarMain == null) {
        break missingId;
      }

      id = R.id.radioButton_tws_local_file;
      // Each radio button is bound on its own; nothing here groups them or reads which one is
      // checked.
      RadioButton radioButtonTwsLocalFile = rootView.findViewById(id);
      if (radioButtonTwsLocalFile == null) {
        break missingId;
      }

      id = R.id.radioButton_tws_server_file;
      RadioButton radioButtonTwsServerFile = rootView.findViewById(id);
      if (radioButtonTwsServerFile == null) {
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

      // This screen requires textView_tws_agent_fw_version, while the FOTA binding requires
      // textView_tws_fw_version, so each layout must carry its own id.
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

      // Every argument is non-null at this point because each lookup above had to pass its check.
      return new FragmentTwsOneClickBinding((LinearLayout) rootView, buttonTwsGo,
          linearLayoutVersionList, progressBarMain, radioButtonTwsLocalFile,
          radioButtonTwsServerFile, textViewTwsAgentBatteryLevel, textViewTwsAgentChannel,
          textViewTwsAgentFotaState, textViewTwsAgentFwVersion, textViewTwsModel,
          textViewTwsPartnerBatteryLevel, textViewTwsPartnerFotaState, textViewTwsPartnerFwVersion,
          textViewTwsSelectedVersion, textViewTwsStageCounter, textViewTwsTaskCounter);
    }
    // Builds a readable package:type/entry name from the id, so the failure message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
