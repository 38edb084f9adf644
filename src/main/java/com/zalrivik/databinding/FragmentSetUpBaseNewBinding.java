/*
 * Wraps the fragment_set_up_base_new layout. inflate builds the tree, and bind finds the GifView,
 * the LinearLayout container and the prompt text by ID. The resulting object exposes them as final
 * fields beside the RelativeLayout root. Instances are created only through bind, so every
 * instance holds all three views.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;

public final class FragmentSetUpBaseNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GifView dialogProgressbar;

  @NonNull
  public final LinearLayout setupNetworkContainer;

  @NonNull
  public final TextView setupTextPrompt;

  /**
   * Private, so bind is the one place that checks the views before an instance exists.
   */
  private FragmentSetUpBaseNewBinding(@NonNull RelativeLayout rootView,
      @NonNull GifView dialogProgressbar, @NonNull LinearLayout setupNetworkContainer,
      @NonNull TextView setupTextPrompt) {
    this.rootView = rootView;
    this.dialogProgressbar = dialogProgressbar;
    this.setupNetworkContainer = setupNetworkContainer;
    this.setupTextPrompt = setupTextPrompt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetUpBaseNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetUpBaseNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching gives bind the layout root instead of parent; the view is added
    // to parent, if at all, only below.
    View root = inflater.inflate(R.layout.fragment_set_up_base_new, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetUpBaseNewBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.dialog_progressbar;
      // findViewById is generic, so if a view with this ID exists but is not a GifView, the
      // assignment throws ClassCastException instead of breaking out.
      GifView dialogProgressbar = rootView.findViewById(id);
      if (dialogProgressbar == null) {
        break missingId;
      }

      id = R.id.setup_network_container;
      LinearLayout setupNetworkContainer = rootView.findViewById(id);
      if (setupNetworkContainer == null) {
        break missingId;
      }

      id = R.id.setup_text_prompt;
      TextView setupTextPrompt = rootView.findViewById(id);
      if (setupTextPrompt == null) {
        break missingId;
      }

      return new FragmentSetUpBaseNewBinding((RelativeLayout) rootView, dialogProgressbar,
          setupNetworkContainer, setupTextPrompt);
    }
    // Reached only through a break; id still holds the ID that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
