/*
 * Wraps the smart_dialog_base_container layout, exposing its FrameLayout root and a LinearLayout
 * child with id content_container. inflate builds the tree and passes it to bind. bind checks for
 * the child and throws, naming the id, when it is absent. The outmostContainer field is simply the
 * root under a second name.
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

public final class SmartDialogBaseContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final FrameLayout outmostContainer;

  private SmartDialogBaseContainerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull FrameLayout outmostContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.outmostContainer = outmostContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartDialogBaseContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartDialogBaseContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching gives the root proper layout params. The inflated
    // view itself, not the parent, is then handed to bind.
    View root = inflater.inflate(R.layout.smart_dialog_base_container, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartDialogBaseContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // content_container is the only id searched for, so a failure always reports that id.
    missingId: {
      id = R.id.content_container;
      LinearLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      // outmostContainer is the root view itself, not a looked-up child, so it can never trigger
      // the failure branch. It is the same object getRoot returns.
      FrameLayout outmostContainer = (FrameLayout) rootView;

      // Any root that is not a FrameLayout fails this cast with ClassCastException.
      return new SmartDialogBaseContainerBinding((FrameLayout) rootView, contentContainer,
          outmostContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
