/*
 * Wraps the speaker detail layout. inflate builds the tree, and bind checks that the
 * container_detail FrameLayout exists and then wraps the root. The private constructor stores the
 * views, with the root stored twice under two field names.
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

public final class ActivitySpeakerDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerDetail;

  /**
   * Not looked up by ID: bind stores the root view itself here, so this field and getRoot() return
   * the same object.
   */
  @NonNull
  public final LinearLayout spacerdetailBackground;

  private ActivitySpeakerDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerDetail,
      @NonNull LinearLayout spacerdetailBackground) {
    this.rootView = rootView;
    this.containerDetail = containerDetail;
    this.spacerdetailBackground = spacerdetailBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeakerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeakerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout parameters without attaching it;
    // addView below attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_speaker_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeakerDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.container_detail;
      FrameLayout containerDetail = rootView.findViewById(id);
      if (containerDetail == null) {
        break missingId;
      }

      // This reuse of the root cannot fail, so only container_detail can trigger the missing-view
      // error.
      LinearLayout spacerdetailBackground = (LinearLayout) rootView;

      return new ActivitySpeakerDetailBinding((LinearLayout) rootView, containerDetail,
          spacerdetailBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
