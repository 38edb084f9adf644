/*
 * Binds the activity_test_avs_action layout to thirteen public view fields plus its root. inflate
 * builds the tree and passes it to bind. bind looks each view up by ID in a fixed order and stops
 * at the first one not found, naming it in a NullPointerException. The binding is built only after
 * every lookup succeeds, so each field holds a view that was under the given root at bind time.
 * rlContainer is not looked up; it is the root itself, so getRoot and rlContainer return the same
 * object.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityTestAvsActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView authorize;

  @NonNull
  public final TextView avsSpeakerAuthorizeResult;

  @NonNull
  public final TextView avsSpeakerName;

  @NonNull
  public final TextView avsSpeakerNameValue;

  @NonNull
  public final TextView avsSpeakerToken;

  @NonNull
  public final TextView avsSpeakerTokenValue;

  @NonNull
  public final TextView avsSpeakerUrl;

  @NonNull
  public final TextView avsSpeakerUrlValue;

  @NonNull
  public final WebView avsWeb;

  @NonNull
  public final HorizontalScrollView hsvSpeakers;

  @NonNull
  public final LinearLayout llSpeakers;

  /**
   * Holds the same object as rootView, because bind assigns the cast root here instead of
   * searching for a child view.
   */
  @NonNull
  public final LinearLayout rlContainer;

  @NonNull
  public final RelativeLayout rlSpeakers;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ActivityTestAvsActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView authorize, @NonNull TextView avsSpeakerAuthorizeResult,
      @NonNull TextView avsSpeakerName, @NonNull TextView avsSpeakerNameValue,
      @NonNull TextView avsSpeakerToken, @NonNull TextView avsSpeakerTokenValue,
      @NonNull TextView avsSpeakerUrl, @NonNull TextView avsSpeakerUrlValue,
      @NonNull WebView avsWeb, @NonNull HorizontalScrollView hsvSpeakers,
      @NonNull LinearLayout llSpeakers, @NonNull LinearLayout rlContainer,
      @NonNull RelativeLayout rlSpeakers) {
    this.rootView = rootView;
    this.authorize = authorize;
    this.avsSpeakerAuthorizeResult = avsSpeakerAuthorizeResult;
    this.avsSpeakerName = avsSpeakerName;
    this.avsSpeakerNameValue = avsSpeakerNameValue;
    this.avsSpeakerToken = avsSpeakerToken;
    this.avsSpeakerTokenValue = avsSpeakerTokenValue;
    this.avsSpeakerUrl = avsSpeakerUrl;
    this.avsSpeakerUrlValue = avsSpeakerUrlValue;
    this.avsWeb = avsWeb;
    this.hsvSpeakers = hsvSpeakers;
    this.llSpeakers = llSpeakers;
    this.rlContainer = rlContainer;
    this.rlSpeakers = rlSpeakers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestAvsActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so no parent-derived layout params are applied and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestAvsActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. false keeps the returned view the layout root, and
    // attaching happens separately below when asked for.
    View root = inflater.inflate(R.layout.activity_test_avs_action, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, because addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestAvsActionBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its ID.
    int id;
    missingId: {
      // findViewById searches rootView and its descendants. The order of these checks decides
      // which ID is reported when several are absent: if both authorize and avs_web are missing,
      // the message names authorize.
      TextView authorize = rootView.findViewById(R.id.authorize);
      if (authorize == null) {
        id = R.id.authorize;
        break missingId;
      }
      TextView avsSpeakerAuthorizeResult = rootView.findViewById(R.id.avs_speaker_authorize_result);
      if (avsSpeakerAuthorizeResult == null) {
        id = R.id.avs_speaker_authorize_result;
        break missingId;
      }
      TextView avsSpeakerName = rootView.findViewById(R.id.avs_speaker_name);
      if (avsSpeakerName == null) {
        id = R.id.avs_speaker_name;
        break missingId;
      }
      TextView avsSpeakerNameValue = rootView.findViewById(R.id.avs_speaker_name_value);
      if (avsSpeakerNameValue == null) {
        id = R.id.avs_speaker_name_value;
        break missingId;
      }
      TextView avsSpeakerToken = rootView.findViewById(R.id.avs_speaker_token);
      if (avsSpeakerToken == null) {
        id = R.id.avs_speaker_token;
        break missingId;
      }
      TextView avsSpeakerTokenValue = rootView.findViewById(R.id.avs_speaker_token_value);
      if (avsSpeakerTokenValue == null) {
        id = R.id.avs_speaker_token_value;
        break missingId;
      }
      TextView avsSpeakerUrl = rootView.findViewById(R.id.avs_speaker_url);
      if (avsSpeakerUrl == null) {
        id = R.id.avs_speaker_url;
        break missingId;
      }
      TextView avsSpeakerUrlValue = rootView.findViewById(R.id.avs_speaker_url_value);
      if (avsSpeakerUrlValue == null) {
        id = R.id.avs_speaker_url_value;
        break missingId;
      }
      WebView avsWeb = rootView.findViewById(R.id.avs_web);
      if (avsWeb == null) {
        id = R.id.avs_web;
        break missingId;
      }
      HorizontalScrollView hsvSpeakers = rootView.findViewById(R.id.hsv_speakers);
      if (hsvSpeakers == null) {
        id = R.id.hsv_speakers;
        break missingId;
      }
      LinearLayout llSpeakers = rootView.findViewById(R.id.ll_speakers);
      if (llSpeakers == null) {
        id = R.id.ll_speakers;
        break missingId;
      }
      // The root is reused here rather than looked up. A root that is not a LinearLayout therefore
      // throws ClassCastException before rl_speakers is ever checked.
      LinearLayout rlContainer = (LinearLayout) rootView;
      RelativeLayout rlSpeakers = rootView.findViewById(R.id.rl_speakers);
      if (rlSpeakers == null) {
        id = R.id.rl_speakers;
        break missingId;
      }
      return new ActivityTestAvsActionBinding((LinearLayout) rootView, authorize,
          avsSpeakerAuthorizeResult, avsSpeakerName, avsSpeakerNameValue, avsSpeakerToken,
          avsSpeakerTokenValue, avsSpeakerUrl, avsSpeakerUrlValue, avsWeb, hsvSpeakers, llSpeakers,
          rlContainer, rlSpeakers);
    }
    // Reached only through a break, since the block's last statement returns. getResourceName
    // turns the numeric ID into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
