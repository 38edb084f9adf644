/*
 * Binds the message layout, whose root is itself a TextView. bind needs no lookup and stores that
 * one view both as the root and as textViewMsg.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class MessageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textViewMsg;

  private MessageBinding(@NonNull TextView rootView, @NonNull TextView textViewMsg) {
    this.rootView = rootView;
    this.textViewMsg = textViewMsg;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Returns the TextView itself because attachToRoot is false; with true, inflate would return
    // parent instead.
    View root = inflater.inflate(R.layout.message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageBinding bind(@NonNull View rootView) {
    // A null root would pass both casts, so it is rejected before reaching them.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as the root, so text set through either field shows in one view.
    TextView textViewMsg = (TextView) rootView;

    return new MessageBinding((TextView) rootView, textViewMsg);
  }
}
