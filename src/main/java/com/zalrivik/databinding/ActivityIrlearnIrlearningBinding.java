/*
 * Binds activity_irlearn_irlearning, exposing fourteen views from a LinearLayout root: eight
 * StylableTextView fields and six ImageView fields, most numbered in sets of three. bind searches
 * the fourteen IDs one by one, texts first and images after, and constructs the binding only when
 * all are found. The first null ends the labeled block and becomes a NullPointerException naming
 * that ID. Both inflate overloads end in bind, so a returned binding always has every field set.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.StylableTextView;

public final class ActivityIrlearnIrlearningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The numbered fields come in sets of three (instruction, learned, checkmark, step) and are
   * related only by their suffix. bind fills each field from the ID of the same name.
   */
  @NonNull
  public final StylableTextView irlearnInstruction1;

  @NonNull
  public final StylableTextView irlearnInstruction2;

  @NonNull
  public final StylableTextView irlearnInstruction3;

  @NonNull
  public final StylableTextView irlearnIntro;

  @NonNull
  public final StylableTextView irlearnLearned1;

  @NonNull
  public final StylableTextView irlearnLearned2;

  @NonNull
  public final StylableTextView irlearnLearned3;

  @NonNull
  public final StylableTextView irlearnPairingcompleted;

  @NonNull
  public final ImageView ivCheckmarkIrlearn1;

  @NonNull
  public final ImageView ivCheckmarkIrlearn2;

  @NonNull
  public final ImageView ivCheckmarkIrlearn3;

  @NonNull
  public final ImageView ivIrlearnStep1;

  @NonNull
  public final ImageView ivIrlearnStep2;

  @NonNull
  public final ImageView ivIrlearnStep3;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. The parameter order must match the call at the end of bind: several
   * parameters share a type, so a swap would compile silently.
   */
  private ActivityIrlearnIrlearningBinding(@NonNull LinearLayout rootView,
      @NonNull StylableTextView irlearnInstruction1,
      @NonNull StylableTextView irlearnInstruction2,
      @NonNull StylableTextView irlearnInstruction3, @NonNull StylableTextView irlearnIntro,
      @NonNull StylableTextView irlearnLearned1, @NonNull StylableTextView irlearnLearned2,
      @NonNull StylableTextView irlearnLearned3,
      @NonNull StylableTextView irlearnPairingcompleted,
      @NonNull ImageView ivCheckmarkIrlearn1, @NonNull ImageView ivCheckmarkIrlearn2,
      @NonNull ImageView ivCheckmarkIrlearn3, @NonNull ImageView ivIrlearnStep1,
      @NonNull ImageView ivIrlearnStep2, @NonNull ImageView ivIrlearnStep3) {
    this.rootView = rootView;
    this.irlearnInstruction1 = irlearnInstruction1;
    this.irlearnInstruction2 = irlearnInstruction2;
    this.irlearnInstruction3 = irlearnInstruction3;
    this.irlearnIntro = irlearnIntro;
    this.irlearnLearned1 = irlearnLearned1;
    this.irlearnLearned2 = irlearnLearned2;
    this.irlearnLearned3 = irlearnLearned3;
    this.irlearnPairingcompleted = irlearnPairingcompleted;
    this.ivCheckmarkIrlearn1 = ivCheckmarkIrlearn1;
    this.ivCheckmarkIrlearn2 = ivCheckmarkIrlearn2;
    this.ivCheckmarkIrlearn3 = ivCheckmarkIrlearn3;
    this.ivIrlearnStep1 = ivIrlearnStep1;
    this.ivIrlearnStep2 = ivIrlearnStep2;
    this.ivIrlearnStep3 = ivIrlearnStep3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIrlearnIrlearningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIrlearnIrlearningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The real parent is passed with false, so the root's layout params come from the parent while
    // the actual attach, if requested, is the separate addView call. A null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_irlearn_irlearning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIrlearnIrlearningBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Texts are looked up before images, in alphabetical ID order. When several views are
      // missing, only the first in this order is reported; for example, with irlearn_instruction2
      // and iv_irlearn_step3 both absent, the message names irlearn_instruction2.
      id = R.id.irlearn_instruction1;
      StylableTextView irlearnInstruction1 = rootView.findViewById(id);
      if (irlearnInstruction1 == null) {
        break missingId;
      }

      id = R.id.irlearn_instruction2;
      StylableTextView irlearnInstruction2 = rootView.findViewById(id);
      if (irlearnInstruction2 == null) {
        break missingId;
      }

      id = R.id.irlearn_instruction3;
      StylableTextView irlearnInstruction3 = rootView.findViewById(id);
      if (irlearnInstruction3 == null) {
        break missingId;
      }

      id = R.id.irlearn_intro;
      StylableTextView irlearnIntro = rootView.findViewById(id);
      if (irlearnIntro == null) {
        break missingId;
      }

      id = R.id.irlearn_learned1;
      StylableTextView irlearnLearned1 = rootView.findViewById(id);
      if (irlearnLearned1 == null) {
        break missingId;
      }

      id = R.id.irlearn_learned2;
      StylableTextView irlearnLearned2 = rootView.findViewById(id);
      if (irlearnLearned2 == null) {
        break missingId;
      }

      id = R.id.irlearn_learned3;
      StylableTextView irlearnLearned3 = rootView.findViewById(id);
      if (irlearnLearned3 == null) {
        break missingId;
      }

      id = R.id.irlearn_pairingcompleted;
      StylableTextView irlearnPairingcompleted = rootView.findViewById(id);
      if (irlearnPairingcompleted == null) {
        break missingId;
      }

      // Image lookups start here. A view with this ID that is not an ImageView would fail with
      // ClassCastException rather than with the missing-view exception.
      id = R.id.iv_checkmark_irlearn1;
      ImageView ivCheckmarkIrlearn1 = rootView.findViewById(id);
      if (ivCheckmarkIrlearn1 == null) {
        break missingId;
      }

      id = R.id.iv_checkmark_irlearn2;
      ImageView ivCheckmarkIrlearn2 = rootView.findViewById(id);
      if (ivCheckmarkIrlearn2 == null) {
        break missingId;
      }

      id = R.id.iv_checkmark_irlearn3;
      ImageView ivCheckmarkIrlearn3 = rootView.findViewById(id);
      if (ivCheckmarkIrlearn3 == null) {
        break missingId;
      }

      id = R.id.iv_irlearn_step1;
      ImageView ivIrlearnStep1 = rootView.findViewById(id);
      if (ivIrlearnStep1 == null) {
        break missingId;
      }

      id = R.id.iv_irlearn_step2;
      ImageView ivIrlearnStep2 = rootView.findViewById(id);
      if (ivIrlearnStep2 == null) {
        break missingId;
      }

      id = R.id.iv_irlearn_step3;
      ImageView ivIrlearnStep3 = rootView.findViewById(id);
      if (ivIrlearnStep3 == null) {
        break missingId;
      }

      // Arguments are passed positionally in the constructor's order. All fourteen are non-null at
      // this point because each null check above exits the block first.
      return new ActivityIrlearnIrlearningBinding((LinearLayout) rootView, irlearnInstruction1,
          irlearnInstruction2, irlearnInstruction3, irlearnIntro, irlearnLearned1, irlearnLearned2,
          irlearnLearned3, irlearnPairingcompleted, ivCheckmarkIrlearn1, ivCheckmarkIrlearn2,
          ivCheckmarkIrlearn3, ivIrlearnStep1, ivIrlearnStep2, ivIrlearnStep3);
    }
    // This line is reached only through a break, when id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
