/*
 * Displays a paged, step-by-step setup guide for one speaker model inside a QuickGuideBtActivity,
 * optionally preceded by an intro dialog. onCreate reads the device key, speaker model and flags
 * from the host activity's intent and resolves them to a QuickGuideModel, which fixes the page
 * count, titles, texts and default icons. onCreateView pre-inflates one page view per step, hands
 * them to the inner pager adapter, and wires a page listener that pushes the 1-based current page
 * into the activity, rebuilds the dot indicator and swaps the Skip and Got-it buttons. The adapter
 * records each page's GifView so that resetGif can put a color- and locale-specific illustration
 * on the selected page, using the activity's DEVICE_COLOR extra.
 */
package com.zalrivik.v3.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalrivik.R;
import com.zalrivik.v3.activities.QuickGuideBtActivity;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.QuickGuideModel;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.model.DeviceInfo4UpUtil;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.widget.GifView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QuickGuideBtFragment extends BaseFragment {

    /**
     * Stays hidden behind the intro dialog until the user taps the quick-guide entry, unless
     * onCreateView finds a model or flag that skips the dialog.
     */
    public ViewPager quickGuideViewPager;
    /**
     * Taken from the BT_SPEAKER_MODE intent extra. It must be non-null, because the switch in
     * onCreate dereferences it before any other use.
     */
    private SpeakerModel currentSpeakerMode;
    /**
     * Looked up by the deviceKey extra and may be null when nothing is registered under that key.
     * Every use in this class either checks it first or runs only after a check. In onResume a
     * null device ends the activity unless the quickguide flag is set.
     */
    private LSSDPNode device;
    /**
     * Drives the whole pager. getSize gives the page count for both the view list and the adapter,
     * and the get_titles, get_infos and get_icon methods supply per-position resources.
     */
    private QuickGuideModel quickGuideModel;

    /**
     * Set from the quickguide boolean extra, defaulting to false. When true it skips the intro
     * dialog and also keeps onResume from closing a guide opened without a device.
     */
    private boolean mShowQuickGuide;
    private String mQuickGuideTitle;

    /**
     * Image URLs for boat devices, refreshed on each instantiateItem call and indexed by page
     * position.
     */
    private List<String> gifUrl;

    /**
     * Pre-inflated pages. The index in this list is the adapter position, so instantiateItem
     * returns views.get(position) rather than inflating a new page.
     */
    public ArrayList<View> views;
    /**
     * Dot indicator container. setDot clears it and refills it with one child per page.
     */
    private LinearLayout dot;
    /**
     * The host activity, assigned in onAttach. It supplies the intent extras, the shared
     * current-page counter and finishActivity.
     */
    private QuickGuideBtActivity quickGuideBtActivity;

    /**
     * The intro panel shown before the pager. Tapping the quick-guide view hides it.
     */
    private RelativeLayout quickGuideDialog;

    /**
     * True only when the default locale's country code is CN in any letter case. resetGif uses it
     * to pick _cn rather than _eu drawables for some steps.
     */
    private boolean isChinese = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        quickGuideBtActivity = (QuickGuideBtActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = quickGuideBtActivity.getIntent();
        String deviceKey = intent.getStringExtra("deviceKey");
        mShowQuickGuide = intent.getBooleanExtra("quickguide",false);
        mQuickGuideTitle = intent.getStringExtra("quickguide_title");
        // An empty or missing country leaves isChinese false. For example, a locale of zh_TW
        // yields country TW and so false, while en_CN yields true.
        String country = Locale.getDefault().getCountry();
        isChinese = !TextUtils.isEmpty(country) && country.equalsIgnoreCase("cn");
        // The cast assumes DeviceManager stores LSSDPNode instances. A missing key gives null,
        // which the branches below handle.
        device = (LSSDPNode) DeviceManager.getInstance().getDevice(deviceKey);
        currentSpeakerMode = (SpeakerModel) quickGuideBtActivity.getIntent().getSerializableExtra("BT_SPEAKER_MODE");
        // Maps each speaker model to its guide content. Several models share one guide, and
        // unlisted models fall through to BT_GO_TOO in the default branch. GO1 maps to BT_GO_TOO
        // and GO2 to BT_GO_ONE, exactly as written.
        switch (currentSpeakerMode) {
            case GO1:
                quickGuideModel = QuickGuideModel.BT_GO_TOO;
                break;
            case GO2:
                quickGuideModel = QuickGuideModel.BT_GO_ONE;
                break;
            case CUTE:
            case CUTESTANDARD:
            case CUTEROCK:
                // With no device to inspect, the region comes from Util.isNcn(): true gives the
                // BT_CUTE_NO_CHINA guide and false gives BT_CUTE.
                if(device == null){
                    if(Util.isNcn()){
                        quickGuideModel = QuickGuideModel.BT_CUTE_NO_CHINA;
                    }else {
                        quickGuideModel = QuickGuideModel.BT_CUTE;
                    }
                }else if(device.cuteRegion.equals("CN")){
                    quickGuideModel = QuickGuideModel.BT_CUTE;
                }else {
                    // The capability window is 4 through 7 inclusive. For example, a cute device
                    // with capability 5 gets BT_CUTE_ALEXA, while one with capability 3 or 8 gets
                    // BT_CUTE_NO_CHINA.
                    if(device.isCute() && device.cuteAiCapability>=4 && device.cuteAiCapability<8){
                        quickGuideModel = QuickGuideModel.BT_CUTE_ALEXA;
                    }else {
                        quickGuideModel = QuickGuideModel.BT_CUTE_NO_CHINA;
                    }
                    // Runs after the cute check and can only raise the result to BT_CUTE_ALEXA,
                    // for band devices in the same 4 to 7 capability window. It never lowers an
                    // earlier choice.
                    if(device.isBand() && device.cuteAiCapability>=4 && device.cuteAiCapability<8){
                        quickGuideModel = QuickGuideModel.BT_CUTE_ALEXA;
                    }
                }
                break;
            case CUTENIGHTLIGHT:
                quickGuideModel = QuickGuideModel.BT_CUTE_NIGHT_LIGHT;
                break;
            case ONEAR:
                quickGuideModel = QuickGuideModel.BT_ONEAR;
                break;
            case TYPE_C:
                // The two USB models get their own page layouts in onCreateView and their own
                // title string.
                quickGuideModel = QuickGuideModel.USB_TYPEC;
                break;
            case TYPE_C_PLUS:
                quickGuideModel = QuickGuideModel.USB_TYPEC_PLUS;
                break;
            case AIR:
                quickGuideModel = QuickGuideModel.BT_AIR;
                break;
            case AIRPLUS:
                quickGuideModel = QuickGuideModel.BT_AIR_PLUS;
                break;
            case AIRSE:
                quickGuideModel = QuickGuideModel.BT_AIR_SE;
                break;
            case AIRPLUS2:
                quickGuideModel = QuickGuideModel.BT_AIR_PLUS_2;
                break;
            case AIRPRO:
                quickGuideModel = QuickGuideModel.BT_AIR_PRO;
                break;
            case AIRPLUS3:
                quickGuideModel = QuickGuideModel.BT_AIR_PLUS_3;
                break;
            case AIRPLUS35141:
                quickGuideModel = QuickGuideModel.BT_AIR_PLUS_3_5141;
                break;
            case AIRBLADES_A:
                quickGuideModel = QuickGuideModel.BT_BLADES_A;
                break;
            // AIR2Q and AIR2A share one guide, and resetGif colors it through the BT_AIR2Q branch.
            case AIR2Q:
            case AIR2A:
                quickGuideModel = QuickGuideModel.BT_AIR2Q;
                break;
            case TRACKPLUS:
                quickGuideModel = QuickGuideModel.BT_TRACK_PLUS;
                break;
            case AIRPLUSSE:
                quickGuideModel = QuickGuideModel.BT_AIR_PLUS_SE;
                break;
            case AIRCOLOR3046:
            // Both AIRCOLOR variants share BT_AIRCOLOR. The actual color comes later from the
            // DEVICE_COLOR extra, not from the speaker model.
            case AIRCOLOR5141:
                quickGuideModel = QuickGuideModel.BT_AIRCOLOR;
                break;
            case TRACKPLUS2:
                quickGuideModel = QuickGuideModel.BT_TRACK_PLUS_2;
                break;
            case BOAT:
                quickGuideModel = QuickGuideModel.BT_BOAT;
                break;
            case TRACK:
                quickGuideModel = QuickGuideModel.BT_TRACK;
                break;
            case TRACKLITE:
                quickGuideModel = QuickGuideModel.BT_TRACK_LITE;
                break;
            // Any speaker model not named above, including ones added to SpeakerModel later, shows
            // the BT_GO_TOO guide.
            default:
                quickGuideModel = QuickGuideModel.BT_GO_TOO;
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quick_guide, container, false);
        // A fresh list on every view creation keeps a recreated view from appending a second set
        // of pages to the old ones.
        views = new ArrayList<View>();
        quickGuideDialog = rootView.findViewById(R.id.quick_guide_dialog);

        View bg = rootView.findViewById(R.id.bg);
        if (device != null) {
            // Only a known device tints the background, using its main color. Otherwise the
            // layout's own background stays.
            bg.setBackgroundColor(device.getDeviceColor().getMainColor());
        }

        /**
         * close button
         */
        View close = rootView.findViewById(R.id.iv_close);
        // Closes the whole guide through the activity rather than popping this fragment.
        close.setOnClickListener(v -> {
            quickGuideBtActivity.finishActivity();
        });

        TextView info = rootView.findViewById(R.id.info);
        TextView type = rootView.findViewById(R.id.type);
        ImageView icon = rootView.findViewById(R.id.icon);

        /**
         * dialog
         */
        View quickGuide = rootView.findViewById(R.id.quick_guide);
        dot = rootView.findViewById(R.id.dot_layout);

        /**
         * viewpager buttons
         */

        View tvSkip = rootView.findViewById(R.id.tv_skip);
        tvSkip.setOnClickListener(v -> quickGuideBtActivity.finishActivity());
        // Skip starts visible. The page listener then hides it on the last page and shows Got-it
        // instead.
        tvSkip.setVisibility(View.VISIBLE);
        View tvGotIt = rootView.findViewById(R.id.tv_got_it);
        tvGotIt.setOnClickListener(v -> quickGuideBtActivity.finishActivity());
        tvGotIt.setOnClickListener(v -> quickGuideBtActivity.finishActivity());
        /**
         * Viewpager
         */
        quickGuideViewPager = rootView.findViewById(R.id.helpguide_viewpager);

        // The USB models use a different title string. Both strings are format patterns that take
        // the product name as their single argument.
        if (currentSpeakerMode == SpeakerModel.TYPE_C || currentSpeakerMode == SpeakerModel.TYPE_C_PLUS) {
            //设置标题
            String titleC = getResources().getString(R.string.in_on_ear_guide_title);
            titleC = String.format(titleC, currentSpeakerMode.getProductName());
            info.setText(titleC);
        } else {
            String title = getResources().getString(R.string.quick_guide_dialog);
            title = String.format(title, currentSpeakerMode.getProductName());
            info.setText(title);
        }
        type.setText(currentSpeakerMode.getProductName());
        // Without a device the model's stock image is used. With a device, its own icon id is
        // used.
        if (device == null) {
            icon.setImageResource(currentSpeakerMode.getBirdSpeakerImage());
        } else {
            icon.setImageResource(device.getIconId());
        }

        // Leaving the intro dialog is one-way in this class. Nothing here makes the dialog visible
        // again.
        quickGuide.setOnClickListener(v -> {
            quickGuideDialog.setVisibility(View.GONE);
            quickGuideViewPager.setVisibility(View.VISIBLE);
        });

        // Inflates exactly getSize pages, so the views list always matches getCount in the
        // adapter. BT_ONEAR uses one layout for every page, and the USB models vary their layout
        // by index.
        for (int i = 0; i < quickGuideModel.getSize(); i++) {
            View view;
            if (quickGuideModel == QuickGuideModel.BT_ONEAR) {
                view = View.inflate(quickGuideBtActivity, R.layout.quick_guide_viewpager_item_onear, null);
            } else if (quickGuideModel == QuickGuideModel.USB_TYPEC) {
                // USB_TYPEC puts typec_02 at index 2 and typec_03 at index 3, and typec_01
                // everywhere else. With four pages the layouts are 01, 01, 02, 03.
                if (i == 2) {
                    view = View.inflate(quickGuideBtActivity, R.layout.quick_guide_viewpager_item_typec_02, null);
                } else if (i == 3) {
                    view = View.inflate(quickGuideBtActivity, R.layout.quick_guide_viewpager_item_typec_03, null);
                } else {
                    view = View.inflate(quickGuideBtActivity, R.layout.quick_guide_viewpager_item_typec_01, null);
                }
            } else if (quickGuideModel == QuickGuideModel.USB_TYPEC_PLUS) {
                // USB_TYPEC_PLUS uses typecplus_01 at index 1 and typecplus_02 at index 2, and the
                // shared typec_01 at index 0 and any index past 2.
                if (i == 1) {
                    view = View.inflate(quickGuideBtActivity, R.layout.quick_guide_viewpager_item_typecplus_01, null);
                } else if (i == 2) {
                    view = View.inflate(quickGuideBtActivity, R.layout.quick_guide_viewpager_item_typecplus_02, null);
                } else {
                    view = View.inflate(quickGuideBtActivity, R.layout.quick_guide_viewpager_item_typec_01, null);
                }
            } else {
                view = View.inflate(quickGuideBtActivity, R.layout.quick_guide_viewpager_item, null);
                // The GO guides give the icon 20 dp of top and bottom margin. The cast requires
                // the icon's parent in that layout to be a RelativeLayout.
                if (quickGuideModel == QuickGuideModel.BT_GO_ONE ||
                        quickGuideModel == QuickGuideModel.BT_GO_TOO) {
                    View img = view.findViewById(R.id.quick_guide_icon);
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) img.getLayoutParams();
                    rl.topMargin = rl.bottomMargin = UI.dp2px(20f);
                    img.setLayoutParams(rl);
                }
            }
            // The insertion order makes the list index equal the adapter position.
            views.add(view);
        }

        QuickGuidePagerAdapter adapter = new QuickGuidePagerAdapter();
        quickGuideViewPager.setAdapter(adapter);
        // Position 0 is already the default, so this call fires no page-change callback. The
        // activity's current page therefore stays whatever it was until the user swipes.
        quickGuideViewPager.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one attached, so short swipes do not
        // trigger destroyItem and instantiateItem for them.
        quickGuideViewPager.setOffscreenPageLimit(2);
        quickGuideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageSelected(int position) {
                // The activity counter is 1-based: position 0 is stored as page 1. setDot and the
                // last-page test below both compare against this 1-based value.
                quickGuideBtActivity.setCurrentPage(position+1);
                setDot();
                // This is the last-page test. With five pages, selecting position 4 stores page 5,
                // which equals views.size(), so Got-it replaces Skip.
                if (quickGuideBtActivity.getCurrentPage() == views.size()) {
                    tvGotIt.setVisibility(View.VISIBLE);
                    tvSkip.setVisibility(View.GONE);
                } else {
                    tvSkip.setVisibility(View.VISIBLE);
                    tvGotIt.setVisibility(View.GONE);
                }

                if (adapter != null) {
                    // A custom boat on a live network keeps the URL image set in instantiateItem,
                    // so the drawable reset is skipped. Offline, or on any other device, the
                    // bundled drawable is applied.
                    if (device != null && device.isBoat() && device.isCustomBoat()) {
                        if (NetworkProber.isNetworkAvailable(requireContext())) {
                            return;
                        }
                    }
                    adapter.resetGif(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Posting delays the first reset until after the pager's first layout, when page 0 has
        // been instantiated and its GifView registered. Without the delay, resetGif would find no
        // registered view and return early.
        quickGuideViewPager.post(() -> {
            if (device != null && device.isBoat() && device.isCustomBoat()) {
                if (NetworkProber.isNetworkAvailable(requireContext())) {
                    return;
                }
            }
            adapter.resetGif(0);
        });
        // Draws the initial dots. Only the dot whose 1-based index equals the activity's current
        // page is enabled, so no dot lights up if that value is outside 1 to getSize.
        setDot();

        // These models, or an explicit quickguide request, open straight on the pager and never
        // show the intro dialog.
        if(currentSpeakerMode == SpeakerModel.ONEAR ||
                currentSpeakerMode == SpeakerModel.TYPE_C ||
                currentSpeakerMode == SpeakerModel.TYPE_C_PLUS ||
                currentSpeakerMode == SpeakerModel.TRACKPLUS ||
                currentSpeakerMode == SpeakerModel.TRACKPLUS2 ||
                currentSpeakerMode == SpeakerModel.BOAT ||
                currentSpeakerMode == SpeakerModel.TRACKLITE ||
                mShowQuickGuide){
            quickGuideDialog.setVisibility(View.GONE);
            quickGuideViewPager.setVisibility(View.VISIBLE);
        }
        TextView tvTitle = rootView.findViewById(R.id.tv_bar_title);
        tvTitle.setText(getResources().getString(R.string.quick_guide));
        View ivBird = rootView.findViewById(R.id.iv_bar_bird);
        ivBird.setVisibility(View.GONE);
        // The back arrow delegates to the activity's own back handling rather than finishing it
        // directly.
        rootView.findViewById(R.id.iv_bar_back).setOnClickListener(v -> {
            quickGuideBtActivity.onBackButtonPressed();
        });
        Intent intent = quickGuideBtActivity.getIntent();
        // Reads a launch-source flag that defaults to false. When the activity is in show-home
        // mode and was not opened with this flag, the back arrow is hidden.
        boolean from_lib = intent.getBooleanExtra("FROM_VSSettingActivity",false);
        if(ToolBarActivity.Companion.getShowHome()
                && !from_lib){
            rootView.findViewById(R.id.iv_bar_back).setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Rebuilds every dot on each call instead of toggling one, so the result depends only on
     * getSize and the activity's current page.
     */
    public void setDot() {
        // Clearing first stops dots from piling up, because the page listener calls this on every
        // selection.
        if (dot.getChildCount() != 0) {
            dot.removeAllViews();
        }

        for (int i = 1; i <= quickGuideModel.getSize(); i++) {
            View page = new View(quickGuideBtActivity);
            // Sizes and the 30 margin are raw pixels, not dp, so dots look smaller on dense
            // screens. Every dot after the first gets the 30-pixel gap.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            if (i != 1) {
                params.leftMargin = 30;
            }
            page.setLayoutParams(params);
            page.setBackgroundResource(R.drawable.guide_dot_selector);
            // Uses a 1-based loop index to match getCurrentPage. For example, with four pages and
            // current page 2, only the second dot is enabled and the selector draws it in its
            // enabled state.
            page.setEnabled(i == quickGuideBtActivity.getCurrentPage());
            dot.addView(page);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A guide with no resolved device stays open only when it was explicitly requested through
        // the quickguide flag. Otherwise the activity is closed as soon as it resumes.
        if (device == null) {
            if(!mShowQuickGuide) {
                // The isFinishing check avoids requesting a finish again while one is already in
                // progress.
                if (quickGuideBtActivity != null && !quickGuideBtActivity.isFinishing()) {
                    quickGuideBtActivity.finishActivity();
                }
            }
        }
    }

    /**
     * Serves the pre-inflated views instead of inflating its own. It also records each page's
     * GifView so that resetGif can change the image of an already attached page.
     */
    class QuickGuidePagerAdapter extends PagerAdapter {

        /**
         * Keys are page positions, and an entry is added the first time a page is instantiated.
         * destroyItem does not remove entries, so a key stays mapped once added.
         */
        public SparseArray<GifView> gifDrawables = new SparseArray<>();

        @Override
        public int getCount() {
            // Must equal views.size(). Both come from the same getSize call on an unchanged model,
            // so they agree.
            return quickGuideModel.getSize();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page object is its own view, as returned by instantiateItem.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View item = views.get(position);
            GifView icon = item.findViewById(R.id.quick_guide_icon);
            TextView title = item.findViewById(R.id.quick_guide_title);
            TextView info = item.findViewById(R.id.quick_guide_info);

            // Boat devices, whether by flag or by model, fetch the custom image list each time.
            // Only custom boats use it below.
            if (device != null) {
                if (device.isBoat() || device.getModel() == SpeakerModel.BOAT) {
                    gifUrl = DeviceInfo4UpUtil.INSTANCE.getCustomGuideGifFirst(device);
                }
            }

            if (icon != null) {
                // Re-registering on each instantiation overwrites the key with the same view
                // object, because views.get(position) always returns that page.
                gifDrawables.put(position, icon);
                // URL images are applied only to custom boats with a non-empty list. The list must
                // have an entry for every page position, otherwise get(position) throws.
                if (device != null && device.isBoat() && device.isCustomBoat() && gifUrl != null && gifUrl.size() > 0) {
                    GTLog.d("QuickGuideBtFragment", "gif url " + gifUrl.get(position));
                    icon.setImageByUrl(gifUrl.get(position));
                }
            }
            if(title != null){
                // Sets the plain title first so its text can be read back and restyled. A null
                // result from updateTradeMarkStyle leaves the plain title in place.
                title.setText(quickGuideModel.get_titles(position));
                Spannable span = Common.updateTradeMarkStyle(title.getText().toString(), (int) title.getTextSize());
                if(span != null) {
                    title.setText(span);
                }
            }
            // Resolves the info string through getContext(), which is non-null while the fragment
            // is attached, as it is when the pager builds pages.
            GTLog.d("leontest","position " + position + " "  + getContext().getResources().getText(quickGuideModel.get_infos(position)));
            if(info != null){
                // Only these pages run trademark styling on the info text: the last BT_ONEAR page,
                // USB_TYPEC index 2, USB_TYPEC_PLUS index 1, and index 3 of BT_TRACK_PLUS and
                // BT_TRACK. Every other page sets the resource directly.
                if( (quickGuideModel == QuickGuideModel.BT_ONEAR && position == quickGuideModel.getSize()-1) ||
                        (quickGuideModel == QuickGuideModel.USB_TYPEC && position == 2) ||
                        (quickGuideModel == QuickGuideModel.USB_TYPEC_PLUS && position == 1) ||
                        (quickGuideModel == QuickGuideModel.BT_TRACK_PLUS && position == 3)||
                        (quickGuideModel == QuickGuideModel.BT_TRACK && position == 3)){

                    // Styling needs the resolved string, while the fallback passes the resource
                    // id, so both paths show the same text when no span is produced.
                    Spannable span = Common.updateTradeMarkStyle(quickGuideBtActivity.getResources().getString(quickGuideModel.get_infos(position)), (int) info.getTextSize());
                    if(span != null) {
                        info.setText(span);
                    }else {
                        info.setText(quickGuideModel.get_infos(position));
                    }
                }else {
                    info.setText(quickGuideModel.get_infos(position));
                }
            }

            // The track guides carry an extra tip line. BT_TRACK reads it from a different view
            // id, and whichever id is used must exist in the page layout, or the calls below
            // throw.
            if(quickGuideModel == QuickGuideModel.BT_TRACK_PLUS || quickGuideModel == QuickGuideModel.BT_TRACK){
                TextView infoTip = item.findViewById(R.id.quick_guide_info_tip);

                if(quickGuideModel == QuickGuideModel.BT_TRACK){
                    infoTip = item.findViewById(R.id.quick_guide_info_tip_track);
                }

                // Resets gravity on every bind because the view is reused. Otherwise the centering
                // applied at position 2 could stick.
                infoTip.setGravity(Gravity.START);
                // Positions 1 and 2 always clear the tip, and position 3 clears it only for
                // BT_TRACK_PLUS. Position 0, and BT_TRACK at position 3, keep the layout's text.
                switch (position){
                    case 1:
                        infoTip.setText("");
                        break;
                    case 2:
                        infoTip.setGravity(Gravity.CENTER_HORIZONTAL);
                        infoTip.setText("");
                        break;
                    case 3:
                        if(quickGuideModel == QuickGuideModel.BT_TRACK_PLUS){
                            infoTip.setText("");
                        }
                        break;
                }
            }
            // Adding a reused view works only if it has no parent, which holds because destroyItem
            // removes it before the pager can instantiate that position again.
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Detaches the page but keeps it in views and gifDrawables, so a later instantiateItem
            // reattaches the same object with its image intact.
            container.removeView((View) object);
        }

        /**
         * Starts from the model's default icon for the position and, for some models with a
         * DEVICE_COLOR extra, swaps in a color- or locale-specific drawable. It then applies the
         * result to the GifView registered for that position.
         */
        void resetGif(int position) {
            // Returns without changes when the position is not below the number of registered
            // pages. For example, if pages 0 to 2 are registered, a call for position 3 does
            // nothing.
            if (gifDrawables == null || position >= gifDrawables.size()) return;

            int resId = quickGuideModel.get_icon(position);

            // Read fresh from the intent on each call. A missing extra keeps the model's default
            // icon, because every branch below requires a non-null color.
            Serializable deviceColor = quickGuideBtActivity.getIntent().getSerializableExtra("DEVICE_COLOR");
            // BT_AIR_PRO reuses the BT_AIR_PLUS_2 drawables. Position 4 shows the _01 image while
            // positions 0 to 3 show _02 to _05, and positions 2 and 3 switch between _cn and _eu
            // by locale. Colors not listed keep the default.
            if (quickGuideModel.equals(QuickGuideModel.BT_AIR_PRO) && deviceColor != null) {
                switch ((DeviceColor) deviceColor) {
                    case STORMY_BLACK_FOR_TYPEC:
                        // Example: with the black color, position 0 gives the _02_black drawable,
                        // and position 2 with isChinese false gives _04_black_eu.
                        if (position == 4) {
                            resId = R.drawable.air_plus_2_quick_guide_01_black;
                        } else if (position == 0) {
                            resId = R.drawable.air_plus_2_quick_guide_02_black;
                        } else if (position == 1) {
                            resId = R.drawable.air_plus_2_quick_guide_03_black;
                        } else if (position == 2) {
                            resId = (isChinese) ?
                                    R.drawable.air_plus_2_quick_guide_04_black_cn
                                    : R.drawable.air_plus_2_quick_guide_04_black_eu;
                        } else if (position == 3) {
                            // The test is inverted here, but the result matches the other steps:
                            // _eu when not CN and _cn when CN.
                            resId = (!isChinese) ?
                                    R.drawable.air_plus_2_quick_guide_05_black_eu
                                    : R.drawable.air_plus_2_quick_guide_05_black_cn;
                        }
                        break;
                    case CLOUDY_WHITE_FOR_TYPEC:
                        if (position == 4) {
                            resId = R.drawable.air_plus_2_quick_guide_01_white;
                        } else if (position == 0) {
                            resId = R.drawable.air_plus_2_quick_guide_02_white;
                        } else if (position == 1) {
                            resId = R.drawable.air_plus_2_quick_guide_03_white;
                        } else if (position == 2) {
                            resId = isChinese ?
                                    R.drawable.air_plus_2_quick_guide_04_white_cn :
                                    R.drawable.air_plus_2_quick_guide_04_white_eu;
                        } else if (position == 3) {
                            resId = (isChinese) ?
                                    R.drawable.air_plus_2_quick_guide_05_white_cn :
                                    R.drawable.air_plus_2_quick_guide_05_white_eu;
                        }
                        break;
                }
            } else if (quickGuideModel.equals(QuickGuideModel.BT_AIR_PLUS_2) && deviceColor != null) {
                switch ((DeviceColor) deviceColor) {
                    case STORMY_BLACK_FOR_TYPEC:
                        if (position == 4) {
                            resId = R.drawable.air_plus_2_quick_guide_01_black;
                        } else if (position == 0) {
                            resId = R.drawable.air_plus_2_quick_guide_02_black;
                        } else if (position == 1) {
                            resId = R.drawable.air_plus_2_quick_guide_03_black;
                        } else if (position == 2) {
                            resId = (isChinese) ?
                                    R.drawable.air_plus_2_quick_guide_04_black_cn
                                    : R.drawable.air_plus_2_quick_guide_04_black_eu;
                        } else if (position == 3) {
                            resId = (!isChinese)?
                                    R.drawable.air_plus_2_quick_guide_05_black_eu
                                    :R.drawable.air_plus_2_quick_guide_05_black_cn;
                        }
                        break;
                    case CLOUDY_WHITE_FOR_TYPEC:
                        if (position == 4) {
                            resId = R.drawable.air_plus_2_quick_guide_01_white;
                        } else if (position == 0) {
                            resId = R.drawable.air_plus_2_quick_guide_02_white;
                        } else if (position == 1) {
                            resId = R.drawable.air_plus_2_quick_guide_03_white;
                        } else if (position == 2) {
                            resId = isChinese ?
                                    R.drawable.air_plus_2_quick_guide_04_white_cn :
                                    R.drawable.air_plus_2_quick_guide_04_white_eu;
                        } else if (position == 3) {
                            resId = (isChinese) ?
                                    R.drawable.air_plus_2_quick_guide_05_white_cn :
                                    R.drawable.air_plus_2_quick_guide_05_white_eu;
                        }
                        break;
                }
            } else if (quickGuideModel.equals(QuickGuideModel.BT_AIRCOLOR) && deviceColor != null) {
                switch ((DeviceColor) deviceColor) {
                    case CLOUDY_WHITE_FOR_TYPEC:
                        if (position == 0) {
                            resId = R.drawable.air_color_quick_guide_01_white;
                        } else if (position == 1) {
                            resId = R.drawable.air_color_quick_guide_02_white;
                        } else if (position == 2) {
                            resId = R.drawable.air_color_quick_guide_03_white;
                        } else if (position == 3) {
                            resId = R.drawable.air_color_quick_guide_04_white;
                        } else if (position == 4) {
                            resId = R.drawable.air_color_quick_guide_05_white;
                        }
                        break;
                    case ROSE_PINK_FOR_TYPEC:
                        if (position == 0) {
                            resId = R.drawable.air_color_quick_guide_01_pink;
                        } else if (position == 1) {
                            resId = R.drawable.air_color_quick_guide_02_pink;
                        } else if (position == 2) {
                            resId = R.drawable.air_color_quick_guide_03_pink;
                        } else if (position == 3) {
                            resId = R.drawable.air_color_quick_guide_04_pink;
                        } else if (position == 4) {
                            resId = R.drawable.air_color_quick_guide_05_pink;
                        }
                        break;
                    // The two red colors share one set except at positions 2 and 3, where the
                    // tiger color gets its own _red_tiger images.
                    case RED_FOR_AIRCOLOR:
                    case RED_TIGER_FOR_AIRCOLOR:
                        if (position == 0) {
                            resId = R.drawable.aircolor_quick_guide_01_red;
                        } else if (position == 1) {
                            resId = R.drawable.aircolor_quick_guide_02_red;
                        } else if (position == 2) {
                            // The comparison is by enum identity on the extra, so the tiger images
                            // are used only when the extra is exactly RED_TIGER_FOR_AIRCOLOR.
                            resId = (deviceColor == DeviceColor.RED_TIGER_FOR_AIRCOLOR) ?
                                    R.drawable.aircolor_quick_guide_03_red_tiger
                                    :   R.drawable.aircolor_quick_guide_03_red;
                        } else if (position == 3) {
                            resId = (deviceColor == DeviceColor.RED_TIGER_FOR_AIRCOLOR) ?
                                    R.drawable.aircolor_quick_guide_04_red_tiger
                                    :R.drawable.aircolor_quick_guide_04_red;
                        } else if (position == 4) {
                            resId = R.drawable.aircolor_quick_guide_05_red;
                        }
                        break;
                    case BLUE_FOR_AIRCOLOR:
                        if (position == 0) {
                            resId = R.drawable.air_color_quick_guide_01_blue;
                        } else if (position == 1) {
                            resId = R.drawable.air_color_quick_guide_02_blue;
                        } else if (position == 2) {
                            resId = R.drawable.air_color_quick_guide_03_blue;
                        } else if (position == 3) {
                            resId = R.drawable.air_color_quick_guide_04_blue;
                        } else if (position == 4) {
                            resId = R.drawable.air_color_quick_guide_05_blue;
                        }
                        break;
                }
            } else if (quickGuideModel.equals(QuickGuideModel.BT_AIR_SE) && deviceColor != null) {
                switch ((DeviceColor) deviceColor) {
                    case STORMY_BLACK_FOR_TYPEC:
                        if (position == 0) {
                            resId = R.drawable.air_se_quick_guide_01_black;
                        } else if (position == 1) {
                            resId = R.drawable.air_se_quick_guide_02_black;
                        } else if (position == 2) {
                            resId = R.drawable.air_se_quick_guide_03_black;
                        } else if (position == 3) {
                            resId = R.drawable.air_se_quick_guide_04_black;
                        } else if (position == 4) {
                            resId = R.drawable.air_se_quick_guide_05_black;
                        }
                        break;
                    case CLOUDY_WHITE_FOR_TYPEC:
                        if (position == 0) {
                            resId = R.drawable.air_se_quick_guide_01_white;
                        } else if (position == 1) {
                            resId = R.drawable.air_se_quick_guide_02_white;
                        } else if (position == 2) {
                            resId = R.drawable.air_se_quick_guide_03_white;
                        } else if (position == 3) {
                            resId = R.drawable.air_se_quick_guide_04_white;
                        } else if (position == 4) {
                            resId = R.drawable.air_se_quick_guide_05_white;
                        }
                        break;
                    case ROSE_PINK_FOR_TYPEC:
                        if (position == 0) {
                            resId = R.drawable.air_se_quick_guide_01_pink;
                        } else if (position == 1) {
                            resId = R.drawable.air_se_quick_guide_02_pink;
                        } else if (position == 2) {
                            resId = R.drawable.air_se_quick_guide_03_pink;
                        } else if (position == 3) {
                            resId = R.drawable.air_se_quick_guide_04_pink;
                        } else if (position == 4) {
                            resId = R.drawable.air_se_quick_guide_05_pink;
                        }
                        break;
                }
            } else if (quickGuideModel.equals(QuickGuideModel.BT_AIR2Q) && deviceColor != null) {
                switch ((DeviceColor) deviceColor) {
                    case STORMY_BLACK_FOR_TYPEC:
                        if (position == 4) {
                            resId = R.drawable.air2_quick_guide_01_black;
                        } else if (position == 0) {
                            resId = R.drawable.air2_quick_guide_02_black;
                        } else if (position == 1) {
                            resId = R.drawable.air2_quick_guide_03_black;
                        } else if (position == 2) {
                            resId = isChinese ?
                                    R.drawable.air2_quick_guide_04_black_cn :
                                    R.drawable.air2_quick_guide_04_black_eu;
                        } else if (position == 3) {
                            resId = isChinese ?
                                    R.drawable.air2_quick_guide_05_black_cn :
                                    R.drawable.air2_quick_guide_05_black_eu;
                        }
                        break;
                    case CLOUDY_WHITE_FOR_TYPEC:
                        if (position == 4) {
                            resId = R.drawable.air2_quick_guide_01_white;
                        } else if (position == 0) {
                            resId = R.drawable.air2_quick_guide_02_white;
                        } else if (position == 1) {
                            resId = R.drawable.air2_quick_guide_03_white;
                        } else if (position == 2) {
                            resId = isChinese ?
                                    R.drawable.air2_quick_guide_04_white_cn :
                                    R.drawable.air2_quick_guide_04_white_eu;
                        } else if (position == 3) {
                            resId = isChinese ?
                                    R.drawable.air2_quick_guide_05_white_cn :
                                    R.drawable.air2_quick_guide_05_white_eu;
                        }
                        break;
                    case ROSE_PINK_FOR_TYPEC:
                        if (position == 4) {
                            resId = R.drawable.air2_quick_guide_01_pink;
                        } else if (position == 0) {
                            resId = R.drawable.air2_quick_guide_02_pink;
                        } else if (position == 1) {
                            resId = R.drawable.air2_quick_guide_03_pink;
                        } else if (position == 2) {
                            // Example: with the pink color and isChinese true, position 2 gives
                            // _04_pink_cn and position 4 gives _01_pink.
                            resId = isChinese ?
                                    R.drawable.air2_quick_guide_04_pink_cn :
                                    R.drawable.air2_quick_guide_04_pink_eu;
                        } else if (position == 3) {
                            resId = isChinese ?
                                    R.drawable.air2_quick_guide_05_pink_cn :
                                    R.drawable.air2_quick_guide_05_pink_eu;
                        }
                        break;
                }
            } else if (quickGuideModel.equals(QuickGuideModel.BT_AIR) && deviceColor != null) {
                switch ((DeviceColor) deviceColor) {
                    case STORMY_BLACK_FOR_TYPEC:
                        if (position == 0) {
                            resId = R.drawable.air_quick_guide_0_black;
                        } else if (position == 1) {
                            resId = R.drawable.air_quick_guide_1_black;
                        } else if (position == 2) {
                            resId = R.drawable.air_quick_guide_2_black;
                        } else if (position == 3) {
                            resId = R.drawable.air_quick_guide_3_black;
                        } else if (position == 4) {
                            resId = R.drawable.air_guide_1_black;
                        }
                        break;
                    case CLOUDY_WHITE_FOR_TYPEC:
                        if (position == 0) {
                            resId = R.drawable.air_quick_guide_0_white;
                        } else if (position == 1) {
                            resId = R.drawable.air_quick_guide_1_white;
                        } else if (position == 2) {
                            resId = R.drawable.air_quick_guide_2_white;
                        } else if (position == 3) {
                            resId = R.drawable.air_quick_guide_3_white;
                        } else if (position == 4) {
                            resId = R.drawable.air_guide_1_white;
                        }
                        break;
                    case ROSE_PINK_FOR_TYPEC:
                        if (position == 0) {
                            resId = R.drawable.air_quick_guide_0_pink;
                        } else if (position == 1) {
                            resId = R.drawable.air_quick_guide_1_pink;
                        } else if (position == 2) {
                            resId = R.drawable.air_quick_guide_2_pink;
                        } else if (position == 3) {
                            resId = R.drawable.air_quick_guide_3_pink;
                        } else if (position == 4) {
                            resId = R.drawable.air_guide_1_pink;
                        }
                        break;
                }
            } else if (quickGuideModel.equals(QuickGuideModel.BT_AIR_PLUS) && deviceColor != null) {
                switch ((DeviceColor) deviceColor) {
                    case STORMY_BLACK_FOR_TYPEC:
                        if (position == 0) {
                            resId = R.drawable.airp_quick_guide_0_black;
                        } else if (position == 1) {
                            resId = R.drawable.airp_quick_guide_1_black;
                        } else if (position == 2) {
                            resId = R.drawable.airp_quick_guide_2_black;
                        } else if (position == 3) {
                            resId = R.drawable.airp_quick_guide_3_black;
                        } else if (position == 4) {
                            resId = R.drawable.airp_guide_1_black;
                        }
                        break;
                    case CLOUDY_WHITE_FOR_TYPEC:
                        if (position == 0) {
                            resId = R.drawable.airp_quick_guide_0_white;
                        } else if (position == 1) {
                            resId = R.drawable.airp_quick_guide_1_white;
                        } else if (position == 2) {
                            resId = R.drawable.airp_quick_guide_2_white;
                        } else if (position == 3) {
                            resId = R.drawable.airp_quick_guide_3_white;
                        } else if (position == 4) {
                            resId = R.drawable.airp_guide_1_white;
                        }
                        break;
                }
            } else if (quickGuideModel.equals(QuickGuideModel.BT_AIR_PLUS_SE) && deviceColor != null) {
                switch ((DeviceColor) deviceColor) {
                    case STORMY_BLACK_FOR_TYPEC:
                        if (position == 0) {
                            resId = R.drawable.air_plus_se_quick_guide_0_black_gold;
                        } else if (position == 1) {
                            resId = R.drawable.air_plus_se_quick_guide_1_black_gold;
                        } else if (position == 2) {
                            resId = R.drawable.air_plus_se_quick_guide_2_black_gold;
                        } else if (position == 3) {
                            resId = R.drawable.air_plus_se_quick_guide_3_black_gold;
                        } else if (position == 4) {
                            resId = R.drawable.air_plus_se_guide_1_black_gold;
                        }
                        break;
                    case ROSE_PINK_FOR_TYPEC:
                        if (position == 0) {
                            resId = R.drawable.air_plus_se_quick_guide_0_pink;
                        } else if (position == 1) {
                            resId = R.drawable.air_plus_se_quick_guide_1_pink;
                        } else if (position == 2) {
                            resId = R.drawable.air_plus_se_quick_guide_2_pink;
                        } else if (position == 3) {
                            resId = R.drawable.air_plus_se_quick_guide_3_pink;
                        } else if (position == 4) {
                            resId = R.drawable.air_plus_se_guide_1_pink;
                        }
                        break;
                }
            } else if (quickGuideModel.equals(QuickGuideModel.BT_AIR_PLUS_3) && deviceColor != null) {
                switch ((DeviceColor) deviceColor) {
                    case STORMY_BLACK_FOR_TYPEC:
                        if (position == 4) {
                            resId = R.drawable.quick_guide_air3_05_black;
                        } else if (position == 0) {
                            resId = R.drawable.quick_guide_air3_01_black;
                        } else if (position == 1) {
                            resId = R.drawable.quick_guide_air3_02_black;
                        } else if (position == 2) {
                            resId = R.drawable.quick_guide_air3_03_black;
                        } else if (position == 3) {
                            resId = R.drawable.quick_guide_air3_04_black;
                        } else if (position == 5) {
                            resId = R.drawable.popup_black;
                        }
                        break;
                    case CLOUDY_WHITE_FOR_TYPEC:
                        if (position == 4) {
                            resId = R.drawable.quick_guide_air3_05_white;
                        } else if (position == 0) {
                            resId = R.drawable.quick_guide_air3_01_white;
                        } else if (position == 1) {
                            resId = R.drawable.quick_guide_air3_02_white;
                        } else if (position == 2) {
                            resId = R.drawable.quick_guide_air3_03_white;
                        } else if (position == 3) {
                            resId = R.drawable.quick_guide_air3_04_white;
                        } else if (position == 5) {
                            resId = R.drawable.popup_white;
                        }
                        break;
                    case ROSE_PINK_FOR_TYPEC:
                        if (position == 4) {
                            resId = R.drawable.quick_guide_air3_05_pink;
                        } else if (position == 0) {
                            resId = R.drawable.quick_guide_air3_01_pink;
                        } else if (position == 1) {
                            resId = R.drawable.quick_guide_air3_02_pink;
                        } else if (position == 2) {
                            resId = R.drawable.quick_guide_air3_03_pink;
                        } else if (position == 3) {
                            resId = R.drawable.quick_guide_air3_04_pink;
                        } else if (position == 5) {
                            resId = R.drawable.popup_pink;
                        }
                        break;
                    case GREEN_FOR_AIR:
                        if (position == 4) {
                            resId = R.drawable.quick_guide_air3_05_green;
                        } else if (position == 0) {
                            resId = R.drawable.quick_guide_air3_01_green;
                        } else if (position == 1) {
                            resId = R.drawable.quick_guide_air3_02_green;
                        } else if (position == 2) {
                            resId = R.drawable.quick_guide_air3_03_green;
                        } else if (position == 3) {
                            resId = R.drawable.quick_guide_air3_04_green;
                        } else if (position == 5) {
                            resId = R.drawable.popup_green;
                        }
                        break;
                }
            } else if (quickGuideModel.equals(QuickGuideModel.BT_AIR_PLUS_3_5141)
                    && deviceColor != null) {
                if (position == 4) {
                    resId = R.drawable.quick_guide_air3s_05_gray;
                } else if (position == 0) {
                    resId = R.drawable.quick_guide_air3s_01_gray;
                } else if (position == 1) {
                    resId = R.drawable.quick_guide_air3s_02_gray;
                } else if (position == 2) {
                    resId = R.drawable.quick_guide_air3s_03_gray;
                } else if (position == 3) {
                    resId = R.drawable.quick_guide_air3s_04_gray;
                } else if (position == 5) {
                    resId = R.drawable.popup_gray;
                }
            } else if (quickGuideModel.equals(QuickGuideModel.BT_BLADES_A)
                    && deviceColor != null) {
                if (position == 4) {
                    resId = R.drawable.quick_guide_airh_05_gray;
                } else if (position == 0) {
                    resId = R.drawable.quick_guide_airh_01_gray;
                } else if (position == 1) {
                    resId = R.drawable.quick_guide_airh_02_gray;
                } else if (position == 2) {
                    resId = R.drawable.quick_guide_airh_03_gray;
                } else if (position == 3) {
                    resId = R.drawable.quick_guide_airh_04_gray;
                } else if (position == 5) {
                    resId = R.drawable.quick_guide_airh_06_gray;
                }
            } else if (quickGuideModel.equals(QuickGuideModel.BT_BOAT) && deviceColor != null) {
                // cases are DeviceColor ordinals
                switch (((DeviceColor) deviceColor).ordinal()) {
                    // These labels match ordinals, so they depend on DeviceColor's declaration
                    // order, and inserting or reordering constants there changes which set a color
                    // gets. Paired labels share one set, only positions 0 to 3 are remapped, and
                    // unmatched ordinals fall to the default branch with the model icon.
                    case 70:
                    case 62:
                        if (position == 0) {
                            resId = R.drawable.quick_guide_01_gray;
                        } else if (position == 1) {
                            resId = R.drawable.quick_guide_02_gray;
                        } else if (position == 2) {
                            resId = R.drawable.quick_guide_03_gray;
                        } else if (position == 3) {
                            resId = R.drawable.quick_guide_04_gray;
                        }
                        break;
                    case 61:
                    case 73:
                        if (position == 0) {
                            resId = R.drawable.quick_guide_01_green;
                        } else if (position == 1) {
                            resId = R.drawable.quick_guide_02_green;
                        } else if (position == 2) {
                            resId = R.drawable.quick_guide_03_green;
                        } else if (position == 3) {
                            resId = R.drawable.quick_guide_04_green;
                        }
                        break;
                    case 50:
                    case 74:
                        if (position == 0) {
                            resId = R.drawable.quick_guide_01_blue;
                        } else if (position == 1) {
                            resId = R.drawable.quick_guide_02_blue;
                        } else if (position == 2) {
                            resId = R.drawable.quick_guide_03_blue;
                        } else if (position == 3) {
                            resId = R.drawable.quick_guide_04_blue;
                        }
                        break;
                    case 49:
                    case 75:
                        // Logs each reset for this pair of ordinals before choosing from the pink
                        // set.
                        GTLog.d("QuickGuideBtFragment", "PINK_FOR_BOAT " + position);
                        if (position == 0) {
                            resId = R.drawable.quick_guide_01_pink;
                        } else if (position == 1) {
                            resId = R.drawable.quick_guide_02_pink;
                        } else if (position == 2) {
                            resId = R.drawable.quick_guide_03_pink;
                        } else if (position == 3) {
                            resId = R.drawable.quick_guide_04_pink;
                        }
                        break;
                    case 72:
                        if (position == 0) {
                            resId = R.drawable.quick_guide_01_yellow;
                        } else if (position == 1) {
                            resId = R.drawable.quick_guide_02_yellow;
                        } else if (position == 2) {
                            resId = R.drawable.quick_guide_03_yellow;
                        } else if (position == 3) {
                            resId = R.drawable.quick_guide_04_yellow;
                        }
                        break;
                    case 71:
                        if (position == 0) {
                            resId = R.drawable.quick_guide_01_purple;
                        } else if (position == 1) {
                            resId = R.drawable.quick_guide_02_purple;
                        } else if (position == 2) {
                            resId = R.drawable.quick_guide_03_purple;
                        } else if (position == 3) {
                            resId = R.drawable.quick_guide_04_purple;
                        }
                        break;
                    case 48:
                    case 69:
                        if (position == 0) {
                            resId = R.drawable.quick_guide_01_brown;
                        } else if (position == 1) {
                            resId = R.drawable.quick_guide_02_brown;
                        } else if (position == 2) {
                            resId = R.drawable.quick_guide_03_brown;
                        } else if (position == 3) {
                            resId = R.drawable.quick_guide_04_brown;
                        }
                        break;
                    // Ordinals 76 and 77 each get their own p01 and p02 image sets for positions 0
                    // to 3.
                    case 76:
                        if (position == 0) {
                            resId = R.drawable.quick_guide_01_p01;
                        } else if (position == 1) {
                            resId = R.drawable.quick_guide_02_p01;
                        } else if (position == 2) {
                            resId = R.drawable.quick_guide_03_p01;
                        } else if (position == 3) {
                            resId = R.drawable.quick_guide_04_p01;
                        }
                        break;
                    case 77:
                        if (position == 0) {
                            resId = R.drawable.quick_guide_01_p02;
                        } else if (position == 1) {
                            resId = R.drawable.quick_guide_02_p02;
                        } else if (position == 2) {
                            resId = R.drawable.quick_guide_03_p02;
                        } else if (position == 3) {
                            resId = R.drawable.quick_guide_04_p02;
                        }
                        break;
                    // Unmatched ordinals keep the resId taken from get_icon.
                    default:
                        break;
                }
            }
            // get(i) looks up by key, and keys are page positions, so only the GifView registered
            // for the requested position gets the new image. Other registered pages keep what they
            // show.
            for (int i = 0; i < gifDrawables.size(); i++) {
                GifView gifView = gifDrawables.get(i);
                if (i == position) {
                    gifView.setImageResourceId(resId);
                }
            }
        }

    }
}
