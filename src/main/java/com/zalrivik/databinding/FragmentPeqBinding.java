/*
 * Binds the views of the fragment_peq layout to typed final fields, so callers can reach each
 * control without their own lookups. A caller gets an instance from inflate, which inflates the
 * layout and passes its root to bind, or from bind directly on a view that is already inflated.
 * bind looks up each required id in a fixed order and builds the object only when every lookup
 * finds a view. The first missing view stops it with a NullPointerException that names that id's
 * resource. Once built, the root and every field are final, so the object stays tied to the one
 * view hierarchy it was bound from.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentPeqBinding implements ViewBinding {
  /**
   * Root view that bind received, cast to LinearLayout; getRoot returns it, and the other fields
   * are all its descendants or the root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of ten band buttons, numbered 1 to 10 rather than 0 to 9 like the EditText and SeekBar
   * groups below, so suffix n here does not line up with suffix n there. Fields, constructor
   * parameters and lookups all list 10 straight after 1.
   */
  @NonNull
  public final Button btnBandTotal1;

  @NonNull
  public final Button btnBandTotal10;

  @NonNull
  public final Button btnBandTotal2;

  @NonNull
  public final Button btnBandTotal3;

  @NonNull
  public final Button btnBandTotal4;

  @NonNull
  public final Button btnBandTotal5;

  @NonNull
  public final Button btnBandTotal6;

  @NonNull
  public final Button btnBandTotal7;

  @NonNull
  public final Button btnBandTotal8;

  @NonNull
  public final Button btnBandTotal9;

  /**
   * Seven single action buttons follow. Each is looked up once in bind and has no numbered
   * siblings.
   */
  @NonNull
  public final Button buttonCheckEq;

  @NonNull
  public final Button buttonLazyForTest;

  @NonNull
  public final Button buttonLoadUiData;

  @NonNull
  public final Button buttonSavePeqCoef;

  @NonNull
  public final Button buttonSetA2dpPeq;

  @NonNull
  public final Button buttonUpdatePeqUiData;

  @NonNull
  public final Button buttonUpdateRealtimePEQ;

  /**
   * Two EditText fields outside the numbered groups, bound in the same way as the others.
   */
  @NonNull
  public final EditText editTextA2dpIdx;

  @NonNull
  public final EditText editTextA2dpMode;

  /**
   * First of ten EditText fields suffixed 0 to 9. The Freq and Gain groups below use the same
   * suffixes, so index i across the three groups refers to the same position.
   */
  @NonNull
  public final EditText editTextBw0;

  @NonNull
  public final EditText editTextBw1;

  @NonNull
  public final EditText editTextBw2;

  @NonNull
  public final EditText editTextBw3;

  @NonNull
  public final EditText editTextBw4;

  @NonNull
  public final EditText editTextBw5;

  @NonNull
  public final EditText editTextBw6;

  @NonNull
  public final EditText editTextBw7;

  @NonNull
  public final EditText editTextBw8;

  @NonNull
  public final EditText editTextBw9;

  /**
   * Second numbered EditText group, suffixes 0 to 9, in the same order as the Bw group.
   */
  @NonNull
  public final EditText editTextFreq0;

  @NonNull
  public final EditText editTextFreq1;

  @NonNull
  public final EditText editTextFreq2;

  @NonNull
  public final EditText editTextFreq3;

  @NonNull
  public final EditText editTextFreq4;

  @NonNull
  public final EditText editTextFreq5;

  @NonNull
  public final EditText editTextFreq6;

  @NonNull
  public final EditText editTextFreq7;

  @NonNull
  public final EditText editTextFreq8;

  @NonNull
  public final EditText editTextFreq9;

  /**
   * Third numbered EditText group, suffixes 0 to 9, the last of the three parallel groups.
   */
  @NonNull
  public final EditText editTextGain0;

  @NonNull
  public final EditText editTextGain1;

  @NonNull
  public final EditText editTextGain2;

  @NonNull
  public final EditText editTextGain3;

  @NonNull
  public final EditText editTextGain4;

  @NonNull
  public final EditText editTextGain5;

  @NonNull
  public final EditText editTextGain6;

  @NonNull
  public final EditText editTextGain7;

  @NonNull
  public final EditText editTextGain8;

  @NonNull
  public final EditText editTextGain9;

  /**
   * Ten SeekBar fields, suffixes 0 to 9, following the same numbering as the three EditText
   * groups.
   */
  @NonNull
  public final SeekBar seekBar0;

  @NonNull
  public final SeekBar seekBar1;

  @NonNull
  public final SeekBar seekBar2;

  @NonNull
  public final SeekBar seekBar3;

  @NonNull
  public final SeekBar seekBar4;

  @NonNull
  public final SeekBar seekBar5;

  @NonNull
  public final SeekBar seekBar6;

  @NonNull
  public final SeekBar seekBar7;

  @NonNull
  public final SeekBar seekBar8;

  @NonNull
  public final SeekBar seekBar9;

  /**
   * Three TextView fields close the list. They are bound last in bind, so a layout missing one of
   * them still costs every earlier lookup before the exception is thrown.
   */
  @NonNull
  public final TextView textErrMsg;

  @NonNull
  public final TextView textViewCheckEqInd;

  @NonNull
  public final TextView textViewSetA2dpPeqResp;

  /**
   * Private, so bind is the only way to create an instance. Many parameters share a type, so
   * swapping two of them still compiles but binds the wrong view to a field. Keep this list and
   * the argument order in bind in exact step.
   */
  private FragmentPeqBinding(@NonNull LinearLayout rootView, @NonNull Button btnBandTotal1,
      @NonNull Button btnBandTotal10, @NonNull Button btnBandTotal2, @NonNull Button btnBandTotal3,
      @NonNull Button btnBandTotal4, @NonNull Button btnBandTotal5, @NonNull Button btnBandTotal6,
      @NonNull Button btnBandTotal7, @NonNull Button btnBandTotal8, @NonNull Button btnBandTotal9,
      @NonNull Button buttonCheckEq, @NonNull Button buttonLazyForTest,
      @NonNull Button buttonLoadUiData, @NonNull Button buttonSavePeqCoef,
      @NonNull Button buttonSetA2dpPeq, @NonNull Button buttonUpdatePeqUiData,
      @NonNull Button buttonUpdateRealtimePEQ, @NonNull EditText editTextA2dpIdx,
      @NonNull EditText editTextA2dpMode, @NonNull EditText editTextBw0,
      @NonNull EditText editTextBw1, @NonNull EditText editTextBw2, @NonNull EditText editTextBw3,
      @NonNull EditText editTextBw4, @NonNull EditText editTextBw5, @NonNull EditText editTextBw6,
      @NonNull EditText editTextBw7, @NonNull EditText editTextBw8, @NonNull EditText editTextBw9,
      @NonNull EditText editTextFreq0, @NonNull EditText editTextFreq1,
      @NonNull EditText editTextFreq2, @NonNull EditText editTextFreq3,
      @NonNull EditText editTextFreq4, @NonNull EditText editTextFreq5,
      @NonNull EditText editTextFreq6, @NonNull EditText editTextFreq7,
      @NonNull EditText editTextFreq8, @NonNull EditText editTextFreq9,
      @NonNull EditText editTextGain0, @NonNull EditText editTextGain1,
      @NonNull EditText editTextGain2, @NonNull EditText editTextGain3,
      @NonNull EditText editTextGain4, @NonNull EditText editTextGain5,
      @NonNull EditText editTextGain6, @NonNull EditText editTextGain7,
      @NonNull EditText editTextGain8, @NonNull EditText editTextGain9, @NonNull SeekBar seekBar0,
      @NonNull SeekBar seekBar1, @NonNull SeekBar seekBar2, @NonNull SeekBar seekBar3,
      @NonNull SeekBar seekBar4, @NonNull SeekBar seekBar5, @NonNull SeekBar seekBar6,
      @NonNull SeekBar seekBar7, @NonNull SeekBar seekBar8, @NonNull SeekBar seekBar9,
      @NonNull TextView textErrMsg, @NonNull TextView textViewCheckEqInd,
      @NonNull TextView textViewSetA2dpPeqResp) {
    // Stores each argument as is, without null checks; bind only calls this after every lookup has
    // returned a non-null view.
    this.rootView = rootView;
    this.btnBandTotal1 = btnBandTotal1;
    this.btnBandTotal10 = btnBandTotal10;
    this.btnBandTotal2 = btnBandTotal2;
    this.btnBandTotal3 = btnBandTotal3;
    this.btnBandTotal4 = btnBandTotal4;
    this.btnBandTotal5 = btnBandTotal5;
    this.btnBandTotal6 = btnBandTotal6;
    this.btnBandTotal7 = btnBandTotal7;
    this.btnBandTotal8 = btnBandTotal8;
    this.btnBandTotal9 = btnBandTotal9;
    this.buttonCheckEq = buttonCheckEq;
    this.buttonLazyForTest = buttonLazyForTest;
    this.buttonLoadUiData = buttonLoadUiData;
    this.buttonSavePeqCoef = buttonSavePeqCoef;
    this.buttonSetA2dpPeq = buttonSetA2dpPeq;
    this.buttonUpdatePeqUiData = buttonUpdatePeqUiData;
    this.buttonUpdateRealtimePEQ = buttonUpdateRealtimePEQ;
    this.editTextA2dpIdx = editTextA2dpIdx;
    this.editTextA2dpMode = editTextA2dpMode;
    this.editTextBw0 = editTextBw0;
    this.editTextBw1 = editTextBw1;
    this.editTextBw2 = editTextBw2;
    this.editTextBw3 = editTextBw3;
    this.editTextBw4 = editTextBw4;
    this.editTextBw5 = editTextBw5;
    this.editTextBw6 = editTextBw6;
    this.editTextBw7 = editTextBw7;
    this.editTextBw8 = editTextBw8;
    this.editTextBw9 = editTextBw9;
    this.editTextFreq0 = editTextFreq0;
    this.editTextFreq1 = editTextFreq1;
    this.editTextFreq2 = editTextFreq2;
    this.editTextFreq3 = editTextFreq3;
    this.editTextFreq4 = editTextFreq4;
    this.editTextFreq5 = editTextFreq5;
    this.editTextFreq6 = editTextFreq6;
    this.editTextFreq7 = editTextFreq7;
    this.editTextFreq8 = editTextFreq8;
    this.editTextFreq9 = editTextFreq9;
    this.editTextGain0 = editTextGain0;
    this.editTextGain1 = editTextGain1;
    this.editTextGain2 = editTextGain2;
    this.editTextGain3 = editTextGain3;
    this.editTextGain4 = editTextGain4;
    this.editTextGain5 = editTextGain5;
    this.editTextGain6 = editTextGain6;
    this.editTextGain7 = editTextGain7;
    this.editTextGain8 = editTextGain8;
    this.editTextGain9 = editTextGain9;
    this.seekBar0 = seekBar0;
    this.seekBar1 = seekBar1;
    this.seekBar2 = seekBar2;
    this.seekBar3 = seekBar3;
    this.seekBar4 = seekBar4;
    this.seekBar5 = seekBar5;
    this.seekBar6 = seekBar6;
    this.seekBar7 = seekBar7;
    this.seekBar8 = seekBar8;
    this.seekBar9 = seekBar9;
    this.textErrMsg = textErrMsg;
    this.textViewCheckEqInd = textViewCheckEqInd;
    this.textViewSetA2dpPeqResp = textViewSetA2dpPeqResp;
  }

  /**
   * Implements the ViewBinding contract with the narrower LinearLayout return type, so callers can
   * use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same instance on every call; no lookup happens here.
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the layout root gets no layout params from a
   * container; the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static FragmentPeqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, attaches it only if asked, then binds. A missing required view surfaces
   * from bind as a NullPointerException, not from inflation.
   */
  @NonNull
  public static FragmentPeqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, so inflate returns the layout root itself rather than
    // the parent. A non-null parent is still used to build layout params for the root.
    View root = inflater.inflate(R.layout.fragment_peq, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach. If bind then throws, the root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Looks up every required view under rootView, including rootView itself, and returns a binding
   * only when all of them exist. Otherwise it throws a NullPointerException that names the first
   * id that was not found.
   */
  @NonNull
  public static FragmentPeqBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break the error path knows which view was missing.
    int id;
    // Every successful path returns from inside this labeled block. Only a break reaches the error
    // code after it, so that code always runs with id set to a failed lookup.
    missingId: {
      // id is set before each lookup so it is already correct if that lookup fails and the block
      // is left.
      id = R.id.btnBandTotal1;
      // findViewById checks rootView and then its descendants and returns null when no view has
      // the id. Each null result here ends the binding at once.
      Button btnBandTotal1 = rootView.findViewById(R.id.btnBandTotal1);
      if (btnBandTotal1 == null) {
        break missingId;
      }

      // Lookup order matches field order, so band button 10 is checked right after 1. If only 10
      // were absent, the message would name it after one successful lookup.
      id = R.id.btnBandTotal10;
      Button btnBandTotal10 = rootView.findViewById(R.id.btnBandTotal10);
      if (btnBandTotal10 == null) {
        break missingId;
      }

      id = R.id.btnBandTotal2;
      Button btnBandTotal2 = rootView.findViewById(R.id.btnBandTotal2);
      if (btnBandTotal2 == null) {
        break missingId;
      }

      id = R.id.btnBandTotal3;
      Button btnBandTotal3 = rootView.findViewById(R.id.btnBandTotal3);
      if (btnBandTotal3 == null) {
        break missingId;
      }

      id = R.id.btnBandTotal4;
      Button btnBandTotal4 = rootView.findViewById(R.id.btnBandTotal4);
      if (btnBandTotal4 == null) {
        break missingId;
      }

      id = R.id.btnBandTotal5;
      Button btnBandTotal5 = rootView.findViewById(R.id.btnBandTotal5);
      if (btnBandTotal5 == null) {
        break missingId;
      }

      id = R.id.btnBandTotal6;
      Button btnBandTotal6 = rootView.findViewById(R.id.btnBandTotal6);
      if (btnBandTotal6 == null) {
        break missingId;
      }

      id = R.id.btnBandTotal7;
      Button btnBandTotal7 = rootView.findViewById(R.id.btnBandTotal7);
      if (btnBandTotal7 == null) {
        break missingId;
      }

      id = R.id.btnBandTotal8;
      Button btnBandTotal8 = rootView.findViewById(R.id.btnBandTotal8);
      if (btnBandTotal8 == null) {
        break missingId;
      }

      id = R.id.btnBandTotal9;
      Button btnBandTotal9 = rootView.findViewById(R.id.btnBandTotal9);
      if (btnBandTotal9 == null) {
        break missingId;
      }

      // Each action button follows the same pattern: set id, look up, break on null. Adding a view
      // means one more such step here, a field, and a constructor parameter in the matching
      // position.
      id = R.id.buttonCheckEq;
      Button buttonCheckEq = rootView.findViewById(R.id.buttonCheckEq);
      if (buttonCheckEq == null) {
        break missingId;
      }

      id = R.id.buttonLazyForTest;
      Button buttonLazyForTest = rootView.findViewById(R.id.buttonLazyForTest);
      if (buttonLazyForTest == null) {
        break missingId;
      }

      id = R.id.buttonLoadUiData;
      Button buttonLoadUiData = rootView.findViewById(R.id.buttonLoadUiData);
      if (buttonLoadUiData == null) {
        break missingId;
      }

      id = R.id.buttonSavePeqCoef;
      Button buttonSavePeqCoef = rootView.findViewById(R.id.buttonSavePeqCoef);
      if (buttonSavePeqCoef == null) {
        break missingId;
      }

      id = R.id.buttonSetA2dpPeq;
      Button buttonSetA2dpPeq = rootView.findViewById(R.id.buttonSetA2dpPeq);
      if (buttonSetA2dpPeq == null) {
        break missingId;
      }

      id = R.id.buttonUpdatePeqUiData;
      Button buttonUpdatePeqUiData = rootView.findViewById(R.id.buttonUpdatePeqUiData);
      if (buttonUpdatePeqUiData == null) {
        break missingId;
      }

      id = R.id.buttonUpdateRealtimePEQ;
      Button buttonUpdateRealtimePEQ = rootView.findViewById(R.id.buttonUpdateRealtimePEQ);
      if (buttonUpdateRealtimePEQ == null) {
        break missingId;
      }

      // Worked case: if the layout lacked editTextA2dpIdx, the 17 button lookups before it
      // succeed, id holds R.id.editTextA2dpIdx at the break, and the thrown message names that
      // resource.
      id = R.id.editTextA2dpIdx;
      EditText editTextA2dpIdx = rootView.findViewById(R.id.editTextA2dpIdx);
      if (editTextA2dpIdx == null) {
        break missingId;
      }

      id = R.id.editTextA2dpMode;
      EditText editTextA2dpMode = rootView.findViewById(R.id.editTextA2dpMode);
      if (editTextA2dpMode == null) {
        break missingId;
      }

      // The Bw group is looked up 0 to 9 in order. A gap at suffix 3 would stop binding there,
      // leaving suffixes 4 to 9 and all later groups unchecked.
      id = R.id.editTextBw0;
      EditText editTextBw0 = rootView.findViewById(R.id.editTextBw0);
      if (editTextBw0 == null) {
        break missingId;
      }

      id = R.id.editTextBw1;
      EditText editTextBw1 = rootView.findViewById(R.id.editTextBw1);
      if (editTextBw1 == null) {
        break missingId;
      }

      id = R.id.editTextBw2;
      EditText editTextBw2 = rootView.findViewById(R.id.editTextBw2);
      if (editTextBw2 == null) {
        break missingId;
      }

      id = R.id.editTextBw3;
      EditText editTextBw3 = rootView.findViewById(R.id.editTextBw3);
      if (editTextBw3 == null) {
        break missingId;
      }

      id = R.id.editTextBw4;
      EditText editTextBw4 = rootView.findViewById(R.id.editTextBw4);
      if (editTextBw4 == null) {
        break missingId;
      }

      id = R.id.editTextBw5;
      EditText editTextBw5 = rootView.findViewById(R.id.editTextBw5);
      if (editTextBw5 == null) {
        break missingId;
      }

      id = R.id.editTextBw6;
      EditText editTextBw6 = rootView.findViewById(R.id.editTextBw6);
      if (editTextBw6 == null) {
        break missingId;
      }

      id = R.id.editTextBw7;
      EditText editTextBw7 = rootView.findViewById(R.id.editTextBw7);
      if (editTextBw7 == null) {
        break missingId;
      }

      id = R.id.editTextBw8;
      EditText editTextBw8 = rootView.findViewById(R.id.editTextBw8);
      if (editTextBw8 == null) {
        break missingId;
      }

      id = R.id.editTextBw9;
      EditText editTextBw9 = rootView.findViewById(R.id.editTextBw9);
      if (editTextBw9 == null) {
        break missingId;
      }

      // Freq group, same pattern and order as the Bw group above.
      id = R.id.editTextFreq0;
      EditText editTextFreq0 = rootView.findViewById(R.id.editTextFreq0);
      if (editTextFreq0 == null) {
        break missingId;
      }

      id = R.id.editTextFreq1;
      EditText editTextFreq1 = rootView.findViewById(R.id.editTextFreq1);
      if (editTextFreq1 == null) {
        break missingId;
      }

      id = R.id.editTextFreq2;
      EditText editTextFreq2 = rootView.findViewById(R.id.editTextFreq2);
      if (editTextFreq2 == null) {
        break missingId;
      }

      id = R.id.editTextFreq3;
      EditText editTextFreq3 = rootView.findViewById(R.id.editTextFreq3);
      if (editTextFreq3 == null) {
        break missingId;
      }

      id = R.id.editTextFreq4;
      EditText editTextFreq4 = rootView.findViewById(R.id.editTextFreq4);
      if (editTextFreq4 == null) {
        break missingId;
      }

      id = R.id.editTextFreq5;
      EditText editTextFreq5 = rootView.findViewById(R.id.editTextFreq5);
      if (editTextFreq5 == null) {
        break missingId;
      }

      id = R.id.editTextFreq6;
      EditText editTextFreq6 = rootView.findViewById(R.id.editTextFreq6);
      if (editTextFreq6 == null) {
        break missingId;
      }

      id = R.id.editTextFreq7;
      EditText editTextFreq7 = rootView.findViewById(R.id.editTextFreq7);
      if (editTextFreq7 == null) {
        break missingId;
      }

      id = R.id.editTextFreq8;
      EditText editTextFreq8 = rootView.findViewById(R.id.editTextFreq8);
      if (editTextFreq8 == null) {
        break missingId;
      }

      id = R.id.editTextFreq9;
      EditText editTextFreq9 = rootView.findViewById(R.id.editTextFreq9);
      if (editTextFreq9 == null) {
        break missingId;
      }

      // Gain group, same pattern and order as the two EditText groups above.
      id = R.id.editTextGain0;
      EditText editTextGain0 = rootView.findViewById(R.id.editTextGain0);
      if (editTextGain0 == null) {
        break missingId;
      }

      id = R.id.editTextGain1;
      EditText editTextGain1 = rootView.findViewById(R.id.editTextGain1);
      if (editTextGain1 == null) {
        break missingId;
      }

      id = R.id.editTextGain2;
      EditText editTextGain2 = rootView.findViewById(R.id.editTextGain2);
      if (editTextGain2 == null) {
        break missingId;
      }

      id = R.id.editTextGain3;
      EditText editTextGain3 = rootView.findViewById(R.id.editTextGain3);
      if (editTextGain3 == null) {
        break missingId;
      }

      id = R.id.editTextGain4;
      EditText editTextGain4 = rootView.findViewById(R.id.editTextGain4);
      if (editTextGain4 == null) {
        break missingId;
      }

      id = R.id.editTextGain5;
      EditText editTextGain5 = rootView.findViewById(R.id.editTextGain5);
      if (editTextGain5 == null) {
        break missingId;
      }

      id = R.id.editTextGain6;
      EditText editTextGain6 = rootView.findViewById(R.id.editTextGain6);
      if (editTextGain6 == null) {
        break missingId;
      }

      id = R.id.editTextGain7;
      EditText editTextGain7 = rootView.findViewById(R.id.editTextGain7);
      if (editTextGain7 == null) {
        break missingId;
      }

      id = R.id.editTextGain8;
      EditText editTextGain8 = rootView.findViewById(R.id.editTextGain8);
      if (editTextGain8 == null) {
        break missingId;
      }

      id = R.id.editTextGain9;
      EditText editTextGain9 = rootView.findViewById(R.id.editTextGain9);
      if (editTextGain9 == null) {
        break missingId;
      }

      // findViewById returns the view typed as the declared SeekBar. A view with this id but a
      // different class would fail with a ClassCastException, not through the missing-id path.
      id = R.id.seekBar0;
      SeekBar seekBar0 = rootView.findViewById(R.id.seekBar0);
      if (seekBar0 == null) {
        break missingId;
      }

      id = R.id.seekBar1;
      SeekBar seekBar1 = rootView.findViewById(R.id.seekBar1);
      if (seekBar1 == null) {
        break missingId;
      }

      id = R.id.seekBar2;
      SeekBar seekBar2 = rootView.findViewById(R.id.seekBar2);
      if (seekBar2 == null) {
        break missingId;
      }

      id = R.id.seekBar3;
      SeekBar seekBar3 = rootView.findViewById(R.id.seekBar3);
      if (seekBar3 == null) {
        break missingId;
      }

      id = R.id.seekBar4;
      SeekBar seekBar4 = rootView.findViewById(R.id.seekBar4);
      if (seekBar4 == null) {
        break missingId;
      }

      id = R.id.seekBar5;
      SeekBar seekBar5 = rootView.findViewById(R.id.seekBar5);
      if (seekBar5 == null) {
        break missingId;
      }

      id = R.id.seekBar6;
      SeekBar seekBar6 = rootView.findViewById(R.id.seekBar6);
      if (seekBar6 == null) {
        break missingId;
      }

      id = R.id.seekBar7;
      SeekBar seekBar7 = rootView.findViewById(R.id.seekBar7);
      if (seekBar7 == null) {
        break missingId;
      }

      id = R.id.seekBar8;
      SeekBar seekBar8 = rootView.findViewById(R.id.seekBar8);
      if (seekBar8 == null) {
        break missingId;
      }

      id = R.id.seekBar9;
      SeekBar seekBar9 = rootView.findViewById(R.id.seekBar9);
      if (seekBar9 == null) {
        break missingId;
      }

      // The three TextView lookups are the last checks; passing all of them is the only way to
      // reach the constructor call.
      id = R.id.textErrMsg;
      TextView textErrMsg = rootView.findViewById(R.id.textErrMsg);
      if (textErrMsg == null) {
        break missingId;
      }

      id = R.id.textViewCheckEqInd;
      TextView textViewCheckEqInd = rootView.findViewById(R.id.textViewCheckEqInd);
      if (textViewCheckEqInd == null) {
        break missingId;
      }

      // Final lookup. When it succeeds, every local below is non-null, which the constructor's
      // @NonNull parameters rely on.
      id = R.id.textViewSetA2dpPeqResp;
      TextView textViewSetA2dpPeqResp = rootView.findViewById(R.id.textViewSetA2dpPeqResp);
      if (textViewSetA2dpPeqResp == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws a
      // ClassCastException here even though every lookup succeeded. Arguments follow the
      // constructor's parameter order exactly.
      return new FragmentPeqBinding((LinearLayout) rootView, btnBandTotal1, btnBandTotal10,
          btnBandTotal2, btnBandTotal3, btnBandTotal4, btnBandTotal5, btnBandTotal6, btnBandTotal7,
          btnBandTotal8, btnBandTotal9, buttonCheckEq, buttonLazyForTest, buttonLoadUiData,
          buttonSavePeqCoef, buttonSetA2dpPeq, buttonUpdatePeqUiData, buttonUpdateRealtimePEQ,
          editTextA2dpIdx, editTextA2dpMode, editTextBw0, editTextBw1, editTextBw2, editTextBw3,
          editTextBw4, editTextBw5, editTextBw6, editTextBw7, editTextBw8, editTextBw9,
          editTextFreq0, editTextFreq1, editTextFreq2, editTextFreq3, editTextFreq4, editTextFreq5,
          editTextFreq6, editTextFreq7, editTextFreq8, editTextFreq9, editTextGain0, editTextGain1,
          editTextGain2, editTextGain3, editTextGain4, editTextGain5, editTextGain6, editTextGain7,
          editTextGain8, editTextGain9, seekBar0, seekBar1, seekBar2, seekBar3, seekBar4, seekBar5,
          seekBar6, seekBar7, seekBar8, seekBar9, textErrMsg, textViewCheckEqInd,
          textViewSetA2dpPeqResp);
    }
    // Reached only after a break. getResourceName turns the saved id into its full resource name,
    // and it throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException whose message ends with that resource
    // name, so a layout missing a required id fails here at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
