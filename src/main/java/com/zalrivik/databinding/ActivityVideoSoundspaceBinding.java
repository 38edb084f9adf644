/*
 * Binds the activity_video_soundspace layout, whose root is a RelativeLayout, unlike the
 * LinearLayout roots of the other bindings here, and whose four children are two ImageViews, a
 * RelativeLayout and a VideoView. Both inflate overloads build the tree and hand it to bind. bind
 * resolves the children by ID in order and either returns the holder or throws a
 * NullPointerException naming the first absent ID. getRoot returns the RelativeLayout type, so
 * callers need no cast.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityVideoSoundspaceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final RelativeLayout rlTouch;

  @NonNull
  public final VideoView vvHints;

  private ActivityVideoSoundspaceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivPlay, @NonNull RelativeLayout rlTouch,
      @NonNull VideoView vvHints) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivPlay = ivPlay;
    this.rlTouch = rlTouch;
    this.vvHints = vvHints;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoSoundspaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoSoundspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens by hand and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_video_soundspace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoSoundspaceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // Three of these IDs are camelCase while vv_hints uses underscores, so each lookup must
      // match the exact name as spelled in R.id.
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.rlTouch;
      RelativeLayout rlTouch = rootView.findViewById(id);
      if (rlTouch == null) {
        break missingId;
      }

      id = R.id.vv_hints;
      VideoView vvHints = rootView.findViewById(id);
      if (vvHints == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout; a LinearLayout root here
      // would throw ClassCastException.
      return new ActivityVideoSoundspaceBinding((RelativeLayout) rootView, ivClose, ivPlay, rlTouch,
          vvHints);
    }
    // getResourceName gives the package-qualified form, for example "com.zalrivik:id/vv_hints"
    // when the video view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
