/*
 * Binds the abroad_music_top_header layout, whose root is a RelativeLayout, to typed fields for
 * musicHeaderDes, musicHeaderList and musicHeaderTitle. The inflate overloads build the view tree
 * and pass it to bind. bind looks up the three ids in order, then either returns a binding that
 * holds all of them or throws with the resource name of the first one it could not find. Because
 * the fields are final and set only in the private constructor, a binding exists only when every
 * view was found.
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

public final class AbroadMusicTopHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView musicHeaderDes;

  @NonNull
  public final ImageView musicHeaderList;

  @NonNull
  public final TextView musicHeaderTitle;

  private AbroadMusicTopHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView musicHeaderDes, @NonNull ImageView musicHeaderList,
      @NonNull TextView musicHeaderTitle) {
    this.rootView = rootView;
    this.musicHeaderDes = musicHeaderDes;
    this.musicHeaderList = musicHeaderList;
    this.musicHeaderTitle = musicHeaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbroadMusicTopHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbroadMusicTopHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and false
    // keeps it detached; attaching happens through the explicit addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.abroad_music_top_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbroadMusicTopHeaderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.music_header_des;
      TextView musicHeaderDes = rootView.findViewById(id);
      if (musicHeaderDes == null) {
        break missingId;
      }

      id = R.id.music_header_list;
      ImageView musicHeaderList = rootView.findViewById(id);
      if (musicHeaderList == null) {
        break missingId;
      }

      id = R.id.music_header_title;
      TextView musicHeaderTitle = rootView.findViewById(id);
      if (musicHeaderTitle == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a root that is not a RelativeLayout
      // throws ClassCastException here instead of the missing-view error.
      return new AbroadMusicTopHeaderBinding((RelativeLayout) rootView, musicHeaderDes,
          musicHeaderList, musicHeaderTitle);
    }
    // id still holds the id that failed, because each step assigns it before its lookup, so the
    // message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
