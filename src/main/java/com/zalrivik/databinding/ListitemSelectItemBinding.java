/*
 * Binds the listitem_select_item layout, whose RelativeLayout root holds a RelativeLayout
 * rl_soundspace and a text view tv_item. The inflate overloads produce the view tree and pass it
 * to bind. bind returns the binding or throws, naming the first absent ID.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListitemSelectItemBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout. findViewById also checks the view it is called on,
   * so if the root itself carried rl_soundspace, rlSoundspace would be that same root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlSoundspace;

  @NonNull
  public final TextView tvItem;

  private ListitemSelectItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlSoundspace, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.rlSoundspace = rlSoundspace;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the item root rather than the parent, while the
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.listitem_select_item, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSelectItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.rl_soundspace;
      RelativeLayout rlSoundspace = rootView.findViewById(id);
      if (rlSoundspace == null) {
        break missingId;
      }

      id = R.id.tv_item;
      TextView tvItem = rootView.findViewById(id);
      if (tvItem == null) {
        break missingId;
      }

      return new ListitemSelectItemBinding((RelativeLayout) rootView, rlSoundspace, tvItem);
    }
    // With rl_soundspace present but tv_item absent, id is R.id.tv_item, and the message shows its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
