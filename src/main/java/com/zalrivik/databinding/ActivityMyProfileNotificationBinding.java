/*
 * Binds the activity_my_profile_notification layout, which pairs a SwipeMenuListView with a
 * TextView under a LinearLayout root. inflate produces the tree, and bind resolves
 * my_profile_notification and then parse_notification_text. The binding is returned only when both
 * exist; otherwise bind throws a NullPointerException that names the missing ID.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.util.swipemenulistview.SwipeMenuListView;

public final class ActivityMyProfileNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as SwipeMenuListView, so the view in the layout must be that class or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final SwipeMenuListView myProfileNotification;

  @NonNull
  public final TextView parseNotificationText;

  private ActivityMyProfileNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeMenuListView myProfileNotification, @NonNull TextView parseNotificationText) {
    this.rootView = rootView;
    this.myProfileNotification = myProfileNotification;
    this.parseNotificationText = parseNotificationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyProfileNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyProfileNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here, so the inflater returns the root of this layout and
    // bind can cast it to LinearLayout.
    View root = inflater.inflate(R.layout.activity_my_profile_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyProfileNotificationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.my_profile_notification;
      SwipeMenuListView myProfileNotification = rootView.findViewById(id);
      if (myProfileNotification == null) {
        break missingId;
      }

      id = R.id.parse_notification_text;
      TextView parseNotificationText = rootView.findViewById(id);
      if (parseNotificationText == null) {
        break missingId;
      }

      // With two lookups there are two failure points. On success both arguments are non-null,
      // matching the NonNull annotations on the fields.
      return new ActivityMyProfileNotificationBinding((LinearLayout) rootView,
          myProfileNotification, parseNotificationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
