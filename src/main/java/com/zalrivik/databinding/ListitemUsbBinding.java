/*
 * Binds the heading text, playing indicator and two RelativeLayout containers of listitem_usb to
 * typed fields. Callers inflate through either inflate overload, both of which end in bind, or
 * call bind on a root inflated elsewhere. bind checks the four ids in order and throws a
 * NullPointerException with the resource name of the first missing one, so every field of a
 * returned binding is non-null.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListitemUsbBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot from the ViewBinding interface.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headtext;

  @NonNull
  public final ImageView ivPlaying;

  @NonNull
  public final RelativeLayout rlMove;

  @NonNull
  public final RelativeLayout rlPlaying;

  private ListitemUsbBinding(@NonNull RelativeLayout rootView, @NonNull TextView headtext,
      @NonNull ImageView ivPlaying, @NonNull RelativeLayout rlMove,
      @NonNull RelativeLayout rlPlaying) {
    this.rootView = rootView;
    this.headtext = headtext;
    this.ivPlaying = ivPlaying;
    this.rlMove = rlMove;
    this.rlPlaying = rlPlaying;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemUsbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemUsbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation lets the same root go to bind whether or not it is then added
    // to parent.
    View root = inflater.inflate(R.layout.listitem_usb, parent, false);
    // Setting attachToParent to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemUsbBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the error path reports the failing id.
    int id;
    missingId: {
      id = R.id.headtext;
      TextView headtext = (TextView) rootView.findViewById(id);
      if (headtext == null) {
        break missingId;
      }

      id = R.id.iv_playing;
      ImageView ivPlaying = (ImageView) rootView.findViewById(id);
      if (ivPlaying == null) {
        break missingId;
      }

      id = R.id.rl_move;
      RelativeLayout rlMove = (RelativeLayout) rootView.findViewById(id);
      if (rlMove == null) {
        break missingId;
      }

      id = R.id.rl_playing;
      RelativeLayout rlPlaying = (RelativeLayout) rootView.findViewById(id);
      if (rlPlaying == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null views; the root must be a
      // RelativeLayout for the cast.
      return new ListitemUsbBinding((RelativeLayout) rootView, headtext, ivPlaying, rlMove,
          rlPlaying);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
