/*
 * Binds the horizontal spinner layout: a FrameLayout root holding decrement and increment image
 * buttons. Both inflate overloads pass the inflated root to bind, which finds the two buttons by
 * id, decrement first. If either button is missing, bind throws naming it; otherwise the binding
 * holds both buttons.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

/**
 * A view binding for the layout file R.layout.compound_horizontalspinner.
 */
public final class CompoundHorizontalspinnerBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  /**
   * Looked up before the increment button, so it is the one reported when both are absent.
   */
  @NonNull public final ImageButton btnSpinnerDec;

  @NonNull public final ImageButton btnSpinnerInc;

  /**
   * Only bind constructs this, and only after both buttons were found.
   */
  private CompoundHorizontalspinnerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnSpinnerDec, @NonNull ImageButton btnSpinnerInc) {
    this.rootView = rootView;
    this.btnSpinnerDec = btnSpinnerDec;
    this.btnSpinnerInc = btnSpinnerInc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root given to bind, with the narrower type in place of View.
    return rootView;
  }

  @NonNull
  public static CompoundHorizontalspinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompoundHorizontalspinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the branch below adds the root itself and throws
    // if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.compound_horizontalspinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompoundHorizontalspinnerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id holds the id of the lookup in progress, so a break reports exactly the button that came
    // back null.
    missingId: {
      id = R.id.btn_spinner_dec;
      ImageButton btnSpinnerDec = rootView.findViewById(R.id.btn_spinner_dec);
      if (btnSpinnerDec == null) {
        break missingId;
      }

      id = R.id.btn_spinner_inc;
      ImageButton btnSpinnerInc = rootView.findViewById(R.id.btn_spinner_inc);
      if (btnSpinnerInc == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new CompoundHorizontalspinnerBinding((FrameLayout) rootView, btnSpinnerDec,
          btnSpinnerInc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Not reached when both buttons exist; otherwise the message ends in the full resource name of
    // the first missing button.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
