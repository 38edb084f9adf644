/*
 * Binds a LinearLayout-rooted test layout with five required views: two Buttons, a CheckBox, a
 * Material TextInputLayout and a TextView. Both inflate overloads build the tree and hand it to
 * bind. bind checks the views in field order and builds the binding only when all five are found;
 * otherwise it throws with the first missing ID.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.zalrivik.R;

public final class ActivityTestAirBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btBreak;

  @NonNull
  public final Button btSend;

  @NonNull
  public final CheckBox checkBox;

  /**
   * The Material wrapper rather than its text field; the editable text is reached through
   * getEditText(), which returns null if the wrapper holds no EditText.
   */
  @NonNull
  public final TextInputLayout input;

  @NonNull
  public final TextView tvLog;

  private ActivityTestAirBinding(@NonNull LinearLayout rootView, @NonNull Button btBreak,
      @NonNull Button btSend, @NonNull CheckBox checkBox, @NonNull TextInputLayout input,
      @NonNull TextView tvLog) {
    this.rootView = rootView;
    this.btBreak = btBreak;
    this.btSend = btSend;
    this.checkBox = checkBox;
    this.input = input;
    this.tvLog = tvLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestAirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attachToParent is true, addView below runs on
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_test_air, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestAirBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btBreak;
      Button btBreak = rootView.findViewById(id);
      if (btBreak == null) {
        break missingId;
      }

      id = R.id.btSend;
      Button btSend = rootView.findViewById(id);
      if (btSend == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      // Found only if the layout declares a TextInputLayout under this ID; a plain EditText here
      // would throw ClassCastException instead of reaching the error below.
      id = R.id.input;
      TextInputLayout input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.tvLog;
      TextView tvLog = rootView.findViewById(id);
      if (tvLog == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; btBreak and btSend share a type, so swapping
      // them would still compile.
      return new ActivityTestAirBinding((LinearLayout) rootView, btBreak, btSend, checkBox, input,
          tvLog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
