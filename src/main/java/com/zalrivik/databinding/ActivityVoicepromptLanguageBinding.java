/*
 * Binds the activity_voiceprompt_language layout, a LinearLayout root with a single ListView found
 * by ID. Both inflate overloads finish in bind, which returns the holder or, when the list is
 * absent, throws a NullPointerException naming its ID.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityVoicepromptLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listVoicePromptLanguage;

  /**
   * Private, so only bind constructs the holder, after the lookup has succeeded.
   */
  private ActivityVoicepromptLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listVoicePromptLanguage) {
    this.rootView = rootView;
    this.listVoicePromptLanguage = listVoicePromptLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoicepromptLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place getRoot in a window
    // or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoicepromptLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_voiceprompt_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoicepromptLanguageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.list_voice_prompt_language;
      ListView listVoicePromptLanguage = rootView.findViewById(id);
      if (listVoicePromptLanguage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityVoicepromptLanguageBinding((LinearLayout) rootView,
          listVoicePromptLanguage);
    }
    // With one lookup, id can only be list_voice_prompt_language here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
