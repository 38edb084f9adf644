/*
 * Binds the fragment_group_detail layout to five typed views under a RelativeLayout root,
 * including a SwitchButton from the kyleduo switchbutton library and a SwipeMenuListView from the
 * app's util package. inflate builds the tree and hands it to bind, which looks up the views by id
 * in a fixed order. bind passes them to the private constructor only if none is missing. Whoever
 * holds the binding then reads the final fields directly.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.util.swipemenulistview.SwipeMenuListView;
import com.zalrivik.v3.widget.CatchEventFrameLayout;

public final class FragmentGroupDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CatchEventFrameLayout containerList;

  @NonNull
  public final LinearLayout groupVolumeSyncContainer;

  @NonNull
  public final SwitchButton groupVolumeSyncSwitch;

  @NonNull
  public final LinearLayout llGroupSetting;

  @NonNull
  public final SwipeMenuListView speakerInGroup;

  private FragmentGroupDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull CatchEventFrameLayout containerList,
      @NonNull LinearLayout groupVolumeSyncContainer, @NonNull SwitchButton groupVolumeSyncSwitch,
      @NonNull LinearLayout llGroupSetting, @NonNull SwipeMenuListView speakerInGroup) {
    this.rootView = rootView;
    this.containerList = containerList;
    this.groupVolumeSyncContainer = groupVolumeSyncContainer;
    this.groupVolumeSyncSwitch = groupVolumeSyncSwitch;
    this.llGroupSetting = llGroupSetting;
    this.speakerInGroup = speakerInGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false. Adding the root to
    // parent afterwards gives the same attachment while bind still receives the root, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_group_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupDetailBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks here and skips the remaining ones, so only the first missing id is
    // ever reported.
    missingId: {
      id = R.id.container_list;
      CatchEventFrameLayout containerList = rootView.findViewById(R.id.container_list);
      if (containerList == null) {
        break missingId;
      }

      id = R.id.group_volume_sync_container;
      LinearLayout groupVolumeSyncContainer = rootView.findViewById(R.id.group_volume_sync_container);
      if (groupVolumeSyncContainer == null) {
        break missingId;
      }

      id = R.id.group_volume_sync_switch;
      // The assignment casts the generic findViewById result to SwitchButton, so a view of another
      // class under this id throws ClassCastException rather than taking the missing-view path.
      SwitchButton groupVolumeSyncSwitch = rootView.findViewById(R.id.group_volume_sync_switch);
      if (groupVolumeSyncSwitch == null) {
        break missingId;
      }

      id = R.id.ll_group_setting;
      LinearLayout llGroupSetting = rootView.findViewById(R.id.ll_group_setting);
      if (llGroupSetting == null) {
        break missingId;
      }

      id = R.id.speaker_in_group;
      SwipeMenuListView speakerInGroup = rootView.findViewById(R.id.speaker_in_group);
      if (speakerInGroup == null) {
        break missingId;
      }

      return new FragmentGroupDetailBinding((RelativeLayout) rootView, containerList,
          groupVolumeSyncContainer, groupVolumeSyncSwitch, llGroupSetting, speakerInGroup);
    }
    // id is the id of the lookup that broke out; for a layout lacking ll_group_setting, id equals
    // R.id.ll_group_setting, and getResourceName turns it into the full resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
