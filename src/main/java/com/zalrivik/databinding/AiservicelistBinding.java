/*
 * Binds the aiservicelist layout. bind finds the ListView with id ai_support_list under the
 * LinearLayout root and returns a binding holding both, or throws naming the id if it is absent.
 * inflate builds the tree and calls bind.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class AiservicelistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView aiSupportList;

  private AiservicelistBinding(@NonNull LinearLayout rootView,
      @NonNull ListView aiSupportList) {
    this.rootView = rootView;
    this.aiSupportList = aiSupportList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiservicelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiservicelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the layout root as the result; the optional attach follows.
    View root = inflater.inflate(R.layout.aiservicelist, parent, false);
    // When true, parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiservicelistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.ai_support_list;
      ListView aiSupportList = rootView.findViewById(id);
      if (aiSupportList == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new AiservicelistBinding((LinearLayout) rootView, aiSupportList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
