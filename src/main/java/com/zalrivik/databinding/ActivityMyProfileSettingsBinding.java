/*
 * Binds the fifteen child views of the activity_my_profile_settings layout, which sits under a
 * RelativeLayout root, to public final fields so callers reach them without their own lookups.
 * Both inflate overloads build the view tree from that layout and pass it to bind, and bind can
 * also be called directly on a tree inflated elsewhere. bind resolves the views one at a time in a
 * fixed order and constructs the holder only when every one is found. Otherwise it throws and no
 * object is produced, so a binding instance always has all fields set.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;
import com.zalrivik.v3.widget.ListViewForScrollView;
import com.zalrivik.v3.widget.MarqueeTextView;

/**
 * Implements ViewBinding so code that handles bindings generically can reach the root view through
 * getRoot.
 */
public final class ActivityMyProfileSettingsBinding implements ViewBinding {
    @NonNull
    public final BaseSimpleDraweeView groupPanel;
    @NonNull
    public final LinearLayout llMusicService;
    @NonNull
    public final ListViewForScrollView lvMusicService;
    @NonNull
    public final SwitchButton profileMobilNetworkPlaySettingsHints;
    @NonNull
    public final SwitchButton profileMobilNetworkSettingsHints;
    @NonNull
    public final MarqueeTextView profileSettingsEmail;
    @NonNull
    public final RelativeLayout profileSettingsEmailContainer;
    @NonNull
    public final SwitchButton profileSettingsHints;
    @NonNull
    public final RelativeLayout profileSettingsLogout;
    @NonNull
    public final RelativeLayout profileSettingsNewsletterContainer;
    @NonNull
    public final RelativeLayout profileSettingsPassword;
    @NonNull
    public final RelativeLayout profileSettingsRegisterproduct;
    @NonNull
    public final RelativeLayout profileUserHeadContainer;
    @NonNull
    public final MarqueeTextView profileUserName;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Kept private and exposed only through getRoot, which returns it as a RelativeLayout so
     * callers need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private so instances come only from bind, which has already checked every argument; the
     * constructor itself does no checking.
     */
    private ActivityMyProfileSettingsBinding(@NonNull RelativeLayout rootView, @NonNull BaseSimpleDraweeView groupPanel, @NonNull LinearLayout llMusicService, @NonNull ListViewForScrollView lvMusicService, @NonNull SwitchButton profileMobilNetworkPlaySettingsHints, @NonNull SwitchButton profileMobilNetworkSettingsHints, @NonNull MarqueeTextView profileSettingsEmail, @NonNull RelativeLayout profileSettingsEmailContainer, @NonNull SwitchButton profileSettingsHints, @NonNull RelativeLayout profileSettingsLogout, @NonNull RelativeLayout profileSettingsNewsletterContainer, @NonNull RelativeLayout profileSettingsPassword, @NonNull RelativeLayout profileSettingsRegisterproduct, @NonNull RelativeLayout profileUserHeadContainer, @NonNull MarqueeTextView profileUserName, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.groupPanel = groupPanel;
        this.llMusicService = llMusicService;
        this.lvMusicService = lvMusicService;
        this.profileMobilNetworkPlaySettingsHints = profileMobilNetworkPlaySettingsHints;
        this.profileMobilNetworkSettingsHints = profileMobilNetworkSettingsHints;
        this.profileSettingsEmail = profileSettingsEmail;
        this.profileSettingsEmailContainer = profileSettingsEmailContainer;
        this.profileSettingsHints = profileSettingsHints;
        this.profileSettingsLogout = profileSettingsLogout;
        this.profileSettingsNewsletterContainer = profileSettingsNewsletterContainer;
        this.profileSettingsPassword = profileSettingsPassword;
        this.profileSettingsRegisterproduct = profileSettingsRegisterproduct;
        this.profileUserHeadContainer = profileUserHeadContainer;
        this.profileUserName = profileUserName;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityMyProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyProfileSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false even when attachToParent is true, so the inflater only uses
        // parent to build layout parameters; attaching is done below by addView.
        View root = inflater.inflate(R.layout.activity_my_profile_settings, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here, so
            // callers that attach must pass a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyProfileSettingsBinding bind(@NonNull View rootView) {
        // id starts at the first view checked, so if group_panel is missing no else branch runs
        // and the message names it directly.
        int id = R.id.group_panel;
        // Each findViewById searches rootView and its descendants. A view with the right ID but a
        // different class throws ClassCastException at the cast rather than reaching the null
        // check.
        BaseSimpleDraweeView groupPanel = (BaseSimpleDraweeView) rootView.findViewById(R.id.group_panel);
        if (groupPanel != null) {
            // Lookup order follows the constructor's parameter order, which is also the order in
            // which missing IDs would be reported.
            LinearLayout llMusicService = (LinearLayout) rootView.findViewById(R.id.ll_music_service);
            if (llMusicService != null) {
                ListViewForScrollView lvMusicService = (ListViewForScrollView) rootView.findViewById(R.id.lv_music_service);
                if (lvMusicService != null) {
                    SwitchButton profileMobilNetworkPlaySettingsHints = (SwitchButton) rootView.findViewById(R.id.profile_mobil_network_play_settings_hints);
                    if (profileMobilNetworkPlaySettingsHints != null) {
                        SwitchButton profileMobilNetworkSettingsHints = (SwitchButton) rootView.findViewById(R.id.profile_mobil_network_settings_hints);
                        if (profileMobilNetworkSettingsHints != null) {
                            MarqueeTextView profileSettingsEmail = (MarqueeTextView) rootView.findViewById(R.id.profile_settings_email);
                            if (profileSettingsEmail != null) {
                                RelativeLayout profileSettingsEmailContainer = (RelativeLayout) rootView.findViewById(R.id.profile_settings_email_container);
                                if (profileSettingsEmailContainer != null) {
                                    SwitchButton profileSettingsHints = (SwitchButton) rootView.findViewById(R.id.profile_settings_hints);
                                    if (profileSettingsHints != null) {
                                        RelativeLayout profileSettingsLogout = (RelativeLayout) rootView.findViewById(R.id.profile_settings_logout);
                                        if (profileSettingsLogout != null) {
                                            RelativeLayout profileSettingsNewsletterContainer = (RelativeLayout) rootView.findViewById(R.id.profile_settings_newsletter_container);
                                            if (profileSettingsNewsletterContainer != null) {
                                                RelativeLayout profileSettingsPassword = (RelativeLayout) rootView.findViewById(R.id.profile_settings_password);
                                                if (profileSettingsPassword != null) {
                                                    RelativeLayout profileSettingsRegisterproduct = (RelativeLayout) rootView.findViewById(R.id.profile_settings_registerproduct);
                                                    if (profileSettingsRegisterproduct != null) {
                                                        RelativeLayout profileUserHeadContainer = (RelativeLayout) rootView.findViewById(R.id.profile_user_head_container);
                                                        if (profileUserHeadContainer != null) {
                                                            MarqueeTextView profileUserName = (MarqueeTextView) rootView.findViewById(R.id.profile_user_name);
                                                            if (profileUserName != null) {
                                                                // This lookup uses R.id.progressBar exactly as
                                                                // written, so the layout's ID must match that
                                                                // camelCase name.
                                                                ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
                                                                if (progressBar != null) {
                                                                    // Reached only when all fifteen lookups returned
                                                                    // non-null; the cast requires the layout root to be
                                                                    // a RelativeLayout.
                                                                    return new ActivityMyProfileSettingsBinding((RelativeLayout) rootView, groupPanel, llMusicService, lvMusicService, profileMobilNetworkPlaySettingsHints, profileMobilNetworkSettingsHints, profileSettingsEmail, profileSettingsEmailContainer, profileSettingsHints, profileSettingsLogout, profileSettingsNewsletterContainer, profileSettingsPassword, profileSettingsRegisterproduct, profileUserHeadContainer, profileUserName, progressBar);
                                                                }
                                                                // Each else branch records the ID whose lookup just
                                                                // failed, and control then falls through to the
                                                                // single throw below. For example, if only
                                                                // progressBar is missing, every check before it
                                                                // passes and id ends as R.id.progressBar.
                                                                id = R.id.progressBar;
                                                            } else {
                                                                id = R.id.profile_user_name;
                                                            }
                                                        } else {
                                                            id = R.id.profile_user_head_container;
                                                        }
                                                    } else {
                                                        id = R.id.profile_settings_registerproduct;
                                                    }
                                                } else {
                                                    id = R.id.profile_settings_password;
                                                }
                                            } else {
                                                id = R.id.profile_settings_newsletter_container;
                                            }
                                        } else {
                                            id = R.id.profile_settings_logout;
                                        }
                                    } else {
                                        id = R.id.profile_settings_hints;
                                    }
                                } else {
                                    id = R.id.profile_settings_email_container;
                                }
                            } else {
                                id = R.id.profile_settings_email;
                            }
                        } else {
                            id = R.id.profile_mobil_network_settings_hints;
                        }
                    } else {
                        id = R.id.profile_mobil_network_play_settings_hints;
                    }
                } else {
                    id = R.id.lv_music_service;
                }
            } else {
                // If ll_music_service is missing, lookups stop after group_panel and only this
                // outermost else sets id.
                id = R.id.ll_music_service;
            }
        }
        // The message uses the full resource name, of the form package:id/entry, for instance
        // ending in id/profile_settings_logout when that is the first view absent. Views after the
        // first missing one are never looked up, so only one is ever reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
