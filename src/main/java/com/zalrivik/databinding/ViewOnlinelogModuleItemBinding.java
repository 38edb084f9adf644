/*
 * Binds the layout view_onlinelog_module_item, a LinearLayout root holding a Spinner and a Switch,
 * to typed fields. The inflate overloads inflate without attaching, optionally add the root to the
 * parent, and pass it to bind. bind requires both child ids and throws naming the first one it
 * cannot find.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ViewOnlinelogModuleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spinLogLevel;

  @NonNull
  public final Switch switchLogOnoff;

  /**
   * Private, so every instance goes through bind's null checks first.
   */
  private ViewOnlinelogModuleItemBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner spinLogLevel, @NonNull Switch switchLogOnoff) {
    this.rootView = rootView;
    this.spinLogLevel = spinLogLevel;
    this.switchLogOnoff = switchLogOnoff;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, which has no separate field.
    return rootView;
  }

  @NonNull
  public static ViewOnlinelogModuleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOnlinelogModuleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params; attaching happens below, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_onlinelog_module_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOnlinelogModuleItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Spinner is checked before Switch, so if both are absent the message names spin_log_level.
    missingId: {
      id = R.id.spin_log_level;
      Spinner spinLogLevel = rootView.findViewById(id);
      if (spinLogLevel == null) {
        break missingId;
      }

      id = R.id.switch_log_onoff;
      Switch switchLogOnoff = rootView.findViewById(id);
      if (switchLogOnoff == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; otherwise it throws ClassCastException rather than
      // the missing-id error.
      return new ViewOnlinelogModuleItemBinding((LinearLayout) rootView, spinLogLevel,
          switchLogOnoff);
    }
    // id still holds the lookup that returned null, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
