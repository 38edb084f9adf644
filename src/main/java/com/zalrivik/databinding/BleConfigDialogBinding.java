/*
 * Binds the Bluetooth config dialog layout: a GIF view, two message texts, a rounded progress bar
 * and an included toolbar. inflate produces the root and bind looks up each child by id in order.
 * The toolbar's view is wrapped in its own ToolbarTitleNoButtonBinding, so the toolbar's inner
 * views are reached through that nested object. A missing child makes bind throw with that child's
 * resource name.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;

/**
 * A view binding for the layout file R.layout.ble_config_dialog.
 */
public final class BleConfigDialogBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final GifView dialogProgressbar;

  /**
   * A nested binding rather than a View: its inner views come from calling
   * ToolbarTitleNoButtonBinding.bind on the view found under the toolbar id.
   */
  @NonNull public final ToolbarTitleNoButtonBinding toolbar;

  @NonNull public final TextView tvLoadingSubmsg;

  @NonNull public final TextView tvLoadingmsg;

  @NonNull public final RoundCornerProgressBar upgradeProgress;

  /**
   * Called only from bind, with every view already found and the toolbar already wrapped.
   */
  private BleConfigDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull GifView dialogProgressbar, @NonNull ToolbarTitleNoButtonBinding toolbar,
      @NonNull TextView tvLoadingSubmsg, @NonNull TextView tvLoadingmsg,
      @NonNull RoundCornerProgressBar upgradeProgress) {
    this.rootView = rootView;
    this.dialogProgressbar = dialogProgressbar;
    this.toolbar = toolbar;
    this.tvLoadingSubmsg = tvLoadingSubmsg;
    this.tvLoadingmsg = tvLoadingmsg;
    this.upgradeProgress = upgradeProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BleConfigDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BleConfigDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attachment is done separately below, and a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.ble_config_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BleConfigDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is set before each lookup so that a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.dialog_progressbar;
      GifView dialogProgressbar = rootView.findViewById(R.id.dialog_progressbar);
      if (dialogProgressbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View, since only its id is known here; its typed contents are bound on
      // the next step.
      View toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      // Any failure inside the nested bind is not caught here and propagates from this bind
      // unchanged; the break above covers only an absent toolbar view.
      ToolbarTitleNoButtonBinding binding_toolbar = ToolbarTitleNoButtonBinding.bind(toolbar);

      id = R.id.tv_loading_submsg;
      TextView tvLoadingSubmsg = rootView.findViewById(R.id.tv_loading_submsg);
      if (tvLoadingSubmsg == null) {
        break missingId;
      }

      id = R.id.tv_loadingmsg;
      TextView tvLoadingmsg = rootView.findViewById(R.id.tv_loadingmsg);
      if (tvLoadingmsg == null) {
        break missingId;
      }

      id = R.id.upgrade_progress;
      RoundCornerProgressBar upgradeProgress = rootView.findViewById(R.id.upgrade_progress);
      if (upgradeProgress == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new BleConfigDialogBinding((RelativeLayout) rootView, dialogProgressbar,
          binding_toolbar, tvLoadingSubmsg, tvLoadingmsg, upgradeProgress);
    }
    // Only reached via a break; the message carries the full package:type/entry name of the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
