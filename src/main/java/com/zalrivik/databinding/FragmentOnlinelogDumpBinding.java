/*
 * Holds typed references to the views of the fragment_onlinelog_dump layout: two buttons, a switch
 * and two text views under a LinearLayout root. Callers can use one of the inflate methods, which
 * builds the view tree and hands it to bind. They can also pass a tree that is already inflated
 * straight to bind. bind looks up each required view by id and builds the holder only when every
 * lookup succeeds, so no field of a holder is ever null.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentOnlinelogDumpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAssert;

  @NonNull
  public final Button buttonGetBuildInfo;

  @NonNull
  public final Switch switchLogStart;

  @NonNull
  public final TextView txtLogCount;

  @NonNull
  public final TextView txtOnlineDumpLog;

  private FragmentOnlinelogDumpBinding(@NonNull LinearLayout rootView, @NonNull Button buttonAssert,
      @NonNull Button buttonGetBuildInfo, @NonNull Switch switchLogStart,
      @NonNull TextView txtLogCount, @NonNull TextView txtOnlineDumpLog) {
    this.rootView = rootView;
    this.buttonAssert = buttonAssert;
    this.buttonGetBuildInfo = buttonGetBuildInfo;
    this.switchLogStart = switchLogStart;
    this.txtLogCount = txtLogCount;
    this.txtOnlineDumpLog = txtOnlineDumpLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlinelogDumpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlinelogDumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_onlinelog_dump, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null here, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlinelogDumpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, and id is reassigned before each one, so after a break it
    // names the view that failed. For example, if buttonAssert is found but buttonGetBuildInfo is
    // not, the exception names buttonGetBuildInfo.
    missingId: {
      id = R.id.buttonAssert;
      Button buttonAssert = rootView.findViewById(id);
      if (buttonAssert == null) {
        break missingId;
      }

      id = R.id.buttonGetBuildInfo;
      Button buttonGetBuildInfo = rootView.findViewById(id);
      if (buttonGetBuildInfo == null) {
        break missingId;
      }

      id = R.id.switch_log_start;
      Switch switchLogStart = rootView.findViewById(id);
      if (switchLogStart == null) {
        break missingId;
      }

      id = R.id.txtLogCount;
      TextView txtLogCount = rootView.findViewById(id);
      if (txtLogCount == null) {
        break missingId;
      }

      id = R.id.txtOnlineDumpLog;
      TextView txtOnlineDumpLog = rootView.findViewById(id);
      if (txtOnlineDumpLog == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentOnlinelogDumpBinding((LinearLayout) rootView, buttonAssert,
          buttonGetBuildInfo, switchLogStart, txtLogCount, txtOnlineDumpLog);
    }
    // Reached only through a break. getResourceName turns the integer id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
