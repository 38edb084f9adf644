/*
 * Binds the activity_gaiav3_update layout, rooted in a LinearLayout, to seven view fields, among
 * them two GifView instances and a RoundCornerProgressBar from an outside library. inflate builds
 * the tree and passes its root to bind, and bind also accepts a root built elsewhere. bind either
 * returns a binding with every field found or throws for the first ID it cannot resolve.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;

public final class ActivityGaiav3UpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView rather than Button, so the lookup in bind needs only a TextView or subclass
   * under btn_cancel_ota.
   */
  @NonNull
  public final TextView btnCancelOta;

  @NonNull
  public final GifView dialogProgressbar;

  @NonNull
  public final GifView gifUpdateLoading;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final ImageView updateClose;

  @NonNull
  public final TextView updateInfo;

  @NonNull
  public final RoundCornerProgressBar upgradeProgress;

  private ActivityGaiav3UpdateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelOta, @NonNull GifView dialogProgressbar,
      @NonNull GifView gifUpdateLoading, @NonNull TextView tvProgress,
      @NonNull ImageView updateClose, @NonNull TextView updateInfo,
      @NonNull RoundCornerProgressBar upgradeProgress) {
    this.rootView = rootView;
    this.btnCancelOta = btnCancelOta;
    this.dialogProgressbar = dialogProgressbar;
    this.gifUpdateLoading = gifUpdateLoading;
    this.tvProgress = tvProgress;
    this.updateClose = updateClose;
    this.updateInfo = updateInfo;
    this.upgradeProgress = upgradeProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGaiav3UpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGaiav3UpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and attaching is done below. A non-null parent is needed whenever
    // attachToParent is true. When a parent is given, it still lets the inflater build matching
    // layout params.
    View root = inflater.inflate(R.layout.activity_gaiav3_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGaiav3UpdateBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Because id is set before each lookup and read after the block, it names the failing view.
    // For example, if only upgrade_progress is missing, all six earlier lookups pass and the
    // message names upgrade_progress.
    missingId: {
      id = R.id.btn_cancel_ota;
      TextView btnCancelOta = rootView.findViewById(id);
      if (btnCancelOta == null) {
        break missingId;
      }

      id = R.id.dialog_progressbar;
      GifView dialogProgressbar = rootView.findViewById(id);
      if (dialogProgressbar == null) {
        break missingId;
      }

      id = R.id.gif_update_loading;
      GifView gifUpdateLoading = rootView.findViewById(id);
      if (gifUpdateLoading == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.update_close;
      ImageView updateClose = rootView.findViewById(id);
      if (updateClose == null) {
        break missingId;
      }

      id = R.id.update_info;
      TextView updateInfo = rootView.findViewById(id);
      if (updateInfo == null) {
        break missingId;
      }

      id = R.id.upgrade_progress;
      // findViewById casts to RoundCornerProgressBar here, so a different view class under
      // upgrade_progress throws ClassCastException rather than breaking out.
      RoundCornerProgressBar upgradeProgress = rootView.findViewById(id);
      if (upgradeProgress == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException for any other root type.
      return new ActivityGaiav3UpdateBinding((LinearLayout) rootView, btnCancelOta,
          dialogProgressbar, gifUpdateLoading, tvProgress, updateClose, updateInfo, upgradeProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
