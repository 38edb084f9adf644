/*
 * Binds the fragment_douban_login layout: inflate builds the tree and delegates to bind, which
 * finds four child views by id under a RelativeLayout root and passes them to the private
 * constructor. Both entry points end in bind, so either all four views are found and stored in
 * final fields or an exception names the first missing one.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.EdittextLayout;

public final class FragmentDoubanLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EdittextLayout doubanLoginUsername;

  @NonNull
  public final ImageView ivHidenewpassword;

  @NonNull
  public final TextView registerAccount;

  @NonNull
  public final EdittextLayout yourPassword;

  private FragmentDoubanLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull EdittextLayout doubanLoginUsername, @NonNull ImageView ivHidenewpassword,
      @NonNull TextView registerAccount, @NonNull EdittextLayout yourPassword) {
    this.rootView = rootView;
    this.doubanLoginUsername = doubanLoginUsername;
    this.ivHidenewpassword = ivHidenewpassword;
    this.registerAccount = registerAccount;
    this.yourPassword = yourPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoubanLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoubanLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the layout root itself, and parent only
    // supplies layout parameters. addView then attaches the root, which requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_douban_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoubanLoginBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so a missing view can be named in the exception.
    int id;
    // Each null lookup breaks out of this block; the code after it never runs on success, because
    // the last step returns.
    missingId: {
      id = R.id.douban_login_username;
      EdittextLayout doubanLoginUsername = rootView.findViewById(R.id.douban_login_username);
      if (doubanLoginUsername == null) {
        break missingId;
      }

      id = R.id.iv_hidenewpassword;
      ImageView ivHidenewpassword = rootView.findViewById(R.id.iv_hidenewpassword);
      if (ivHidenewpassword == null) {
        break missingId;
      }

      id = R.id.register_account;
      TextView registerAccount = rootView.findViewById(R.id.register_account);
      if (registerAccount == null) {
        break missingId;
      }

      id = R.id.yourPassword;
      EdittextLayout yourPassword = rootView.findViewById(R.id.yourPassword);
      if (yourPassword == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout assumes the layout root has that class; any other
      // root throws ClassCastException here.
      return new FragmentDoubanLoginBinding((RelativeLayout) rootView, doubanLoginUsername,
          ivHidenewpassword, registerAccount, yourPassword);
    }
    // Lookups run in the order douban_login_username, iv_hidenewpassword, register_account,
    // yourPassword, so if both register_account and yourPassword are absent, the message names
    // register_account.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
