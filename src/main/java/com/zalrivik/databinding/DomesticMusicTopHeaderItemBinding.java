/*
 * Binds the domestic_music_top_header_item layout, whose root is a RelativeLayout holding two
 * TextViews found by ID. inflate builds the view, and bind resolves both children before
 * constructing, failing with the first missing ID.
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

import com.zalrivik.R;

public final class DomesticMusicTopHeaderItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headerTv;

  @NonNull
  public final TextView headerTvSmall;

  /**
   * Private, so only bind creates instances, after it has found both TextViews.
   */
  private DomesticMusicTopHeaderItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView headerTv, @NonNull TextView headerTvSmall) {
    this.rootView = rootView;
    this.headerTv = headerTv;
    this.headerTvSmall = headerTvSmall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomesticMusicTopHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomesticMusicTopHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root cast below. The parent,
    // if any, only supplies layout params.
    View root = inflater.inflate(R.layout.domestic_music_top_header_item, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomesticMusicTopHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // A missing header_tv breaks out at once, so header_tv_small is checked only after header_tv
    // has been found.
    missingId: {
      id = R.id.header_tv;
      TextView headerTv = rootView.findViewById(id);
      if (headerTv == null) {
        break missingId;
      }

      id = R.id.header_tv_small;
      TextView headerTvSmall = rootView.findViewById(id);
      if (headerTvSmall == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new DomesticMusicTopHeaderItemBinding((RelativeLayout) rootView, headerTv,
          headerTvSmall);
    }
    // Converts the missing numeric ID into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
