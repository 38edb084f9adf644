/*
 * Builds a typed holder for the fragment_channel_action layout: a LinearLayout root plus eight
 * required child views found by id. The inflate overloads create the tree and hand it to bind.
 * bind looks up each child, throws a NullPointerException naming the first absent id, and
 * otherwise builds the binding through the private constructor. Callers then read the public final
 * fields, which are never reassigned.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;
import com.zalrivik.v3.widget.LibTextView;
import com.zalrivik.v3.widget.MarqueeTextView;

public final class FragmentChannelActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every view field is non-null because bind refuses to construct the object if any lookup
   * returns null.
   */
  @NonNull
  public final BaseSimpleDraweeView circleBlurSpeaker;

  @NonNull
  public final FrameLayout flPreview;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout linearAlpha;

  @NonNull
  public final ImageView touchPlaySpinnerDot;

  @NonNull
  public final MarqueeTextView tvChannelIntro;

  @NonNull
  public final MarqueeTextView tvChannelName;

  @NonNull
  public final LibTextView tvCountry;

  private FragmentChannelActionBinding(@NonNull LinearLayout rootView,
      @NonNull BaseSimpleDraweeView circleBlurSpeaker, @NonNull FrameLayout flPreview,
      @NonNull ImageView icon, @NonNull LinearLayout linearAlpha,
      @NonNull ImageView touchPlaySpinnerDot, @NonNull MarqueeTextView tvChannelIntro,
      @NonNull MarqueeTextView tvChannelName, @NonNull LibTextView tvCountry) {
    this.rootView = rootView;
    this.circleBlurSpeaker = circleBlurSpeaker;
    this.flPreview = flPreview;
    this.icon = icon;
    this.linearAlpha = linearAlpha;
    this.touchPlaySpinnerDot = touchPlaySpinnerDot;
    this.tvChannelIntro = tvChannelIntro;
    this.tvChannelName = tvChannelName;
    this.tvCountry = tvCountry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only to build LayoutParams for the root, since the attach flag
    // passed to inflate is false. With attachToParent true the parent must be non-null, because
    // addView is then called on it directly.
    View root = inflater.inflate(R.layout.fragment_channel_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelActionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in field declaration order, so when several views are absent only the first is
    // reported. For example, if circle_blur_speaker is present but fl_preview and icon are both
    // absent, id holds fl_preview when the break fires, and the exception names that one.
    missingId: {
      id = R.id.circle_blur_speaker;
      BaseSimpleDraweeView circleBlurSpeaker = rootView.findViewById(id);
      if (circleBlurSpeaker == null) {
        break missingId;
      }

      id = R.id.fl_preview;
      FrameLayout flPreview = rootView.findViewById(id);
      if (flPreview == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.linear_alpha;
      LinearLayout linearAlpha = rootView.findViewById(id);
      if (linearAlpha == null) {
        break missingId;
      }

      id = R.id.touch_play_spinner_dot;
      ImageView touchPlaySpinnerDot = rootView.findViewById(id);
      if (touchPlaySpinnerDot == null) {
        break missingId;
      }

      id = R.id.tv_channel_intro;
      MarqueeTextView tvChannelIntro = rootView.findViewById(id);
      if (tvChannelIntro == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      MarqueeTextView tvChannelName = rootView.findViewById(id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tv_country;
      LibTextView tvCountry = rootView.findViewById(id);
      if (tvCountry == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast assumes the layout root is a
      // LinearLayout and otherwise throws ClassCastException.
      return new FragmentChannelActionBinding((LinearLayout) rootView, circleBlurSpeaker, flPreview,
          icon, linearAlpha, touchPlaySpinnerDot, tvChannelIntro, tvChannelName, tvCountry);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // like "Missing required view with ID: <package>:id/tv_country".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
