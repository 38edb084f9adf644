package com.zalrivik.v3.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalrivik.BuildConfig;
import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.activities.ChannelLoginActivity;
import com.zalrivik.v3.activities.LoginActivity;
import com.zalrivik.v3.activities.VSGuideActivity;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.enums.MyMusicType;
import com.zalrivik.v3.enums.VSGuideModel;
import com.zalrivik.v3.enums.VSModel;
import com.zalrivik.v3.fragments.WebPageFragment;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.LSSDPGroup;
import com.zalrivik.v3.model.Player;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.widget.FastBlur;
import com.zalrivik.v3.widget.SpinnerDialog;

import java.util.regex.Pattern;

/**
 * Helpers the screens share: sign-in check, input checks, the spinner and network-failure
 * feedback, the play info of a speaker, music channels and the apps the app hands over to.
 */
public class Common {
    private static final String TAG = "Common";
    private static final Pattern PHONE_CN = Pattern.compile("^1[3-9]\\d{9}$");
    private static final String WIFI_PASS = "wifi_pass";
    private static final String SPOTIFY_PACKAGE = "com.spotify.music";
    private static final String ALEXA_PACKAGE = "com.amazon.dee.app";

    /** Opens the sign-in screen when no user is signed in; returns true when it did. */
    public static boolean shouldLogin(Context context) {
        if (AudioGumRequest.isUserSignin()) {
            return false;
        }
        if (context != null) {
            Intent intent = new Intent(context, LoginActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return true;
    }

    public static String getStringFromResource(Context context, int resId) {
        return (context != null ? context : ZalrivikApplication.getContext()).getString(resId);
    }

    public static void dismissSpinner(SpinnerDialog spinner) {
        if (spinner != null && spinner.isShowing()) {
            spinner.dismiss();
        }
    }

    /** Closes the spinner and tells the user that the network request failed. */
    public static void showNetworkFail(SpinnerDialog spinner, Activity activity) {
        dismissSpinner(spinner);
        if (activity != null && !activity.isFinishing()) {
            ToastHelper.showToast(activity, activity.getString(R.string.error_connect_failed), null);
        }
    }

    public static void showNetworkFail(SpinnerDialog spinner, Fragment fragment) {
        showNetworkFail(spinner, fragment.getActivity());
    }

    /** True when the fragment's activity is gone or going. */
    public static boolean isAttachedActivityDestroyed(Fragment fragment) {
        Activity activity = fragment.getActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !fragment.isAdded();
    }

    public static boolean checkEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** A mobile number of mainland China: 11 digits starting with 1. */
    public static boolean checkPhoneNumberCN(String phone) {
        return phone != null && PHONE_CN.matcher(phone).matches();
    }

    /** The number as the cloud stores it, with the country code of China. */
    public static String toPhoneNumberCN(String phone) {
        if (phone == null || phone.startsWith("+86")) {
            return phone;
        }
        return "+86" + phone;
    }

    /** Shows the registered sign (®) smaller and raised. */
    public static Spannable updateTradeMarkStyle(String text, int textSize) {
        SpannableString spannable = new SpannableString(text);
        int index = text.indexOf('®');
        while (index >= 0) {
            spannable.setSpan(new AbsoluteSizeSpan(textSize / 2), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new SuperscriptSpan(), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = text.indexOf('®', index + 1);
        }
        return spannable;
    }

    public static String getVerName() {
        return BuildConfig.VERSION_NAME;
    }

    public static String getVerCode() {
        return String.valueOf(BuildConfig.VERSION_CODE);
    }

    // ---- other apps ----

    public static boolean hasInstallApp(String packageName) {
        return isAppAvailable(ZalrivikApplication.getContext(), packageName);
    }

    public static boolean isAppAvailable(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app, or its page in the app store when it is not installed; true when installed. */
    public static boolean launchAppOrMarket(Activity activity, String packageName, String marketUrl) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            activity.startActivity(launch);
            return true;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
        } catch (ActivityNotFoundException e) {
            GTLog.e(TAG, "no app for " + marketUrl);
        }
        return false;
    }

    /** Hands a Spotify link to the Spotify app (or its store page); an empty link just opens it. */
    public static void triggerSpotifyClient(Context context, String uri) {
        Intent intent;
        if (!TextUtils.isEmpty(uri) && isAppAvailable(context, SPOTIFY_PACKAGE)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setPackage(SPOTIFY_PACKAGE);
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(SPOTIFY_PACKAGE);
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SPOTIFY_PACKAGE));
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            GTLog.e(TAG, "no app for spotify");
        }
    }

    /** Opens the Alexa app, or its store page. */
    public static void triggerAlexaClient(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(ALEXA_PACKAGE);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ALEXA_PACKAGE));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            GTLog.e(TAG, "no app for alexa");
        }
    }

    /** Opens the guide of a voice assistant for the device. */
    public static void triggerAiServiceGuide(Activity activity, VSModel model, boolean fromSetup, String deviceId, boolean backToDetail) {
        Intent intent = new Intent(activity, VSGuideActivity.class);
        intent.putExtra("VSModel", model);
        intent.putExtra("VSGuideModel", VSGuideModel.getCurrentAiGuide(model));
        intent.putExtra("SOUNDSPACE_ITEM", deviceId);
        intent.putExtra("FromSetup", fromSetup);
        intent.putExtra("backToDetail", backToDetail);
        activity.startActivity(intent);
    }

    public static boolean isOfficialWebsitFirstPage(String url) {
        String page = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        return page.equals(WebPageFragment.Companion.getOFFICIAL_WEBSITE_NCN())
                || page.equals(WebPageFragment.Companion.getOFFICIAL_WEBSITE_CN());
    }

    public static boolean pictureUrlIsRight(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    // ---- music channels ----

    private static MyMusicType musicType(String channelType) {
        if (channelType == null) {
            return null;
        }
        switch (channelType) {
            case "xmly":
                return MyMusicType.XIMALAYA;
            case "doubanfm":
                return MyMusicType.DOUBAN;
            case "vtuner":
            case "vairable":
                return MyMusicType.VTUNER;
            default:
                for (MyMusicType type : MyMusicType.values()) {
                    if (type.getId().equalsIgnoreCase(channelType)) {
                        return type;
                    }
                }
                return null;
        }
    }

    /** The name shown for a channel's source; with byAttribution, the channel's own attribution wins. */
    public static String getChannelNameByChannelType(String channelType, String attribution, boolean byAttribution) {
        if (byAttribution && !TextUtils.isEmpty(attribution)) {
            return attribution;
        }
        MyMusicType type = musicType(channelType);
        return type == null ? (channelType == null ? "" : channelType) : type.getTitle();
    }

    public static int getDefautImageByChannelType(String channelType) {
        MyMusicType type = musicType(channelType);
        return type == null ? MyMusicType.COLLECTION.getImageResourceId() : type.getImageResourceId();
    }

    /** Songs of this source have play links that expire (see GTLog.getLimitedTime). */
    public static boolean needConsiderExpired(String channelType) {
        return "xmly".equals(channelType);
    }

    public static String getPlayerType(AbstractSpeakerDevice device, Player player) {
        return player == null ? "" : player.play_type;
    }

    /** Opens the sign-in page of a music service. */
    public static void goToChannelLogin(Activity activity, MyMusicType service) {
        Intent intent = new Intent(activity, ChannelLoginActivity.class);
        intent.putExtra("service", service);
        activity.startActivity(intent);
    }

    public static void loginChannel(Context context, String channelType) {
        MyMusicType type = musicType(channelType);
        if (type != null && context instanceof Activity) {
            goToChannelLogin((Activity) context, type);
        }
    }

    /** Opens the page of a Douban channel with the song it plays. */
    public static void startDoubanToChannelAction(Intent intent, Context context, Class<?> target, Channel channel, String stationUrl,
                                                  String songName, String artist, String sid, String channelId, String isCollect,
                                                  String coverUrl, String title) {
        intent.setClass(context, target);
        intent.putExtra("CHANNEL_ITEM", channel);
        intent.putExtra("station_url", stationUrl);
        intent.putExtra("song_name", songName);
        intent.putExtra("artist", artist);
        intent.putExtra("sid", sid);
        intent.putExtra("channelid", channelId);
        intent.putExtra("isCollect", isCollect);
        intent.putExtra("cover_url", coverUrl);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    // ---- play info of a speaker ----

    /** A change of the speaker with this key concerns the view of speakerId (itself or its group's master). */
    public static boolean needUpdatePlayInfo(String key, String speakerId, AbstractSpeakerDevice device) {
        return key != null && (key.equals(speakerId) || needUpdatePlayInfoFromMaster(key, device));
    }

    /** The speaker with this key is the master of the group the device plays in. */
    public static boolean needUpdatePlayInfoFromMaster(String key, AbstractSpeakerDevice device) {
        if (device == null || key == null || TextUtils.isEmpty(device.getZoneID())) {
            return false;
        }
        LSSDPGroup group = DeviceManager.getInstance().getGroup(device.getZoneID());
        return group != null && group.getMasterSpeaker() != null && key.equals(group.getMasterSpeaker().getKey());
    }

    /** Shows the title and artist of what the speaker plays. */
    public static void updatePlayerData(AbstractSpeakerDevice device, TextView title, TextView subtitle, TextView middle) {
        Player player = device == null ? null : device.getPlayer();
        String titleText = player == null || player.play_title == null ? "" : player.play_title;
        String subText = player == null || player.play_subtitle == null ? "" : player.play_subtitle;
        if (title != null) {
            title.setText(titleText);
        }
        if (subtitle != null) {
            subtitle.setText(subText);
        }
        if (middle != null) {
            middle.setVisibility(TextUtils.isEmpty(titleText) ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the name of the source the speaker plays; returns that name. */
    public static String updateSourceTypeText(TextView sourceType, AbstractSpeakerDevice device, TextView title, TextView middle, TextView subtitle) {
        String source = "";
        if (device != null) {
            Player player = device.getPlayer();
            source = player != null && !TextUtils.isEmpty(player.play_type)
                    ? getChannelNameByChannelType(player.play_type, player.play_attribution, true)
                    : device.getSourceInfo().getPlaySourceStr();
        }
        // with no title the source shows in the middle, in the title's place, and not again beside the icon
        boolean inMiddle = middle != null && title != null && TextUtils.isEmpty(title.getText());
        if (sourceType != null) {
            sourceType.setText(source);
            sourceType.setVisibility(TextUtils.isEmpty(source) || inMiddle ? View.INVISIBLE : View.VISIBLE);
        }
        if (inMiddle) {
            middle.setText(source);
        }
        return source;
    }

    /** The update mark shows when an update file is known whose version the device does not run. */
    public static boolean showUpdateWarnInSS(AbstractSpeakerDevice device) {
        if (device == null) {
            return false;
        }
        FileUpgradeInfo info = device.getOTAUpgradeInfo();
        return info != null && !TextUtils.isEmpty(info.getVersion()) && !info.getVersion().equals(device.getFirmware());
    }

    // ---- Wi-Fi set-up ----

    private static SharedPreferences wifiPass() {
        return ZalrivikApplication.getContext().getSharedPreferences(WIFI_PASS, Context.MODE_PRIVATE);
    }

    public static void saveWifiPass(String ssid, String password) {
        wifiPass().edit().putString(ssid, password).apply();
    }

    public static String getWifiPass(String ssid) {
        return wifiPass().getString(ssid, "");
    }

    /** True when the soft keyboard (or anything else) hides part of the view. */
    public static boolean isViewCovered(EditText view) {
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1] + view.getHeight() > visible.bottom;
    }

    /** A picture of what the activity shows now. */
    public static Bitmap screenShort(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** Puts a blurred, shrunk copy of the picture behind the layout. */
    public static void blur(Context context, Bitmap picture, RelativeLayout background) {
        Bitmap small = Bitmap.createScaledBitmap(picture, Math.max(1, picture.getWidth() / 8), Math.max(1, picture.getHeight() / 8), true);
        background.setBackground(new BitmapDrawable(context.getResources(), FastBlur.doBlur(small, 8, true)));
    }
}
