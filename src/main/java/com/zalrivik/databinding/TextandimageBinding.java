/*
 * Binds the textandimage layout, a LinearLayout root containing a TextView headtext, an ImageView
 * iv_playing and two RelativeLayouts, rl_move and rl_playing. inflate creates the tree and passes
 * it to bind. bind looks up the four ids in that order and returns the binding, or throws naming
 * the first one it could not find.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class TextandimageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headtext;

  @NonNull
  public final ImageView ivPlaying;

  @NonNull
  public final RelativeLayout rlMove;

  @NonNull
  public final RelativeLayout rlPlaying;

  private TextandimageBinding(@NonNull LinearLayout rootView, @NonNull TextView headtext,
      @NonNull ImageView ivPlaying, @NonNull RelativeLayout rlMove,
      @NonNull RelativeLayout rlPlaying) {
    this.rootView = rootView;
    this.headtext = headtext;
    this.ivPlaying = ivPlaying;
    this.rlMove = rlMove;
    this.rlPlaying = rlPlaying;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextandimageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextandimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params at inflation time. Attaching is a separate step, so bind
    // receives the inflated LinearLayout.
    View root = inflater.inflate(R.layout.textandimage, parent, false);
    // This path needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextandimageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so the failure branch always reports the view that was
    // actually missing. If headtext is found but iv_playing is not, the message names iv_playing
    // and rl_move is never searched.
    missingId: {
      id = R.id.headtext;
      TextView headtext = rootView.findViewById(id);
      if (headtext == null) {
        break missingId;
      }

      id = R.id.iv_playing;
      ImageView ivPlaying = rootView.findViewById(id);
      if (ivPlaying == null) {
        break missingId;
      }

      id = R.id.rl_move;
      // A view with this id that is not a RelativeLayout throws ClassCastException on assignment
      // rather than going to the missing-id branch.
      RelativeLayout rlMove = rootView.findViewById(id);
      if (rlMove == null) {
        break missingId;
      }

      id = R.id.rl_playing;
      RelativeLayout rlPlaying = rootView.findViewById(id);
      if (rlPlaying == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new TextandimageBinding((LinearLayout) rootView, headtext, ivPlaying, rlMove,
          rlPlaying);
    }
    // The numeric id is turned into its resource name so the exception names the layout id in
    // readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
