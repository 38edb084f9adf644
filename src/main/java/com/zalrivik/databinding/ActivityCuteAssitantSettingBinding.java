/*
 * Exposes the views of the activity_cute_assitant_setting layout, whose root is a LinearLayout,
 * through public final fields. Callers either inflate the layout, which then binds the new root,
 * or call bind on a view tree that already exists. bind checks the required ids one after another
 * and returns an instance only if none is missing; otherwise it throws naming the missing id.
 * getRoot returns the same root that was bound.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityCuteAssitantSettingBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the passed root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cuteAssistant;

  @NonNull
  public final RelativeLayout cuteAssistantChoose;

  @NonNull
  public final RelativeLayout cuteAssistantGuide;

  @NonNull
  public final RelativeLayout cuteAssistantOpen;

  @NonNull
  public final TextView cuteTianmaoTitle;

  @NonNull
  public final TextView tvcuteAssistant;

  private ActivityCuteAssitantSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cuteAssistant, @NonNull RelativeLayout cuteAssistantChoose,
      @NonNull RelativeLayout cuteAssistantGuide, @NonNull RelativeLayout cuteAssistantOpen,
      @NonNull TextView cuteTianmaoTitle, @NonNull TextView tvcuteAssistant) {
    this.rootView = rootView;
    this.cuteAssistant = cuteAssistant;
    this.cuteAssistantChoose = cuteAssistantChoose;
    this.cuteAssistantGuide = cuteAssistantGuide;
    this.cuteAssistantOpen = cuteAssistantOpen;
    this.cuteTianmaoTitle = cuteTianmaoTitle;
    this.tvcuteAssistant = tvcuteAssistant;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCuteAssitantSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCuteAssitantSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with attachToRoot false lets layout parameters come from parent while
    // still returning the layout's own root. If the call asked for attaching with a null parent,
    // addView would be called on null.
    View root = inflater.inflate(R.layout.activity_cute_assitant_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCuteAssitantSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // Each lookup must succeed before the next is attempted. A break leaves the block with id set
    // to the failed lookup, skipping the constructor call.
    missingId: {
      id = R.id.cute_assistant;
      // findViewById also searches nested descendants, so these views need not be direct children
      // of the root.
      TextView cuteAssistant = rootView.findViewById(id);
      if (cuteAssistant == null) {
        break missingId;
      }

      id = R.id.cute_assistant_choose;
      RelativeLayout cuteAssistantChoose = rootView.findViewById(id);
      if (cuteAssistantChoose == null) {
        break missingId;
      }

      id = R.id.cute_assistant_guide;
      RelativeLayout cuteAssistantGuide = rootView.findViewById(id);
      if (cuteAssistantGuide == null) {
        break missingId;
      }

      id = R.id.cute_assistant_open;
      RelativeLayout cuteAssistantOpen = rootView.findViewById(id);
      if (cuteAssistantOpen == null) {
        break missingId;
      }

      id = R.id.cute_tianmao_title;
      TextView cuteTianmaoTitle = rootView.findViewById(id);
      if (cuteTianmaoTitle == null) {
        break missingId;
      }

      id = R.id.tvcuteAssistant;
      TextView tvcuteAssistant = rootView.findViewById(id);
      if (tvcuteAssistant == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; binding a different root type throws
      // ClassCastException here.
      return new ActivityCuteAssitantSettingBinding((LinearLayout) rootView, cuteAssistant,
          cuteAssistantChoose, cuteAssistantGuide, cuteAssistantOpen, cuteTianmaoTitle,
          tvcuteAssistant);
    }
    // For example, if cute_assistant and cute_assistant_choose are found but cute_assistant_guide
    // is not, the loop breaks with id set to R.id.cute_assistant_guide, and its resource name is
    // placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
