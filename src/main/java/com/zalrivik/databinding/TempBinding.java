/*
 * Binds the temp layout, a ScrollView root whose content includes a LinearLayout with id
 * mode_container, two ImageViews for mode icons, a forward-arrow ImageView and two TextViews. Both
 * inflate overloads end in bind. bind looks up the six ids in a fixed order and stops at the first
 * missing one, throwing with its resource name. On success, every field refers to a view inside
 * the same tree as the root.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class TempBinding implements ViewBinding {
  /**
   * The root is a ScrollView, which the framework allows only one direct child, so the views bound
   * below sit inside that child rather than directly under the root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivForwardVoiceMode;

  @NonNull
  public final LinearLayout modeContainer;

  @NonNull
  public final ImageView modeIcon1;

  @NonNull
  public final ImageView modeIcon2;

  @NonNull
  public final TextView voiceMode;

  @NonNull
  public final TextView voiceSetting;

  private TempBinding(@NonNull ScrollView rootView, @NonNull ImageView ivForwardVoiceMode,
      @NonNull LinearLayout modeContainer, @NonNull ImageView modeIcon1,
      @NonNull ImageView modeIcon2, @NonNull TextView voiceMode, @NonNull TextView voiceSetting) {
    this.rootView = rootView;
    this.ivForwardVoiceMode = ivForwardVoiceMode;
    this.modeContainer = modeContainer;
    this.modeIcon1 = modeIcon1;
    this.modeIcon2 = modeIcon2;
    this.voiceMode = voiceMode;
    this.voiceSetting = voiceSetting;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TempBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used for layout params only. Attaching happens separately so that bind always
    // gets the inflated ScrollView.
    View root = inflater.inflate(R.layout.temp, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TempBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order iv_forward_voice_mode, mode_container, mode_icon1, mode_icon2,
    // voice_mode, voice_setting. For example, if mode_icon2 and voice_setting are both absent, id
    // equals R.id.mode_icon2 at the break, so only mode_icon2 is named.
    missingId: {
      id = R.id.iv_forward_voice_mode;
      ImageView ivForwardVoiceMode = rootView.findViewById(id);
      if (ivForwardVoiceMode == null) {
        break missingId;
      }

      id = R.id.mode_container;
      LinearLayout modeContainer = rootView.findViewById(id);
      if (modeContainer == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so mode_icon1 is found whether it sits inside
      // mode_container or elsewhere under the root.
      id = R.id.mode_icon1;
      ImageView modeIcon1 = rootView.findViewById(id);
      if (modeIcon1 == null) {
        break missingId;
      }

      id = R.id.mode_icon2;
      ImageView modeIcon2 = rootView.findViewById(id);
      if (modeIcon2 == null) {
        break missingId;
      }

      id = R.id.voice_mode;
      TextView voiceMode = rootView.findViewById(id);
      if (voiceMode == null) {
        break missingId;
      }

      id = R.id.voice_setting;
      TextView voiceSetting = rootView.findViewById(id);
      if (voiceSetting == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException even after all
      // lookups succeed.
      return new TempBinding((ScrollView) rootView, ivForwardVoiceMode, modeContainer, modeIcon1,
          modeIcon2, voiceMode, voiceSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
