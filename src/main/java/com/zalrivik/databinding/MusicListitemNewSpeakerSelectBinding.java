/*
 * Binds the speaker-selection list item layout to typed references for its root and four children:
 * two BlurImageView logos, a name TextView and an ImageView. inflate inflates the layout detached,
 * attaches it to the parent only on request, and passes the root to bind. bind resolves each child
 * once and fails fast with the resource name of the first one it cannot find.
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
import com.zalrivik.v3.widget.BlurImageView;

public final class MusicListitemNewSpeakerSelectBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BlurImageView ivLogo;

  @NonNull
  public final BlurImageView ivLogoSlave;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView tvSelectIcon;

  private MusicListitemNewSpeakerSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull BlurImageView ivLogo, @NonNull BlurImageView ivLogoSlave, @NonNull TextView tvName,
      @NonNull ImageView tvSelectIcon) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivLogoSlave = ivLogoSlave;
    this.tvName = tvName;
    this.tvSelectIcon = tvSelectIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicListitemNewSpeakerSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicListitemNewSpeakerSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true it must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.music_listitem_new_speaker_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicListitemNewSpeakerSelectBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in declaration order, so if both logos are missing only iv_logo is reported,
    // because the block is left at the first failure.
    missingId: {
      id = R.id.iv_logo;
      BlurImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_logo_slave;
      BlurImageView ivLogoSlave = rootView.findViewById(id);
      if (ivLogoSlave == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_select_icon;
      ImageView tvSelectIcon = rootView.findViewById(id);
      if (tvSelectIcon == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so every public field of the result is
      // non-null.
      return new MusicListitemNewSpeakerSelectBinding((RelativeLayout) rootView, ivLogo,
          ivLogoSlave, tvName, tvSelectIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
