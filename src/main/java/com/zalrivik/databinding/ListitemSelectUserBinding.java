/*
 * Binds the listitem_select_user layout: a LinearLayout root with a MarqueeTextView, a subUserName
 * text view and a user_info_image image view. The inflate overloads create the tree and call bind.
 * bind checks the three children in that order and returns a binding only if all are present;
 * otherwise it throws, naming the first missing ID. The fields are final and set once by the
 * private constructor.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.MarqueeTextView;

public final class ListitemSelectUserBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so the layout's top element must be one, or
   * ClassCastException follows once all children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MarqueeTextView selectSpeakerListViewItemTv;

  @NonNull
  public final TextView subUserName;

  @NonNull
  public final ImageView userInfoImage;

  /**
   * Reachable only from bind, which guarantees that none of the three views is null.
   */
  private ListitemSelectUserBinding(@NonNull LinearLayout rootView,
      @NonNull MarqueeTextView selectSpeakerListViewItemTv, @NonNull TextView subUserName,
      @NonNull ImageView userInfoImage) {
    this.rootView = rootView;
    this.selectSpeakerListViewItemTv = selectSpeakerListViewItemTv;
    this.subUserName = subUserName;
    this.userInfoImage = userInfoImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSelectUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the call returns the item root. The parent only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.listitem_select_user, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSelectUserBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Uses the same ID constant as the speaker-fragment binding's label. Here too, the found
      // view must be a MarqueeTextView, or the assignment throws ClassCastException.
      id = R.id.select_speaker_list_view_item_tv;
      MarqueeTextView selectSpeakerListViewItemTv = rootView.findViewById(id);
      if (selectSpeakerListViewItemTv == null) {
        break missingId;
      }

      id = R.id.subUserName;
      TextView subUserName = rootView.findViewById(id);
      if (subUserName == null) {
        break missingId;
      }

      // The third lookup. If both earlier views exist and this one does not, the error names
      // user_info_image.
      id = R.id.user_info_image;
      ImageView userInfoImage = rootView.findViewById(id);
      if (userInfoImage == null) {
        break missingId;
      }

      return new ListitemSelectUserBinding((LinearLayout) rootView, selectSpeakerListViewItemTv,
          subUserName, userInfoImage);
    }
    // id holds the ID whose lookup broke out, converted by getResourceName to its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
