/*
 * Binds the listitem_select_speaker_fragment layout: a LinearLayout root holding a BlurImageView
 * icon and a MarqueeTextView label. inflate creates the tree and hands it to bind. bind resolves
 * the icon first, then the label, and returns a binding only when both exist; otherwise it throws
 * with the ID that failed. The binding only stores the two references and the root.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BlurImageView;
import com.zalrivik.v3.widget.MarqueeTextView;

public final class ListitemSelectSpeakerFragmentBinding implements ViewBinding {
  /**
   * bind casts the root it receives to LinearLayout, so a differently typed top element throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BlurImageView selectSpeakerListViewItemIcon;

  @NonNull
  public final MarqueeTextView selectSpeakerListViewItemTv;

  private ListitemSelectSpeakerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull BlurImageView selectSpeakerListViewItemIcon,
      @NonNull MarqueeTextView selectSpeakerListViewItemTv) {
    this.rootView = rootView;
    this.selectSpeakerListViewItemIcon = selectSpeakerListViewItemIcon;
    this.selectSpeakerListViewItemTv = selectSpeakerListViewItemTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSelectSpeakerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSelectSpeakerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the item root rather than the parent; the parent
    // only provides layout params.
    View root = inflater.inflate(R.layout.listitem_select_speaker_fragment, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSelectSpeakerFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // findViewById's result is cast to the declared local type on assignment. A view with this
      // ID that is not a BlurImageView therefore throws ClassCastException here instead of
      // breaking out with a missing-view error.
      id = R.id.select_speaker_list_view_item_icon;
      BlurImageView selectSpeakerListViewItemIcon = rootView.findViewById(id);
      if (selectSpeakerListViewItemIcon == null) {
        break missingId;
      }

      // This ID constant is also looked up by the select-user binding, since resource IDs are
      // shared app-wide. Here it must resolve to a MarqueeTextView inside this root.
      id = R.id.select_speaker_list_view_item_tv;
      MarqueeTextView selectSpeakerListViewItemTv = rootView.findViewById(id);
      if (selectSpeakerListViewItemTv == null) {
        break missingId;
      }

      return new ListitemSelectSpeakerFragmentBinding((LinearLayout) rootView,
          selectSpeakerListViewItemIcon, selectSpeakerListViewItemTv);
    }
    // When the icon is found but the label is not, id is select_speaker_list_view_item_tv, and the
    // message gives its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
