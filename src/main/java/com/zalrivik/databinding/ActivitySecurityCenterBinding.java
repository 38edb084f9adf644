/*
 * Binds the security-center layout: a RelativeLayout root holding two TextViews, exposed as final
 * fields. The inflate overloads build the tree and pass its root to bind, which finds both
 * children by ID and builds the binding only when both are present. Otherwise it throws a
 * NullPointerException naming the first one not found.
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

public final class ActivitySecurityCenterBinding implements ViewBinding {
  /**
   * bind casts the passed view to RelativeLayout, so another root type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnGotoSignout;

  @NonNull
  public final TextView tvSignoutDescription;

  private ActivitySecurityCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnGotoSignout, @NonNull TextView tvSignoutDescription) {
    this.rootView = rootView;
    this.btnGotoSignout = btnGotoSignout;
    this.tvSignoutDescription = tvSignoutDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root comes back; the parent, if any, only supplies
    // layout params, and a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_security_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityCenterBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource ID for the error below.
    int id;
    // btn_goto_signout is checked before tv_signout_description, so if both are missing the error
    // names btn_goto_signout.
    missingId: {
      id = R.id.btn_goto_signout;
      TextView btnGotoSignout = rootView.findViewById(id);
      if (btnGotoSignout == null) {
        break missingId;
      }

      id = R.id.tv_signout_description;
      TextView tvSignoutDescription = rootView.findViewById(id);
      if (tvSignoutDescription == null) {
        break missingId;
      }

      return new ActivitySecurityCenterBinding((RelativeLayout) rootView, btnGotoSignout,
          tvSignoutDescription);
    }
    // Resolves the saved ID to a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
