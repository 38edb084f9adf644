/*
 * Maps the views of the activity_enter_wifi_pw layout, a RelativeLayout root, onto typed public
 * final fields. Two of those fields use widget classes from com.zalrivik.v3.widget. inflate
 * creates the tree and passes its root to bind. bind resolves the required ids in a fixed order
 * and either constructs the binding or throws with the resource name of the first id not found. A
 * returned instance therefore never holds a null view.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.EdittextLayout;
import com.zalrivik.v3.widget.LineEditText;

public final class ActivityEnterWifiPwBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btHotspot;

  @NonNull
  public final EdittextLayout editEnterPassword;

  @NonNull
  public final LineEditText editEnterSsid;

  @NonNull
  public final ImageView ivHideoldpassword;

  @NonNull
  public final LinearLayout llSsid;

  @NonNull
  public final RelativeLayout rlEditPassword;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView textEnterPassword;

  @NonNull
  public final TextView tvHotspot;

  /**
   * Private so that instances come only from bind, after every view has been checked.
   */
  private ActivityEnterWifiPwBinding(@NonNull RelativeLayout rootView, @NonNull Button btHotspot,
      @NonNull EdittextLayout editEnterPassword, @NonNull LineEditText editEnterSsid,
      @NonNull ImageView ivHideoldpassword, @NonNull LinearLayout llSsid,
      @NonNull RelativeLayout rlEditPassword, @NonNull Spinner spinner,
      @NonNull TextView textEnterPassword, @NonNull TextView tvHotspot) {
    this.rootView = rootView;
    this.btHotspot = btHotspot;
    this.editEnterPassword = editEnterPassword;
    this.editEnterSsid = editEnterSsid;
    this.ivHideoldpassword = ivHideoldpassword;
    this.llSsid = llSsid;
    this.rlEditPassword = rlEditPassword;
    this.spinner = spinner;
    this.textEnterPassword = textEnterPassword;
    this.tvHotspot = tvHotspot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterWifiPwBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterWifiPwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's RelativeLayout root. The
    // manual addView then attaches it only when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_enter_wifi_pw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterWifiPwBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // Nine lookups run in order; the first null ends the block, so the constructor is reached only
    // when all nine succeed.
    missingId: {
      id = R.id.btHotspot;
      Button btHotspot = rootView.findViewById(id);
      if (btHotspot == null) {
        break missingId;
      }

      id = R.id.edit_enter_password;
      // The generic findViewById casts the found view to EdittextLayout. A view with this id but a
      // different class throws ClassCastException instead of breaking out.
      EdittextLayout editEnterPassword = rootView.findViewById(id);
      if (editEnterPassword == null) {
        break missingId;
      }

      id = R.id.edit_enter_ssid;
      // Same typed-cast rule applies here for LineEditText.
      LineEditText editEnterSsid = rootView.findViewById(id);
      if (editEnterSsid == null) {
        break missingId;
      }

      id = R.id.iv_hideoldpassword;
      ImageView ivHideoldpassword = rootView.findViewById(id);
      if (ivHideoldpassword == null) {
        break missingId;
      }

      id = R.id.llSsid;
      LinearLayout llSsid = rootView.findViewById(id);
      if (llSsid == null) {
        break missingId;
      }

      id = R.id.rlEditPassword;
      RelativeLayout rlEditPassword = rootView.findViewById(id);
      if (rlEditPassword == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.text_enter_password;
      TextView textEnterPassword = rootView.findViewById(id);
      if (textEnterPassword == null) {
        break missingId;
      }

      id = R.id.tvHotspot;
      TextView tvHotspot = rootView.findViewById(id);
      if (tvHotspot == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityEnterWifiPwBinding((RelativeLayout) rootView, btHotspot, editEnterPassword,
          editEnterSsid, ivHideoldpassword, llSsid, rlEditPassword, spinner, textEnterPassword,
          tvHotspot);
    }
    // For example, if btHotspot through llSsid are found but rlEditPassword is not, id is
    // R.id.rlEditPassword and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
