/*
 * Gives typed access to two views of the activity_my_music_base_layout layout: a LoadMoreListView
 * and a TextView with ID tv_no_data, inside a LinearLayout root. Creation goes from inflate to
 * bind. bind finds lv_music before tv_no_data and fails on the first one that is absent.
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
import com.zalrivik.v3.widget.LoadMoreListView;

public final class ActivityMyMusicBaseLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadMoreListView lvMusic;

  @NonNull
  public final TextView tvNoData;

  private ActivityMyMusicBaseLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LoadMoreListView lvMusic, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.lvMusic = lvMusic;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyMusicBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyMusicBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the root layout parameters built for that
    // parent. It still returns the inflated root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_my_music_base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyMusicBaseLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.lv_music;
      // findViewById searches rootView and its descendants and returns null when nothing carries
      // the ID. The assignment types the result as LoadMoreListView without a separate cast.
      LoadMoreListView lvMusic = rootView.findViewById(id);
      if (lvMusic == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      return new ActivityMyMusicBaseLayoutBinding((LinearLayout) rootView, lvMusic, tvNoData);
    }
    // getResourceName turns the numeric ID into its resource name for the message. An ID not
    // present in the resources would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
