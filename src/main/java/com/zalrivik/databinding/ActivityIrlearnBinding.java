/*
 * Binds activity_irlearn, whose root is a ScrollView, exposing two StylableTextView fields,
 * irlearn_intro and irlearn_pairingcompleted. bind looks both up in that order and returns a
 * binding only when both exist. Otherwise it throws NullPointerException carrying the resource
 * name of the first one not found. The two inflate overloads create the tree and route through
 * bind, so every instance holds non-null views.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.StylableTextView;

public final class ActivityIrlearnBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StylableTextView irlearnIntro;

  @NonNull
  public final StylableTextView irlearnPairingcompleted;

  private ActivityIrlearnBinding(@NonNull ScrollView rootView,
      @NonNull StylableTextView irlearnIntro,
      @NonNull StylableTextView irlearnPairingcompleted) {
    this.rootView = rootView;
    this.irlearnIntro = irlearnIntro;
    this.irlearnPairingcompleted = irlearnPairingcompleted;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIrlearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIrlearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_irlearn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIrlearnBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.irlearn_intro;
      // The assignment relies on findViewById's generic return type. If the view with this ID is
      // some other class, the cast fails here with ClassCastException, not with the missing-view
      // message.
      StylableTextView irlearnIntro = rootView.findViewById(id);
      if (irlearnIntro == null) {
        break missingId;
      }

      id = R.id.irlearn_pairingcompleted;
      StylableTextView irlearnPairingcompleted = rootView.findViewById(id);
      if (irlearnPairingcompleted == null) {
        break missingId;
      }

      // The cast of the root to ScrollView is reached only after both lookups succeed.
      return new ActivityIrlearnBinding((ScrollView) rootView, irlearnIntro,
          irlearnPairingcompleted);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
