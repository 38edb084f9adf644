/*
 * Gives typed access to the views of the activity_cute_assitant_empty layout under a
 * RelativeLayout root. inflate creates the view tree and passes its root to bind. bind looks up
 * every required child by id and builds the instance only when all of them exist; otherwise it
 * throws with the name of the first absent id. The fields are final and are set once by the
 * private constructor.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityCuteAssitantEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyTv01;

  @NonNull
  public final TextView emptyTv02;

  @NonNull
  public final TextView emptyTv03;

  @NonNull
  public final TextView emptyTvDownlaod;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final RelativeLayout tvGotIt;

  private ActivityCuteAssitantEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView emptyTv01, @NonNull TextView emptyTv02, @NonNull TextView emptyTv03,
      @NonNull TextView emptyTvDownlaod, @NonNull ImageView ivHeader,
      @NonNull RelativeLayout tvGotIt) {
    this.rootView = rootView;
    this.emptyTv01 = emptyTv01;
    this.emptyTv02 = emptyTv02;
    this.emptyTv03 = emptyTv03;
    this.emptyTvDownlaod = emptyTvDownlaod;
    this.ivHeader = ivHeader;
    this.tvGotIt = tvGotIt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCuteAssitantEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the returned root is detached and must be added to
    // a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCuteAssitantEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root itself, which is
    // what bind expects. Attaching is then done separately by addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_cute_assitant_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCuteAssitantEmptyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // id is reassigned before each lookup, so after a break it holds exactly the id that came back
    // null.
    missingId: {
      id = R.id.empty_tv01;
      // findViewById is generic, so its result is cast to the declared type; a view that has this
      // id but a different class throws ClassCastException rather than breaking out.
      TextView emptyTv01 = rootView.findViewById(id);
      if (emptyTv01 == null) {
        break missingId;
      }

      id = R.id.empty_tv02;
      TextView emptyTv02 = rootView.findViewById(id);
      if (emptyTv02 == null) {
        break missingId;
      }

      id = R.id.empty_tv03;
      TextView emptyTv03 = rootView.findViewById(id);
      if (emptyTv03 == null) {
        break missingId;
      }

      id = R.id.empty_tv_downlaod;
      TextView emptyTvDownlaod = rootView.findViewById(id);
      if (emptyTvDownlaod == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.tv_got_it;
      RelativeLayout tvGotIt = rootView.findViewById(id);
      if (tvGotIt == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast makes bind fail if the root is not a
      // RelativeLayout.
      return new ActivityCuteAssitantEmptyBinding((RelativeLayout) rootView, emptyTv01, emptyTv02,
          emptyTv03, emptyTvDownlaod, ivHeader, tvGotIt);
    }
    // For example, if every lookup before tv_got_it succeeds and that one fails, id is
    // R.id.tv_got_it and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
