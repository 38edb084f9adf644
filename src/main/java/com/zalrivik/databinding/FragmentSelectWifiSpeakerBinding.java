/*
 * Keeps typed references to the views of the fragment_select_wifi_speaker layout: a RecyclerView,
 * a LinearLayout footer, a RelativeLayout under ll_found, a ProgressBar and three TextViews. Both
 * inflate methods create the tree and delegate to bind, which also works on a tree that already
 * exists. bind looks up the seven IDs in a fixed order and builds the object only when all are
 * present; the first missing one ends it with a NullPointerException naming that ID.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentSelectWifiSpeakerBinding implements ViewBinding {
  /**
   * The top view of the tree, exposed through getRoot; bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with ID listView_select_speaker.
   */
  @NonNull
  public final RecyclerView listViewSelectSpeaker;

  /**
   * The view with ID ll_footer.
   */
  @NonNull
  public final LinearLayout llFooter;

  /**
   * The view with ID ll_found.
   */
  @NonNull
  public final RelativeLayout llFound;

  /**
   * The view with ID progressBar2.
   */
  @NonNull
  public final ProgressBar progressBar2;

  /**
   * The view with ID tv_button_next.
   */
  @NonNull
  public final TextView tvButtonNext;

  /**
   * The view with ID tv_speaker_found.
   */
  @NonNull
  public final TextView tvSpeakerFound;

  /**
   * The view with ID tv_speaker_found_des.
   */
  @NonNull
  public final TextView tvSpeakerFoundDes;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private FragmentSelectWifiSpeakerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView listViewSelectSpeaker, @NonNull LinearLayout llFooter,
      @NonNull RelativeLayout llFound, @NonNull ProgressBar progressBar2,
      @NonNull TextView tvButtonNext, @NonNull TextView tvSpeakerFound,
      @NonNull TextView tvSpeakerFoundDes) {
    this.rootView = rootView;
    this.listViewSelectSpeaker = listViewSelectSpeaker;
    this.llFooter = llFooter;
    this.llFound = llFound;
    this.progressBar2 = progressBar2;
    this.tvButtonNext = tvButtonNext;
    this.tvSpeakerFound = tvSpeakerFound;
    this.tvSpeakerFoundDes = tvSpeakerFoundDes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectWifiSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach leave the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectWifiSpeakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here, and attaching happens below. A null parent with
    // attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_select_wifi_speaker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectWifiSpeakerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break carries the first ID that was not found.
    missingId: {
      id = R.id.listView_select_speaker;
      RecyclerView listViewSelectSpeaker = rootView.findViewById(id);
      if (listViewSelectSpeaker == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = rootView.findViewById(id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.ll_found;
      // The findViewById result is cast to RelativeLayout on assignment, so any other view class
      // under ll_found throws ClassCastException here.
      RelativeLayout llFound = rootView.findViewById(id);
      if (llFound == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = rootView.findViewById(id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.tv_button_next;
      TextView tvButtonNext = rootView.findViewById(id);
      if (tvButtonNext == null) {
        break missingId;
      }

      id = R.id.tv_speaker_found;
      TextView tvSpeakerFound = rootView.findViewById(id);
      if (tvSpeakerFound == null) {
        break missingId;
      }

      id = R.id.tv_speaker_found_des;
      TextView tvSpeakerFoundDes = rootView.findViewById(id);
      if (tvSpeakerFoundDes == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top view is a RelativeLayout.
      return new FragmentSelectWifiSpeakerBinding((RelativeLayout) rootView, listViewSelectSpeaker,
          llFooter, llFound, progressBar2, tvButtonNext, tvSpeakerFound, tvSpeakerFoundDes);
    }
    // Only a break reaches here; the ID's resource name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
