/*
 * Binds the music_list_header layout: a RelativeLayout root with an included header, a
 * RecyclerView and a title text. bind finds the header view and wraps it through
 * AbroadMusicTopHeaderBinding.bind, then finds the other two children. The first id not found
 * stops the process with a NullPointerException naming it.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class MusicListHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding of the included header, created from the view with id llHeader rather than holding
   * that view directly.
   */
  @NonNull
  public final AbroadMusicTopHeaderBinding llHeader;

  @NonNull
  public final RecyclerView recyclerViewRecentPlay;

  @NonNull
  public final TextView titleRecentPlay;

  private MusicListHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull AbroadMusicTopHeaderBinding llHeader,
      @NonNull RecyclerView recyclerViewRecentPlay, @NonNull TextView titleRecentPlay) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.recyclerViewRecentPlay = recyclerViewRecentPlay;
    this.titleRecentPlay = titleRecentPlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the RelativeLayout root itself while still taking layout params
    // from parent.
    View root = inflater.inflate(R.layout.music_list_header, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicListHeaderBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.llHeader;
      // Held as a plain View because only the nested bind call below uses it, and the binding
      // keeps the wrapper, not this view.
      View llHeader = rootView.findViewById(R.id.llHeader);
      if (llHeader == null) {
        break missingId;
      }
      // Runs before the remaining two lookups, so anything the nested bind throws surfaces before
      // their checks.
      AbroadMusicTopHeaderBinding binding_llHeader = AbroadMusicTopHeaderBinding.bind(llHeader);

      id = R.id.recyclerView_recent_play;
      RecyclerView recyclerViewRecentPlay = rootView.findViewById(R.id.recyclerView_recent_play);
      if (recyclerViewRecentPlay == null) {
        break missingId;
      }

      id = R.id.title_recent_play;
      TextView titleRecentPlay = rootView.findViewById(R.id.title_recent_play);
      if (titleRecentPlay == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new MusicListHeaderBinding((RelativeLayout) rootView, binding_llHeader,
          recyclerViewRecentPlay, titleRecentPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
