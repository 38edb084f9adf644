/*
 * Binds the activity_gum_music_base_layout layout, giving typed access to a RecyclerView and a
 * TextView. bind resolves the two views in order, lv_music then tv_no_data, and constructs the
 * binding only once both are found. Callers keep the instance and read its final fields instead of
 * calling findViewById themselves.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityGumMusicBaseLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView lvMusic;

  @NonNull
  public final TextView tvNoData;

  private ActivityGumMusicBaseLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView lvMusic, @NonNull TextView tvNoData) {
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
  public static ActivityGumMusicBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGumMusicBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_gum_music_base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGumMusicBaseLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookup order matters only for error reporting: when both views are missing, the exception
      // names lv_music because the block exits at the first null.
      id = R.id.lv_music;
      RecyclerView lvMusic = rootView.findViewById(id);
      if (lvMusic == null) {
        break missingId;
      }

      // Reassigning id before each lookup keeps it pointing at the view being searched. For
      // example, if lv_music is found but tv_no_data is not, the message names tv_no_data.
      id = R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      return new ActivityGumMusicBaseLayoutBinding((LinearLayout) rootView, lvMusic, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
