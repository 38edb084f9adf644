/*
 * Binds the spinner_dialog layout: a RelativeLayout root with a GifView at id dialog_progressbar
 * and a TextView at id tv_loadingmsg. inflate builds the tree and hands it to bind. bind looks up
 * both children in that order and returns the binding, or throws naming the first id not found.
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
import com.zalrivik.v3.widget.GifView;

public final class SpinnerDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GifView dialogProgressbar;

  @NonNull
  public final TextView tvLoadingmsg;

  private SpinnerDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull GifView dialogProgressbar, @NonNull TextView tvLoadingmsg) {
    this.rootView = rootView;
    this.dialogProgressbar = dialogProgressbar;
    this.tvLoadingmsg = tvLoadingmsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. The inflated root, not the parent, is what bind
    // receives.
    View root = inflater.inflate(R.layout.spinner_dialog, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If dialog_progressbar is present but tv_loadingmsg is missing, id holds R.id.tv_loadingmsg
    // at the break and that name goes into the message. If both are missing, only
    // dialog_progressbar is reported.
    missingId: {
      id = R.id.dialog_progressbar;
      GifView dialogProgressbar = rootView.findViewById(id);
      if (dialogProgressbar == null) {
        break missingId;
      }

      id = R.id.tv_loadingmsg;
      TextView tvLoadingmsg = rootView.findViewById(id);
      if (tvLoadingmsg == null) {
        break missingId;
      }

      // This cast fails with ClassCastException unless the root is a RelativeLayout.
      return new SpinnerDialogBinding((RelativeLayout) rootView, dialogProgressbar, tvLoadingmsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
