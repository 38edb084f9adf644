/*
 * Gives typed access to the twelve child views of the mode_item_view layout: a LinearLayout root
 * holding two ImageViews, eight TextViews and two RelativeLayouts. inflate creates the layout and
 * hands its root to bind, which looks each child up by id in a fixed order. The first one that is
 * absent stops the lookups and raises a NullPointerException naming that id. Callers then use the
 * public final fields, none of which can be null on a built instance.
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

/**
 * The private constructor leaves bind as the only way to build an instance, so every field has
 * passed a null check.
 */
public final class ModeItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView modeIcon;

  @NonNull
  public final TextView modeMessage;

  @NonNull
  public final TextView modeName;

  @NonNull
  public final ImageView modeOval;

  @NonNull
  public final RelativeLayout rlBoth;

  @NonNull
  public final RelativeLayout rlStereo;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView tvLR;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvLeft2;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvRight2;

  /**
   * The parameter order must match the argument order used in bind; many parameters share the
   * TextView type, so swapping two would compile but bind the wrong widgets.
   */
  private ModeItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView modeIcon,
      @NonNull TextView modeMessage, @NonNull TextView modeName, @NonNull ImageView modeOval,
      @NonNull RelativeLayout rlBoth, @NonNull RelativeLayout rlStereo,
      @NonNull TextView textView19, @NonNull TextView tvLR, @NonNull TextView tvLeft,
      @NonNull TextView tvLeft2, @NonNull TextView tvRight, @NonNull TextView tvRight2) {
    this.rootView = rootView;
    this.modeIcon = modeIcon;
    this.modeMessage = modeMessage;
    this.modeName = modeName;
    this.modeOval = modeOval;
    this.rlBoth = rlBoth;
    this.rlStereo = rlStereo;
    this.textView19 = textView19;
    this.tvLR = tvLR;
    this.tvLeft = tvLeft;
    this.tvLeft2 = tvLeft2;
    this.tvRight = tvRight;
    this.tvRight2 = tvRight2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not applied and the view stays
   * detached.
   */
  @NonNull
  public static ModeItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // while returning the LinearLayout root rather than parent.
    View root = inflater.inflate(R.layout.mode_item_view, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeItemViewBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Any break lands after this block with id set to the view that was missing; later ids are
    // never searched.
    missingId: {
      id = R.id.mode_icon;
      ImageView modeIcon = rootView.findViewById(R.id.mode_icon);
      if (modeIcon == null) {
        break missingId;
      }

      id = R.id.mode_message;
      TextView modeMessage = rootView.findViewById(R.id.mode_message);
      if (modeMessage == null) {
        break missingId;
      }

      id = R.id.mode_name;
      TextView modeName = rootView.findViewById(R.id.mode_name);
      if (modeName == null) {
        break missingId;
      }

      id = R.id.mode_oval;
      ImageView modeOval = rootView.findViewById(R.id.mode_oval);
      if (modeOval == null) {
        break missingId;
      }

      id = R.id.rlBoth;
      RelativeLayout rlBoth = rootView.findViewById(R.id.rlBoth);
      if (rlBoth == null) {
        break missingId;
      }

      id = R.id.rlStereo;
      RelativeLayout rlStereo = rootView.findViewById(R.id.rlStereo);
      if (rlStereo == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = rootView.findViewById(R.id.textView19);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.tvLR;
      TextView tvLR = rootView.findViewById(R.id.tvLR);
      if (tvLR == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = rootView.findViewById(R.id.tvLeft);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvLeft2;
      TextView tvLeft2 = rootView.findViewById(R.id.tvLeft2);
      if (tvLeft2 == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = rootView.findViewById(R.id.tvRight);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvRight2;
      TextView tvRight2 = rootView.findViewById(R.id.tvRight2);
      if (tvRight2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout, after all twelve
      // lookups have succeeded.
      return new ModeItemViewBinding((LinearLayout) rootView, modeIcon, modeMessage, modeName,
          modeOval, rlBoth, rlStereo, textView19, tvLR, tvLeft, tvLeft2, tvRight, tvRight2);
    }
    // getResourceName yields the full package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
