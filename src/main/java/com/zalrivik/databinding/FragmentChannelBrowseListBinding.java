/*
 * Binds the fragment_channel_browse_list layout, whose LinearLayout root holds one required
 * RecyclerView. inflate builds the tree and passes it to bind. bind either returns a binding
 * holding both views or throws a NullPointerException naming channel_detail_list.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentChannelBrowseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found anywhere under the root by findViewById, not only as a direct child; bind guarantees it
   * is non-null.
   */
  @NonNull
  public final RecyclerView channelDetailList;

  private FragmentChannelBrowseListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView channelDetailList) {
    this.rootView = rootView;
    this.channelDetailList = channelDetailList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelBrowseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelBrowseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_channel_browse_list, parent, false);
    if (attachToParent) {
      // Attachment happens before bind, so when attachToParent is true the returned binding's root
      // is already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelBrowseListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.channel_detail_list;
      RecyclerView channelDetailList = rootView.findViewById(id);
      if (channelDetailList == null) {
        break missingId;
      }

      return new FragmentChannelBrowseListBinding((LinearLayout) rootView, channelDetailList);
    }
    // Only reached through the break, so id here is always channel_detail_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
