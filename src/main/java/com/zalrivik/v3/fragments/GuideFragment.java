/*
 * Runs a step-by-step guide screen in one of two modes, chosen in onCreate from the launching
 * intent: an add-device guide built from an AddDeviceGuideModel, or a quick guide built from a
 * QuickGuideModel picked by speaker model. onCreateView inflates one page view per guide step into
 * views. The inner pager adapter fills each page's title and info text when the ViewPager
 * instantiates it, and resetGif then picks the selected page's image by model, device color and
 * locale. The one-based currentPage is shared by the page listener, the dot row, back handling and
 * the next button; on the last page the next button leads to Bluetooth settings, the home screen
 * or Wi-Fi speaker selection. Device color changes arrive through EventBus between onStart and
 * onStop.
 */
package com.zalrivik.v3.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalrivik.R;
import com.zalrivik.v3.HWColorEvent;
import com.zalrivik.v3.activities.CuteChooseVoiceAssistantActivity;
import com.zalrivik.v3.activities.CuteVoiceAssistantNotInstallActivity;
import com.zalrivik.v3.activities.GuideActivity;
import com.zalrivik.v3.activities.SelectSpeakerByWifiActivity;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.enums.AddDeviceGuideModel;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.DeviceTypeModel;
import com.zalrivik.v3.enums.QuickGuideModel;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.DeviceInfo4UpUtil;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ParseCONST;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.util.WifiConnect;
import com.zalrivik.v3.widget.CenterAlignImageSpan;
import com.zalrivik.v3.widget.GifView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must be attached to a GuideActivity, because onAttach casts the context to that type. The
 * fragment is also the click listener for its own toolbar, close and next views.
 */
public class GuideFragment extends PageFragment implements View.OnClickListener {
    /**
     * Intent extra key under which the launching activity passes a DeviceColor. resetGif reads it
     * to choose color-specific first-page images, and skips them when the extra is absent.
     */
    public static final String DEVICE_COLOR = "DEVICE_COLOR";
    /**
     * The GUIDE_* codes are read from the bundle's "guideType" entry into mGuideType. They decide
     * how the next button is labelled on each page and what it does on the last page.
     */
    public static final int GUIDE_BOTH_AFTER = 5;
    public static final int GUIDE_BOTH_BEFORE = 4;
    public static final int GUIDE_BT = 2;
    public static final int GUIDE_USB = 3;
    public static final int GUIDE_WIFI = 1;
    /**
     * Bundle key read in onCreate for a fixed set of add-device models. When it is false, model
     * page 0 is never inflated and every model index is one ahead of the pager position.
     */
    public static final String IS_SHOW_ENTER_PAIR_PAGE = "SHOW_ENTER_PAIR_PAGE";
    private static final String TAG = "GuideFragment";
    private Bundle bundle;
    private ImageView closeIcon;
    /**
     * One-based: onPageSelected stores position + 1, so page 1 is pager item 0. setDot,
     * onBackPressed and the next button all depend on this offset.
     */
    private int currentPage = 1;
    /**
     * Looked up through the "deviceKey" extra. In add-device mode it is only fetched for the Boat
     * guide, where resetGif needs it for the network pair GIF.
     */
    private AbstractSpeakerDevice device;
    private LinearLayout dot;
    public ViewPager quickGuideViewPager;
    private AddDeviceGuideModel mAddDeviceGuideModel;
    public DeviceTypeModel mDeviceTypeModel;
    /**
     * Holds one of the GUIDE_* codes; it is only read in add-device mode.
     */
    public int mGuideType;
    private String mQuickGuideTitle;
    /**
     * Set from the bundle's "showAddDeviceGuide" flag. It fixes the fragment's mode for its whole
     * life: add-device pages when true, quick-guide pages and the intro dialog when false.
     */
    private boolean mShowAddDeviceGuide;
    /**
     * When false, onCreateView skips model page 0, so pager position p shows model index p + 1 for
     * titles, infos and icons.
     */
    private boolean mShowFirstPage;
    /**
     * When true, the intro dialog is hidden and the pager is shown at once. It also keeps onResume
     * from closing a quick guide that has no device.
     */
    private boolean mShowQuickGuide;
    private TextView mTextViewNext;
    private boolean nextStep = false;
    private RelativeLayout quickGuideDialog;
    private QuickGuideModel quickGuideModel;
    private QuickGuidePagerAdapter quickGuidePagerAdapter;
    private GuideActivity guideActivity;
    private View tvGotIt;
    private TextView tvMsg;
    private View tvSkip;
    /**
     * Page views in pager order, built once in onCreateView. The adapter hands out these same
     * instances each time, so in add-device mode getCount equals views.size().
     */
    private ArrayList<View> views;
    /**
     * Assistant guide code from the "Assistant_Guide" extra, or -1 when the extra is absent. It
     * selects the Cute assistant quick guide and decides whether untitled pages get info text.
     */
    private int isAssistant_Guide = -1;

    /**
     * Serves the prebuilt page views to the ViewPager and fills their texts on demand. It also
     * keeps each page's image view so the selected page's image can be set later by resetGif.
     */
    private class QuickGuidePagerAdapter extends PagerAdapter {
        /**
         * Image view of each instantiated page, keyed by pager position. resetGif can only set an
         * image once that page has been instantiated and stored here.
         */
        public SparseArray<GifView> gifDrawables = new SparseArray<>();

        private QuickGuidePagerAdapter() {
        }

        /**
         * instantiateItem returns the page view itself as the key object, so a plain identity
         * check is enough.
         */
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * In add-device mode the count is the inflated views, which leaves out a skipped first
         * page; with no model it is 0. In quick mode it is the model size, which matches views
         * because onCreateView inflates one view per model entry.
         */
        public int getCount() {
            if (mShowAddDeviceGuide) {
                if (mAddDeviceGuideModel != null) {
                    return views.size();
                }
                return 0;
            }
            return quickGuideModel.getSize();
        }

        /**
         * Fills the page's title and info from whichever model is active, with special text
         * handling for some device types, and records its image view. Image resources are not set
         * here; resetGif does that.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            GifView imgview = view.findViewById(R.id.quick_guide_icon);
            TextView tvtitle = view.findViewById(R.id.quick_guide_title);
            TextView info = view.findViewById(R.id.quick_guide_info);
            TextView infoTipView = view.findViewById(R.id.quick_guide_info_tip);
            // Defaults for every page. In add-device mode they are overridden just below by the
            // device type.
            imgview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imgview.setAdjustViewBounds(true);
            if (mShowAddDeviceGuide) {
                if (mAddDeviceGuideModel != null) {
                    // ONEAR images are top-aligned; every other device type uses CENTER_INSIDE,
                    // which scales large images down but never up.
                    if (mDeviceTypeModel == DeviceTypeModel.DEVICE_TYPE_ONEAR) {
                        imgview.setScaleType(ImageView.ScaleType.FIT_START);
                    } else {
                        imgview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                    // Adds 1 to the position when the first page is skipped. For example, with
                    // mShowFirstPage false, pager position 0 shows model title 1.
                    String title = mAddDeviceGuideModel.getTitle(position + (!mShowFirstPage ? 1 : 0));
                    // Only the second pager page of these four device types gets an inline setup
                    // icon; all other pages use the title as plain text.
                    if (position == 1 && (mDeviceTypeModel == DeviceTypeModel.DEVICE_TYPE_EGG2 || mDeviceTypeModel == DeviceTypeModel.DEVICE_TYPE_ZIPPREAL2 || mDeviceTypeModel == DeviceTypeModel.DEVICE_TYPE_BAND_D || mDeviceTypeModel == DeviceTypeModel.DEVICE_TYPE_COCO)) {
                        // "%%" in the title is replaced by the setup mode icon
                        SpannableStringBuilder sb = new SpannableStringBuilder(title);
                        Matcher m = Pattern.compile("%%").matcher(title);
                        Drawable d = UI.getDrawable(R.drawable.icon_setup_mode);
                        // ImageSpan draws with the drawable's own bounds, so they are set to its
                        // minimum size first. The alpha of 128 makes the icon half transparent;
                        // one drawable is shared by every span on the page.
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        d.setAlpha(128);
                        // Each "%%" match gets its own image span over those two characters. The
                        // characters stay in the text but are drawn as the icon.
                        while (m.find()) {
                            sb.setSpan(new CenterAlignImageSpan(d), m.start(), m.end(), 1);
                        }
                        tvtitle.setText(sb);
                    } else {
                        tvtitle.setText(title);
                    }
                    // The XOR gives the same offset as the title lookup: 1 ^ 1 = 0 when the first
                    // page is shown, and 1 ^ 0 = 1 when it is skipped. For example, skipped first
                    // page at position 2 reads info 3.
                    String infoText = mAddDeviceGuideModel.getInfo((1 ^ (mShowFirstPage ? 1 : 0)) + position);
                    info.setText(infoText);
                    // For these device types the whole info text is wrapped in one ClickableSpan.
                    // Its draw state removes the underline and forces black, so the text does not
                    // look like a link.
                    if (mDeviceTypeModel == DeviceTypeModel.DEVICE_TYPE_EGG || mDeviceTypeModel == DeviceTypeModel.DEVICE_TYPE_EGG2 || mDeviceTypeModel == DeviceTypeModel.DEVICE_TYPE_ZIPP || mDeviceTypeModel == DeviceTypeModel.DEVICE_TYPE_ZIPPREAL2 || mDeviceTypeModel == DeviceTypeModel.DEVICE_TYPE_BAND_D || mDeviceTypeModel == DeviceTypeModel.DEVICE_TYPE_TRACK_PLUS || mDeviceTypeModel == DeviceTypeModel.DEVICE_TYPE_TRACK_PLUS_2 || mDeviceTypeModel == DeviceTypeModel.DEVICE_TYPE_BOAT || mDeviceTypeModel == DeviceTypeModel.DEVICE_TYPE_TRACK_LITE || mDeviceTypeModel == DeviceTypeModel.DEVICE_TYPE_TRACK) {
                        SpannableString spannableString = new SpannableString(infoText);
                        spannableString.setSpan(new ClickableSpan() {
                            public void updateDrawState(TextPaint textPaint) {
                                textPaint.setUnderlineText(false);
                                textPaint.setColor(GuideFragment.this.getResources().getColor(R.color.black));
                            }

                            public void onClick(View widget) {
                                quickGuideViewPager.getCurrentItem();
                            }
                        }, 0, infoText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        info.setText(spannableString);
                        // Without LinkMovementMethod the TextView would not pass touches on to the
                        // span.
                        info.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    // TRACK has its own tip view, so the reference is switched before the clearing
                    // step below acts on it.
                    if (mDeviceTypeModel == DeviceTypeModel.DEVICE_TYPE_TRACK) {
                        infoTipView = view.findViewById(R.id.quick_guide_info_tip_track);
                    }
                    // Clears the tip text for these types. For TRACK it is the track-specific tip
                    // view that is cleared, because of the reassignment above.
                    if (mDeviceTypeModel == DeviceTypeModel.DEVICE_TYPE_BOAT || mDeviceTypeModel == DeviceTypeModel.DEVICE_TYPE_TRACK_PLUS || mDeviceTypeModel == DeviceTypeModel.DEVICE_TYPE_TRACK_PLUS_2 || mDeviceTypeModel == DeviceTypeModel.DEVICE_TYPE_TRACK_LITE || mDeviceTypeModel == DeviceTypeModel.DEVICE_TYPE_TRACK) {
                        infoTipView.setText("");
                    }
                }
            } else if (quickGuideModel.get_titles(position) == -1) {
                tvtitle.setVisibility(View.INVISIBLE);
                // Untitled pages get info text only when an assistant guide code was given;
                // otherwise the info view stays as inflated.
                if (isAssistant_Guide != -1) {
                    info.setText(quickGuideModel.get_infos(position));
                }
            } else {
                tvtitle.setVisibility(View.VISIBLE);
                tvtitle.setText(quickGuideModel.get_titles(position));
                // Only page index 3 of the WIFI_COCO guide is rebuilt, with each "%%" in its info
                // string replaced by the output-feature icon.
                if (position == 3 && quickGuideModel == QuickGuideModel.WIFI_COCO) {
                    String infoText = guideActivity.getString(quickGuideModel.get_infos(position));
                    SpannableStringBuilder sbpink = new SpannableStringBuilder(infoText);
                    Matcher mpink = Pattern.compile("%%").matcher(infoText);
                    Drawable dpink = UI.getDrawable(R.drawable.icon_feature_output);
                    dpink.setBounds(0, 0, dpink.getMinimumWidth(), dpink.getMinimumHeight());
                    while (mpink.find()) {
                        sbpink.setSpan(new CenterAlignImageSpan(dpink), mpink.start(), mpink.end(), 1);
                    }
                    info.setText(sbpink);
                } else {
                    info.setText(quickGuideModel.get_infos(position));
                }
            }
            // Stores the image view so resetGif can reach it. If the page is instantiated again,
            // put replaces the earlier entry for that position.
            gifDrawables.put(position, imgview);
            // The same view instance is reused, and destroyItem has already removed it from the
            // container, so it has no parent when it is added again.
            container.addView(view);
            return view;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. It stays in views and gifDrawables, so the next
            // instantiateItem reuses it with its image.
            container.removeView((View) object);
        }

        // Picks the image for the selected page; for Boat the pair GIF from the network may be shown instead.
        void resetGif(int position) {
            // resId starts as the model's default icon for the page. Model-specific branches then
            // override it, mainly for the color-specific first page and the localized Bluetooth
            // connect page. The result is applied only to the page at the given position.
            int resId;
            SparseArray<GifView> sparseArray = this.gifDrawables;
            boolean isGif = false;
            // Nothing happens until the page's image view has been stored by instantiateItem. The
            // initial call posted in initViewPager waits for the first layout for this reason.
            if (sparseArray != null && position < sparseArray.size()) {
                if (mShowAddDeviceGuide) {
                    AddDeviceGuideModel addDeviceGuideModel = mAddDeviceGuideModel;
                    boolean showFirstPage = mShowFirstPage;
                    // Uses the same first-page offset as the texts: model index position when the
                    // first page is shown, otherwise position + 1.
                    resId = addDeviceGuideModel.getIcon((showFirstPage ? 0 : 1) + position);
                    // Null when the launching intent carried no color. All color-specific
                    // first-page images below require it to be non-null.
                    Serializable deviceColor = guideActivity.getIntent().getSerializableExtra(GuideFragment.DEVICE_COLOR);
                    String colorLogPrefix = "deviceColor: ";
                    // AIR_PLUS_2 and AIR_PRO skip this chain and are handled by the final else
                    // branch, which uses the Air Plus 2 images.
                    if (!mAddDeviceGuideModel.equals(AddDeviceGuideModel.AIR_PLUS_2) && !mAddDeviceGuideModel.equals(AddDeviceGuideModel.AIR_PRO)) {
                        if (mAddDeviceGuideModel.equals(AddDeviceGuideModel.BOAT)) {
                            Locale.getDefault().getCountry();
                            boolean isChina = ParseCONST.isChinese();
                            GTLog.d(GuideFragment.TAG, colorLogPrefix + deviceColor);
                            // The color image only replaces the first model page, so it needs both
                            // pager position 0 and a shown first page.
                            if (deviceColor != null && position == 0 && mShowFirstPage) {
                                // The bundled color image is used when there is no device, the
                                // device is not a Boat, its pair GIF URL is blank, or no network
                                // is available. Otherwise resId becomes 0 and isGif makes the loop
                                // below load the GIF from its URL.
                                if (device == null || !device.isBoat() || DeviceInfo4UpUtil.INSTANCE.getPairGif(device).isBlank() || !NetworkProber.isNetworkAvailable(requireContext())) {
                                    // Purple is the fallback for any color not listed in the
                                    // switch.
                                    resId = R.drawable.boat_guide_1_purple;
                                    DeviceColor c = (DeviceColor) deviceColor;
                                    switch (c) {
                                        case BROWN_FOR_BOAT:
                                        // Grouped cases fall through to share one image; for
                                        // example STORMY_BLACK_FOR_TYPEC also gets the brown Boat
                                        // image.
                                        case STORMY_BLACK_FOR_TYPEC:
                                            resId = R.drawable.boat_guide_1_brown;
                                            break;
                                        case BLUE_FOR_BOAT:
                                            resId = R.drawable.boat_guide_1_blue;
                                            break;
                                        case YELLOW_FOR_BOAT:
                                            resId = R.drawable.boat_guide_1_yellow;
                                            break;
                                        case GREEN_FOR_BOAT:
                                        case GREEN_FOR_AIR:
                                            resId = R.drawable.boat_guide_1_green;
                                            break;
                                        case PINK_FOR_BOAT:
                                            resId = R.drawable.boat_guide_1_pink;
                                            break;
                                        case GREY_FOR_BOAT:
                                        case GRAY_FOR_AIRPLUSE35141:
                                            resId = R.drawable.boat_guide_1_gray;
                                            break;
                                        case PANTONE_BROWN_FOR_BOAT:
                                            resId = R.drawable.boat_guide_1_p02;
                                            break;
                                        case PANTONE_PINK_FOR_BOAT:
                                            resId = R.drawable.boat_guide_1_p01;
                                            break;
                                    }
                                } else {
                                    resId = 0;
                                    isGif = true;
                                }
                            } else if (position == (showFirstPage ? 1 : 0)) {
                                if (isChina) {
                                    resId = R.drawable.boat_guide_btconnect_android_cn;
                                } else {
                                    resId = R.drawable.boat_guide_btconnect_android_eu;
                                }
                            }
                        } else {
                            if (mAddDeviceGuideModel.equals(AddDeviceGuideModel.AIR_PLUS_3)) {
                                Locale.getDefault().getCountry();
                                boolean isChina2 = ParseCONST.isChinese();
                                if (deviceColor != null && position == 0 && mShowFirstPage) {
                                    GTLog.d(GuideFragment.TAG, "AIR_PLUS_3 deviceColor: " + deviceColor);
                                    // White is the fallback for colors other than the three
                                    // handled below.
                                    resId = R.drawable.quick_guide_air3_04_white;
                                    DeviceColor color = (DeviceColor) deviceColor;
                                    switch (color) {
                                        case GREEN_FOR_AIR:
                                            resId = R.drawable.quick_guide_air3_04_green;
                                            break;
                                        case STORMY_BLACK_FOR_TYPEC:
                                            resId = R.drawable.quick_guide_air3_04_black;
                                            break;
                                        case ROSE_PINK_FOR_TYPEC:
                                            resId = R.drawable.quick_guide_air3_04_pink;
                                            break;
                                    }
                                } else if (position == (showFirstPage ? 1 : 0)) {
                                    if (isChina2) {
                                        resId = R.drawable.airplus3_guide_btconnect_android_cn;
                                    } else {
                                        resId = R.drawable.airplus3_guide_btconnect_android_eu;
                                    }
                                }
                            } else if (mAddDeviceGuideModel.equals(AddDeviceGuideModel.AIR_PLUS_3_5141)) {
                                Locale.getDefault().getCountry();
                                boolean isChina3 = ParseCONST.isChinese();
                                // This model has a single gray first-page image, whatever color
                                // value was passed.
                                if (deviceColor != null && position == 0 && mShowFirstPage) {
                                    resId = R.drawable.quick_guide_air3s_04_gray;
                                } else if (position == (showFirstPage ? 1 : 0)) {
                                    if (isChina3) {
                                        resId = R.drawable.airplus3s_guide_btconnect_android_cn;
                                    } else {
                                        resId = R.drawable.airplus3s_guide_btconnect_android_eu;
                                    }
                                }
                            } else if (mAddDeviceGuideModel.equals(AddDeviceGuideModel.AIR_BLADES_A)) {
                                Locale.getDefault().getCountry();
                                boolean isChina4 = ParseCONST.isChinese();
                                // This model also uses one gray first-page image for every color.
                                if (deviceColor != null && position == 0 && mShowFirstPage) {
                                    resId = R.drawable.quick_guide_airh_05_gray;
                                } else if (position == (showFirstPage ? 1 : 0)) {
                                    if (isChina4) {
                                        resId = R.drawable.airh_guide_btconnect_android_cn;
                                    } else {
                                        resId = R.drawable.airh_guide_btconnect_android_eu;
                                    }
                                }
                            } else if (mAddDeviceGuideModel.equals(AddDeviceGuideModel.AIRCOLOR) || mAddDeviceGuideModel.equals(AddDeviceGuideModel.AIR2Q) || mAddDeviceGuideModel.equals(AddDeviceGuideModel.AIR2A) || mAddDeviceGuideModel.equals(AddDeviceGuideModel.AIRSE)) {
                                Locale.getDefault().getCountry();
                                boolean isChina5 = ParseCONST.isChinese();
                                if (deviceColor != null && position == 0 && mShowFirstPage) {
                                    // AIR2Q and AIR2A pick both a color and a locale variant; any
                                    // color other than pink or black gets the white image.
                                    if (mAddDeviceGuideModel.equals(AddDeviceGuideModel.AIR2Q) || mAddDeviceGuideModel.equals(AddDeviceGuideModel.AIR2A)) {
                                        DeviceColor color2 = (DeviceColor) deviceColor;
                                        switch (color2) {
                                            case ROSE_PINK_FOR_TYPEC:
                                                if (isChina5) {
                                                    resId = R.drawable.air2_guide_1_pink_cn;
                                                    break;
                                                } else {
                                                    resId = R.drawable.air2_guide_1_pink_eu;
                                                    break;
                                                }
                                            case STORMY_BLACK_FOR_TYPEC:
                                                if (isChina5) {
                                                    resId = R.drawable.air2_guide_1_black_cn;
                                                    break;
                                                } else {
                                                    resId = R.drawable.air2_guide_1_black_eu;
                                                    break;
                                                }
                                            case CLOUDY_WHITE_FOR_TYPEC:
                                            default:
                                                if (isChina5) {
                                                    resId = R.drawable.air2_guide_1_white_cn;
                                                    break;
                                                } else {
                                                    resId = R.drawable.air2_guide_1_white_eu;
                                                    break;
                                                }
                                        }
                                    } else if (mAddDeviceGuideModel.equals(AddDeviceGuideModel.AIRCOLOR)) {
                                        // Matches on the color's enum ordinal, which depends on
                                        // DeviceColor's declaration order, so reordering that enum
                                        // changes the image picked here. Any ordinal not matched
                                        // falls back to the white image.
                                        int colorOrdinal = ((DeviceColor) deviceColor).ordinal();
                                        if (colorOrdinal == 47) {
                                            resId = R.drawable.air_color_pair_another_white;
                                        } else if (colorOrdinal != 49) {
                                            if (colorOrdinal == 50) {
                                                resId = R.drawable.air_color_pair_another_blue;
                                            } else if (colorOrdinal == 51) {
                                                resId = R.drawable.air_color_pair_another_red;
                                            } else if (colorOrdinal == 52) {
                                                resId = R.drawable.air_color_pair_another_red_tiger;
                                            } else {
                                                resId = R.drawable.air_color_pair_another_white;
                                            }
                                        } else {
                                            resId = R.drawable.air_color_pair_another_pink;
                                        }
                                    } else if (mAddDeviceGuideModel.equals(AddDeviceGuideModel.AIRSE)) {
                                        // AIRSE maps black, white and pink directly and uses black
                                        // for any other color.
                                        DeviceColor color3 = (DeviceColor) deviceColor;
                                        switch (color3) {
                                            case STORMY_BLACK_FOR_TYPEC:
                                                resId = R.drawable.air_se_pair_another_black;
                                                break;
                                            case CLOUDY_WHITE_FOR_TYPEC:
                                                resId = R.drawable.air_se_pair_another_white;
                                                break;
                                            case ROSE_PINK_FOR_TYPEC:
                                                resId = R.drawable.air_se_pair_another_pink;
                                                break;
                                            default:
                                                resId = R.drawable.air_se_pair_another_black;
                                                break;
                                        }
                                    }
                                } else if (position == (showFirstPage ? 1 : 0)) {
                                    if (mAddDeviceGuideModel.equals(AddDeviceGuideModel.AIR2Q) || mAddDeviceGuideModel.equals(AddDeviceGuideModel.AIR2A)) {
                                        if (isChina5) {
                                            resId = R.drawable.air2_guide_btconnect_android_cn;
                                        } else {
                                            resId = R.drawable.air2_guide_btconnect_android_eu;
                                        }
                                    } else if (mAddDeviceGuideModel.equals(AddDeviceGuideModel.AIRCOLOR)) {
                                        if (isChina5) {
                                            resId = R.drawable.air_color_guide_btconnect_android_cn;
                                        } else {
                                            resId = R.drawable.air_color_guide_btconnect_android_eu;
                                        }
                                    } else if (mAddDeviceGuideModel.equals(AddDeviceGuideModel.AIRSE)) {
                                        if (isChina5) {
                                            resId = R.drawable.air_se_guide_btconnect_android_cn;
                                        } else {
                                            resId = R.drawable.air_se_guide_btconnect_android_eu;
                                        }
                                    }
                                }
                            } else if (mAddDeviceGuideModel.equals(AddDeviceGuideModel.AIR)) {
                                // AIR, AIR_PLUS and AIR_PLUS_SE use fixed pager positions 0, 1 and
                                // 2 and do not check mShowFirstPage. Position 0 needs only a color
                                // extra, and positions 1 and 2 get two localized connect images.
                                if (deviceColor != null && position == 0) {
                                    resId = R.drawable.air_guide_1_white;
                                    DeviceColor color4 = (DeviceColor) deviceColor;
                                    switch (color4) {
                                        case STORMY_BLACK_FOR_TYPEC:
                                            resId = R.drawable.air_guide_1_black;
                                            break;
                                        case ROSE_PINK_FOR_TYPEC:
                                            resId = R.drawable.air_guide_1_pink;
                                            break;
                                    }
                                } else if (position == 1) {
                                    if (ParseCONST.isChinese()) {
                                        resId = R.drawable.air_guide_btconnect_android_cn_1;
                                    } else {
                                        resId = R.drawable.air_guide_btconnect_android_eu_1;
                                    }
                                } else if (position == 2) {
                                    if (ParseCONST.isChinese()) {
                                        resId = R.drawable.air_guide_btconnect_android_cn_2;
                                    } else {
                                        resId = R.drawable.air_guide_btconnect_android_eu_2;
                                    }
                                }
                            } else if (mAddDeviceGuideModel.equals(AddDeviceGuideModel.AIR_PLUS)) {
                                if (deviceColor != null && position == 0) {
                                    // AIR_PLUS has only white and black first-page images; every
                                    // color other than black gets white.
                                    resId = R.drawable.airp_guide_1_white;
                                    DeviceColor color5 = (DeviceColor) deviceColor;
                                    switch (color5) {
                                        case STORMY_BLACK_FOR_TYPEC:
                                            resId = R.drawable.airp_guide_1_black;
                                            break;
                                    }
                                } else if (position == 1) {
                                    if (ParseCONST.isChinese()) {
                                        resId = R.drawable.airp_guide_beconnect_android_cn_1;
                                    } else {
                                        resId = R.drawable.airp_guide_beconnect_android_eu_1;
                                    }
                                } else if (position == 2) {
                                    if (ParseCONST.isChinese()) {
                                        resId = R.drawable.airp_guide_beconnect_android_cn_2;
                                    } else {
                                        resId = R.drawable.airp_guide_beconnect_android_eu_2;
                                    }
                                }
                            } else if (mAddDeviceGuideModel.equals(AddDeviceGuideModel.AIR_PLUS_SE)) {
                                if (deviceColor != null && position == 0) {
                                    // AIR_PLUS_SE uses the black-gold image for every color except
                                    // pink.
                                    resId = R.drawable.air_plus_se_guide_1_black_gold;
                                    DeviceColor color6 = (DeviceColor) deviceColor;
                                    switch (color6) {
                                        case ROSE_PINK_FOR_TYPEC:
                                            resId = R.drawable.air_plus_se_guide_1_pink;
                                            break;
                                    }
                                } else if (position == 1) {
                                    if (ParseCONST.isChinese()) {
                                        resId = R.drawable.air_plus_se_guide_beconnect_android_cn_1;
                                    } else {
                                        resId = R.drawable.air_plus_se_guide_beconnect_android_eu_1;
                                    }
                                } else if (position == 2) {
                                    if (ParseCONST.isChinese()) {
                                        resId = R.drawable.air_plus_se_guide_beconnect_android_cn_2;
                                    } else {
                                        resId = R.drawable.air_plus_se_guide_beconnect_android_eu_2;
                                    }
                                }
                            } else if (mAddDeviceGuideModel.equals(AddDeviceGuideModel.CUTE)) {
                                // CUTE replaces only pager position 2 with a localized image;
                                // every other page keeps the model icon.
                                if (position == 2) {
                                    if (ParseCONST.isChinese()) {
                                        resId = R.drawable.add_new_3_bird_android_cn;
                                    } else {
                                        resId = R.drawable.add_new_3_bird_android_eu;
                                    }
                                }
                            } else if (mAddDeviceGuideModel.equals(AddDeviceGuideModel.CUTE_NIGHT_LIGHT) && position == 2) {
                                if (ParseCONST.isChinese()) {
                                    resId = R.drawable.add_new_3_android_cn;
                                } else {
                                    resId = R.drawable.add_new_3_android_eu;
                                }
                            }
                        }
                    } else {
                        // Reached only for AIR_PLUS_2 and AIR_PRO. They follow the same first-page
                        // and connect-page rules as the models above, but always with the Air Plus
                        // 2 images.
                        Locale.getDefault().getCountry();
                        boolean isChina6 = ParseCONST.isChinese();
                        if (deviceColor != null && position == 0 && mShowFirstPage) {
                            // The EU white image is the starting value. The default case only
                            // switches it to the cn image in China; elsewhere its empty break
                            // keeps the EU image.
                            resId = R.drawable.airplus2_guide_1_white_eu;
                            DeviceColor color7 = (DeviceColor) deviceColor;
                            switch (color7) {
                                case STORMY_BLACK_FOR_TYPEC:
                                    if (isChina6) {
                                        resId = R.drawable.airplus2_guide_1_black_cn;
                                        break;
                                    } else {
                                        resId = R.drawable.airplus2_guide_1_black_eu;
                                        break;
                                    }
                                default:
                                    if (isChina6) {
                                        resId = R.drawable.airplus2_guide_1_white_cn;
                                        break;
                                    } else {
                                        break;
                                    }
                            }
                        } else if (position == (showFirstPage ? 1 : 0)) {
                            if (isChina6) {
                                resId = R.drawable.airplus2_guide_btconnect_android_cn;
                            } else {
                                resId = R.drawable.airplus2_guide_btconnect_android_eu;
                            }
                        }
                    }
                } else {
                    // Quick-guide mode has no offset, so the pager position indexes the model
                    // directly.
                    resId = quickGuideModel.get_icon(position);
                }
                // Walks keys 0 up to the entry count and updates only the entry whose key equals
                // position. For example, position 1 with entries 0 to 2 changes only entry 1. For
                // the Boat GIF case resId is 0, and the URL load follows it.
                int i = 0;
                while (i < gifDrawables.size()) {
                    GifView gif = gifDrawables.get(i);
                    if (i == position) {
                        gif.setImageResourceId(resId);
                        if (isGif) {
                            gif.setImageByUrl(DeviceInfo4UpUtil.INSTANCE.getPairGif(device));
                        }
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Keeps the host activity for intents, resources and navigation. The cast fails for any host
     * that is not a GuideActivity.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        this.guideActivity = (GuideActivity) context;
    }

    /**
     * Reads the launching intent once and decides the mode. Add-device mode needs a bundle with
     * "showAddDeviceGuide" set to true; quick-guide mode covers every other case and reads its
     * settings from plain intent extras.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.guideActivity.getIntent();
        // The same bundle is later passed on unchanged to SelectSpeakerByWifiActivity when the
        // Wi-Fi guide finishes.
        this.bundle = intent.getBundleExtra("deviceGuideBundle");
        Bundle guideBundle = this.bundle;
        if (guideBundle != null && guideBundle.getBoolean("showAddDeviceGuide", false)) {
            this.mShowAddDeviceGuide = true;
            Object addModel = this.bundle.getSerializable("addDeviceMode");
            // Any other value leaves mAddDeviceGuideModel null. The pager then has no pages, and
            // onResume closes the screen.
            if (addModel instanceof DeviceTypeModel) {
                this.mDeviceTypeModel = (DeviceTypeModel) addModel;
                this.mGuideType = this.bundle.getInt("guideType");
                // The boolean argument is true only for the Bluetooth guide type, so the same
                // device type can map to a different guide model per type.
                this.mAddDeviceGuideModel = AddDeviceGuideModel.getGuideByDeviceType(this.mGuideType == GUIDE_BT, this.mDeviceTypeModel);
                if (this.mAddDeviceGuideModel == AddDeviceGuideModel.BOAT) {
                    this.device = DeviceManager.getInstance().getDevice(intent.getStringExtra("deviceKey"));
                }
                // Only these models honor IS_SHOW_ENTER_PAIR_PAGE, which defaults to true when
                // missing. Every other model always shows its first page.
                if (this.mAddDeviceGuideModel == AddDeviceGuideModel.AIR2A || this.mAddDeviceGuideModel == AddDeviceGuideModel.AIR2Q || this.mAddDeviceGuideModel == AddDeviceGuideModel.AIRCOLOR || this.mAddDeviceGuideModel == AddDeviceGuideModel.AIRSE || this.mAddDeviceGuideModel == AddDeviceGuideModel.TRACK_LITE || this.mAddDeviceGuideModel == AddDeviceGuideModel.TRACK_PLUS_2 || this.mAddDeviceGuideModel == AddDeviceGuideModel.AIR_PLUS_2 || this.mAddDeviceGuideModel == AddDeviceGuideModel.AIR_PRO || this.mAddDeviceGuideModel == AddDeviceGuideModel.AIR_PLUS_3 || this.mAddDeviceGuideModel == AddDeviceGuideModel.AIR_PLUS_3_5141 || this.mAddDeviceGuideModel == AddDeviceGuideModel.CUTE_SHORT || this.mAddDeviceGuideModel == AddDeviceGuideModel.CUTE_NIGHT_LIGHT_SHORT || this.mAddDeviceGuideModel == AddDeviceGuideModel.BOAT || this.mAddDeviceGuideModel == AddDeviceGuideModel.AIR_BLADES_A) {
                    this.mShowFirstPage = this.bundle.getBoolean(IS_SHOW_ENTER_PAIR_PAGE, true);
                } else {
                    this.mShowFirstPage = true;
                }
            } else {
                this.mAddDeviceGuideModel = null;
            }
        } else {
            // Quick-guide mode reads the device, the skip-intro flag, an optional toolbar title
            // and the assistant guide code straight from the intent.
            this.device = DeviceManager.getInstance().getDevice(intent.getStringExtra("deviceKey"));
            this.mShowQuickGuide = intent.getBooleanExtra("quickguide", false);
            this.mQuickGuideTitle = intent.getStringExtra("quickguide_title");
            this.isAssistant_Guide = intent.getIntExtra("Assistant_Guide", -1);
        }
        GTLog.d(TAG, "mShowEnterPairPage:" + this.mShowFirstPage);
    }

    /**
     * Builds the page views before initViewPager runs, because the adapter and setDot read views
     * and the chosen model. The add-device branch shows the pager at once; the quick-guide branch
     * starts on an intro dialog unless mShowQuickGuide is set.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_guide, container, false);
        this.views = new ArrayList<>();
        this.quickGuideDialog = view.findViewById(R.id.quick_guide_dialog);
        this.closeIcon = this.quickGuideDialog.findViewById(R.id.iv_close);
        this.closeIcon.setOnClickListener(this);
        this.quickGuideViewPager = view.findViewById(R.id.helpguide_viewpager);
        RelativeLayout relative = view.findViewById(R.id.bg);
        // Without a device, the background uses the main color of DeviceColor.BLACK.
        if (this.device != null) {
            relative.setBackgroundColor(this.device.getDeviceColor().getMainColor());
        } else {
            relative.setBackgroundColor(DeviceColor.BLACK.getMainColor());
        }
        this.dot = view.findViewById(R.id.dot_layout);
        // Without a model no pages are inflated, and only the shared toolbar steps after this
        // block run.
        if (this.mShowAddDeviceGuide) {
            if (this.mAddDeviceGuideModel != null) {
                view.findViewById(R.id.iv_bar_back).setOnClickListener(this);
                view.findViewById(R.id.iv_bar_bird).setOnClickListener(this);
                ((TextView) view.findViewById(R.id.tv_bar_title)).setText(R.string.add_newspeaker);
                View fl_next = view.findViewById(R.id.button_next);
                fl_next.setOnClickListener(this);
                this.mTextViewNext = (TextView) fl_next.findViewById(R.id.list_item_text);
                // USB guides use a different next-button label from the start. onPageSelected
                // changes it to the OK text on the last page.
                if (this.mGuideType == GUIDE_USB) {
                    this.mTextViewNext.setText(getString(R.string.ok_letgo));
                }
                fl_next.setVisibility(View.VISIBLE);
                this.quickGuideDialog.setVisibility(View.GONE);
                this.quickGuideViewPager.setVisibility(View.VISIBLE);
                // Example: model size 3 with mShowFirstPage false inflates two views, for model
                // indexes 1 and 2.
                for (int i = 0; i < this.mAddDeviceGuideModel.getSize(); i++) {
                    if (i != 0 || this.mShowFirstPage) {
                        this.views.add(View.inflate(this.guideActivity, R.layout.add_device_guide_viewpager_item, null));
                    }
                }
            }
        } else {
            Intent intent = this.guideActivity.getIntent();
            // The speaker model decides the quick guide: EGG2, ZIPP2REAL and ZIPP3REAL share
            // WIFI_2, COCO and CUTENIGHTLIGHT have their own, and any other model gets WIFI.
            SpeakerModel speakerModel = (SpeakerModel) intent.getSerializableExtra("WIFI_SPEAKER_MODE");
            if (speakerModel != null) {
                if (speakerModel == SpeakerModel.EGG2 || speakerModel == SpeakerModel.ZIPP2REAL) {
                    this.quickGuideModel = QuickGuideModel.WIFI_2;
                } else if (speakerModel == SpeakerModel.ZIPP3REAL) {
                    this.quickGuideModel = QuickGuideModel.WIFI_2;
                } else if (speakerModel == SpeakerModel.COCO) {
                    this.quickGuideModel = QuickGuideModel.WIFI_COCO;
                } else if (speakerModel == SpeakerModel.CUTE) {
                    // For CUTE the assistant code 1, 2, 3 or 4 selects the Tmall, Baidu, JP or
                    // Amazon assistant guide.
                    int assistantGuide = this.isAssistant_Guide;
                    if (assistantGuide != 1) {
                        if (assistantGuide != 2) {
                            if (assistantGuide != 3) {
                                if (assistantGuide == 4) {
                                    this.quickGuideModel = QuickGuideModel.CUTE_AMAZON_ASSISTANT;
                                }
                            } else {
                                this.quickGuideModel = QuickGuideModel.CUTE_JP_ASSISTANT;
                            }
                        } else {
                            this.quickGuideModel = QuickGuideModel.CUTE_BAIDU_ASSISTANT;
                        }
                    } else {
                        this.quickGuideModel = QuickGuideModel.CUTE_TIANMAO_ASSISTANT;
                    }
                } else if (speakerModel == SpeakerModel.CUTENIGHTLIGHT) {
                    this.quickGuideModel = QuickGuideModel.BT_CUTE_NIGHT_LIGHT;
                } else {
                    this.quickGuideModel = QuickGuideModel.WIFI;
                }
            }
            this.tvMsg = (TextView) view.findViewById(R.id.info);
            TextView tvsubtitle = (TextView) view.findViewById(R.id.type);
            ImageView imageView = view.findViewById(R.id.icon);
            // An empty name is used when no speaker model was passed, so the dialog text still
            // formats.
            String modeName = speakerModel == null ? "" : speakerModel.getProductName();
            this.tvMsg.setText(String.format(getResources().getString(R.string.quick_guide_dialog), modeName));
            tvsubtitle.setText(modeName);
            // The speaker's bird image is used only when there is no device but a speaker model
            // exists; otherwise the device's own icon is shown.
            if (this.device == null && speakerModel != null) {
                imageView.setImageResource(speakerModel.getBirdSpeakerImage());
            } else {
                imageView.setImageResource(this.device.getIconId());
            }
            // Leaving the intro dialog only swaps visibility; the pager and its pages were already
            // set up below.
            view.findViewById(R.id.quick_guide).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    GuideFragment.this.quickGuideDialog.setVisibility(View.GONE);
                    GuideFragment.this.quickGuideViewPager.setVisibility(View.VISIBLE);
                }
            });
            for (int i = 0; i < this.quickGuideModel.getSize(); i++) {
                View v = View.inflate(this.guideActivity, R.layout.quick_guide_viewpager_item, null);
                // WIFI guide pages get 20 dp of space above and below the image; other quick
                // guides keep the layout margins.
                if (this.quickGuideModel == QuickGuideModel.WIFI) {
                    View imgview = v.findViewById(R.id.quick_guide_icon);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgview.getLayoutParams();
                    layoutParams.topMargin = UI.dp2px(20.0f);
                    layoutParams.bottomMargin = UI.dp2px(20.0f);
                    imgview.setLayoutParams(layoutParams);
                }
                this.views.add(v);
            }
            this.tvSkip = view.findViewById(R.id.tv_skip);
            this.tvSkip.setOnClickListener(this);
            this.tvSkip.setVisibility(View.VISIBLE);
            this.tvGotIt = view.findViewById(R.id.tv_got_it);
            this.tvGotIt.setOnClickListener(this);
            // A single page has nowhere to skip to, so Got it is shown at once and the dot row is
            // hidden.
            if (this.views.size() == 1) {
                this.tvGotIt.setVisibility(View.VISIBLE);
                this.tvSkip.setVisibility(View.GONE);
                this.dot.setVisibility(View.GONE);
            }
            if (this.mShowQuickGuide) {
                this.quickGuideDialog.setVisibility(View.GONE);
                this.quickGuideViewPager.setVisibility(View.VISIBLE);
            }
            TextView tvBarTitle = view.findViewById(R.id.tv_bar_title);
            // The toolbar falls back to the generic quick-guide title when the intent gave no
            // title or an empty one.
            if (TextUtils.isEmpty(this.mQuickGuideTitle)) {
                tvBarTitle.setText(getResources().getString(R.string.quick_guide));
            } else {
                tvBarTitle.setText(this.mQuickGuideTitle);
            }
            view.findViewById(R.id.iv_bar_bird).setVisibility(View.GONE);
            view.findViewById(R.id.iv_bar_back).setOnClickListener((v) -> guideActivity.onBackPressed());
        }
        initViewPager();
        setDot();
        // The back arrow is shown in add-device mode or when the toolbar home flag is off, and
        // hidden only for quick guides while showHome is on.
        if (!ToolBarActivity.Companion.getShowHome() || this.mShowAddDeviceGuide) {
            view.findViewById(R.id.iv_bar_back).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.iv_bar_back).setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Returns true when already on page 1, without changing anything. Otherwise it steps back one
     * page and returns false.
     */
    public boolean onBackPressed() {
        int page = this.currentPage;
        if (page == 1) {
            return true;
        }
        this.currentPage = page - 1;
        setDot();
        // Converts back to a zero-based item. For example, from page 3 currentPage becomes 2 and
        // item 1 is selected; onPageSelected then sets currentPage to the same value.
        this.quickGuideViewPager.setCurrentItem(this.currentPage - 1);
        return false;
    }

    /**
     * Attaches the adapter, sets the initial next-button label and registers the listener that
     * keeps currentPage, dots, buttons and page images in step with swipes.
     */
    private void initViewPager() {
        this.quickGuidePagerAdapter = new QuickGuidePagerAdapter();
        this.quickGuideViewPager.setAdapter(this.quickGuidePagerAdapter);
        this.quickGuideViewPager.setCurrentItem(0);
        // Keeps up to two pages on each side instantiated, so neighboring image views are already
        // stored before they are selected.
        this.quickGuideViewPager.setOffscreenPageLimit(2);
        // A single Bluetooth page starts with the go label, because onPageSelected does not fire
        // for the initial page.
        if (this.mShowAddDeviceGuide && this.mGuideType == GUIDE_BT && this.views.size() == 1) {
            this.mTextViewNext.setText(getString(R.string.btn_go));
        }
        this.quickGuideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                // Keeps currentPage one-based so it can be compared directly with views.size() on
                // the last page.
                GuideFragment.this.currentPage = position + 1;
                GuideFragment.this.setDot();
                if (GuideFragment.this.mShowAddDeviceGuide) {
                    // GUIDE_BOTH_BEFORE has no case here, so its label stays as set.
                    switch (GuideFragment.this.mGuideType) {
                        case GUIDE_WIFI:
                        case GUIDE_USB:
                            // Guide types 1 and 3 compare against views.size(), which leaves
                            // out a skipped first page.
                            if (GuideFragment.this.currentPage == GuideFragment.this.views.size()) {
                                GuideFragment.this.mTextViewNext.setText(GuideFragment.this.getString(R.string.add_device_guide_ok));
                            }
                            break;
                        case GUIDE_BT:
                            // The Bluetooth guide switches between go on the last page and next on
                            // every other page, so it is right again after swiping back.
                            if (GuideFragment.this.currentPage == GuideFragment.this.views.size()) {
                                GuideFragment.this.mTextViewNext.setText(GuideFragment.this.getString(R.string.btn_go));
                                break;
                            } else {
                                GuideFragment.this.mTextViewNext.setText(GuideFragment.this.getString(R.string.NEXT));
                                break;
                            }
                        case GUIDE_BOTH_AFTER:
                            GuideFragment.this.mTextViewNext.setText(GuideFragment.this.getString(R.string.NEXT));
                            break;
                    }
                } else if (GuideFragment.this.currentPage == GuideFragment.this.views.size()) {
                    GuideFragment.this.tvGotIt.setVisibility(View.VISIBLE);
                    GuideFragment.this.tvSkip.setVisibility(View.GONE);
                } else {
                    GuideFragment.this.tvGotIt.setVisibility(View.GONE);
                    GuideFragment.this.tvSkip.setVisibility(View.VISIBLE);
                }
                // Sets the newly selected page's image after its view has been instantiated.
                if (GuideFragment.this.quickGuidePagerAdapter != null) {
                    GuideFragment.this.quickGuidePagerAdapter.resetGif(position);
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        // Posted so it runs after the first layout, when instantiateItem has stored page 0's image
        // view; onPageSelected is not called for the initial item.
        this.quickGuideViewPager.post(() -> quickGuidePagerAdapter.resetGif(0));
    }

    /**
     * Does nothing if the fragment is no longer attached to its activity. Each known view id
     * either moves the pager or leaves the guide.
     */
    public void onClick(View v) {
        if (this.guideActivity != null) {
            switch (v.getId()) {
                case R.id.button_next:
                    // currentPage equals views.size() only on the last page, so every earlier page
                    // just advances.
                    if (this.currentPage == this.views.size()) {
                        GuideActivity guideActivity2 = this.guideActivity;
                        int guideType = this.mGuideType;
                        // The Bluetooth guide goes home first and then opens the system Bluetooth
                        // settings screen in a new task.
                        if (guideType == GUIDE_BT) {
                            this.nextStep = true;
                            Intent btIntent = new Intent();
                            btIntent.setAction("android.settings.BLUETOOTH_SETTINGS");
                            btIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ToolBarActivity.Companion.goHome(this.guideActivity);
                            startActivity(btIntent);
                            return;
                        } else if (guideType == GUIDE_USB) {
                            ToolBarActivity.Companion.goHome(this.guideActivity);
                            return;
                        } else if (guideType != GUIDE_BOTH_AFTER) {
                            this.nextStep = true;
                            new WifiConnect(null).SearchForWAC();
                            Intent intent = new Intent();
                            intent.setClass(guideActivity2, SelectSpeakerByWifiActivity.class);
                            intent.putExtra("deviceGuideBundle", this.bundle);
                            startActivity(intent);
                            return;
                        } else {
                            this.nextStep = true;
                            new WifiConnect(null).SearchForWAC();
                            Intent intent2 = new Intent();
                            intent2.setClass(guideActivity2, SelectSpeakerByWifiActivity.class);
                            intent2.putExtra("deviceGuideBundle", this.bundle);
                            startActivity(intent2);
                            return;
                        }
                    } else {
                        // currentPage is one-based, so passing it as the zero-based item moves
                        // forward one page. For example, from page 2 it selects item 2, the third
                        // page.
                        this.quickGuideViewPager.setCurrentItem(this.currentPage);
                        return;
                    }
                case R.id.iv_bar_back:
                    this.guideActivity.onBackPressed();
                    return;
                // The bird toolbar icon is only wired in add-device mode; the quick guide hides
                // it.
                case R.id.iv_bar_bird:
                    this.guideActivity.gotoSoundspace();
                    return;
                case R.id.iv_close:
                    this.guideActivity.finishActivityAndGotoDetail();
                    return;
                case R.id.tv_got_it:
                case R.id.tv_skip:
                    // Both buttons normally end the guide and go to the detail screen. When
                    // "goToCuteVoiceAssistant" is set, they open a voice-assistant screen for the
                    // same device key instead.
                    if (this.guideActivity.getIntent().getExtras().getBoolean("goToCuteVoiceAssistant", false)) {
                        Intent intent3 = new Intent();
                        Bundle args = new Bundle();
                        args.putSerializable("deviceKey", this.guideActivity.getIntent().getExtras().getString("deviceKey"));
                        intent3.putExtras(args);
                        // This path requires the device to be an LSSDPNode; its AI fields choose
                        // between the two assistant screens.
                        LSSDPNode node = (LSSDPNode) this.device;
                        // The choose-assistant screen opens when cuteAiUsed is at most 1 or
                        // cuteAiConnected equals 1; otherwise the not-installed screen opens.
                        if (node.cuteAiUsed <= 1 || node.cuteAiConnected == 1) {
                            intent3.setClass(getActivity(), CuteChooseVoiceAssistantActivity.class);
                        } else {
                            intent3.setClass(getActivity(), CuteVoiceAssistantNotInstallActivity.class);
                        }
                        startActivity(intent3);
                        // The guide activity is finished after the new screen starts, so back does
                        // not return to the guide.
                        this.guideActivity.finish();
                        return;
                    }
                    this.guideActivity.finishActivityAndGotoDetail();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Closes the screen when nothing can be shown: add-device mode without a model, or a quick
     * guide with no device that was not opened directly. Otherwise it reapplies the device color.
     */
    public void onResume() {
        super.onResume();
        if (this.mShowAddDeviceGuide) {
            if (this.mAddDeviceGuideModel == null && this.guideActivity != null && !this.guideActivity.isFinishing()) {
                this.guideActivity.finishActivityAndGotoDetail();
            }
        } else if (this.device == null) {
            if (!this.mShowQuickGuide && this.guideActivity != null && !this.guideActivity.isFinishing()) {
                this.guideActivity.finishActivityAndGotoDetail();
            }
        } else {
            updateColor(this.device.getDeviceColor());
        }
    }

    /**
     * Registration in onStart and removal in onStop are paired, so color events are only handled
     * while the fragment is started.
     */
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Delivered on the main thread, so view updates are allowed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HWColorEvent event) {
        // Only events for the shown device's key are applied.
        if (this.device != null && event.getKey().equals(this.device.getKey())) {
            updateColor(event.getColor());
        }
    }

    /**
     * Both views are null-checked because tvMsg is only assigned in quick-guide mode.
     */
    private void updateColor(DeviceColor color) {
        if (this.tvMsg != null) {
            this.tvMsg.setTextColor(color.getTextColor());
        }
        if (this.closeIcon != null) {
            // Dark backgrounds get the white close icon, and light ones the default icon.
            this.closeIcon.setImageResource(color.useWhiteIcon() ? R.drawable.closemedium_white : R.drawable.closemedium);
        }
    }

    /**
     * Rebuilds the whole dot row on every call, one dot per quick-guide page, so it stays right
     * after any page change. The add-device guide gets no dots from this method.
     */
    public void setDot() {
        if (!this.mShowAddDeviceGuide) {
            if (this.dot.getChildCount() != 0) {
                this.dot.removeAllViews();
            }
            for (int i = 1; i <= this.quickGuideModel.getSize(); i++) {
                View view = new View(this.guideActivity);
                // Sizes are raw pixels, not dp. For example, four pages give four 16 by 16 dots
                // with a 20 pixel left margin on dots 2 to 4.
                android.view.ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(16, 16);
                if (i != 1) {
                    ((LinearLayout.LayoutParams) lp).leftMargin = 20;
                }
                view.setLayoutParams(lp);
                view.setBackgroundResource(R.drawable.guide_dot_selector);
                // Only the dot for the one-based currentPage is enabled, and the selector
                // background uses that state to mark the current page.
                view.setEnabled(i == this.currentPage);
                this.dot.addView(view);
            }
        }
    }
}
