/*
 * Gives typed access to the fragment_ancdump views held in this class's fields: two buttons, two
 * radio buttons and a text view under a LinearLayout root. inflate inflates the layout without
 * attaching it and passes the root to bind. bind checks each ID in a fixed order and throws,
 * naming the first one missing, before the private constructor is ever reached.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

/**
 * The constructor is private and is called only from bind after every lookup returned a view, so
 * each public field is non-null.
 */
public final class FragmentAncdumpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonStartAirDump;

  @NonNull
  public final Button buttonStopAirDump;

  @NonNull
  public final RadioButton radioButtonMainEchoMic;

  @NonNull
  public final RadioButton radioButtonMainRefMic;

  @NonNull
  public final TextView txtAncDumpLog;

  private FragmentAncdumpBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonStartAirDump, @NonNull Button buttonStopAirDump,
      @NonNull RadioButton radioButtonMainEchoMic, @NonNull RadioButton radioButtonMainRefMic,
      @NonNull TextView txtAncDumpLog) {
    this.rootView = rootView;
    this.buttonStartAirDump = buttonStartAirDump;
    this.buttonStopAirDump = buttonStopAirDump;
    this.radioButtonMainEchoMic = radioButtonMainEchoMic;
    this.radioButtonMainRefMic = radioButtonMainRefMic;
    this.txtAncDumpLog = txtAncDumpLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAncdumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAncdumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, with the parent used only for layout params. A caller
    // passing attachToParent true must also pass a parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_ancdump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAncdumpBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves it holding the ID that was not found. For
    // example, a layout without radioButton_main_ref_mic passes the first three checks, and the
    // exception message names that ID.
    missingId: {
      id = R.id.buttonStartAirDump;
      Button buttonStartAirDump = rootView.findViewById(id);
      if (buttonStartAirDump == null) {
        break missingId;
      }

      id = R.id.buttonStopAirDump;
      Button buttonStopAirDump = rootView.findViewById(id);
      if (buttonStopAirDump == null) {
        break missingId;
      }

      id = R.id.radioButton_main_echo_mic;
      RadioButton radioButtonMainEchoMic = rootView.findViewById(id);
      if (radioButtonMainEchoMic == null) {
        break missingId;
      }

      id = R.id.radioButton_main_ref_mic;
      RadioButton radioButtonMainRefMic = rootView.findViewById(id);
      if (radioButtonMainRefMic == null) {
        break missingId;
      }

      id = R.id.txtAncDumpLog;
      TextView txtAncDumpLog = rootView.findViewById(id);
      if (txtAncDumpLog == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // the lookups have already passed.
      return new FragmentAncdumpBinding((LinearLayout) rootView, buttonStartAirDump,
          buttonStopAirDump, radioButtonMainEchoMic, radioButtonMainRefMic, txtAncDumpLog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
