/*
 * Binds the LinearLayout root of the fragment_twomicdump layout to two buttons and a text view,
 * exposed as public final fields. inflate builds the views and hands the root to bind. bind checks
 * the three children in order and throws, naming the first missing one, so no instance is created
 * with a missing view.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentTwomicdumpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonStartAirDump;

  @NonNull
  public final Button buttonStopAirDump;

  @NonNull
  public final TextView txt2MicDumpLog;

  private FragmentTwomicdumpBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonStartAirDump, @NonNull Button buttonStopAirDump,
      @NonNull TextView txt2MicDumpLog) {
    this.rootView = rootView;
    this.buttonStartAirDump = buttonStartAirDump;
    this.buttonStopAirDump = buttonStopAirDump;
    this.txt2MicDumpLog = txt2MicDumpLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwomicdumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwomicdumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the parent only shapes layout parameters. The optional
    // attach is done by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_twomicdump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwomicdumpBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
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

      id = R.id.txt2MicDumpLog;
      TextView txt2MicDumpLog = rootView.findViewById(id);
      if (txt2MicDumpLog == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, matching this layout's root; a root of another type fails
      // here with ClassCastException.
      return new FragmentTwomicdumpBinding((LinearLayout) rootView, buttonStartAirDump,
          buttonStopAirDump, txt2MicDumpLog);
    }
    // For example, with only txt2MicDumpLog absent, id equals R.id.txt2MicDumpLog and its resource
    // name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
