/*
 * Binds the news subscription layout, rooted at a RelativeLayout, to four typed child references:
 * a GifView, a CheckBox, a TextView and a LinearLayout. Both inflate overloads funnel into bind,
 * which resolves the ids in a fixed order and throws on the first one absent.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;

public final class FragmentNewsSubscriptionBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot already typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GifView dialogProgressbar;

  @NonNull
  public final CheckBox idCheckboxReceivenews;

  @NonNull
  public final TextView idTvReceivenews;

  @NonNull
  public final LinearLayout registerSelect;

  private FragmentNewsSubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull GifView dialogProgressbar, @NonNull CheckBox idCheckboxReceivenews,
      @NonNull TextView idTvReceivenews, @NonNull LinearLayout registerSelect) {
    this.rootView = rootView;
    this.dialogProgressbar = dialogProgressbar;
    this.idCheckboxReceivenews = idCheckboxReceivenews;
    this.idTvReceivenews = idTvReceivenews;
    this.registerSelect = registerSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches by hand only when asked, so the view handed to bind
    // is always the layout's own top view.
    View root = inflater.inflate(R.layout.fragment_news_subscription, parent, false);
    // A true attachToParent with a null parent fails here, since addView is called on the parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsSubscriptionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The first null stops the chain. With dialog_progressbar present but
      // id_checkbox_receivenews missing, id still holds the checkbox id when the block is left,
      // and that is the id the message names.
      id = R.id.dialog_progressbar;
      GifView dialogProgressbar = rootView.findViewById(id);
      if (dialogProgressbar == null) {
        break missingId;
      }

      id = R.id.id_checkbox_receivenews;
      CheckBox idCheckboxReceivenews = rootView.findViewById(id);
      if (idCheckboxReceivenews == null) {
        break missingId;
      }

      id = R.id.id_tv_receivenews;
      TextView idTvReceivenews = rootView.findViewById(id);
      if (idTvReceivenews == null) {
        break missingId;
      }

      id = R.id.register_select;
      LinearLayout registerSelect = rootView.findViewById(id);
      if (registerSelect == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a RelativeLayout, even when all
      // four children were found.
      return new FragmentNewsSubscriptionBinding((RelativeLayout) rootView, dialogProgressbar,
          idCheckboxReceivenews, idTvReceivenews, registerSelect);
    }
    // The failing id's resource name, not its number, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
