/*
 * Wraps the inflated download notification layout, holding its RelativeLayout root and three child
 * views as typed fields. The inflate methods build the view tree and hand its root to bind. bind
 * looks up each child by id and either returns a new binding or throws, naming the first id it
 * could not find, so every binding that exists holds non-null views.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class DownloadNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView notifyIv;

  @NonNull
  public final TextView notifyTv;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private, so bind is the only way in, and callers get an instance only after every lookup has
   * succeeded.
   */
  private DownloadNotificationLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView notifyIv, @NonNull TextView notifyTv, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.notifyIv = notifyIv;
    this.notifyTv = notifyTv;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout params
    // for the root; attaching happens on the next line, which needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.download_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadNotificationLayoutBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.notify_iv;
      ImageView notifyIv = rootView.findViewById(id);
      if (notifyIv == null) {
        break missingId;
      }

      id = R.id.notify_tv;
      TextView notifyTv = rootView.findViewById(id);
      if (notifyTv == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout,
      // even when all three children were found.
      return new DownloadNotificationLayoutBinding((RelativeLayout) rootView, notifyIv, notifyTv,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
