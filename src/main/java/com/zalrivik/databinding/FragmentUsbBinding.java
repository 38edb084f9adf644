/*
 * Binds the views of the fragment_usb layout to typed fields: a RecyclerView, a LoadMoreListView,
 * a FrameLayout, image and text views with repeat and shuffle ids, edit layouts and several text
 * labels. inflate creates the layout and passes its root to bind. bind finds all sixteen views by
 * id and throws naming the first one missing, so the private constructor only ever receives a full
 * set. getRoot returns the top LinearLayout.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.LoadMoreListView;

public final class FragmentUsbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dragView;

  @NonNull
  public final FrameLayout flSave;

  @NonNull
  public final ImageView ivRepeat;

  @NonNull
  public final ImageView ivShuffle;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llRepeat;

  /**
   * LoadMoreListView is a project widget type, so the element with id lv_display must be that
   * class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final LoadMoreListView lvDisplay;

  @NonNull
  public final TextView playbackDetailTitle;

  @NonNull
  public final RelativeLayout rlEditFake;

  @NonNull
  public final RelativeLayout rlPlaymode;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvNowPlaying;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvShuffle;

  /**
   * Private and only called from bind once every view is found; it stores the references
   * unchanged.
   */
  private FragmentUsbBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView dragView,
      @NonNull FrameLayout flSave, @NonNull ImageView ivRepeat, @NonNull ImageView ivShuffle,
      @NonNull LinearLayout llEdit, @NonNull LinearLayout llRepeat,
      @NonNull LoadMoreListView lvDisplay, @NonNull TextView playbackDetailTitle,
      @NonNull RelativeLayout rlEditFake, @NonNull RelativeLayout rlPlaymode,
      @NonNull TextView tvCancel, @NonNull TextView tvEdit, @NonNull TextView tvNoData,
      @NonNull TextView tvNowPlaying, @NonNull TextView tvRepeat, @NonNull TextView tvShuffle) {
    this.rootView = rootView;
    this.dragView = dragView;
    this.flSave = flSave;
    this.ivRepeat = ivRepeat;
    this.ivShuffle = ivShuffle;
    this.llEdit = llEdit;
    this.llRepeat = llRepeat;
    this.lvDisplay = lvDisplay;
    this.playbackDetailTitle = playbackDetailTitle;
    this.rlEditFake = rlEditFake;
    this.rlPlaymode = rlPlaymode;
    this.tvCancel = tvCancel;
    this.tvEdit = tvEdit;
    this.tvNoData = tvNoData;
    this.tvNowPlaying = tvNowPlaying;
    this.tvRepeat = tvRepeat;
    this.tvShuffle = tvShuffle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsbBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root parent-derived layout params
    // but still returns the layout's own root, which bind casts.
    View root = inflater.inflate(R.layout.fragment_usb, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView has to be a LinearLayout, and findViewById searches it and all its descendants. If a
   * view's type does not match its field, the lookup throws ClassCastException rather than being
   * reported as missing.
   */
  @NonNull
  public static FragmentUsbBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The first null lookup jumps past the return to the throw, with id left on that view. For
    // example, a missing tv_edit is reported even if tv_no_data is missing too, since the checks
    // stop at the first failure.
    missingId: {
      id = R.id.drag_view;
      RecyclerView dragView = rootView.findViewById(id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.fl_save;
      FrameLayout flSave = rootView.findViewById(id);
      if (flSave == null) {
        break missingId;
      }

      id = R.id.iv_repeat;
      ImageView ivRepeat = rootView.findViewById(id);
      if (ivRepeat == null) {
        break missingId;
      }

      id = R.id.iv_shuffle;
      ImageView ivShuffle = rootView.findViewById(id);
      if (ivShuffle == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = rootView.findViewById(id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_repeat;
      LinearLayout llRepeat = rootView.findViewById(id);
      if (llRepeat == null) {
        break missingId;
      }

      id = R.id.lv_display;
      LoadMoreListView lvDisplay = rootView.findViewById(id);
      if (lvDisplay == null) {
        break missingId;
      }

      id = R.id.playback_detail_title;
      TextView playbackDetailTitle = rootView.findViewById(id);
      if (playbackDetailTitle == null) {
        break missingId;
      }

      id = R.id.rl_edit_fake;
      RelativeLayout rlEditFake = rootView.findViewById(id);
      if (rlEditFake == null) {
        break missingId;
      }

      id = R.id.rl_playmode;
      RelativeLayout rlPlaymode = rootView.findViewById(id);
      if (rlPlaymode == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_now_playing;
      TextView tvNowPlaying = rootView.findViewById(id);
      if (tvNowPlaying == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      TextView tvRepeat = rootView.findViewById(id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tv_shuffle;
      TextView tvShuffle = rootView.findViewById(id);
      if (tvShuffle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded, so no argument is null here.
      return new FragmentUsbBinding((LinearLayout) rootView, dragView, flSave, ivRepeat, ivShuffle,
          llEdit, llRepeat, lvDisplay, playbackDetailTitle, rlEditFake, rlPlaymode, tvCancel, tvEdit,
          tvNoData, tvNowPlaying, tvRepeat, tvShuffle);
    }
    // Converts the failing id to its full resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
