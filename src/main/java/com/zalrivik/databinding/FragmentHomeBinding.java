/*
 * Holds the views of the fragment_home layout as typed fields, filled once by bind after either
 * inflate method or on a tree the caller already has. bind searches for twelve children by id in a
 * fixed order, takes the root itself as one more field, and throws naming the first id it cannot
 * find. Because the constructor is private, every instance that exists has all thirteen fields
 * non-null.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox idCheckboxReceivenews;

  @NonNull
  public final TextView idTvReceivenews;

  @NonNull
  public final ImageSwitcher imageSwitcher;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final LinearLayout llLoginIcons;

  @NonNull
  public final LinearLayout registerSelect;

  /**
   * Not a separate child: bind fills this field with the root itself, so it and getRoot() refer to
   * the same object, and changes made through one show through the other.
   */
  @NonNull
  public final ConstraintLayout rlContainer;

  @NonNull
  public final TextView tvLoginPolicy;

  @NonNull
  public final TextView tvWord;

  /**
   * Only bind calls this. Argument order must match bind's return statement, because several
   * neighbouring parameters are ImageViews and a swap would still compile.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox idCheckboxReceivenews, @NonNull TextView idTvReceivenews,
      @NonNull ImageSwitcher imageSwitcher, @NonNull ImageView ivClose, @NonNull ImageView ivEmail,
      @NonNull ImageView ivFacebook, @NonNull ImageView ivGoogle, @NonNull ImageView ivWechat,
      @NonNull LinearLayout llLoginIcons, @NonNull LinearLayout registerSelect,
      @NonNull ConstraintLayout rlContainer, @NonNull TextView tvLoginPolicy,
      @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.idCheckboxReceivenews = idCheckboxReceivenews;
    this.idTvReceivenews = idTvReceivenews;
    this.imageSwitcher = imageSwitcher;
    this.ivClose = ivClose;
    this.ivEmail = ivEmail;
    this.ivFacebook = ivFacebook;
    this.ivGoogle = ivGoogle;
    this.ivWechat = ivWechat;
    this.llLoginIcons = llLoginIcons;
    this.registerSelect = registerSelect;
    this.rlContainer = rlContainer;
    this.tvLoginPolicy = tvLoginPolicy;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, attaches when asked, then binds. With attachToParent true, parent must be non-null,
   * because addView is called on it.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent without attaching lets it build the root's layout params from
    // that parent; the explicit addView then adds the root with those params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The label lets every failed lookup leave with id set to that lookup's id. Only the first
    // absent view in this order is reported.
    missingId: {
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

      id = R.id.imageSwitcher;
      ImageSwitcher imageSwitcher = rootView.findViewById(id);
      if (imageSwitcher == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivEmail;
      ImageView ivEmail = rootView.findViewById(id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.ivFacebook;
      ImageView ivFacebook = rootView.findViewById(id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.ivGoogle;
      ImageView ivGoogle = rootView.findViewById(id);
      if (ivGoogle == null) {
        break missingId;
      }

      id = R.id.ivWechat;
      ImageView ivWechat = rootView.findViewById(id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.ll_login_icons;
      LinearLayout llLoginIcons = rootView.findViewById(id);
      if (llLoginIcons == null) {
        break missingId;
      }

      id = R.id.register_select;
      LinearLayout registerSelect = rootView.findViewById(id);
      if (registerSelect == null) {
        break missingId;
      }

      // Taken from the root itself rather than searched for, so this step cannot fail and leaves
      // id unchanged.
      ConstraintLayout rlContainer = (ConstraintLayout) rootView;

      id = R.id.tv_login_policy;
      TextView tvLoginPolicy = rootView.findViewById(id);
      if (tvLoginPolicy == null) {
        break missingId;
      }

      id = R.id.tvWord;
      TextView tvWord = rootView.findViewById(id);
      if (tvWord == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout twice, once here and once for rlContainer above, and
      // both casts yield the same object. A root of another type throws a ClassCastException at
      // the earlier cast, before tv_login_policy is looked up.
      return new FragmentHomeBinding((ConstraintLayout) rootView, idCheckboxReceivenews,
          idTvReceivenews, imageSwitcher, ivClose, ivEmail, ivFacebook, ivGoogle, ivWechat,
          llLoginIcons, registerSelect, rlContainer, tvLoginPolicy, tvWord);
    }
    // For example, if tvWord were absent, id would still hold R.id.tvWord, and the message would
    // end with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
