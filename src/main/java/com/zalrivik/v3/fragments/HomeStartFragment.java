/*
 * Runs the start screen of the login flow: a background slideshow with a fading title, social and
 * email login buttons, a newsletter opt-in checkbox and a clickable terms and policy line.
 * onCreate builds the image and title arrays, the Handler and two runnables; onResume shows the
 * first picture and posts firstRun, which installs the fade animations and calls showNextPic.
 * showNextPic then reposts itself through postRun every 6 seconds while the fragment stays
 * resumed, and onPause cancels the pending step and resets the index. Login taps go to the hosting
 * LoginActivity, and the email option opens HomeLoginFragment.
 */
package com.zalrivik.v3.fragments;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.zalrivik.R;
import com.zalrivik.v3.activities.LoginActivity;
import com.zalrivik.v3.util.Constants;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.widget.StringClickableSpan;

import java.util.Locale;

public class HomeStartFragment extends PageFragment implements View.OnClickListener {
    public static final String TAG = "HomeStartFragment";
    private ImageSwitcher imageSwitcher;
    private int[] bgs;
    /**
     * Index shared by bgs and titles for the next slide; onResume sets it to 1, onPause to 0, and
     * showNextPic advances it with wraparound.
     */
    private int bgIndex = 0;
    private String[] titles;
    private TextView tvTitle;
    private ImageView ivGoogle;
    private ImageView ivFacebook;
    private ImageView ivWechat;
    private ImageView ivEmail;
    /**
     * Both runnables go through this one Handler so they can be removed by identity; postRun is
     * one step of the cycle, and firstRun starts the cycle after a resume.
     */
    private Handler handler = null;
    private Runnable postRun = null, firstRun = null;
    private CheckBox receiveNewsCheckbox;
    private TextView receiveNewsTextView;


    public static HomeStartFragment newInstance() {
        HomeStartFragment fragment = new HomeStartFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bgs = new int[]{
                R.drawable.bghome1,
                R.drawable.bghome2,
                R.drawable.bghome3,
                R.drawable.bghome4
        };
        // Paired by index with bgs, so titles[i] is shown over bgs[i].
        titles = new String[]{
                getResources().getString(R.string.home_welcome_3),
                getResources().getString(R.string.home_welcome_1),
                getResources().getString(R.string.home_welcome_2),
                getResources().getString(R.string.home_welcome_4)
        };
        handler = new Handler();
        postRun = () -> {
            showNextPic();
        };
        // Animations are installed only here, after onResume has set the first image, so that
        // first image appears without a transition and later ones fade; the null checks cover a
        // callback that fires after the view or host is gone.
        firstRun = () -> {
            if (imageSwitcher != null && getActivity() != null) {
                imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_move_in));
                imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_move_out));

                showNextPic();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        ConstraintLayout rlContainer = rootView.findViewById(R.id.rl_container);
        int screenWidth = UI.displayWidthInPx();
        int screenHeight = UI.realScreenHeightInPx(getActivity());
        // Forces the container to the full real screen size, which can include system bars, rather
        // than the parent's size.
        rlContainer.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));

        imageSwitcher = (ImageSwitcher) rootView.findViewById(R.id.imageSwitcher);
        imageSwitcher.setFactory(() -> {
            ImageView imageView = new ImageView(getActivity());
            imageView.setBackgroundColor(Color.WHITE);
            // Each slide is sized from the screen height at a fixed 1/1.3 ratio; for a 2340 px
            // high screen, (int)(2340 / 1.3) gives a 1800 × 2340 image, stretched to fit by
            // FIT_XY.
            imageView.setLayoutParams(new FrameLayout.LayoutParams((int) ((double) screenHeight/1.3), screenHeight));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        });

        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> getActivity().onBackPressed());

        tvTitle = rootView.findViewById(R.id.tvWord);
        // Starts invisible because only the animator in showNextPic fades the title in.
        tvTitle.setAlpha(0);
        tvTitle.setText(titles[bgIndex]);

        ivGoogle = rootView.findViewById(R.id.ivGoogle);
        ivFacebook = rootView.findViewById(R.id.ivFacebook);
        ivWechat = rootView.findViewById(R.id.ivWechat);
        ivEmail = rootView.findViewById(R.id.ivEmail);

        ivGoogle.setOnClickListener(this);
        ivFacebook.setOnClickListener(this);
        ivWechat.setOnClickListener(this);
        ivEmail.setOnClickListener(this);

        receiveNewsCheckbox = rootView.findViewById(R.id.id_checkbox_receivenews);
        receiveNewsTextView = rootView.findViewById(R.id.id_tv_receivenews);

        // The preference in SCManager is written only when the new state differs from the stored
        // one, so setting the same value again writes nothing; the label color follows the
        // checkbox on every change.
        receiveNewsCheckbox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b != SCManager.getInstance().getReceiveNewsStatus()) {
                SCManager.getInstance().setReceiveNewsStatus(b);
                GTLog.e("receiveNewsCheckbox", "" + receiveNewsCheckbox.isChecked());
            }
            if (b) {
                receiveNewsTextView.setTextColor(getResources().getColor(R.color.white));
            } else {
                receiveNewsTextView.setTextColor(getResources().getColor(R.color.text_color_policy));
            }
        });

        TextView tvLoginPolicy = rootView.findViewById(R.id.tv_login_policy);
        String i_have_read = getString(R.string.my_profile_setup_Iagree);
        String user_terms = getString(R.string.my_profile_setup_Term);
        String i_agree = getString(R.string.my_profile_setup_and_android);
        String personal_policy = getString(R.string.my_profile_setup_Private_policy);
        SpannableString userTermsSpan = new SpannableString(user_terms);
        SpannableString personalPolicySpan = new SpannableString(personal_policy);
        String termsURL = Constants.getTermURL();
        String policyURL = Constants.getPolicyURL();
        StringClickableSpan userTermsClickSpan = new StringClickableSpan(user_terms, getActivity(), termsURL, false);
        StringClickableSpan personalPolicyClickSpan = new StringClickableSpan(personal_policy, getActivity(), policyURL, true);
        userTermsSpan.setSpan(userTermsClickSpan, 0, user_terms.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        personalPolicySpan.setSpan(personalPolicyClickSpan, 0, personal_policy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Builds the sentence as plain prefix, clickable terms, plain joiner, clickable policy;
        // each span covers its whole string.
        tvLoginPolicy.setText(i_have_read);
        tvLoginPolicy.append(userTermsSpan);
        tvLoginPolicy.append(i_agree);
        tvLoginPolicy.append(personalPolicySpan);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
        tvLoginPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        return rootView;
    }

    private boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Logged in means a current Facebook token exists and carries at least one permission.
        return accessToken != null && !accessToken.getPermissions().isEmpty();
    }

    private void updateUI() {
        Profile profile = Profile.getCurrentProfile();
    }


    @Override
    public void onResume() {
        super.onResume();

        String country = Locale.getDefault().getCountry();

        // When the default locale's country is "cn", the Google and Facebook buttons are hidden;
        // this runs on every resume and nothing here shows them again.
        if (!TextUtils.isEmpty(country) && country.equalsIgnoreCase("cn")) {
            ivGoogle.setVisibility(View.GONE);
            ivFacebook.setVisibility(View.GONE);
        }

        hideIme();
        // bgs[0] is shown at once, and bgIndex is 1, so the first showNextPic call moves on to
        // bgs[1].
        bgIndex = 1;
        imageSwitcher.setImageResource(bgs[0]);

        // Removing first keeps a quick pause and resume from queuing firstRun twice; the 50 ms
        // delay lets the first image settle before the animations are installed.
        handler.removeCallbacks(firstRun);
        handler.postDelayed(firstRun, 50);
    }

    @Override
    public void onPause() {
        super.onPause();

        imageSwitcher.clearAnimation();
        bgIndex = 0;

        // Only postRun is removed; a firstRun still pending is stopped by the isResumed check in
        // showNextPic.
        handler.removeCallbacks(postRun);

        tvTitle.animate().cancel();
    }

    @Override
    public void onDestroyView() {
        // Drops the ImageViews the factory created so they are not held past the view's lifetime.
        imageSwitcher.removeAllViews();
        imageSwitcher.destroyDrawingCache();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // The casts require the host to be LoginActivity, or a ClassCastException is thrown.
        switch (v.getId()) {
            case R.id.ivGoogle:
                ((LoginActivity) getActivity()).googleLogin();
                break;
            case R.id.ivFacebook:
                ((LoginActivity) getActivity()).facebookLogin();
                break;
            case R.id.ivWechat:
                ((LoginActivity) getActivity()).wechatLogin();
                break;
            case R.id.ivEmail:
                startRight(HomeLoginFragment.newInstance());
                break;
        }
    }

    private void showNextPic() {
        // Returning here also skips the repost below, so the cycle stops until onResume posts
        // firstRun again.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (!isResumed()) return;

        tvTitle.setText(titles[bgIndex]);

        // Alpha rises from 0 to 1, holds, then returns to 0 within 4000 ms, so the title stays
        // hidden for the last 2 s of each 6 s step.
        ObjectAnimator anim = ObjectAnimator.ofFloat(tvTitle, "alpha", 0, 1, 1, 0);
        anim.setDuration(4000);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();

        if (imageSwitcher != null)
            imageSwitcher.setImageResource(bgs[bgIndex]);

        GTLog.d(TAG, "bgIndex = " + bgIndex);
        // Wraps after the last of the four entries: 3 becomes 0, and 0 through 2 step up by one.
        bgIndex = bgIndex + 1 >= 4 ? 0 : bgIndex + 1;

        handler.removeCallbacks(postRun);
        // Removing before posting keeps exactly one step pending even when showNextPic is called
        // from both runnables.
        handler.postDelayed(postRun, 6 * 1000);
    }

}
