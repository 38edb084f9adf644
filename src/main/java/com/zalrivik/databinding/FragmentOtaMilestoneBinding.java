/*
 * Holds typed references to the fragment_ota_milestone layout: a RelativeLayout root with an
 * image, a text view, a LinearLayout container and an included toolbar. The toolbar is not exposed
 * as a plain View. It is exposed as a nested ToolbarTitleNoButtonBinding, built by that class's
 * bind from the view found under the toolbar id. The inflate methods hand the new tree to bind.
 * bind checks the four ids in order and throws a NullPointerException naming the first one that is
 * missing.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentOtaMilestoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIntro;

  @NonNull
  public final TextView messageInfo;

  @NonNull
  public final LinearLayout nextContainer;

  @NonNull
  public final ToolbarTitleNoButtonBinding toolbar;

  private FragmentOtaMilestoneBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIntro,
      @NonNull TextView messageInfo, @NonNull LinearLayout nextContainer,
      @NonNull ToolbarTitleNoButtonBinding toolbar) {
    this.rootView = rootView;
    this.ivIntro = ivIntro;
    this.messageInfo = messageInfo;
    this.nextContainer = nextContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtaMilestoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtaMilestoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind gets the RelativeLayout root itself. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_ota_milestone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtaMilestoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_intro;
      ImageView ivIntro = rootView.findViewById(id);
      if (ivIntro == null) {
        break missingId;
      }

      id = R.id.message_info;
      TextView messageInfo = rootView.findViewById(id);
      if (messageInfo == null) {
        break missingId;
      }

      id = R.id.next_container;
      LinearLayout nextContainer = rootView.findViewById(id);
      if (nextContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Only the presence of the toolbar view is checked here. Its inner views are resolved by
      // ToolbarTitleNoButtonBinding.bind in the next step, and any exception from that call is not
      // caught by this block.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarTitleNoButtonBinding binding_toolbar = ToolbarTitleNoButtonBinding.bind(toolbar);

      // The cast requires the layout root to be a RelativeLayout, matching the type getRoot
      // returns.
      return new FragmentOtaMilestoneBinding((RelativeLayout) rootView, ivIntro, messageInfo,
          nextContainer, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
