/*
 * Binds the fragment_edit_wifi layout, whose root is a LinearLayout, to six typed child views.
 * inflate creates the tree and passes it to bind, which finds each view by id and either builds
 * the binding or throws a NullPointerException naming the first id it could not find.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentEditWifiBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to that class; getRoot narrows the ViewBinding
   * return type to it, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText editEnterPassword;

  @NonNull
  public final EditText editEnterSsid;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView textEnterPassword;

  @NonNull
  public final TextView type;

  private FragmentEditWifiBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull EditText editEnterPassword, @NonNull EditText editEnterSsid,
      @NonNull RelativeLayout header, @NonNull TextView textEnterPassword, @NonNull TextView type) {
    this.rootView = rootView;
    this.close = close;
    this.editEnterPassword = editEnterPassword;
    this.editEnterSsid = editEnterSsid;
    this.header = header;
    this.textEnterPassword = textEnterPassword;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is created detached and its root gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root instead of parent, so bind gets
    // the right view. addView then attaches it when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_edit_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditWifiBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so a missing view can be named in the exception.
    int id;
    // The block ends in a return, so the statements after it run only after a break for a missing
    // view.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(R.id.close);
      if (close == null) {
        break missingId;
      }

      id = R.id.edit_enter_password;
      EditText editEnterPassword = rootView.findViewById(R.id.edit_enter_password);
      if (editEnterPassword == null) {
        break missingId;
      }

      id = R.id.edit_enter_ssid;
      EditText editEnterSsid = rootView.findViewById(R.id.edit_enter_ssid);
      if (editEnterSsid == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(R.id.header);
      if (header == null) {
        break missingId;
      }

      id = R.id.text_enter_password;
      TextView textEnterPassword = rootView.findViewById(R.id.text_enter_password);
      if (textEnterPassword == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = rootView.findViewById(R.id.type);
      if (type == null) {
        break missingId;
      }

      return new FragmentEditWifiBinding((LinearLayout) rootView, close, editEnterPassword,
          editEnterSsid, header, textEnterPassword, type);
    }
    // getResourceName gives the full resource name for id. For example, if edit_enter_ssid is
    // missing, the lookups for close and edit_enter_password have already passed and id holds
    // R.id.edit_enter_ssid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
