/*
 * Binds the online log configuration layout, a LinearLayout root holding two LinearLayout children
 * found under parent_cm4_layout and parent_dsp0_layout. inflate produces the view and passes it to
 * bind, which resolves both ids and throws, naming the first one not found.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentOnlinelogConfigureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both child fields share the root's type, so only the id, not the class, decides which view
   * each field receives.
   */
  @NonNull
  public final LinearLayout parentCm4Layout;

  @NonNull
  public final LinearLayout parentDsp0Layout;

  private FragmentOnlinelogConfigureBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout parentCm4Layout, @NonNull LinearLayout parentDsp0Layout) {
    this.rootView = rootView;
    this.parentCm4Layout = parentCm4Layout;
    this.parentDsp0Layout = parentDsp0Layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlinelogConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlinelogConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is always the layout's own root even when a parent
    // is given.
    View root = inflater.inflate(R.layout.fragment_onlinelog_configure, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlinelogConfigureBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // If both ids were missing, only parent_cm4_layout would be reported, since the chain stops
      // at the first null.
      id = R.id.parent_cm4_layout;
      LinearLayout parentCm4Layout = rootView.findViewById(id);
      if (parentCm4Layout == null) {
        break missingId;
      }

      id = R.id.parent_dsp0_layout;
      LinearLayout parentDsp0Layout = rootView.findViewById(id);
      if (parentDsp0Layout == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the bound view is a LinearLayout.
      return new FragmentOnlinelogConfigureBinding((LinearLayout) rootView, parentCm4Layout,
          parentDsp0Layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
