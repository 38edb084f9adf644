/*
 * Binds the activity_usb_test layout, whose LinearLayout root holds twenty-four required child
 * views: four Buttons, a Spinner, eight TextViews, six EditTexts, three RelativeLayouts, a nested
 * LinearLayout and a RecyclerView. Both inflate overloads pass the new tree to bind. bind resolves
 * each child by ID in the same order as the constructor's parameters and stops at the first absent
 * one. The holder keeps only final references, so it stays tied to the tree it was built from and
 * must be rebuilt for a new tree. If the inflated tree lacks any of these IDs, bind throws a
 * NullPointerException at runtime naming it.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityUsbTestBinding implements ViewBinding {
  /**
   * The top of the inflated tree. It is the only field not found by an ID lookup; it is the View
   * passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSendSelectCmd;

  @NonNull
  public final Spinner spSpinner;

  @NonNull
  public final TextView tvSelectCmdResult;

  @NonNull
  public final Button usbChooseFile;

  @NonNull
  public final TextView usbChooseFileTv;

  @NonNull
  public final RecyclerView usbFileList;

  @NonNull
  public final EditText usbOperation;

  @NonNull
  public final Button usbOta;

  @NonNull
  public final TextView usbReceive;

  @NonNull
  public final TextView usbReceiveValue;

  @NonNull
  public final RelativeLayout usbRl01;

  @NonNull
  public final RelativeLayout usbRl02;

  @NonNull
  public final RelativeLayout usbRl03;

  @NonNull
  public final LinearLayout usbRlCmdSelect;

  @NonNull
  public final Button usbSend;

  @NonNull
  public final TextView usbSendTv;

  @NonNull
  public final EditText usbSendValue;

  @NonNull
  public final TextView usbSendValueToByte;

  @NonNull
  public final EditText usbService;

  @NonNull
  public final TextView usbStatus;

  @NonNull
  public final TextView usbStatusValue;

  @NonNull
  public final EditText usbTypeid;

  @NonNull
  public final EditText usbValueInt;

  @NonNull
  public final EditText usbValueStr;

  /**
   * Parameters arrive in the same order as the fields are declared. Because the constructor is
   * private, bind is its only caller.
   */
  private ActivityUsbTestBinding(@NonNull LinearLayout rootView, @NonNull Button btSendSelectCmd,
      @NonNull Spinner spSpinner, @NonNull TextView tvSelectCmdResult,
      @NonNull Button usbChooseFile, @NonNull TextView usbChooseFileTv,
      @NonNull RecyclerView usbFileList, @NonNull EditText usbOperation, @NonNull Button usbOta,
      @NonNull TextView usbReceive, @NonNull TextView usbReceiveValue,
      @NonNull RelativeLayout usbRl01, @NonNull RelativeLayout usbRl02,
      @NonNull RelativeLayout usbRl03, @NonNull LinearLayout usbRlCmdSelect,
      @NonNull Button usbSend, @NonNull TextView usbSendTv, @NonNull EditText usbSendValue,
      @NonNull TextView usbSendValueToByte, @NonNull EditText usbService,
      @NonNull TextView usbStatus, @NonNull TextView usbStatusValue, @NonNull EditText usbTypeid,
      @NonNull EditText usbValueInt, @NonNull EditText usbValueStr) {
    this.rootView = rootView;
    this.btSendSelectCmd = btSendSelectCmd;
    this.spSpinner = spSpinner;
    this.tvSelectCmdResult = tvSelectCmdResult;
    this.usbChooseFile = usbChooseFile;
    this.usbChooseFileTv = usbChooseFileTv;
    this.usbFileList = usbFileList;
    this.usbOperation = usbOperation;
    this.usbOta = usbOta;
    this.usbReceive = usbReceive;
    this.usbReceiveValue = usbReceiveValue;
    this.usbRl01 = usbRl01;
    this.usbRl02 = usbRl02;
    this.usbRl03 = usbRl03;
    this.usbRlCmdSelect = usbRlCmdSelect;
    this.usbSend = usbSend;
    this.usbSendTv = usbSendTv;
    this.usbSendValue = usbSendValue;
    this.usbSendValueToByte = usbSendValueToByte;
    this.usbService = usbService;
    this.usbStatus = usbStatus;
    this.usbStatusValue = usbStatusValue;
    this.usbTypeid = usbTypeid;
    this.usbValueInt = usbValueInt;
    this.usbValueStr = usbValueStr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsbTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsbTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's own root
    // rather than the parent, and bind always gets the tree it expects.
    View root = inflater.inflate(R.layout.activity_usb_test, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true. parent is dereferenced here without a check, so it
      // must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsbTestBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bt_send_select_cmd;
      // Each findViewById call is generic. A view with the right ID but a different class
      // therefore makes the assignment throw ClassCastException rather than the missing-view
      // error.
      Button btSendSelectCmd = rootView.findViewById(id);
      if (btSendSelectCmd == null) {
        break missingId;
      }

      id = R.id.sp_spinner;
      Spinner spSpinner = rootView.findViewById(id);
      if (spSpinner == null) {
        break missingId;
      }

      id = R.id.tv_select_cmd_result;
      TextView tvSelectCmdResult = rootView.findViewById(id);
      if (tvSelectCmdResult == null) {
        break missingId;
      }

      id = R.id.usb_choose_file;
      Button usbChooseFile = rootView.findViewById(id);
      if (usbChooseFile == null) {
        break missingId;
      }

      id = R.id.usb_choose_file_tv;
      TextView usbChooseFileTv = rootView.findViewById(id);
      if (usbChooseFileTv == null) {
        break missingId;
      }

      id = R.id.usb_file_list;
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth in the layout, not only as direct children.
      RecyclerView usbFileList = rootView.findViewById(id);
      if (usbFileList == null) {
        break missingId;
      }

      id = R.id.usb_operation;
      EditText usbOperation = rootView.findViewById(id);
      if (usbOperation == null) {
        break missingId;
      }

      id = R.id.usb_ota;
      Button usbOta = rootView.findViewById(id);
      if (usbOta == null) {
        break missingId;
      }

      id = R.id.usb_receive;
      TextView usbReceive = rootView.findViewById(id);
      if (usbReceive == null) {
        break missingId;
      }

      id = R.id.usb_receive_value;
      TextView usbReceiveValue = rootView.findViewById(id);
      if (usbReceiveValue == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are absent the error names the earliest
      // one in this sequence. For example, it names usb_rl_01 even if usb_rl_02 and usb_value_str
      // are also missing.
      id = R.id.usb_rl_01;
      RelativeLayout usbRl01 = rootView.findViewById(id);
      if (usbRl01 == null) {
        break missingId;
      }

      id = R.id.usb_rl_02;
      RelativeLayout usbRl02 = rootView.findViewById(id);
      if (usbRl02 == null) {
        break missingId;
      }

      id = R.id.usb_rl_03;
      RelativeLayout usbRl03 = rootView.findViewById(id);
      if (usbRl03 == null) {
        break missingId;
      }

      id = R.id.usb_rl_cmd_select;
      LinearLayout usbRlCmdSelect = rootView.findViewById(id);
      if (usbRlCmdSelect == null) {
        break missingId;
      }

      id = R.id.usb_send;
      Button usbSend = rootView.findViewById(id);
      if (usbSend == null) {
        break missingId;
      }

      id = R.id.usb_send_tv;
      TextView usbSendTv = rootView.findViewById(id);
      if (usbSendTv == null) {
        break missingId;
      }

      id = R.id.usb_send_value;
      EditText usbSendValue = rootView.findViewById(id);
      if (usbSendValue == null) {
        break missingId;
      }

      id = R.id.usb_send_value_to_byte;
      TextView usbSendValueToByte = rootView.findViewById(id);
      if (usbSendValueToByte == null) {
        break missingId;
      }

      id = R.id.usb_service;
      EditText usbService = rootView.findViewById(id);
      if (usbService == null) {
        break missingId;
      }

      id = R.id.usb_status;
      TextView usbStatus = rootView.findViewById(id);
      if (usbStatus == null) {
        break missingId;
      }

      id = R.id.usb_status_value;
      TextView usbStatusValue = rootView.findViewById(id);
      if (usbStatusValue == null) {
        break missingId;
      }

      id = R.id.usb_typeid;
      EditText usbTypeid = rootView.findViewById(id);
      if (usbTypeid == null) {
        break missingId;
      }

      id = R.id.usb_value_int;
      EditText usbValueInt = rootView.findViewById(id);
      if (usbValueInt == null) {
        break missingId;
      }

      id = R.id.usb_value_str;
      EditText usbValueStr = rootView.findViewById(id);
      if (usbValueStr == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeed. The root cast throws
      // ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityUsbTestBinding((LinearLayout) rootView, btSendSelectCmd, spSpinner,
          tvSelectCmdResult, usbChooseFile, usbChooseFileTv, usbFileList, usbOperation, usbOta,
          usbReceive, usbReceiveValue, usbRl01, usbRl02, usbRl03, usbRlCmdSelect, usbSend, usbSendTv,
          usbSendValue, usbSendValueToByte, usbService, usbStatus, usbStatusValue, usbTypeid,
          usbValueInt, usbValueStr);
    }
    // Each step assigns id before its lookup and breaks right after a null, so id is left at the
    // value of the failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
