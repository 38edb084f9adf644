/*
 * Holds typed references to the views of the activity_usb_key_press layout: a LinearLayout root
 * with two LinearLayout containers, two CheckBoxes and a TextView. Callers either inflate the
 * layout through one of the inflate overloads or pass an already inflated tree to bind. Both paths
 * end in bind, which looks up each view by ID and builds the immutable holder. If any required ID
 * is absent from the tree, bind throws a NullPointerException naming that ID, so the binding is
 * never built with a null field.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityUsbKeyPressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout keyPressMode1;

  @NonNull
  public final CheckBox keyPressMode1Cb;

  @NonNull
  public final LinearLayout keyPressMode2;

  @NonNull
  public final CheckBox keyPressMode2Cb;

  @NonNull
  public final TextView keyPressTv;

  private ActivityUsbKeyPressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout keyPressMode1, @NonNull CheckBox keyPressMode1Cb,
      @NonNull LinearLayout keyPressMode2, @NonNull CheckBox keyPressMode2Cb,
      @NonNull TextView keyPressTv) {
    this.rootView = rootView;
    this.keyPressMode1 = keyPressMode1;
    this.keyPressMode1Cb = keyPressMode1Cb;
    this.keyPressMode2 = keyPressMode2;
    this.keyPressMode2Cb = keyPressMode2Cb;
    this.keyPressTv = keyPressTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsbKeyPressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsbKeyPressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. With
    // attachToRoot false the call returns the inflated root itself, and attaching is done
    // separately below. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_usb_key_press, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsbKeyPressBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.key_press_mode1;
      LinearLayout keyPressMode1 = rootView.findViewById(id);
      if (keyPressMode1 == null) {
        break missingId;
      }

      id = R.id.key_press_mode1_cb;
      CheckBox keyPressMode1Cb = rootView.findViewById(id);
      if (keyPressMode1Cb == null) {
        break missingId;
      }

      id = R.id.key_press_mode2;
      LinearLayout keyPressMode2 = rootView.findViewById(id);
      if (keyPressMode2 == null) {
        break missingId;
      }

      id = R.id.key_press_mode2_cb;
      CheckBox keyPressMode2Cb = rootView.findViewById(id);
      if (keyPressMode2Cb == null) {
        break missingId;
      }

      id = R.id.key_press_tv;
      TextView keyPressTv = rootView.findViewById(id);
      if (keyPressTv == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose top view is not a LinearLayout throws
      // ClassCastException here. All five lookups must have succeeded to reach this line.
      return new ActivityUsbKeyPressBinding((LinearLayout) rootView, keyPressMode1, keyPressMode1Cb,
          keyPressMode2, keyPressMode2Cb, keyPressTv);
    }
    // Reached only through a break, so id still holds the first ID whose lookup returned null. For
    // example, it holds key_press_mode2_cb if the first two views were found and that one was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
