/*
 * Keeps typed references to the four required views of the fragment_select_wifi_list layout: a
 * plain View under divider, a ListView, a LinearLayout and a ProgressBar. Both inflate methods
 * build the tree and pass it to bind, which checks the IDs in a fixed order. It returns a binding
 * only if every view is found; otherwise it throws naming the first ID that is missing.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentSelectWifiListBinding implements ViewBinding {
  /**
   * The root of the tree, which bind casts to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with ID divider.
   */
  @NonNull
  public final View divider;

  /**
   * The view with ID listView_wifi.
   */
  @NonNull
  public final ListView listViewWifi;

  /**
   * The view with ID network_title_container.
   */
  @NonNull
  public final LinearLayout networkTitleContainer;

  /**
   * The view with ID progressBar2.
   */
  @NonNull
  public final ProgressBar progressBar2;

  private FragmentSelectWifiListBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ListView listViewWifi, @NonNull LinearLayout networkTitleContainer,
      @NonNull ProgressBar progressBar2) {
    this.rootView = rootView;
    this.divider = divider;
    this.listViewWifi = listViewWifi;
    this.networkTitleContainer = networkTitleContainer;
    this.progressBar2 = progressBar2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectWifiListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the parent only supplies layout params; the add below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_wifi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectWifiListBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being looked up, so a break reports exactly the view that was absent.
    missingId: {
      id = R.id.divider;
      // Any view type is accepted under divider, since the variable is a plain View.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.listView_wifi;
      ListView listViewWifi = rootView.findViewById(id);
      if (listViewWifi == null) {
        break missingId;
      }

      id = R.id.network_title_container;
      LinearLayout networkTitleContainer = rootView.findViewById(id);
      if (networkTitleContainer == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = rootView.findViewById(id);
      if (progressBar2 == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a RelativeLayout.
      return new FragmentSelectWifiListBinding((RelativeLayout) rootView, divider, listViewWifi,
          networkTitleContainer, progressBar2);
    }
    // The numeric ID is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
