/*
 * Wraps the fragment_setup_new_device layout: inflate creates the tree, and bind finds a
 * ProgressBar and a prompt TextView by ID, returning an object that holds them with the
 * RelativeLayout root.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentSetupNewDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar dialogProgressbar;

  @NonNull
  public final TextView textPrompt;

  private FragmentSetupNewDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar dialogProgressbar, @NonNull TextView textPrompt) {
    this.rootView = rootView;
    this.dialogProgressbar = dialogProgressbar;
    this.textPrompt = textPrompt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupNewDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupNewDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind requires; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_setup_new_device, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupNewDeviceBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Checked before text_prompt, so if both are missing the message names dialog_progressbar.
      id = R.id.dialog_progressbar;
      ProgressBar dialogProgressbar = rootView.findViewById(id);
      if (dialogProgressbar == null) {
        break missingId;
      }

      id = R.id.text_prompt;
      TextView textPrompt = rootView.findViewById(id);
      if (textPrompt == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentSetupNewDeviceBinding((RelativeLayout) rootView, dialogProgressbar,
          textPrompt);
    }
    // id still holds whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
