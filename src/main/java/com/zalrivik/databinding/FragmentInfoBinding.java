/*
 * Binds the fragment_info layout to typed fields. inflate builds the view tree and passes its root
 * to bind. bind resolves seven child views by ID and reuses the root as linearLayoutInfo, then
 * builds the binding through the private constructor. If a looked-up view is absent, bind throws a
 * NullPointerException naming the first missing ID. A returned binding therefore has every field
 * non-null, and rootView and linearLayoutInfo are the same object.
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
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentInfoBinding implements ViewBinding {
  /**
   * Same object as linearLayoutInfo, because bind passes the root for both constructor arguments.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnHistory;

  @NonNull
  public final LinearLayout linearLayoutErrorMsg;

  /**
   * Set to the root LinearLayout itself, not to a child found by lookup, so changes made through
   * it affect the whole tree.
   */
  @NonNull
  public final LinearLayout linearLayoutInfo;

  @NonNull
  public final LinearLayout linearLayoutStatusMsg;

  @NonNull
  public final TextView textViewAddrTitle;

  @NonNull
  public final TextView textViewDeviceInfo;

  @NonNull
  public final TextView textViewErrorMsg;

  @NonNull
  public final TextView textViewStatusMsg;

  private FragmentInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnHistory,
      @NonNull LinearLayout linearLayoutErrorMsg, @NonNull LinearLayout linearLayoutInfo,
      @NonNull LinearLayout linearLayoutStatusMsg, @NonNull TextView textViewAddrTitle,
      @NonNull TextView textViewDeviceInfo, @NonNull TextView textViewErrorMsg,
      @NonNull TextView textViewStatusMsg) {
    this.rootView = rootView;
    this.btnHistory = btnHistory;
    this.linearLayoutErrorMsg = linearLayoutErrorMsg;
    this.linearLayoutInfo = linearLayoutInfo;
    this.linearLayoutStatusMsg = linearLayoutStatusMsg;
    this.textViewAddrTitle = textViewAddrTitle;
    this.textViewDeviceInfo = textViewDeviceInfo;
    this.textViewErrorMsg = textViewErrorMsg;
    this.textViewStatusMsg = textViewStatusMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, leaving the root detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, inflation uses it only for layout params; attaching waits for the addView
    // below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and a break skips straight to the error path. The root is
    // not looked up, so id is never set to the linearLayoutInfo ID.
    missingId: {
      id = R.id.btnHistory;
      Button btnHistory = rootView.findViewById(id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.linearLayoutErrorMsg;
      LinearLayout linearLayoutErrorMsg = rootView.findViewById(id);
      if (linearLayoutErrorMsg == null) {
        break missingId;
      }

      // The root view carries this ID, so it is taken directly instead of searched for. If the
      // root is not a LinearLayout, this cast throws ClassCastException before the later lookups
      // run.
      LinearLayout linearLayoutInfo = (LinearLayout) rootView;

      id = R.id.linearLayoutStatusMsg;
      LinearLayout linearLayoutStatusMsg = rootView.findViewById(id);
      if (linearLayoutStatusMsg == null) {
        break missingId;
      }

      id = R.id.textViewAddrTitle;
      TextView textViewAddrTitle = rootView.findViewById(id);
      if (textViewAddrTitle == null) {
        break missingId;
      }

      id = R.id.textViewDeviceInfo;
      TextView textViewDeviceInfo = rootView.findViewById(id);
      if (textViewDeviceInfo == null) {
        break missingId;
      }

      id = R.id.textViewErrorMsg;
      TextView textViewErrorMsg = rootView.findViewById(id);
      if (textViewErrorMsg == null) {
        break missingId;
      }

      id = R.id.textViewStatusMsg;
      TextView textViewStatusMsg = rootView.findViewById(id);
      if (textViewStatusMsg == null) {
        break missingId;
      }

      // Reaching this point means all seven lookups succeeded and the root cast held. The root is
      // passed twice, as rootView and as linearLayoutInfo.
      return new FragmentInfoBinding((LinearLayout) rootView, btnHistory, linearLayoutErrorMsg,
          linearLayoutInfo, linearLayoutStatusMsg, textViewAddrTitle, textViewDeviceInfo,
          textViewErrorMsg, textViewStatusMsg);
    }
    // Example: if btnHistory and linearLayoutErrorMsg are found but linearLayoutStatusMsg is
    // missing, id holds R.id.linearLayoutStatusMsg and its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
