/*
 * Holds typed, non-null references to the 38 views of the fragment_single_fota layout, so callers
 * never look them up themselves. Either inflate overload builds the view tree and hands its root
 * to bind. bind resolves each required id under that root in a fixed order and passes the results
 * to the private constructor, so an instance exists only when every view was found. A missing view
 * ends bind with a NullPointerException naming that id, and the root must be a LinearLayout for
 * the final cast to succeed. Instances hold no state beyond these final references.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Field names follow
 * the layout ids with underscores dropped and words joined; for example R.id.btn_155X_UpdateNvKey
 * becomes btn155XUpdateNvKey and R.id.editText_batteryThreshold becomes editTextBatteryThreshold.
 */
public final class FragmentSingleFotaBinding implements ViewBinding {
  /**
   * The view given to bind, kept as the LinearLayout it was cast to. Every other field was found
   * by searching from this view downward.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public handle below is set once by the constructor from the matching lookup in bind and
   * is never reassigned, so it keeps referring to the same view object for the life of this
   * binding.
   */
  @NonNull
  public final Button btn155XUpdateNvKey;

  @NonNull
  public final Button btn1562155XStartResumableFotaV2;

  @NonNull
  public final Button btn1562RestoreNewFileSystem;

  @NonNull
  public final Button btn1562RestoreOldFileSystem;

  @NonNull
  public final Button btn1562UpdateReconnectNvKey;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnQueryPartitionAndState;

  @NonNull
  public final Button btnSetPrePollSize;

  @NonNull
  public final Button btnUpdateNvr;

  @NonNull
  public final Button buttonDownloadFromInternet;

  @NonNull
  public final Button buttonFileSystemBinFilePicker;

  @NonNull
  public final Button buttonFwBinFilePicker;

  @NonNull
  public final Button buttonNvrBinFilePicker;

  @NonNull
  public final CheckBox chkBackgroundMode;

  @NonNull
  public final CheckBox chkDownFromInternet;

  @NonNull
  public final CheckBox chkSwitchLongPacketMode;

  /**
   * The eight EditText handles are only held here; this class never reads, parses or checks their
   * text.
   */
  @NonNull
  public final EditText editLongPacketCmdCount;

  @NonNull
  public final EditText editLongPacketCmdDelay;

  @NonNull
  public final EditText editPrePollSize;

  @NonNull
  public final EditText editRespTimeout;

  @NonNull
  public final EditText editTextBatteryThreshold;

  @NonNull
  public final EditText editTextFileSystemBinPath;

  @NonNull
  public final EditText editTextFwBinPath;

  @NonNull
  public final EditText editTextNvrBinPath;

  @NonNull
  public final Spinner spinnerRole;

  @NonNull
  public final TextView textAgentBattLevel;

  @NonNull
  public final TextView textCompany;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textModel;

  @NonNull
  public final TextView textVersion;

  @NonNull
  public final TextView textViewCallBackState;

  @NonNull
  public final TextView textViewConSppResult;

  @NonNull
  public final TextView textViewConSppState;

  @NonNull
  public final TextView textViewError;

  @NonNull
  public final TextView textViewStateEnum;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewVersion;

  @NonNull
  public final TextView textViewWarning;

  /**
   * Private, so bind is the only way to create an instance. It takes the views positionally in the
   * same order as the lookups. Thirteen parameters are Buttons and thirteen are TextViews, so
   * swapping two arguments of the same type would still compile while wiring a field to the wrong
   * view.
   */
  private FragmentSingleFotaBinding(@NonNull LinearLayout rootView, @NonNull Button btn155XUpdateNvKey,
      @NonNull Button btn1562155XStartResumableFotaV2, @NonNull Button btn1562RestoreNewFileSystem,
      @NonNull Button btn1562RestoreOldFileSystem, @NonNull Button btn1562UpdateReconnectNvKey,
      @NonNull Button btnCancel, @NonNull Button btnQueryPartitionAndState,
      @NonNull Button btnSetPrePollSize, @NonNull Button btnUpdateNvr,
      @NonNull Button buttonDownloadFromInternet, @NonNull Button buttonFileSystemBinFilePicker,
      @NonNull Button buttonFwBinFilePicker, @NonNull Button buttonNvrBinFilePicker,
      @NonNull CheckBox chkBackgroundMode, @NonNull CheckBox chkDownFromInternet,
      @NonNull CheckBox chkSwitchLongPacketMode, @NonNull EditText editLongPacketCmdCount,
      @NonNull EditText editLongPacketCmdDelay, @NonNull EditText editPrePollSize,
      @NonNull EditText editRespTimeout, @NonNull EditText editTextBatteryThreshold,
      @NonNull EditText editTextFileSystemBinPath, @NonNull EditText editTextFwBinPath,
      @NonNull EditText editTextNvrBinPath, @NonNull Spinner spinnerRole,
      @NonNull TextView textAgentBattLevel, @NonNull TextView textCompany, @NonNull TextView textDate,
      @NonNull TextView textModel, @NonNull TextView textVersion, @NonNull TextView textViewCallBackState,
      @NonNull TextView textViewConSppResult, @NonNull TextView textViewConSppState,
      @NonNull TextView textViewError, @NonNull TextView textViewStateEnum,
      @NonNull TextView textViewStatus, @NonNull TextView textViewVersion,
      @NonNull TextView textViewWarning) {
    // Plain assignments with no checks; the non-null guarantee comes from bind having tested each
    // value before calling.
    this.rootView = rootView;
    this.btn155XUpdateNvKey = btn155XUpdateNvKey;
    this.btn1562155XStartResumableFotaV2 = btn1562155XStartResumableFotaV2;
    this.btn1562RestoreNewFileSystem = btn1562RestoreNewFileSystem;
    this.btn1562RestoreOldFileSystem = btn1562RestoreOldFileSystem;
    this.btn1562UpdateReconnectNvKey = btn1562UpdateReconnectNvKey;
    this.btnCancel = btnCancel;
    this.btnQueryPartitionAndState = btnQueryPartitionAndState;
    this.btnSetPrePollSize = btnSetPrePollSize;
    this.btnUpdateNvr = btnUpdateNvr;
    this.buttonDownloadFromInternet = buttonDownloadFromInternet;
    this.buttonFileSystemBinFilePicker = buttonFileSystemBinFilePicker;
    this.buttonFwBinFilePicker = buttonFwBinFilePicker;
    this.buttonNvrBinFilePicker = buttonNvrBinFilePicker;
    this.chkBackgroundMode = chkBackgroundMode;
    this.chkDownFromInternet = chkDownFromInternet;
    this.chkSwitchLongPacketMode = chkSwitchLongPacketMode;
    this.editLongPacketCmdCount = editLongPacketCmdCount;
    this.editLongPacketCmdDelay = editLongPacketCmdDelay;
    this.editPrePollSize = editPrePollSize;
    this.editRespTimeout = editRespTimeout;
    this.editTextBatteryThreshold = editTextBatteryThreshold;
    this.editTextFileSystemBinPath = editTextFileSystemBinPath;
    this.editTextFwBinPath = editTextFwBinPath;
    this.editTextNvrBinPath = editTextNvrBinPath;
    this.spinnerRole = spinnerRole;
    this.textAgentBattLevel = textAgentBattLevel;
    this.textCompany = textCompany;
    this.textDate = textDate;
    this.textModel = textModel;
    this.textVersion = textVersion;
    this.textViewCallBackState = textViewCallBackState;
    this.textViewConSppResult = textViewConSppResult;
    this.textViewConSppState = textViewConSppState;
    this.textViewError = textViewError;
    this.textViewStateEnum = textViewStateEnum;
    this.textViewStatus = textViewStatus;
    this.textViewVersion = textViewVersion;
    this.textViewWarning = textViewWarning;
  }

  /**
   * Returns the root as a LinearLayout rather than a plain View, so callers can use LinearLayout
   * methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout_ attributes produce no layout params and the view is
   * not attached, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentSingleFotaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params during inflation; attaching is done
   * separately. Passing attachToParent true with a null parent fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static FragmentSingleFotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root. Had it been true, the
    // returned view would be the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_single_fota, parent, false);
    // Attaching after inflation adds the same view to the parent while keeping root pointing at
    // the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree, not only one built by inflate, as long as the tree contains all 38 ids
   * and rootView itself is a LinearLayout.
   */
  @NonNull
  public static FragmentSingleFotaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block acts as a forward jump, and each lookup stores its id first, so a break
    // leaves id on exactly the failed view. Example: if btn_155X_UpdateNvKey is found but
    // btn_1562_155X_StartResumableFota_V2 is not, id holds the second, the break skips the
    // remaining 36 lookups, and the message names that id. Locals declared here go out of scope on
    // break, which is why only id is declared outside.
    missingId: {
      id = R.id.btn_155X_UpdateNvKey;
      // findViewById is generic, so this assignment casts to Button. A view of another class under
      // this id throws ClassCastException here instead of breaking out.
      Button btn155XUpdateNvKey = rootView.findViewById(id);
      if (btn155XUpdateNvKey == null) {
        break missingId;
      }

      id = R.id.btn_1562_155X_StartResumableFota_V2;
      Button btn1562155XStartResumableFotaV2 = rootView.findViewById(id);
      if (btn1562155XStartResumableFotaV2 == null) {
        break missingId;
      }

      id = R.id.btn_1562_RestoreNewFileSystem;
      Button btn1562RestoreNewFileSystem = rootView.findViewById(id);
      if (btn1562RestoreNewFileSystem == null) {
        break missingId;
      }

      id = R.id.btn_1562_RestoreOldFileSystem;
      Button btn1562RestoreOldFileSystem = rootView.findViewById(id);
      if (btn1562RestoreOldFileSystem == null) {
        break missingId;
      }

      id = R.id.btn_1562_UpdateReconnectNvKey;
      Button btn1562UpdateReconnectNvKey = rootView.findViewById(id);
      if (btn1562UpdateReconnectNvKey == null) {
        break missingId;
      }

      id = R.id.btn_Cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnQueryPartitionAndState;
      Button btnQueryPartitionAndState = rootView.findViewById(id);
      if (btnQueryPartitionAndState == null) {
        break missingId;
      }

      id = R.id.btnSetPrePollSize;
      Button btnSetPrePollSize = rootView.findViewById(id);
      if (btnSetPrePollSize == null) {
        break missingId;
      }

      id = R.id.btnUpdateNvr;
      Button btnUpdateNvr = rootView.findViewById(id);
      if (btnUpdateNvr == null) {
        break missingId;
      }

      id = R.id.buttonDownloadFromInternet;
      Button buttonDownloadFromInternet = rootView.findViewById(id);
      if (buttonDownloadFromInternet == null) {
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

      id = R.id.buttonNvrBinFilePicker;
      Button buttonNvrBinFilePicker = rootView.findViewById(id);
      if (buttonNvrBinFilePicker == null) {
        break missingId;
      }

      // The order of these checks only decides which id gets reported when several are missing.
      // The constructor call below relies on its own argument order, not on this one.
      id = R.id.chkBackgroundMode;
      CheckBox chkBackgroundMode = rootView.findViewById(id);
      if (chkBackgroundMode == null) {
        break missingId;
      }

      id = R.id.chkDownFromInternet;
      CheckBox chkDownFromInternet = rootView.findViewById(id);
      if (chkDownFromInternet == null) {
        break missingId;
      }

      id = R.id.chkSwitchLongPacketMode;
      CheckBox chkSwitchLongPacketMode = rootView.findViewById(id);
      if (chkSwitchLongPacketMode == null) {
        break missingId;
      }

      id = R.id.editLongPacketCmdCount;
      EditText editLongPacketCmdCount = rootView.findViewById(id);
      if (editLongPacketCmdCount == null) {
        break missingId;
      }

      id = R.id.editLongPacketCmdDelay;
      EditText editLongPacketCmdDelay = rootView.findViewById(id);
      if (editLongPacketCmdDelay == null) {
        break missingId;
      }

      id = R.id.editPrePollSize;
      EditText editPrePollSize = rootView.findViewById(id);
      if (editPrePollSize == null) {
        break missingId;
      }

      id = R.id.editRespTimeout;
      EditText editRespTimeout = rootView.findViewById(id);
      if (editRespTimeout == null) {
        break missingId;
      }

      id = R.id.editText_batteryThreshold;
      EditText editTextBatteryThreshold = rootView.findViewById(id);
      if (editTextBatteryThreshold == null) {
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

      id = R.id.editTextNvrBinPath;
      EditText editTextNvrBinPath = rootView.findViewById(id);
      if (editTextNvrBinPath == null) {
        break missingId;
      }

      id = R.id.spinnerRole;
      Spinner spinnerRole = rootView.findViewById(id);
      if (spinnerRole == null) {
        break missingId;
      }

      id = R.id.textAgentBattLevel;
      TextView textAgentBattLevel = rootView.findViewById(id);
      if (textAgentBattLevel == null) {
        break missingId;
      }

      id = R.id.textCompany;
      TextView textCompany = rootView.findViewById(id);
      if (textCompany == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = rootView.findViewById(id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textModel;
      TextView textModel = rootView.findViewById(id);
      if (textModel == null) {
        break missingId;
      }

      id = R.id.textVersion;
      TextView textVersion = rootView.findViewById(id);
      if (textVersion == null) {
        break missingId;
      }

      id = R.id.textViewCallBackState;
      TextView textViewCallBackState = rootView.findViewById(id);
      if (textViewCallBackState == null) {
        break missingId;
      }

      id = R.id.textViewConSppResult;
      TextView textViewConSppResult = rootView.findViewById(id);
      if (textViewConSppResult == null) {
        break missingId;
      }

      id = R.id.textViewConSppState;
      TextView textViewConSppState = rootView.findViewById(id);
      if (textViewConSppState == null) {
        break missingId;
      }

      id = R.id.textViewError;
      TextView textViewError = rootView.findViewById(id);
      if (textViewError == null) {
        break missingId;
      }

      id = R.id.textViewStateEnum;
      TextView textViewStateEnum = rootView.findViewById(id);
      if (textViewStateEnum == null) {
        break missingId;
      }

      id = R.id.textViewStatus;
      TextView textViewStatus = rootView.findViewById(id);
      if (textViewStatus == null) {
        break missingId;
      }

      id = R.id.textViewVersion;
      TextView textViewVersion = rootView.findViewById(id);
      if (textViewVersion == null) {
        break missingId;
      }

      id = R.id.textViewWarning;
      TextView textViewWarning = rootView.findViewById(id);
      if (textViewWarning == null) {
        break missingId;
      }

      // Reached only when no check broke out. The cast needs rootView to be a LinearLayout; any
      // other root class throws ClassCastException, even after every lookup has succeeded.
      return new FragmentSingleFotaBinding((LinearLayout) rootView, btn155XUpdateNvKey,
          btn1562155XStartResumableFotaV2, btn1562RestoreNewFileSystem, btn1562RestoreOldFileSystem,
          btn1562UpdateReconnectNvKey, btnCancel, btnQueryPartitionAndState, btnSetPrePollSize,
          btnUpdateNvr, buttonDownloadFromInternet, buttonFileSystemBinFilePicker,
          buttonFwBinFilePicker, buttonNvrBinFilePicker, chkBackgroundMode, chkDownFromInternet,
          chkSwitchLongPacketMode, editLongPacketCmdCount, editLongPacketCmdDelay, editPrePollSize,
          editRespTimeout, editTextBatteryThreshold, editTextFileSystemBinPath, editTextFwBinPath,
          editTextNvrBinPath, spinnerRole, textAgentBattLevel, textCompany, textDate, textModel,
          textVersion, textViewCallBackState, textViewConSppResult, textViewConSppState,
          textViewError, textViewStateEnum, textViewStatus, textViewVersion, textViewWarning);
    }
    // getResourceName turns the int id into its full name of the form package:type/entry, so the
    // message ends with something like id/btn_Cancel instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind and of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
