/*
 * Binds the notification item layout to its LinearLayout root and the single TextView that carries
 * its text. inflate inflates the layout detached, attaches it on request and calls bind. bind
 * resolves the text view or throws an exception that names its ID.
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

public final class ParseNotificationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView parseNotificationText;

  private ParseNotificationItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView parseNotificationText) {
    this.rootView = rootView;
    this.parseNotificationText = parseNotificationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParseNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParseNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true and a null parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.parse_notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParseNotificationItemBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by its ID.
    int id;
    // With only one lookup, the labeled block either returns the binding or falls through to the
    // throw below.
    missingId: {
      id = R.id.parse_notification_text;
      TextView parseNotificationText = rootView.findViewById(id);
      if (parseNotificationText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException.
      return new ParseNotificationItemBinding((LinearLayout) rootView, parseNotificationText);
    }
    // id can only be parse_notification_text here, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
