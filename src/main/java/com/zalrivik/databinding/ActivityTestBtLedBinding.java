/*
 * Binds the activity_test_bt_led layout, whose root is a ConstraintLayout, to two buttons, a
 * SeekBar and two text views. inflate builds the tree and passes it to bind. bind looks the five
 * views up in field order and returns a binding only when all exist; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityTestBtLedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btClear;

  @NonNull
  public final Button btSet;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCommand;

  @NonNull
  public final TextView tvConsole;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private ActivityTestBtLedBinding(@NonNull ConstraintLayout rootView, @NonNull Button btClear,
      @NonNull Button btSet, @NonNull SeekBar seekBar, @NonNull TextView tvCommand,
      @NonNull TextView tvConsole) {
    this.rootView = rootView;
    this.btClear = btClear;
    this.btSet = btSet;
    this.seekBar = seekBar;
    this.tvCommand = tvCommand;
    this.tvConsole = tvConsole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBtLedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and no attachment, leaving layout params and placement to whoever
    // adds getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBtLedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params. false keeps the return value the layout root, which
    // bind searches.
    View root = inflater.inflate(R.layout.activity_test_bt_led, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is invoked on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBtLedBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its ID.
    int id;
    missingId: {
      // Checks run in field order: with both bt_clear and seekBar absent, the exception names
      // bt_clear, and seekBar is never looked up.
      Button btClear = rootView.findViewById(R.id.bt_clear);
      if (btClear == null) {
        id = R.id.bt_clear;
        break missingId;
      }
      Button btSet = rootView.findViewById(R.id.bt_set);
      if (btSet == null) {
        id = R.id.bt_set;
        break missingId;
      }
      SeekBar seekBar = rootView.findViewById(R.id.seekBar);
      if (seekBar == null) {
        id = R.id.seekBar;
        break missingId;
      }
      TextView tvCommand = rootView.findViewById(R.id.tv_command);
      if (tvCommand == null) {
        id = R.id.tv_command;
        break missingId;
      }
      TextView tvConsole = rootView.findViewById(R.id.tv_console);
      if (tvConsole == null) {
        id = R.id.tv_console;
        break missingId;
      }
      // The root must be a ConstraintLayout; any other root class makes this cast throw
      // ClassCastException after all lookups succeed.
      return new ActivityTestBtLedBinding((ConstraintLayout) rootView, btClear, btSet, seekBar,
          tvCommand, tvConsole);
    }
    // Reached only by a break. getResourceName maps the ID to its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
