/*
 * Holds typed references to the twenty-five id-bound views of the fragment_channel_switch layout
 * under a LinearLayout root. The two inflate overloads create the view tree, optionally add it to
 * a parent, and pass it to bind. bind performs one findViewById per field in declaration order and
 * stops at the first absent view, throwing a NullPointerException with its resource name.
 * Otherwise it hands every view to the private constructor in that same order. Once built, each
 * public field keeps pointing at the same view for the binding's lifetime.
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
import com.zalrivik.v3.widget.MarqueeTextView;

public final class FragmentChannelSwitchBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed LinearLayout because bind casts the
   * inflated root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dotCenter;

  @NonNull
  public final FrameLayout flHeadContainer;

  @NonNull
  public final FrameLayout flListContainer;

  @NonNull
  public final ImageView ivAddIcon;

  /**
   * The five dot views are separate fields bound to ids iv_dot_1 through iv_dot_5. There is no
   * array, so code that walks them must name each one.
   */
  @NonNull
  public final ImageView ivDot1;

  @NonNull
  public final ImageView ivDot2;

  @NonNull
  public final ImageView ivDot3;

  @NonNull
  public final ImageView ivDot4;

  @NonNull
  public final ImageView ivDot5;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivTempIcon;

  @NonNull
  public final MarqueeTextView playbackDetailArtist;

  @NonNull
  public final MarqueeTextView playbackDetailTitle;

  @NonNull
  public final RelativeLayout rlBtnGotoList;

  @NonNull
  public final RelativeLayout rlChannelSwitch;

  @NonNull
  public final RelativeLayout rlEdit;

  /**
   * Declared as LinearLayout, and bind assigns the rl_head lookup to a LinearLayout variable. A
   * view of another class under that id therefore fails the assignment with ClassCastException.
   */
  @NonNull
  public final LinearLayout rlHead;

  /**
   * bind only locates this RecyclerView; this class sets neither an adapter nor a layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView speakerDetailList;

  @NonNull
  public final TextView tvCancelEdit;

  @NonNull
  public final TextView tvChannelSwitchTip;

  @NonNull
  public final TextView tvNowPlaying;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSourceType;

  @NonNull
  public final TextView tvSourceTypeMiddle;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   * Argument order must match the call in bind: many parameters share a type, so a swap would
   * still compile.
   */
  private FragmentChannelSwitchBinding(@NonNull LinearLayout rootView, @NonNull ImageView dotCenter,
      @NonNull FrameLayout flHeadContainer, @NonNull FrameLayout flListContainer,
      @NonNull ImageView ivAddIcon, @NonNull ImageView ivDot1, @NonNull ImageView ivDot2,
      @NonNull ImageView ivDot3, @NonNull ImageView ivDot4, @NonNull ImageView ivDot5,
      @NonNull ImageView ivEdit, @NonNull ImageView ivTempIcon,
      @NonNull MarqueeTextView playbackDetailArtist, @NonNull MarqueeTextView playbackDetailTitle,
      @NonNull RelativeLayout rlBtnGotoList, @NonNull RelativeLayout rlChannelSwitch,
      @NonNull RelativeLayout rlEdit, @NonNull LinearLayout rlHead,
      @NonNull RecyclerView speakerDetailList, @NonNull TextView tvCancelEdit,
      @NonNull TextView tvChannelSwitchTip, @NonNull TextView tvNowPlaying, @NonNull TextView tvSave,
      @NonNull TextView tvSourceType, @NonNull TextView tvSourceTypeMiddle,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.dotCenter = dotCenter;
    this.flHeadContainer = flHeadContainer;
    this.flListContainer = flListContainer;
    this.ivAddIcon = ivAddIcon;
    this.ivDot1 = ivDot1;
    this.ivDot2 = ivDot2;
    this.ivDot3 = ivDot3;
    this.ivDot4 = ivDot4;
    this.ivDot5 = ivDot5;
    this.ivEdit = ivEdit;
    this.ivTempIcon = ivTempIcon;
    this.playbackDetailArtist = playbackDetailArtist;
    this.playbackDetailTitle = playbackDetailTitle;
    this.rlBtnGotoList = rlBtnGotoList;
    this.rlChannelSwitch = rlChannelSwitch;
    this.rlEdit = rlEdit;
    this.rlHead = rlHead;
    this.speakerDetailList = speakerDetailList;
    this.tvCancelEdit = tvCancelEdit;
    this.tvChannelSwitchTip = tvChannelSwitchTip;
    this.tvNowPlaying = tvNowPlaying;
    this.tvSave = tvSave;
    this.tvSourceType = tvSourceType;
    this.tvSourceTypeMiddle = tvSourceTypeMiddle;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes have no container to turn them into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_channel_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each step stores the id before its lookup so the failure path below can name it. For
    // example, if everything up to playback_detail_artist is found but playback_detail_title is
    // absent, id holds playback_detail_title at the break.
    missingId: {
      id = R.id.dot_center;
      // findViewById is generic, so each assignment casts to the declared type. A view of another
      // class under the id throws ClassCastException rather than taking the missing-view path.
      ImageView dotCenter = rootView.findViewById(id);
      if (dotCenter == null) {
        break missingId;
      }

      id = R.id.fl_head_container;
      FrameLayout flHeadContainer = rootView.findViewById(id);
      if (flHeadContainer == null) {
        break missingId;
      }

      id = R.id.fl_list_container;
      FrameLayout flListContainer = rootView.findViewById(id);
      if (flListContainer == null) {
        break missingId;
      }

      id = R.id.iv_add_icon;
      ImageView ivAddIcon = rootView.findViewById(id);
      if (ivAddIcon == null) {
        break missingId;
      }

      // Dot lookups run 1 to 5 in order. If only iv_dot_3 is absent, the first two succeed and the
      // error names iv_dot_3.
      id = R.id.iv_dot_1;
      ImageView ivDot1 = rootView.findViewById(id);
      if (ivDot1 == null) {
        break missingId;
      }

      id = R.id.iv_dot_2;
      ImageView ivDot2 = rootView.findViewById(id);
      if (ivDot2 == null) {
        break missingId;
      }

      id = R.id.iv_dot_3;
      ImageView ivDot3 = rootView.findViewById(id);
      if (ivDot3 == null) {
        break missingId;
      }

      id = R.id.iv_dot_4;
      ImageView ivDot4 = rootView.findViewById(id);
      if (ivDot4 == null) {
        break missingId;
      }

      id = R.id.iv_dot_5;
      ImageView ivDot5 = rootView.findViewById(id);
      if (ivDot5 == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_temp_icon;
      ImageView ivTempIcon = rootView.findViewById(id);
      if (ivTempIcon == null) {
        break missingId;
      }

      id = R.id.playback_detail_artist;
      MarqueeTextView playbackDetailArtist = rootView.findViewById(id);
      if (playbackDetailArtist == null) {
        break missingId;
      }

      id = R.id.playback_detail_title;
      MarqueeTextView playbackDetailTitle = rootView.findViewById(id);
      if (playbackDetailTitle == null) {
        break missingId;
      }

      id = R.id.rl_btn_goto_list;
      RelativeLayout rlBtnGotoList = rootView.findViewById(id);
      if (rlBtnGotoList == null) {
        break missingId;
      }

      id = R.id.rl_channel_switch;
      RelativeLayout rlChannelSwitch = rootView.findViewById(id);
      if (rlChannelSwitch == null) {
        break missingId;
      }

      id = R.id.rl_edit;
      RelativeLayout rlEdit = rootView.findViewById(id);
      if (rlEdit == null) {
        break missingId;
      }

      id = R.id.rl_head;
      LinearLayout rlHead = rootView.findViewById(id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.speaker_detail_list;
      RecyclerView speakerDetailList = rootView.findViewById(id);
      if (speakerDetailList == null) {
        break missingId;
      }

      id = R.id.tv_cancel_edit;
      TextView tvCancelEdit = rootView.findViewById(id);
      if (tvCancelEdit == null) {
        break missingId;
      }

      id = R.id.tv_channel_switch_tip;
      TextView tvChannelSwitchTip = rootView.findViewById(id);
      if (tvChannelSwitchTip == null) {
        break missingId;
      }

      id = R.id.tv_now_playing;
      TextView tvNowPlaying = rootView.findViewById(id);
      if (tvNowPlaying == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_source_type;
      TextView tvSourceType = rootView.findViewById(id);
      if (tvSourceType == null) {
        break missingId;
      }

      id = R.id.tv_source_type_middle;
      TextView tvSourceTypeMiddle = rootView.findViewById(id);
      if (tvSourceTypeMiddle == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // All twenty-five locals are non-null here and are passed positionally in field order. The
      // root cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new FragmentChannelSwitchBinding((LinearLayout) rootView, dotCenter, flHeadContainer,
          flListContainer, ivAddIcon, ivDot1, ivDot2, ivDot3, ivDot4, ivDot5, ivEdit, ivTempIcon,
          playbackDetailArtist, playbackDetailTitle, rlBtnGotoList, rlChannelSwitch, rlEdit,
          rlHead, speakerDetailList, tvCancelEdit, tvChannelSwitchTip, tvNowPlaying, tvSave,
          tvSourceType, tvSourceTypeMiddle, tvTotal);
    }
    // The resource name has the package:type/entry form, so the message ends with something like
    // :id/tv_total.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
