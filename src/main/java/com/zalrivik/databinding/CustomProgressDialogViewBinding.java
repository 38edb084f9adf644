/*
 * Binds the custom progress dialog layout: a LinearLayout root with a progress bar and a tip text.
 * inflate hands the root to bind, which finds both views in order and either builds the binding or
 * throws naming the first one it could not find.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

/**
 * A view binding for the layout file R.layout.custom_progress_dialog_view.
 */
public final class CustomProgressDialogViewBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ProgressBar progressBar;

  /**
   * Found by the id tvTip; bind looks it up only after the progress bar was found.
   */
  @NonNull public final TextView tvTip;

  /**
   * Reachable only from bind, after both lookups returned non-null.
   */
  private CustomProgressDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a requested attachment is done by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.custom_progress_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomProgressDialogViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.

    int id;
    // id is assigned only inside the failing branch, which is enough for Java's
    // definite-assignment rules because every path out of this block either returns or sets id
    // first.
    missingId: {
      ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        id = R.id.progressBar;
        break missingId;
      }

      TextView tvTip = rootView.findViewById(R.id.tvTip);
      if (tvTip == null) {
        id = R.id.tvTip;
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, not the missing-view
      // error.
      return new CustomProgressDialogViewBinding((LinearLayout) rootView, progressBar, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message gives the failing view's full package:type/entry resource name after the fixed
    // prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
