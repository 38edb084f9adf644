/*
 * Binds the activity_tws_detail layout. The inflate overloads build the tree and pass its root to
 * bind, which finds three required child views by id and stores them with the RelativeLayout root
 * in a new instance. One of these is a GifView from the app's widget package, found and cast like
 * the others. A missing view ends bind with a NullPointerException naming the first id not found,
 * so the public fields are never null.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;

public final class ActivityTwsDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GifView birdScreaming;

  @NonNull
  public final RelativeLayout controlCenterContainer;

  @NonNull
  public final LinearLayout speakerDetailSettings;

  private ActivityTwsDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull GifView birdScreaming, @NonNull RelativeLayout controlCenterContainer,
      @NonNull LinearLayout speakerDetailSettings) {
    this.rootView = rootView;
    this.birdScreaming = birdScreaming;
    this.controlCenterContainer = controlCenterContainer;
    this.speakerDetailSettings = speakerDetailSettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTwsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTwsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only to build the root's layout params; attaching happens in the next step
    // when asked, and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_tws_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTwsDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so breaking out leaves the id of the first missing view. For
    // example, if control_center_container is absent, speaker_detail_settings is never looked up.
    missingId: {
      id = R.id.bird_screaming;
      GifView birdScreaming = rootView.findViewById(id);
      if (birdScreaming == null) {
        break missingId;
      }

      id = R.id.control_center_container;
      RelativeLayout controlCenterContainer = rootView.findViewById(id);
      if (controlCenterContainer == null) {
        break missingId;
      }

      id = R.id.speaker_detail_settings;
      LinearLayout speakerDetailSettings = rootView.findViewById(id);
      if (speakerDetailSettings == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityTwsDetailBinding((RelativeLayout) rootView, birdScreaming,
          controlCenterContainer, speakerDetailSettings);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
