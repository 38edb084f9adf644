/*
 * Wraps the push-information list layout so callers reach its root ConstraintLayout and eight
 * child views through typed final fields instead of repeated lookups. Both inflate overloads end
 * in bind, which finds every child by resource ID and only then calls the private constructor, so
 * an instance exists only when all eight children were found. The fields are set once in the
 * constructor and never reassigned, and the binding keeps no other state. A caller typically
 * inflates, hands getRoot() to the host as its content view, then works with the fields.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BackgroundView;

public final class ActivityPushInformationListBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value of getRoot; bind casts the passed view to
   * ConstraintLayout, so a layout whose top element has another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final BackgroundView ivBg;

  @NonNull
  public final LinearLayout llContainerNeterror;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final RecyclerView pushInformationList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvPushDetail;

  @NonNull
  public final TextView tvPushTitle;

  private ActivityPushInformationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRefresh, @NonNull BackgroundView ivBg,
      @NonNull LinearLayout llContainerNeterror, @NonNull LinearLayout llHeader,
      @NonNull RecyclerView pushInformationList, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvPushDetail, @NonNull TextView tvPushTitle) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.ivBg = ivBg;
    this.llContainerNeterror = llContainerNeterror;
    this.llHeader = llHeader;
    this.pushInformationList = pushInformationList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvPushDetail = tvPushDetail;
    this.tvPushTitle = tvPushTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushInformationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushInformationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root; attaching is left to
    // addView below, because with attachToRoot true the inflater would return the parent instead
    // of the layout's own root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_push_information_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushInformationListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource ID for the error below.
    int id;
    // Lookups run in this order and the first one that returns null breaks out of the block with
    // id still holding that view's ID; for example, if btn_refresh is found but iv_bg is not,
    // control leaves at the iv_bg check and the error names iv_bg.
    missingId: {
      id = R.id.btn_refresh;
      Button btnRefresh = rootView.findViewById(id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      BackgroundView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ll_container_neterror;
      LinearLayout llContainerNeterror = rootView.findViewById(id);
      if (llContainerNeterror == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.push_information_list;
      RecyclerView pushInformationList = rootView.findViewById(id);
      if (pushInformationList == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvPushDetail;
      TextView tvPushDetail = rootView.findViewById(id);
      if (tvPushDetail == null) {
        break missingId;
      }

      id = R.id.tvPushTitle;
      TextView tvPushTitle = rootView.findViewById(id);
      if (tvPushTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null views.
      return new ActivityPushInformationListBinding((ConstraintLayout) rootView, btnRefresh, ivBg,
          llContainerNeterror, llHeader, pushInformationList, swipeRefreshLayout, tvPushDetail,
          tvPushTitle);
    }
    // getResourceName turns the int ID into a name of the form package:id/entry, so the exception
    // text names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
