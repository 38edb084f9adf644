/*
 * Gives typed access to the views of fragment_bt_select_slave_guid, whose root is a
 * RelativeLayout. inflate inflates the layout without attaching it and passes the root to bind.
 * bind finds each ID under that root, stops at the first one missing and throws an exception
 * naming it, and otherwise builds the binding through the private constructor. The
 * listitem_common_bt entry is held as a ListitemCommonBinding built from the view found there, not
 * as a view.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;

public final class FragmentBtSelectSlaveGuidBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding created by ListitemCommonBinding.bind from the view found under
   * listitem_common_bt, rather than the view itself.
   */
  @NonNull
  public final ListitemCommonBinding listitemCommonBt;

  @NonNull
  public final GifView plus1BtTypeIcon;

  @NonNull
  public final ScrollView scrollView3;

  @NonNull
  public final TextView tvGroupOther;

  @NonNull
  public final TextView tvSpace;

  @NonNull
  public final TextView tvTip;

  private FragmentBtSelectSlaveGuidBinding(@NonNull RelativeLayout rootView,
      @NonNull ListitemCommonBinding listitemCommonBt, @NonNull GifView plus1BtTypeIcon,
      @NonNull ScrollView scrollView3, @NonNull TextView tvGroupOther, @NonNull TextView tvSpace,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.listitemCommonBt = listitemCommonBt;
    this.plus1BtTypeIcon = plus1BtTypeIcon;
    this.scrollView3 = scrollView3;
    this.tvGroupOther = tvGroupOther;
    this.tvSpace = tvSpace;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBtSelectSlaveGuidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBtSelectSlaveGuidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bt_select_slave_guid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBtSelectSlaveGuidBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listitem_common_bt;
      // Looked up as a plain View because only ListitemCommonBinding.bind needs it. That call runs
      // before the remaining lookups, so anything it throws surfaces ahead of a missing-ID error
      // for plus1_bt_type_icon or the later IDs.
      View listitemCommonBt = rootView.findViewById(id);
      if (listitemCommonBt == null) {
        break missingId;
      }
      ListitemCommonBinding binding_listitemCommonBt = ListitemCommonBinding.bind(listitemCommonBt);

      id = R.id.plus1_bt_type_icon;
      GifView plus1BtTypeIcon = rootView.findViewById(id);
      if (plus1BtTypeIcon == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      ScrollView scrollView3 = rootView.findViewById(id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.tvGroupOther;
      TextView tvGroupOther = rootView.findViewById(id);
      if (tvGroupOther == null) {
        break missingId;
      }

      id = R.id.tvSpace;
      TextView tvSpace = rootView.findViewById(id);
      if (tvSpace == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here,
      // after all lookups have passed.
      return new FragmentBtSelectSlaveGuidBinding((RelativeLayout) rootView,
          binding_listitemCommonBt, plus1BtTypeIcon, scrollView3, tvGroupOther, tvSpace, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
