/*
 * Holds typed references to the views of the fragment_tws_fota layout, so callers reach its
 * buttons, check box, edit fields and status texts without repeated lookups. Either inflate
 * overload builds the layout and hands its root to bind. bind finds all twenty-one child views by
 * id, stops at the first one that is absent, and only then calls the private constructor. As a
 * result every public field is set once and is never null, and getRoot returns the LinearLayout
 * that has to be the layout's top element.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentTwsFotaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final Button buttonConSpp;

  @NonNull
  public final Button buttonDisConSPP;

  @NonNull
  public final Button buttonFileSystemBinFilePicker;

  @NonNull
  public final Button buttonFwBinFilePicker;

  @NonNull
  public final Button buttonRequestDFU;

  @NonNull
  public final CheckBox chkSwitchLongPacketMode;

  @NonNull
  public final EditText editBatteryThrdLevel;

  @NonNull
  public final EditText editTextFileSystemBinPath;

  @NonNull
  public final EditText editTextFwBinPath;

  @NonNull
  public final TextView textViewError;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewTwsAgentBatteryLevel;

  @NonNull
  public final TextView textViewTwsAgentChannel;

  @NonNull
  public final TextView textViewTwsAgentFotaState;

  @NonNull
  public final TextView textViewTwsFwVersion;

  @NonNull
  public final TextView textViewTwsModel;

  @NonNull
  public final TextView textViewTwsPartnerBatteryLevel;

  @NonNull
  public final TextView textViewTwsPartnerFotaState;

  @NonNull
  public final TextView textViewTwsPartnerFwVersion;

  /**
   * Private, so an instance can only come from bind after each view has passed its null check; it
   * stores the references and performs no lookups of its own.
   */
  private FragmentTwsFotaBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnCommit, @NonNull Button buttonConSpp, @NonNull Button buttonDisConSPP,
      @NonNull Button buttonFileSystemBinFilePicker, @NonNull Button buttonFwBinFilePicker,
      @NonNull Button buttonRequestDFU, @NonNull CheckBox chkSwitchLongPacketMode,
      @NonNull EditText editBatteryThrdLevel, @NonNull EditText editTextFileSystemBinPath,
      @NonNull EditText editTextFwBinPath, @NonNull TextView textViewError,
      @NonNull TextView textViewStatus, @NonNull TextView textViewTwsAgentBatteryLevel,
      @NonNull TextView textViewTwsAgentChannel, @NonNull TextView textViewTwsAgentFotaState,
      @NonNull TextView textViewTwsFwVersion, @NonNull TextView textViewTwsModel,
      @NonNull TextView textViewTwsPartnerBatteryLevel,
      @NonNull TextView textViewTwsPartnerFotaState, @NonNull TextView textViewTwsPartnerFwVersion) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCommit = btnCommit;
    this.buttonConSpp = buttonConSpp;
    this.buttonDisConSPP = buttonDisConSPP;
    this.buttonFileSystemBinFilePicker = buttonFileSystemBinFilePicker;
    this.buttonFwBinFilePicker = buttonFwBinFilePicker;
    this.buttonRequestDFU = buttonRequestDFU;
    this.chkSwitchLongPacketMode = chkSwitchLongPacketMode;
    this.editBatteryThrdLevel = editBatteryThrdLevel;
    this.editTextFileSystemBinPath = editTextFileSystemBinPath;
    this.editTextFwBinPath = editTextFwBinPath;
    this.textViewError = textViewError;
    this.textViewStatus = textViewStatus;
    this.textViewTwsAgentBatteryLevel = textViewTwsAgentBatteryLevel;
    this.textViewTwsAgentChannel = textViewTwsAgentChannel;
    this.textViewTwsAgentFotaState = textViewTwsAgentFotaState;
    this.textViewTwsFwVersion = textViewTwsFwVersion;
    this.textViewTwsModel = textViewTwsModel;
    this.textViewTwsPartnerBatteryLevel = textViewTwsPartnerBatteryLevel;
    this.textViewTwsPartnerFotaState = textViewTwsPartnerFotaState;
    this.textViewTwsPartnerFwVersion = textViewTwsPartnerFwVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to be resolved
   * against and the view stays unattached; the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static FragmentTwsFotaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwsFotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent. The inflater still returns the layout's own root rather than parent, and bind
    // needs that root for its LinearLayout cast.
    View root = inflater.inflate(R.layout.fragment_tws_fota, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; a null parent throws NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view already inflated from fragment_tws_fota elsewhere. findViewById searches
   * rootView and all of its descendants, and rootView itself must be a LinearLayout or the final
   * cast throws ClassCastException.
   */
  @NonNull
  public static FragmentTwsFotaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this labeled block, which skips the constructor call and
    // lands on the throw below with id still holding the missing view's id. Lookups run in field
    // order and stop at the first null, so if both btnCommit and textViewError were absent, only
    // btnCommit's id would be reported.
    missingId: {
      // The resource id is btn_Cancel while the field is btnCancel, so the layout must define the
      // id with exactly this spelling and casing.
      id = R.id.btn_Cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCommit;
      Button btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.buttonConSpp;
      Button buttonConSpp = rootView.findViewById(id);
      if (buttonConSpp == null) {
        break missingId;
      }

      id = R.id.buttonDisConSPP;
      Button buttonDisConSPP = rootView.findViewById(id);
      if (buttonDisConSPP == null) {
        break missingId;
      }

      id = R.id.buttonFileSystemBinFilePicker;
      Button buttonFileSystemBinFilePicker = rootView.findViewById(id);
      if (buttonFileSystemBinFilePicker == null) {
        break missingId;
      }

      id = R.id.buttonFwBinFilePicker;
      Button buttonFwBinFilePicker = rootView.findViewById(id);
      if (buttonFwBinFilePicker == null) {
        break missingId;
      }

      id = R.id.buttonRequestDFU;
      Button buttonRequestDFU = rootView.findViewById(id);
      if (buttonRequestDFU == null) {
        break missingId;
      }

      id = R.id.chkSwitchLongPacketMode;
      // The assignment checks the found view's type, so an element with this id that is not a
      // CheckBox fails with ClassCastException rather than being treated as missing.
      CheckBox chkSwitchLongPacketMode = rootView.findViewById(id);
      if (chkSwitchLongPacketMode == null) {
        break missingId;
      }

      id = R.id.editBatteryThrdLevel;
      EditText editBatteryThrdLevel = rootView.findViewById(id);
      if (editBatteryThrdLevel == null) {
        break missingId;
      }

      id = R.id.editTextFileSystemBinPath;
      EditText editTextFileSystemBinPath = rootView.findViewById(id);
      if (editTextFileSystemBinPath == null) {
        break missingId;
      }

      id = R.id.editTextFwBinPath;
      EditText editTextFwBinPath = rootView.findViewById(id);
      if (editTextFwBinPath == null) {
        break missingId;
      }

      id = R.id.textViewError;
      TextView textViewError = rootView.findViewById(id);
      if (textViewError == null) {
        break missingId;
      }

      id = R.id.textViewStatus;
      TextView textViewStatus = rootView.findViewById(id);
      if (textViewStatus == null) {
        break missingId;
      }

      // The one-click screen's binding looks up these same ids too; each lookup is confined to its
      // own rootView, so the two layouts do not clash.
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

      id = R.id.textView_tws_fw_version;
      TextView textViewTwsFwVersion = rootView.findViewById(id);
      if (textViewTwsFwVersion == null) {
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

      // Reached only after every lookup above returned a view, so every argument passed here is
      // non-null.
      return new FragmentTwsFotaBinding((LinearLayout) rootView, btnCancel, btnCommit, buttonConSpp,
          buttonDisConSPP, buttonFileSystemBinFilePicker, buttonFwBinFilePicker, buttonRequestDFU,
          chkSwitchLongPacketMode, editBatteryThrdLevel, editTextFileSystemBinPath,
          editTextFwBinPath, textViewError, textViewStatus, textViewTwsAgentBatteryLevel,
          textViewTwsAgentChannel, textViewTwsAgentFotaState, textViewTwsFwVersion, textViewTwsModel,
          textViewTwsPartnerBatteryLevel, textViewTwsPartnerFotaState, textViewTwsPartnerFwVersion);
    }
    // getResourceName turns the numeric id into a full package:type/entry name, so the message
    // names the view instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
