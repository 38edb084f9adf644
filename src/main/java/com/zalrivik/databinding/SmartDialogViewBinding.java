/*
 * Binds the smart_dialog_view layout, a LinearLayout root holding a FrameLayout child with id
 * view_container. inflate builds the tree and passes it to bind. bind returns the binding or
 * throws with the missing id's name. outmostContainer and getRoot refer to the same LinearLayout.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class SmartDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout outmostContainer;

  @NonNull
  public final FrameLayout viewContainer;

  private SmartDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout outmostContainer, @NonNull FrameLayout viewContainer) {
    this.rootView = rootView;
    this.outmostContainer = outmostContainer;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation. Attaching happens below, and only on
    // request.
    View root = inflater.inflate(R.layout.smart_dialog_view, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartDialogViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before id is first assigned, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-view check.
      LinearLayout outmostContainer = (LinearLayout) rootView;

      // view_container is the only id looked up, so it is the only name a failure can report.
      id = R.id.view_container;
      FrameLayout viewContainer = rootView.findViewById(id);
      if (viewContainer == null) {
        break missingId;
      }

      return new SmartDialogViewBinding((LinearLayout) rootView, outmostContainer, viewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
