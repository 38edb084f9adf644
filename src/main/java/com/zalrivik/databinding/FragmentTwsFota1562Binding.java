/*
 * Binds the LinearLayout root of the fragment_tws_fota_1562 layout to 23 typed child views, each a
 * public final field: seven buttons, a check box, three edit fields and twelve text views. Both
 * inflate overloads end in bind, which also accepts a root inflated elsewhere. bind looks the
 * children up in a fixed order and throws on the first missing one, so every field of a
 * constructed instance refers to a view that was found. The class keeps no state beyond these
 * references; reading input or updating text goes through the views themselves.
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

/**
 * Instances are built only by bind through the private constructor, and every field is final, so
 * the set of views is fixed for the binding's lifetime; a re-inflated layout needs a new binding.
 */
public final class FragmentTwsFota1562Binding implements ViewBinding {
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
  public final Button buttonFsBinFilePicker;

  @NonNull
  public final Button buttonFwBinFilePicker;

  @NonNull
  public final Button buttonRequestDFU;

  /**
   * Bound as a CheckBox; callers read its checked state directly from the view, since the binding
   * keeps no copy of it.
   */
  @NonNull
  public final CheckBox chkSwitchLongPacketMode;

  /**
   * The three EditText fields expose live user input: text read from them reflects what is typed
   * at that moment, not a value captured during bind.
   */
  @NonNull
  public final EditText editBatteryThrdLevel;

  @NonNull
  public final EditText editTextFsBinPath;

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
  public final TextView textViewTwsFilesystemVersion;

  @NonNull
  public final TextView textViewTwsFlashSize;

  @NonNull
  public final TextView textViewTwsFwVersion;

  @NonNull
  public final TextView textViewTwsModel;

  @NonNull
  public final TextView textViewTwsPartnerBatteryLevel;

  @NonNull
  public final TextView textViewTwsPartnerFotaState;

  @NonNull
  public final TextView textViewTwsReadyToUpdateFilesystem;

  /**
   * Parameter order matches both the field order and the argument order in bind. Many parameters
   * share the type TextView or Button, so swapping two would still compile and bind the wrong view
   * to a field.
   */
  private FragmentTwsFota1562Binding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnCommit, @NonNull Button buttonConSpp, @NonNull Button buttonDisConSPP,
      @NonNull Button buttonFsBinFilePicker, @NonNull Button buttonFwBinFilePicker,
      @NonNull Button buttonRequestDFU, @NonNull CheckBox chkSwitchLongPacketMode,
      @NonNull EditText editBatteryThrdLevel, @NonNull EditText editTextFsBinPath,
      @NonNull EditText editTextFwBinPath, @NonNull TextView textViewError,
      @NonNull TextView textViewStatus, @NonNull TextView textViewTwsAgentBatteryLevel,
      @NonNull TextView textViewTwsAgentChannel, @NonNull TextView textViewTwsAgentFotaState,
      @NonNull TextView textViewTwsFilesystemVersion, @NonNull TextView textViewTwsFlashSize,
      @NonNull TextView textViewTwsFwVersion, @NonNull TextView textViewTwsModel,
      @NonNull TextView textViewTwsPartnerBatteryLevel,
      @NonNull TextView textViewTwsPartnerFotaState,
      @NonNull TextView textViewTwsReadyToUpdateFilesystem) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCommit = btnCommit;
    this.buttonConSpp = buttonConSpp;
    this.buttonDisConSPP = buttonDisConSPP;
    this.buttonFsBinFilePicker = buttonFsBinFilePicker;
    this.buttonFwBinFilePicker = buttonFwBinFilePicker;
    this.buttonRequestDFU = buttonRequestDFU;
    this.chkSwitchLongPacketMode = chkSwitchLongPacketMode;
    this.editBatteryThrdLevel = editBatteryThrdLevel;
    this.editTextFsBinPath = editTextFsBinPath;
    this.editTextFwBinPath = editTextFwBinPath;
    this.textViewError = textViewError;
    this.textViewStatus = textViewStatus;
    this.textViewTwsAgentBatteryLevel = textViewTwsAgentBatteryLevel;
    this.textViewTwsAgentChannel = textViewTwsAgentChannel;
    this.textViewTwsAgentFotaState = textViewTwsAgentFotaState;
    this.textViewTwsFilesystemVersion = textViewTwsFilesystemVersion;
    this.textViewTwsFlashSize = textViewTwsFlashSize;
    this.textViewTwsFwVersion = textViewTwsFwVersion;
    this.textViewTwsModel = textViewTwsModel;
    this.textViewTwsPartnerBatteryLevel = textViewTwsPartnerBatteryLevel;
    this.textViewTwsPartnerFotaState = textViewTwsPartnerFotaState;
    this.textViewTwsReadyToUpdateFilesystem = textViewTwsReadyToUpdateFilesystem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwsFota1562Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwsFota1562Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the layout's own root rather
    // than the parent. Attaching is done separately below, and addView there needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tws_fota_1562, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwsFota1562Binding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Twenty-three lookups run in this order, and the first absent view ends the block. For
    // example, if btnCommit and textViewStatus are both missing, id is R.id.btnCommit when the
    // block is left, and only that ID appears in the message.
    missingId: {
      // The ID is R.id.btn_Cancel, spelled differently from the field; the layout must keep this
      // exact ID for the lookup to succeed.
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

      id = R.id.buttonFsBinFilePicker;
      Button buttonFsBinFilePicker = rootView.findViewById(id);
      if (buttonFsBinFilePicker == null) {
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

      // findViewById casts to the declared type, so the view with this ID must be a CheckBox or a
      // subclass; a different class fails with ClassCastException at this assignment.
      id = R.id.chkSwitchLongPacketMode;
      CheckBox chkSwitchLongPacketMode = rootView.findViewById(id);
      if (chkSwitchLongPacketMode == null) {
        break missingId;
      }

      id = R.id.editBatteryThrdLevel;
      EditText editBatteryThrdLevel = rootView.findViewById(id);
      if (editBatteryThrdLevel == null) {
        break missingId;
      }

      id = R.id.editTextFsBinPath;
      EditText editTextFsBinPath = rootView.findViewById(id);
      if (editTextFsBinPath == null) {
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

      id = R.id.textView_tws_filesystem_version;
      TextView textViewTwsFilesystemVersion = rootView.findViewById(id);
      if (textViewTwsFilesystemVersion == null) {
        break missingId;
      }

      // The ID textView_tws_flashSize mixes cases, and the lookup is exact, so the layout must use
      // this spelling.
      id = R.id.textView_tws_flashSize;
      TextView textViewTwsFlashSize = rootView.findViewById(id);
      if (textViewTwsFlashSize == null) {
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

      id = R.id.textView_tws_ready_to_update_filesystem;
      TextView textViewTwsReadyToUpdateFilesystem = rootView.findViewById(id);
      if (textViewTwsReadyToUpdateFilesystem == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout, as this layout's root is. The arguments
      // follow the constructor's parameter order exactly.
      return new FragmentTwsFota1562Binding((LinearLayout) rootView, btnCancel, btnCommit,
          buttonConSpp, buttonDisConSPP, buttonFsBinFilePicker, buttonFwBinFilePicker,
          buttonRequestDFU, chkSwitchLongPacketMode, editBatteryThrdLevel, editTextFsBinPath,
          editTextFwBinPath, textViewError, textViewStatus, textViewTwsAgentBatteryLevel,
          textViewTwsAgentChannel, textViewTwsAgentFotaState, textViewTwsFilesystemVersion,
          textViewTwsFlashSize, textViewTwsFwVersion, textViewTwsModel,
          textViewTwsPartnerBatteryLevel, textViewTwsPartnerFotaState,
          textViewTwsReadyToUpdateFilesystem);
    }
    // Reached only through a break, so id is the first unfound ID; getResourceName yields a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
