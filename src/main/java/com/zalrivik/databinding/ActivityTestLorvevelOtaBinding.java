/*
 * Exposes a LinearLayout-rooted layout with two required FrameLayouts, fragment_page_container and
 * fragment_status_container. inflate builds the tree and calls bind, which checks the page
 * container first and the status container second. The binding is built only when both exist.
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

public final class ActivityTestLorvevelOtaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentPageContainer;

  @NonNull
  public final FrameLayout fragmentStatusContainer;

  /**
   * Both views share the FrameLayout type, so the constructor cannot catch the two being passed in
   * swapped order.
   */
  private ActivityTestLorvevelOtaBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentPageContainer, @NonNull FrameLayout fragmentStatusContainer) {
    this.rootView = rootView;
    this.fragmentPageContainer = fragmentPageContainer;
    this.fragmentStatusContainer = fragmentStatusContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestLorvevelOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestLorvevelOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for layout parameters; attaching is done afterwards,
    // and only with a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_lorvevel_ota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestLorvevelOtaBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.fragment_page_container;
      FrameLayout fragmentPageContainer = rootView.findViewById(id);
      if (fragmentPageContainer == null) {
        break missingId;
      }

      // Reached only when the page container exists; if both containers are absent, the error
      // names fragment_page_container.
      id = R.id.fragment_status_container;
      FrameLayout fragmentStatusContainer = rootView.findViewById(id);
      if (fragmentStatusContainer == null) {
        break missingId;
      }

      return new ActivityTestLorvevelOtaBinding((LinearLayout) rootView, fragmentPageContainer,
          fragmentStatusContainer);
    }
    // getResourceName yields the full resource name for the ID held when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
