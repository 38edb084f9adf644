/*
 * Binds the listitem_select_item_one layout. It has the same field set and IDs as the select_item
 * binding (rl_soundspace and tv_item under a RelativeLayout root) but inflates a different layout
 * resource. inflate builds the tree and bind resolves both children, returning a filled binding or
 * throwing with the first ID not found.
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

public final class ListitemSelectItemOneBinding implements ViewBinding {
  /**
   * bind casts its argument to this type, so the layout's top element must be a RelativeLayout.
   * Otherwise ClassCastException is thrown after both lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlSoundspace;

  @NonNull
  public final TextView tvItem;

  private ListitemSelectItemOneBinding(@NonNull RelativeLayout rootView,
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
  public static ListitemSelectItemOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSelectItemOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off makes the call return the item root, which bind needs. The parent
    // is used only for layout params here.
    View root = inflater.inflate(R.layout.listitem_select_item_one, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSelectItemOneBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // rl_soundspace is checked first, so if both views are missing the error names
      // rl_soundspace, not tv_item.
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

      return new ListitemSelectItemOneBinding((RelativeLayout) rootView, rlSoundspace, tvItem);
    }
    // id is the constant from the lookup that broke out of the block. getResourceName expands it
    // to package:type/entry for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
