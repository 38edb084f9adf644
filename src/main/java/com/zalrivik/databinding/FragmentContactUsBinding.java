/*
 * Binds the fragment_contact_us layout: a LinearLayout root with three EdittextLayout fields, one
 * plain EditText and one TextView. The inflate overloads produce the tree and defer to bind. bind
 * locates the five views in declaration order and throws a NullPointerException naming the first
 * missing id; otherwise it builds the binding.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.EdittextLayout;

public final class FragmentContactUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EdittextLayout contactEmail;

  /**
   * Declared as EditText, unlike its three EdittextLayout neighbours. A view under contact_mess
   * that is not an EditText throws ClassCastException at the assignment in bind.
   */
  @NonNull
  public final EditText contactMess;

  @NonNull
  public final EdittextLayout contactName;

  @NonNull
  public final TextView contactNext;

  @NonNull
  public final EdittextLayout contactTopic;

  /**
   * Parameter order is email, mess, name, next, topic. Three parameters share the type
   * EdittextLayout, so the compiler cannot catch a swapped argument.
   */
  private FragmentContactUsBinding(@NonNull LinearLayout rootView,
      @NonNull EdittextLayout contactEmail, @NonNull EditText contactMess,
      @NonNull EdittextLayout contactName, @NonNull TextView contactNext,
      @NonNull EdittextLayout contactTopic) {
    this.rootView = rootView;
    this.contactEmail = contactEmail;
    this.contactMess = contactMess;
    this.contactName = contactName;
    this.contactNext = contactNext;
    this.contactTopic = contactTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false. The result is unattached, and its
    // root has no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contact_email;
      EdittextLayout contactEmail = rootView.findViewById(id);
      if (contactEmail == null) {
        break missingId;
      }

      id = R.id.contact_mess;
      EditText contactMess = rootView.findViewById(id);
      if (contactMess == null) {
        break missingId;
      }

      id = R.id.contact_name;
      EdittextLayout contactName = rootView.findViewById(id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_next;
      TextView contactNext = rootView.findViewById(id);
      if (contactNext == null) {
        break missingId;
      }

      id = R.id.contact_topic;
      EdittextLayout contactTopic = rootView.findViewById(id);
      if (contactTopic == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. If contact_name alone were absent,
      // email and mess would be found first and the message would name contact_name.
      return new FragmentContactUsBinding((LinearLayout) rootView, contactEmail, contactMess,
          contactName, contactNext, contactTopic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
