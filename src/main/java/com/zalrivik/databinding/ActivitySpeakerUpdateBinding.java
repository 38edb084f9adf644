/*
 * Holds the eight required views of the speaker update layout: several TextViews, a Chronometer,
 * an ImageView, a GifView and a RoundCornerProgressBar. Both inflate overloads end in bind, which
 * looks each child up by ID in a fixed order and builds the binding only after all eight are
 * found. Every field is final and set once, so a binding stays tied to the one inflated tree it
 * was built from.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;

public final class ActivitySpeakerUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GifView dialogProgressbar;

  @NonNull
  public final TextView downloadDes;

  @NonNull
  public final TextView downloadDownUpgradeTime;

  @NonNull
  public final TextView downloadSpeed;

  @NonNull
  public final Chronometer gaiaTime;

  @NonNull
  public final ImageView updateClose;

  @NonNull
  public final TextView updateStep;

  /**
   * Comes from the roundcornerprogressbar library, so the layout must declare that same class
   * under this ID for the lookup's implicit cast to succeed.
   */
  @NonNull
  public final RoundCornerProgressBar upgradeProgress;

  /**
   * Private so that bind is the only way in; it runs only after every lookup has returned a view.
   */
  private ActivitySpeakerUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull GifView dialogProgressbar, @NonNull TextView downloadDes,
      @NonNull TextView downloadDownUpgradeTime, @NonNull TextView downloadSpeed,
      @NonNull Chronometer gaiaTime, @NonNull ImageView updateClose, @NonNull TextView updateStep,
      @NonNull RoundCornerProgressBar upgradeProgress) {
    this.rootView = rootView;
    this.dialogProgressbar = dialogProgressbar;
    this.downloadDes = downloadDes;
    this.downloadDownUpgradeTime = downloadDownUpgradeTime;
    this.downloadSpeed = downloadSpeed;
    this.gaiaTime = gaiaTime;
    this.updateClose = updateClose;
    this.updateStep = updateStep;
    this.upgradeProgress = upgradeProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeakerUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeakerUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, even when a parent is given; the manual addView
    // below needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_speaker_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeakerUpdateBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first miss: if download_des and
      // update_step were both absent, the error would name only download_des.
      id = R.id.dialog_progressbar;
      // Each typed findViewById casts implicitly, so a view with the right ID but a different
      // class throws ClassCastException rather than breaking out.
      GifView dialogProgressbar = rootView.findViewById(id);
      if (dialogProgressbar == null) {
        break missingId;
      }

      id = R.id.download_des;
      TextView downloadDes = rootView.findViewById(id);
      if (downloadDes == null) {
        break missingId;
      }

      id = R.id.download_down_upgrade_time;
      TextView downloadDownUpgradeTime = rootView.findViewById(id);
      if (downloadDownUpgradeTime == null) {
        break missingId;
      }

      id = R.id.download_speed;
      TextView downloadSpeed = rootView.findViewById(id);
      if (downloadSpeed == null) {
        break missingId;
      }

      id = R.id.gaia_time;
      Chronometer gaiaTime = rootView.findViewById(id);
      if (gaiaTime == null) {
        break missingId;
      }

      id = R.id.update_close;
      ImageView updateClose = rootView.findViewById(id);
      if (updateClose == null) {
        break missingId;
      }

      id = R.id.update_step;
      TextView updateStep = rootView.findViewById(id);
      if (updateStep == null) {
        break missingId;
      }

      id = R.id.upgrade_progress;
      RoundCornerProgressBar upgradeProgress = rootView.findViewById(id);
      if (upgradeProgress == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type fails here, after all
      // lookups have passed.
      return new ActivitySpeakerUpdateBinding((LinearLayout) rootView, dialogProgressbar,
          downloadDes, downloadDownUpgradeTime, downloadSpeed, gaiaTime, updateClose, updateStep,
          upgradeProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
