/*
 * Binds the activity_update_finished layout to four typed fields: two TextViews and two GifView
 * instances from the app's widget package. The inflate overloads inflate that layout, optionally
 * attach it to a parent, and call bind. bind looks the four views up by id and either returns a
 * new binding or throws, naming the first id it could not find.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;

public final class ActivityUpdateFinishedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelOta;

  @NonNull
  public final GifView gifUpdateFinished;

  @NonNull
  public final GifView gifUpdateLoading;

  @NonNull
  public final TextView updateInfo;

  private ActivityUpdateFinishedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelOta, @NonNull GifView gifUpdateFinished,
      @NonNull GifView gifUpdateLoading, @NonNull TextView updateInfo) {
    this.rootView = rootView;
    this.btnCancelOta = btnCancelOta;
    this.gifUpdateFinished = gifUpdateFinished;
    this.gifUpdateLoading = gifUpdateLoading;
    this.updateInfo = updateInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching is left to the flag check, which
    // needs a non-null parent when true.
    View root = inflater.inflate(R.layout.activity_update_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateFinishedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before every lookup, so a break carries the id of the first missing view. For
    // example, if gif_update_loading is absent, update_info is not looked up and the message names
    // gif_update_loading.
    missingId: {
      id = R.id.btn_cancel_ota;
      TextView btnCancelOta = rootView.findViewById(id);
      if (btnCancelOta == null) {
        break missingId;
      }

      id = R.id.gif_update_finished;
      GifView gifUpdateFinished = rootView.findViewById(id);
      if (gifUpdateFinished == null) {
        break missingId;
      }

      id = R.id.gif_update_loading;
      GifView gifUpdateLoading = rootView.findViewById(id);
      if (gifUpdateLoading == null) {
        break missingId;
      }

      id = R.id.update_info;
      TextView updateInfo = rootView.findViewById(id);
      if (updateInfo == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new ActivityUpdateFinishedBinding((LinearLayout) rootView, btnCancelOta,
          gifUpdateFinished, gifUpdateLoading, updateInfo);
    }
    // getResourceName gives the package:type/entry name of that id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
