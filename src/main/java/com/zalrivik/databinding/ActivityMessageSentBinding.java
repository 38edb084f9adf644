/*
 * Wraps the activity_message_sent layout, whose RelativeLayout root holds two TextViews, in a
 * typed binding. inflate creates the view tree and delegates to bind. bind looks up contact_done,
 * then sent_mess, and constructs the binding only when both are present.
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

public final class ActivityMessageSentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contactDone;

  @NonNull
  public final TextView sentMess;

  private ActivityMessageSentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contactDone, @NonNull TextView sentMess) {
    this.rootView = rootView;
    this.contactDone = contactDone;
    this.sentMess = sentMess;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_message_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageSentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // The labelled block lets every failed lookup jump to one shared error path. Reaching its end
    // means a lookup failed, because success returns from inside the block.
    missingId: {
      id = R.id.contact_done;
      TextView contactDone = rootView.findViewById(id);
      if (contactDone == null) {
        break missingId;
      }

      id = R.id.sent_mess;
      TextView sentMess = rootView.findViewById(id);
      if (sentMess == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; binding any other view type throws
      // ClassCastException.
      return new ActivityMessageSentBinding((RelativeLayout) rootView, contactDone, sentMess);
    }
    // If sent_mess is absent, id still equals R.id.sent_mess here, so getResourceName names that
    // entry in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
