/*
 * Provides typed access to the fifteen views of the activity_fileupgrade layout under a ScrollView
 * root. These include buttons, a RecyclerView, EditTexts and status TextViews. inflate builds the
 * layout and hands its root to bind. bind looks up every required id in a fixed order and calls
 * the private constructor only when all were found; otherwise it throws with the name of the first
 * missing id. The fields are final, so each one stays tied to the view tree that was bound.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityFileupgradeBinding implements ViewBinding {
  /**
   * ScrollView is the declared root type; bind casts to it, so the layout's root must be a
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btLed;

  @NonNull
  public final Button chooseFileBtn;

  @NonNull
  public final TextView chooseFileTv;

  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final Button find;

  @NonNull
  public final Button ota;

  @NonNull
  public final EditText protocolOperation;

  @NonNull
  public final TextView protocolResponse;

  @NonNull
  public final TextView protocolSend;

  @NonNull
  public final EditText protocolService;

  @NonNull
  public final EditText protocolTypeid;

  @NonNull
  public final EditText protocolValue;

  @NonNull
  public final EditText protocolValueStr;

  @NonNull
  public final Button send;

  @NonNull
  public final TextView status;

  /**
   * Receives views already checked for null by bind; the parameter order must match the call in
   * bind exactly, since several parameters share a type.
   */
  private ActivityFileupgradeBinding(@NonNull ScrollView rootView, @NonNull Button btLed,
      @NonNull Button chooseFileBtn, @NonNull TextView chooseFileTv,
      @NonNull RecyclerView fileList, @NonNull Button find, @NonNull Button ota,
      @NonNull EditText protocolOperation, @NonNull TextView protocolResponse,
      @NonNull TextView protocolSend, @NonNull EditText protocolService,
      @NonNull EditText protocolTypeid, @NonNull EditText protocolValue,
      @NonNull EditText protocolValueStr, @NonNull Button send, @NonNull TextView status) {
    this.rootView = rootView;
    this.btLed = btLed;
    this.chooseFileBtn = chooseFileBtn;
    this.chooseFileTv = chooseFileTv;
    this.fileList = fileList;
    this.find = find;
    this.ota = ota;
    this.protocolOperation = protocolOperation;
    this.protocolResponse = protocolResponse;
    this.protocolSend = protocolSend;
    this.protocolService = protocolService;
    this.protocolTypeid = protocolTypeid;
    this.protocolValue = protocolValue;
    this.protocolValueStr = protocolValueStr;
    this.send = send;
    this.status = status;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileupgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileupgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the ScrollView itself rather than parent. When
    // attachToParent is true, addView attaches the root and parent must be non-null.
    View root = inflater.inflate(R.layout.activity_fileupgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileupgradeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // Lookups run from bt_led to status and stop at the first null.
    missingId: {
      id = R.id.bt_led;
      // findViewById searches the whole subtree, not just direct children. This matters because a
      // ScrollView holds a single direct child, so these views sit deeper in the tree.
      Button btLed = rootView.findViewById(id);
      if (btLed == null) {
        break missingId;
      }

      id = R.id.choose_file_btn;
      Button chooseFileBtn = rootView.findViewById(id);
      if (chooseFileBtn == null) {
        break missingId;
      }

      id = R.id.choose_file_tv;
      TextView chooseFileTv = rootView.findViewById(id);
      if (chooseFileTv == null) {
        break missingId;
      }

      id = R.id.file_list;
      RecyclerView fileList = rootView.findViewById(id);
      if (fileList == null) {
        break missingId;
      }

      id = R.id.find;
      Button find = rootView.findViewById(id);
      if (find == null) {
        break missingId;
      }

      id = R.id.ota;
      Button ota = rootView.findViewById(id);
      if (ota == null) {
        break missingId;
      }

      id = R.id.protocol_operation;
      // The generic result is cast to EditText; a view with this id of another class throws
      // ClassCastException rather than breaking out.
      EditText protocolOperation = rootView.findViewById(id);
      if (protocolOperation == null) {
        break missingId;
      }

      id = R.id.protocol_response;
      TextView protocolResponse = rootView.findViewById(id);
      if (protocolResponse == null) {
        break missingId;
      }

      id = R.id.protocol_send;
      TextView protocolSend = rootView.findViewById(id);
      if (protocolSend == null) {
        break missingId;
      }

      id = R.id.protocol_service;
      EditText protocolService = rootView.findViewById(id);
      if (protocolService == null) {
        break missingId;
      }

      id = R.id.protocol_typeid;
      EditText protocolTypeid = rootView.findViewById(id);
      if (protocolTypeid == null) {
        break missingId;
      }

      id = R.id.protocol_value;
      EditText protocolValue = rootView.findViewById(id);
      if (protocolValue == null) {
        break missingId;
      }

      id = R.id.protocol_value_str;
      EditText protocolValueStr = rootView.findViewById(id);
      if (protocolValueStr == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the ScrollView cast is the last check
      // that can fail.
      return new ActivityFileupgradeBinding((ScrollView) rootView, btLed, chooseFileBtn,
          chooseFileTv, fileList, find, ota, protocolOperation, protocolResponse, protocolSend,
          protocolService, protocolTypeid, protocolValue, protocolValueStr, send, status);
    }
    // For example, if the seven lookups from bt_led to protocol_operation succeed but
    // protocol_response is missing, id is R.id.protocol_response. Its full package:type/entry name
    // is then placed after the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
