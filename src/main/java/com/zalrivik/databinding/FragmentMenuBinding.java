/*
 * Binds the fragment_menu layout to typed fields: ten Buttons and two RadioButtons. inflate builds
 * the view tree and passes its root to bind. bind looks up all twelve child views by ID in
 * declaration order. Once every lookup succeeds, bind hands the views and the root, cast to
 * LinearLayout, to the private constructor. If a lookup fails, bind throws a NullPointerException
 * naming the first missing ID, so each public field of a returned binding is non-null.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it to LinearLayout, so a layout with a different root type
   * fails at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn155xOneClickMCSync;

  @NonNull
  public final Button btn155xOneClickSingle;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnCustomCmd;

  @NonNull
  public final Button btnDisconnect;

  @NonNull
  public final Button btnKeyActionUt;

  @NonNull
  public final Button btnMmiUt;

  @NonNull
  public final Button btnPeqUt;

  @NonNull
  public final Button btnSingleFota;

  @NonNull
  public final Button btnTwsFota;

  @NonNull
  public final RadioButton radioButtonPHYGATT;

  @NonNull
  public final RadioButton radioButtonPHYSPP;

  private FragmentMenuBinding(@NonNull LinearLayout rootView,
      @NonNull Button btn155xOneClickMCSync, @NonNull Button btn155xOneClickSingle,
      @NonNull Button btnConnect, @NonNull Button btnCustomCmd, @NonNull Button btnDisconnect,
      @NonNull Button btnKeyActionUt, @NonNull Button btnMmiUt, @NonNull Button btnPeqUt,
      @NonNull Button btnSingleFota, @NonNull Button btnTwsFota,
      @NonNull RadioButton radioButtonPHYGATT, @NonNull RadioButton radioButtonPHYSPP) {
    this.rootView = rootView;
    this.btn155xOneClickMCSync = btn155xOneClickMCSync;
    this.btn155xOneClickSingle = btn155xOneClickSingle;
    this.btnConnect = btnConnect;
    this.btnCustomCmd = btnCustomCmd;
    this.btnDisconnect = btnDisconnect;
    this.btnKeyActionUt = btnKeyActionUt;
    this.btnMmiUt = btnMmiUt;
    this.btnPeqUt = btnPeqUt;
    this.btnSingleFota = btnSingleFota;
    this.btnTwsFota = btnTwsFota;
    this.radioButtonPHYGATT = radioButtonPHYGATT;
    this.radioButtonPHYSPP = radioButtonPHYSPP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params, by passing null and false to the
    // three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false in every case, so the parent, if given, only supplies layout
    // params. The addView call below does the attaching, and it throws when attachToParent is true
    // but parent is null.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before calling findViewById, so a break always leaves id at the view
    // that was missing. Lookups after the first failure never run.
    missingId: {
      id = R.id.btn155xOneClickMCSync;
      Button btn155xOneClickMCSync = rootView.findViewById(id);
      if (btn155xOneClickMCSync == null) {
        break missingId;
      }

      id = R.id.btn155xOneClickSingle;
      Button btn155xOneClickSingle = rootView.findViewById(id);
      if (btn155xOneClickSingle == null) {
        break missingId;
      }

      id = R.id.btnConnect;
      Button btnConnect = rootView.findViewById(id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnCustomCmd;
      Button btnCustomCmd = rootView.findViewById(id);
      if (btnCustomCmd == null) {
        break missingId;
      }

      id = R.id.btnDisconnect;
      Button btnDisconnect = rootView.findViewById(id);
      if (btnDisconnect == null) {
        break missingId;
      }

      id = R.id.btnKeyActionUt;
      Button btnKeyActionUt = rootView.findViewById(id);
      if (btnKeyActionUt == null) {
        break missingId;
      }

      id = R.id.btnMmiUt;
      Button btnMmiUt = rootView.findViewById(id);
      if (btnMmiUt == null) {
        break missingId;
      }

      id = R.id.btnPeqUt;
      Button btnPeqUt = rootView.findViewById(id);
      if (btnPeqUt == null) {
        break missingId;
      }

      id = R.id.btnSingleFota;
      Button btnSingleFota = rootView.findViewById(id);
      if (btnSingleFota == null) {
        break missingId;
      }

      id = R.id.btnTwsFota;
      Button btnTwsFota = rootView.findViewById(id);
      if (btnTwsFota == null) {
        break missingId;
      }

      // These XML IDs contain underscores (radioButton_PHY_GATT, radioButton_PHY_SPP), while the
      // field names drop them. Any search for the ID in the layout must use the underscored form
      // shown here.
      id = R.id.radioButton_PHY_GATT;
      RadioButton radioButtonPHYGATT = rootView.findViewById(id);
      if (radioButtonPHYGATT == null) {
        break missingId;
      }

      id = R.id.radioButton_PHY_SPP;
      RadioButton radioButtonPHYSPP = rootView.findViewById(id);
      if (radioButtonPHYSPP == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The constructor's argument order must match
      // its parameter list exactly, because many arguments share the type Button, and a swap would
      // still compile.
      return new FragmentMenuBinding((LinearLayout) rootView, btn155xOneClickMCSync,
          btn155xOneClickSingle, btnConnect, btnCustomCmd, btnDisconnect, btnKeyActionUt, btnMmiUt,
          btnPeqUt, btnSingleFota, btnTwsFota, radioButtonPHYGATT, radioButtonPHYSPP);
    }
    // Example: if the first nine buttons are found but btnTwsFota is missing, id is
    // R.id.btnTwsFota and the exception message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
