/*
 * Binds the fragment_cute_detail layout to typed view references. Either inflate overload builds
 * the tree and passes its root to bind, which finds six child views by id and hands them, with the
 * root, to the private constructor. Callers can also pass a tree they already inflated straight to
 * bind. Every field is final and set once, so a binding keeps the views it found when it was made.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;

public final class FragmentCuteDetailBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; bind casts the view it receives to RelativeLayout,
   * so a layout with another root class fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GifView birdScreaming;

  @NonNull
  public final TextView birdScreamingTv;

  @NonNull
  public final RelativeLayout controlCenterContainer;

  @NonNull
  public final AppCompatImageView ivCheckBattery;

  @NonNull
  public final ImageView ivVS;

  @NonNull
  public final ImageView speakerDetailFirmwareUpdate;

  private FragmentCuteDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull GifView birdScreaming, @NonNull TextView birdScreamingTv,
      @NonNull RelativeLayout controlCenterContainer, @NonNull AppCompatImageView ivCheckBattery,
      @NonNull ImageView ivVS, @NonNull ImageView speakerDetailFirmwareUpdate) {
    this.rootView = rootView;
    this.birdScreaming = birdScreaming;
    this.birdScreamingTv = birdScreamingTv;
    this.controlCenterContainer = controlCenterContainer;
    this.ivCheckBattery = ivCheckBattery;
    this.ivVS = ivVS;
    this.speakerDetailFirmwareUpdate = speakerDetailFirmwareUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCuteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCuteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater returns the layout's own root
    // rather than parent, which is what bind needs. Parent is still passed so the root gets layout
    // parameters suited to it. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_cute_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCuteDetailBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bird_screaming;
      GifView birdScreaming = rootView.findViewById(R.id.bird_screaming);
      if (birdScreaming == null) {
        break missingId;
      }

      id = R.id.bird_screaming_tv;
      TextView birdScreamingTv = rootView.findViewById(R.id.bird_screaming_tv);
      if (birdScreamingTv == null) {
        break missingId;
      }

      id = R.id.control_center_container;
      RelativeLayout controlCenterContainer = rootView.findViewById(R.id.control_center_container);
      if (controlCenterContainer == null) {
        break missingId;
      }

      id = R.id.ivCheckBattery;
      AppCompatImageView ivCheckBattery = rootView.findViewById(R.id.ivCheckBattery);
      if (ivCheckBattery == null) {
        break missingId;
      }

      id = R.id.ivVS;
      ImageView ivVS = rootView.findViewById(R.id.ivVS);
      if (ivVS == null) {
        break missingId;
      }

      id = R.id.speaker_detail_firmware_update;
      ImageView speakerDetailFirmwareUpdate = rootView.findViewById(R.id.speaker_detail_firmware_update);
      if (speakerDetailFirmwareUpdate == null) {
        break missingId;
      }

      // Reached only after all six lookups found a view, since each miss breaks out of the block
      // first.
      return new FragmentCuteDetailBinding((RelativeLayout) rootView, birdScreaming, birdScreamingTv,
          controlCenterContainer, ivCheckBattery, ivVS, speakerDetailFirmwareUpdate);
    }
    // id holds the id of the lookup that came back null; if only birdScreamingTv is absent, id was
    // set to R.id.bird_screaming_tv just before the break, and getResourceName turns it into the
    // full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
