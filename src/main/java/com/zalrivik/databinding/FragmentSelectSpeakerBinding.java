/*
 * Keeps typed references to the views of the fragment_select_speaker layout: a RecyclerView, three
 * LinearLayouts, a ProgressBar and two TextViews. Both inflate methods create the tree and hand it
 * to bind, and bind can also be used on a tree that already exists. bind looks up the seven IDs in
 * a fixed order and returns a binding only when all are found; if one is missing, it throws with
 * that ID's resource name. All fields are final and are set once in the private constructor.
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

public final class FragmentSelectSpeakerBinding implements ViewBinding {
  /**
   * Top of the bound tree, exposed through getRoot as a RelativeLayout.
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
  public final LinearLayout llFound;

  /**
   * The view with ID ll_no_found.
   */
  @NonNull
  public final LinearLayout llNoFound;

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
   * Private, so instances come only from bind, after every view has been checked as non-null.
   */
  private FragmentSelectSpeakerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView listViewSelectSpeaker, @NonNull LinearLayout llFooter,
      @NonNull LinearLayout llFound, @NonNull LinearLayout llNoFound,
      @NonNull ProgressBar progressBar2, @NonNull TextView tvButtonNext,
      @NonNull TextView tvSpeakerFound) {
    this.rootView = rootView;
    this.listViewSelectSpeaker = listViewSelectSpeaker;
    this.llFooter = llFooter;
    this.llFound = llFound;
    this.llNoFound = llNoFound;
    this.progressBar2 = progressBar2;
    this.tvButtonNext = tvButtonNext;
    this.tvSpeakerFound = tvSpeakerFound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is created detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectSpeakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here; attaching is done below so the view
    // is added once. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_select_speaker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectSpeakerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so leaving the block by break keeps the ID of the first view
    // not found.
    missingId: {
      id = R.id.listView_select_speaker;
      // findViewById searches the root and its descendants; the result is cast to the variable's
      // type, so a view of another class under this ID throws ClassCastException.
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
      LinearLayout llFound = rootView.findViewById(id);
      if (llFound == null) {
        break missingId;
      }

      id = R.id.ll_no_found;
      LinearLayout llNoFound = rootView.findViewById(id);
      if (llNoFound == null) {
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

      // The root cast succeeds only if the layout's top view is a RelativeLayout.
      return new FragmentSelectSpeakerBinding((RelativeLayout) rootView, listViewSelectSpeaker,
          llFooter, llFound, llNoFound, progressBar2, tvButtonNext, tvSpeakerFound);
    }
    // Reached only after a break; the resource name of id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
