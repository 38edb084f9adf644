/*
 * Binds the channel-edit list item layout to typed references for its root and six child views, so
 * callers avoid repeated findViewById calls. A binding is created by going from inflate to bind.
 * The one-argument inflate delegates with no parent. The three-argument inflate inflates the
 * layout without letting the inflater attach it, adds it to the parent only when asked, then hands
 * the root to bind. bind resolves every child once and keeps them in final fields, so a binding
 * stays tied to the view tree it was built from.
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
import com.zalrivik.v3.widget.BaseSimpleDraweeView;
import com.zalrivik.v3.widget.LibTextView;

public final class MusicListitemChannelEditBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to RelativeLayout, so the layout's top
   * element must be a RelativeLayout or bind throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final BaseSimpleDraweeView ivMusicIcon;

  @NonNull
  public final ImageView ivPlaying;

  @NonNull
  public final LibTextView listViewItemStationFormatLocation;

  @NonNull
  public final TextView listViewItemStationName;

  @NonNull
  public final RelativeLayout rlMove;

  private MusicListitemChannelEditBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDrag,
      @NonNull BaseSimpleDraweeView ivMusicIcon, @NonNull ImageView ivPlaying,
      @NonNull LibTextView listViewItemStationFormatLocation, @NonNull TextView listViewItemStationName,
      @NonNull RelativeLayout rlMove) {
    this.rootView = rootView;
    this.ivDrag = ivDrag;
    this.ivMusicIcon = ivMusicIcon;
    this.ivPlaying = ivPlaying;
    this.listViewItemStationFormatLocation = listViewItemStationFormatLocation;
    this.listViewItemStationName = listViewItemStationName;
    this.rlMove = rlMove;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicListitemChannelEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicListitemChannelEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view; parent, if given, only supplies
    // layout params for the root. When attachToParent is true, parent must not be null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.music_listitem_channel_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicListitemChannelEditBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // break missingId leaves the block with id still holding the ID that failed. For example, if
    // ivPlaying is absent, id is R.id.iv_playing and the three later views are never looked up.
    missingId: {
      id = R.id.iv_drag;
      ImageView ivDrag = rootView.findViewById(id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.iv_music_icon;
      BaseSimpleDraweeView ivMusicIcon = rootView.findViewById(id);
      if (ivMusicIcon == null) {
        break missingId;
      }

      id = R.id.iv_playing;
      ImageView ivPlaying = rootView.findViewById(id);
      if (ivPlaying == null) {
        break missingId;
      }

      id = R.id.list_view_item_station_format_location;
      LibTextView listViewItemStationFormatLocation = rootView.findViewById(id);
      if (listViewItemStationFormatLocation == null) {
        break missingId;
      }

      id = R.id.list_view_item_station_name;
      TextView listViewItemStationName = rootView.findViewById(id);
      if (listViewItemStationName == null) {
        break missingId;
      }

      id = R.id.rl_move;
      RelativeLayout rlMove = rootView.findViewById(id);
      if (rlMove == null) {
        break missingId;
      }

      return new MusicListitemChannelEditBinding((RelativeLayout) rootView, ivDrag, ivMusicIcon,
          ivPlaying, listViewItemStationFormatLocation, listViewItemStationName, rlMove);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // ends in something like id/iv_playing and the failure surfaces as a NullPointerException that
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
