/*
 * Wraps the fragment_set_up_base layout for typed access. inflate builds the view tree and hands
 * its root to bind, which looks up the three text views by ID and keeps them, with the root, in
 * final fields. The root must be a RelativeLayout, because bind casts it.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentSetUpBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView setupTextPrompt;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private FragmentSetUpBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView setupTextPrompt, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.setupTextPrompt = setupTextPrompt;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetUpBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetUpBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the layout's own root rather than parent,
    // which is what bind needs; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_set_up_base, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetUpBaseBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // A break leaves id at the lookup that failed, so the message below names it; falling through
    // to the return means all three views exist.
    missingId: {
      id = R.id.setup_text_prompt;
      TextView setupTextPrompt = rootView.findViewById(id);
      if (setupTextPrompt == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      return new FragmentSetUpBaseBinding((RelativeLayout) rootView, setupTextPrompt, textView2,
          textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
