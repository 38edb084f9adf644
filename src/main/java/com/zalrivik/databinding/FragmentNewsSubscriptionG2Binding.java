/*
 * Binds the second variant of the news subscription layout, rooted at a RelativeLayout. It holds
 * the same four children as FragmentNewsSubscriptionBinding plus two TextViews found under
 * tv_confirm and tv_later. The inflate overloads never let the inflater attach; they add the root
 * to the parent themselves when asked, then pass it to bind. bind resolves the six ids in order
 * and throws on the first one missing.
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

public final class FragmentNewsSubscriptionG2Binding implements ViewBinding {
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

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvLater;

  private FragmentNewsSubscriptionG2Binding(@NonNull RelativeLayout rootView,
      @NonNull GifView dialogProgressbar, @NonNull CheckBox idCheckboxReceivenews,
      @NonNull TextView idTvReceivenews, @NonNull LinearLayout registerSelect,
      @NonNull TextView tvConfirm, @NonNull TextView tvLater) {
    this.rootView = rootView;
    this.dialogProgressbar = dialogProgressbar;
    this.idCheckboxReceivenews = idCheckboxReceivenews;
    this.idTvReceivenews = idTvReceivenews;
    this.registerSelect = registerSelect;
    this.tvConfirm = tvConfirm;
    this.tvLater = tvLater;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsSubscriptionG2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsSubscriptionG2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the fragment_news_subscription_g2 resource, separate from the plain subscription
    // layout, so bind here expects tv_confirm and tv_later in addition to the shared ids.
    View root = inflater.inflate(R.layout.fragment_news_subscription_g2, parent, false);
    // attachToParent may be true only with a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsSubscriptionG2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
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

      // The two extra views are checked after the four shared ones, so a layout lacking both
      // register_select and tv_confirm reports register_select.
      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_later;
      TextView tvLater = rootView.findViewById(id);
      if (tvLater == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view given to bind is not a RelativeLayout,
      // even if all six children resolved.
      return new FragmentNewsSubscriptionG2Binding((RelativeLayout) rootView, dialogProgressbar,
          idCheckboxReceivenews, idTvReceivenews, registerSelect, tvConfirm, tvLater);
    }
    // Builds the message from the resource name of whichever id was being tried when the chain
    // stopped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
