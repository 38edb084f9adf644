/*
 * Binds the fragment_add_device layout, a LinearLayout root containing one CardView and six
 * RecyclerViews, to public final fields. inflate builds the tree with the inflater and passes its
 * root to bind. bind fetches the seven children by id one after another and builds the binding
 * only when all are found. Because the constructor is private and reached only from bind, each
 * instance holds views that were all found under one root.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentAddDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * cvOld and the recycler fields are fixed when bind runs and are final, so later changes to the
   * view tree do not update them; after such changes, bind has to run again.
   */
  @NonNull
  public final CardView cvOld;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView3;

  @NonNull
  public final RecyclerView recyclerView4;

  @NonNull
  public final RecyclerView recyclerViewHeadphones;

  @NonNull
  public final RecyclerView recyclerViewTws;

  @NonNull
  public final RecyclerView recyclerViewWireless;

  private FragmentAddDeviceBinding(@NonNull LinearLayout rootView, @NonNull CardView cvOld,
      @NonNull RecyclerView recyclerView1, @NonNull RecyclerView recyclerView3,
      @NonNull RecyclerView recyclerView4, @NonNull RecyclerView recyclerViewHeadphones,
      @NonNull RecyclerView recyclerViewTws, @NonNull RecyclerView recyclerViewWireless) {
    this.rootView = rootView;
    this.cvOld = cvOld;
    this.recyclerView1 = recyclerView1;
    this.recyclerView3 = recyclerView3;
    this.recyclerView4 = recyclerView4;
    this.recyclerViewHeadphones = recyclerViewHeadphones;
    this.recyclerViewTws = recyclerViewTws;
    this.recyclerViewWireless = recyclerViewWireless;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the other overloads: the inflater gets parent only for layout params, and
    // the view is attached below by addView when asked.
    View root = inflater.inflate(R.layout.fragment_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first required view that is missing.
    int id;
    // Seven lookups run in the order cvOld, recyclerView1, recyclerView3, recyclerView4, then the
    // headphones, tws and wireless lists; the first null stops the block with id still pointing at
    // that view.
    missingId: {
      id = R.id.cvOld;
      CardView cvOld = rootView.findViewById(id);
      if (cvOld == null) {
        break missingId;
      }

      id = R.id.recyclerView1;
      RecyclerView recyclerView1 = rootView.findViewById(id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = R.id.recyclerView3;
      RecyclerView recyclerView3 = rootView.findViewById(id);
      if (recyclerView3 == null) {
        break missingId;
      }

      id = R.id.recyclerView4;
      RecyclerView recyclerView4 = rootView.findViewById(id);
      if (recyclerView4 == null) {
        break missingId;
      }

      id = R.id.recyclerViewHeadphones;
      RecyclerView recyclerViewHeadphones = rootView.findViewById(id);
      if (recyclerViewHeadphones == null) {
        break missingId;
      }

      id = R.id.recyclerViewTws;
      RecyclerView recyclerViewTws = rootView.findViewById(id);
      if (recyclerViewTws == null) {
        break missingId;
      }

      id = R.id.recyclerViewWireless;
      RecyclerView recyclerViewWireless = rootView.findViewById(id);
      if (recyclerViewWireless == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind is given a root of another
      // type, even when every child was found.
      return new FragmentAddDeviceBinding((LinearLayout) rootView, cvOld, recyclerView1,
          recyclerView3, recyclerView4, recyclerViewHeadphones, recyclerViewTws,
          recyclerViewWireless);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
