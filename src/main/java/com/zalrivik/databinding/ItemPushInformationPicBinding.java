/*
 * Wraps an inflated LinearLayout item and hands out typed references to its Button, its
 * BaseSimpleDraweeView and the RelativeLayout with the rv_tail_buy_container ID. Both inflate
 * overloads build the view tree and end in bind, and bind can also be called on a tree inflated
 * elsewhere. bind looks up each child once, so the fields are fixed references for the life of the
 * object.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;

public final class ItemPushInformationPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTailBuy;

  @NonNull
  public final BaseSimpleDraweeView ivItem;

  @NonNull
  public final RelativeLayout rvTailBuyContainer;

  private ItemPushInformationPicBinding(@NonNull LinearLayout rootView, @NonNull Button btnTailBuy,
      @NonNull BaseSimpleDraweeView ivItem, @NonNull RelativeLayout rvTailBuyContainer) {
    this.rootView = rootView;
    this.btnTailBuy = btnTailBuy;
    this.ivItem = ivItem;
    this.rvTailBuyContainer = rvTailBuyContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPushInformationPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPushInformationPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view, so the addView below is the only attach step. If attachToParent is
    // true while parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_push_information_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPushInformationPicBinding bind(@NonNull View rootView) {
    // id always holds the last ID looked up, so when a lookup fails and the block is left early,
    // it names the missing view for the message below.
    int id;
    missingId: {
      id = R.id.btn_tail_buy;
      Button btnTailBuy = rootView.findViewById(id);
      if (btnTailBuy == null) {
        break missingId;
      }

      id = R.id.iv_item;
      BaseSimpleDraweeView ivItem = rootView.findViewById(id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.rv_tail_buy_container;
      RelativeLayout rvTailBuyContainer = rootView.findViewById(id);
      if (rvTailBuyContainer == null) {
        break missingId;
      }

      return new ItemPushInformationPicBinding((LinearLayout) rootView, btnTailBuy, ivItem,
          rvTailBuyContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
