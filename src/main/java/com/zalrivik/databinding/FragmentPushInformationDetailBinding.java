/*
 * Keeps typed references to the views of the fragment_push_information_detail layout, so callers
 * can reach them without repeated lookups. Both inflate methods build the view tree and pass it to
 * bind, and bind can also be called on a tree that already exists. bind looks up each required ID
 * in a fixed order and creates the object only when all six views are found; otherwise it throws.
 * The root is a RelativeLayout, returned by getRoot.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.MarqueeTextView;

public final class FragmentPushInformationDetailBinding implements ViewBinding {
  /**
   * The top view of the tree, which is the same object that was passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with ID btn_buy.
   */
  @NonNull
  public final Button btnBuy;

  /**
   * The view with ID center.
   */
  @NonNull
  public final View center;

  /**
   * The view with ID recycler_view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The view with ID rv_fly_buy.
   */
  @NonNull
  public final RelativeLayout rvFlyBuy;

  /**
   * The view with ID tv_buy_subtitle.
   */
  @NonNull
  public final MarqueeTextView tvBuySubtitle;

  /**
   * The view with ID tv_buy_title.
   */
  @NonNull
  public final MarqueeTextView tvBuyTitle;

  private FragmentPushInformationDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnBuy, @NonNull View center, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rvFlyBuy, @NonNull MarqueeTextView tvBuySubtitle,
      @NonNull MarqueeTextView tvBuyTitle) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.center = center;
    this.recyclerView = recyclerView;
    this.rvFlyBuy = rvFlyBuy;
    this.tvBuySubtitle = tvBuySubtitle;
    this.tvBuyTitle = tvBuyTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPushInformationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushInformationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build fitting layout params, and attaching is
    // done separately below. If attachToParent is true, parent must not be null, or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_push_information_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushInformationDetailBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID most recently looked up, so a break from any check leaves the first
    // missing ID for the error below.
    missingId: {
      id = R.id.btn_buy;
      Button btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.center;
      View center = rootView.findViewById(id);
      if (center == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rv_fly_buy;
      RelativeLayout rvFlyBuy = rootView.findViewById(id);
      if (rvFlyBuy == null) {
        break missingId;
      }

      id = R.id.tv_buy_subtitle;
      MarqueeTextView tvBuySubtitle = rootView.findViewById(id);
      if (tvBuySubtitle == null) {
        break missingId;
      }

      id = R.id.tv_buy_title;
      MarqueeTextView tvBuyTitle = rootView.findViewById(id);
      if (tvBuyTitle == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new FragmentPushInformationDetailBinding((RelativeLayout) rootView, btnBuy, center,
          recyclerView, rvFlyBuy, tvBuySubtitle, tvBuyTitle);
    }
    // Reached only through a break; the numeric ID is turned into its resource name so the message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
