/*
 * Shows a connected device's voicing presets, room modes or stereo modes as a swipeable
 * full-screen pager, and applies the entry whose icon the user taps. onCreate reads which of the
 * three lists to show. onCreateView then attaches the adapter, loads the list and current
 * selection through updateVoicingData, moves to the device's current entry through
 * updateCurrentItem, and builds one page and one progress dot per entry. The adapter draws pages
 * from shared fields (type, the three lists, posCurrent, currentEQName, currentStereo, color). A
 * tap goes through setState to selectVoicing, selectFullRoom or selectStereo, which write to the
 * device and mark the page. EventBus handlers on the main thread refresh pages, colour or current
 * item.
 */
package com.zalrivik.v3.activities;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalrivik.R;
import com.zalrivik.v3.AllFullRoomSetEvent;
import com.zalrivik.v3.EqIdEvent;
import com.zalrivik.v3.HWColorEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.SystemWifiInfoEvent;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.RoomMode;
import com.zalrivik.v3.enums.SpeakerType;
import com.zalrivik.v3.enums.StereoMode;
import com.zalrivik.v3.enums.Voicing;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.DeviceManufacturer;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.util.ColorDrawableGenerator;
import com.zalrivik.v3.util.ExitWizard;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the pager's page-change listener so that onPageSelected can keep the dot row
 * in step with the visible page.
 */
public class ViewPagerActivity extends BaseDeviceActivity implements ViewPager.OnPageChangeListener {
    /**
     * These values arrive in the intent extra read in onCreate, and every branch in the class
     * compares type against them to pick which list backs the pager.
     */
    public static final int TYPE_VOICING = 1;
    public static final int TYPE_ROOM = 2;
    public static final int TYPE_STEREO = 3;
    private ViewPager mViewPager = null;
    private LinearLayout mViewGroup = null;
    /**
     * Holds one dot per page, rebuilt in initViewsAndProgressDots. onPageSelected walks its whole
     * length to restyle the dots.
     */
    private ImageView mProgressDots[] = null;
    private List<Voicing> voicingArray;
    private List<RoomMode> fullroomSettingArray;
    /**
     * Created eagerly and then cleared and refilled in place by updateVoicingData. The other two
     * lists are instead replaced by whatever the device returns.
     */
    private List<StereoMode> stereoModes = new ArrayList<>();
    /**
     * Page views are inflated once in initViewsAndProgressDots and later looked up by index in
     * instantiateItem, setState and setSelectVoicing. Their count is the list size at the moment
     * they were built.
     */
    private ArrayList<LinearLayout> views;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Snapshot of the device colour, read by setTickIconColor. It is refreshed only in onCreate
     * and updateColor.
     */
    private DeviceColor color;
    private int type;
    /**
     * Index of the device's current entry in the active list. Voicing pages use it to decide which
     * tick is drawn fully opaque.
     */
    private int posCurrent;
    /**
     * Name of the current voicing or room mode. Room pages compare each entry's name against it,
     * and the select methods refresh it from the device after a change.
     */
    private String currentEQName;
    /**
     * Raw stereo mode id string from the device. Stereo pages and the switch tables in
     * updateCurrentItem compare it with StereoMode ids.
     */
    private String currentStereo;

    private FrameLayout view_pager_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        // With no device there is nothing to show, so the activity closes before reading extras or
        // touching views.
        if (device == null) {
            finish();
            return;
        }
        // The key "TYPE_VOICING" carries any of the three type values, not only the voicing one.
        // Callers must supply an extras bundle, because getExtras() is dereferenced directly.
        type = getIntent().getExtras().getInt("TYPE_VOICING");
        color = device.getDeviceColor();
        if (type == TYPE_VOICING) {
            setTitle(R.string.speaker_settings_voicing);
        } else if (type == TYPE_ROOM) {
            setTitle(R.string.title_activity_viewpager_full_room);
        } else if (type == TYPE_STEREO) {
            // The stereo title is upper-cased from its string resource, while the other two titles
            // use their resources as they are.
            setTitle(getResources().getString(R.string.mode).toUpperCase());
        }
        if (device == null) finish();
        onCreateView();
    }

    @Override
    protected void onTitlebarClosed() {
        // Closing the title bar hands off to the shared ExitWizard instance instead of just
        // finishing this activity.
        ExitWizard.getInstance().exit();
    }

    @Override
    public void onBackPressed() {
        // Back first pops the fragment back stack. Only when that stack is empty does the default
        // back handling run.
        FragmentManager fragmentManager = getFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        if (count > 0) {
            fragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    private void onCreateView() {
        mViewGroup = (LinearLayout) this.findViewById(R.id.viewGroup);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        view_pager_bg = findViewById(R.id.view_pager_bg);
        myPagerAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(myPagerAdapter);
        // Keeps up to five pages on each side of the current one instantiated, so short mode lists
        // stay fully laid out while swiping.
        mViewPager.setOffscreenPageLimit(5);
        // Must run before updateCurrentItem, which reads the lists and currentStereo that this
        // call fills.
        updateVoicingData();
        updateCurrentItem();
        mViewPager.setOnPageChangeListener(this);
        // Runs last because it reads the pager's current item to choose which dot to highlight.
        initViewsAndProgressDots(getLayoutInflater());
    }

    private void updateVoicingData() {
        if (type == TYPE_VOICING) {
            // voicingArray is replaced only when the device is an LSSDPNode or a SpeakerDevice.
            // Otherwise it keeps its previous value.
            if (device instanceof LSSDPNode)
                voicingArray = device.getAllVoicings();
            else
                if (device instanceof SpeakerDevice)
                voicingArray = device.getAllVoicings();
            currentEQName = device.getVoicing().getName();
        } else if (type == TYPE_ROOM) {
            fullroomSettingArray = device.getAllRoomModes();
            currentEQName = device.getRoomMode().getName();
        }else if (type == TYPE_STEREO) {
            stereoModes.clear();
            // The list order differs by device kind. isCute or isBand devices get STEREO1,
            // STETEO2, DUAL, and all others get DUAL, STEREO1, STETEO2. The switch tables in
            // updateCurrentItem depend on exactly these orders.
            if (device != null && (device.isCute() || device.isBand())) {
                stereoModes.add(StereoMode.STEREO1());
                stereoModes.add(StereoMode.STETEO2());
                stereoModes.add(StereoMode.DUAL());
            } else {
                stereoModes.add(StereoMode.DUAL());
                stereoModes.add(StereoMode.STEREO1());
                stereoModes.add(StereoMode.STETEO2());
            }
            currentStereo = device.getSpeakerStereoType();
        }
    }

    private void updateCurrentItem() {
        // Resets to the first page, so an id that matches no entry selects page 0.
        posCurrent = 0;
        if (type == TYPE_VOICING) {
            AbstractSpeakerDevice asd = this.device;
            if (asd != null && asd instanceof LSSDPNode) {
                LSSDPNode ln = (LSSDPNode) asd;
                // For an isBoat LSSDPNode whose manufacturer is TREK, or which SCManager validates
                // for TREK, the V109 voicing is moved to the front. The sort key is false for V109
                // and true for the rest, and false sorts first. List.sort is stable, so [A, V109,
                // B] becomes [V109, A, B] while A and B keep their order. Repeating this on every
                // onResume gives the same result.
                if (ln.isBoat() && (ln.currentManufacturer == DeviceManufacturer.TREK || SCManager.getInstance().checkUpIsValidByManufacturer(ln.getSerialNum(), DeviceManufacturer.TREK))) {
                    String v109 = Voicing.V109().getVoicingId();
                    voicingArray.sort(Comparator.comparing(t -> !t.getVoicingId().equals(v109)));
                }
            }

            // Linear search by voicing id, where the first match wins.
            for (int i = 0; i < voicingArray.size(); i++) {
                if (voicingArray.get(i).getVoicingId().equals(device.getVoicing().getVoicingId())) {
                    posCurrent = i;
                    break;
                }
            }
        } else if (type == TYPE_ROOM) {
            // The room list is fetched again here so it is current when this method is called on
            // its own from the EqIdEvent handler.
            fullroomSettingArray = device.getAllRoomModes();
            for (int i = 0; i < fullroomSettingArray.size(); i++) {
                if (fullroomSettingArray.get(i).getVoicingId().equals(device.getRoomMode().getVoicingId())) {
                    posCurrent = i;
                    break;
                }
            }
        } else if (type == TYPE_STEREO) {
            // Translates the stereo id into a page index using the list orders from
            // updateVoicingData. For isCute and isBand devices, "2" goes to page 0, "1" to page 1
            // and "0" to page 2. For all others, "0" goes to page 0, "2" to page 1 and "1" to page
            // 2. Any other id leaves page 0.
            if (device != null && device.isCute()) {
                switch (currentStereo) {
                    case "0":
                        posCurrent = 2;
                        break;
                    case "1":
                        posCurrent = 1;
                        break;
                    case "2":
                        posCurrent = 0;
                        break;
                }
            } else if (device != null && device.isBand()) {
                switch (currentStereo) {
                    case "0":
                        posCurrent = 2;
                        break;
                    case "1":
                        posCurrent = 1;
                        break;
                    case "2":
                        posCurrent = 0;
                        break;
                }
            } else {
                switch (currentStereo) {
                    case "0":
                        posCurrent = 0;
                        break;
                    case "1":
                        posCurrent = 2;
                        break;
                    case "2":
                        posCurrent = 1;
                        break;
                }
            }
        }
        mViewPager.setCurrentItem(posCurrent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (device == null) {
            finish();
            return;
        }
        // Reloads the list and current entry on every resume so the pager reflects changes made
        // while another screen was in front, such as FullRoomArgumentActivity.
        updateVoicingData();
        updateCurrentItem();
        // Logs voicingArray even for room and stereo screens, where it may be null.
        GTLog.d("ViewPagerActivity", " array: " + voicingArray);
        GTLog.d("ViewPagerActivity", " getVoicingId: " + device.getVoicing().getVoicingId());
        updateColor();
    }

    /**
     * Re-reads the device colour before rebinding. Because getItemPosition returns POSITION_NONE,
     * notifyDataSetChanged makes every page pass through instantiateItem again, so each tick is
     * re-tinted with the new colour.
     */
    public void updateColor(){
        color = device.getDeviceColor();
        myPagerAdapter.notifyDataSetChanged();

        // The stereo screen always uses a white background, while the other two follow the device
        // colour.
        if (type == TYPE_STEREO) {
            setBackgroundColor(getResources().getColor(R.color.white), false);
        }else {
            setBackgroundColor(color);
        }

    }

    private void initViewsAndProgressDots(LayoutInflater inflater) {
        if (type == TYPE_VOICING) {
            mProgressDots = new ImageView[voicingArray.size()];
        } else if (type == TYPE_ROOM) {
            mProgressDots = new ImageView[fullroomSettingArray.size()];
        } else if (type == TYPE_STEREO) {
            mProgressDots = new ImageView[stereoModes.size()];
        }

        views = new ArrayList<LinearLayout>();
        for (int i = 0; i < mProgressDots.length; i++) {
            // Inflated without a parent. The page is attached to the pager only later, in
            // instantiateItem.
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.mode_item_view, null);
            if (type == TYPE_STEREO) {
                view.setBackgroundColor(getResources().getColor(R.color.material_grey50));
            }
            views.add(view);
        }
        // Clears dots left by an earlier call before adding the new set.
        mViewGroup.removeAllViews();
        for (int i = 0; i < mProgressDots.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            mProgressDots[i] = imageView;

            // The current page's dot uses a separate drawable on the stereo screen than on the
            // other two, and all other dots share one inactive drawable.
            if (i == mViewPager.getCurrentItem()) {
                if (type == TYPE_STEREO) {
                    imageView.setBackgroundResource(R.drawable.icon_heidian);
                } else {
                    imageView.setBackgroundResource(R.drawable.icon_baise);
                }
            } else {
                imageView.setBackgroundResource(R.drawable.favourite_switch_dot);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // These margins are raw pixel values, not dp.
            params.leftMargin = 12;
            params.rightMargin = 12;
            mViewGroup.addView(imageView, params);
        }
    }

    @Override
    protected void onDestroy() {
        if (views != null) {
            views.clear();
            views = null;
        }
        if (mProgressDots != null) {
            mProgressDots = null;
        }
        super.onDestroy();
    }

    /**
     * Pages are owned by the views list rather than created per call. destroyItem does nothing, so
     * once a page is added it stays in the container.
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The null checks matter because the adapter is attached in onCreateView before
            // updateVoicingData loads the lists.
            if (type == TYPE_VOICING && voicingArray != null) {
                return voicingArray.size();
            } else if (type == TYPE_ROOM && fullroomSettingArray != null) {
                return fullroomSettingArray.size();
            } else if (type == TYPE_STEREO && stereoModes != null) {
                return stereoModes.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key object.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged rebind all pages, which is
            // how text, ticks and colours are refreshed.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Requires views to hold at least getCount() entries, meaning the list has not grown
            // since initViewsAndProgressDots ran.
            final LinearLayout v = views.get(position);

            ImageView mode_oval = (ImageView) v.findViewById(R.id.mode_oval);
            ImageView imageView = (ImageView) v.findViewById(R.id.mode_icon);
            TextView title = (TextView) v.findViewById(R.id.mode_name);
            TextView msg = (TextView) v.findViewById(R.id.mode_message);
            TextView tvLeft = (TextView) v.findViewById(R.id.tvLeft);
            TextView tvLeft2 = (TextView) v.findViewById(R.id.tvLeft2);
            TextView tvRight2 = (TextView) v.findViewById(R.id.tvRight2);
            RelativeLayout rlBoth = (RelativeLayout) v.findViewById(R.id.rlBoth);
            RelativeLayout rlStereo = (RelativeLayout) v.findViewById(R.id.rlStereo);

            // The tick is tinted first. Its background then picks a white or black variant from
            // useWhiteIcon.
            setTickIconColor(mode_oval);
            boolean whiteIcon = device.getDeviceColor().useWhiteIcon();
            mode_oval.setBackgroundResource(whiteIcon ?
                    R.drawable.selectedbadkgroundvoicing : R.drawable.selectedbadkgroundvoicingblack);

            // Both stereo layouts start hidden. Only the stereo branch shows one of them, so
            // voicing and room pages never display them.
            rlBoth.setVisibility(View.INVISIBLE);
            rlStereo.setVisibility(View.INVISIBLE);
            if (type == TYPE_VOICING) {
                Voicing voicing = voicingArray.get(position);
                imageView.setImageResource(voicing.getIcon(whiteIcon));
                //name
                LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(title.getLayoutParams().width, title.getLayoutParams().height);
                nameLayoutParams.gravity = Gravity.LEFT;
                nameLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen.icon_width_40);
                nameLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.full_screen_text_zone_top);
                title.setLayoutParams(nameLayoutParams);

                title.setText(voicing.getNameStr().toUpperCase());
                msg.setText(voicing.getDescriptionStr());

                // On voicing pages, only posCurrent gets a fully opaque tick, and every other page
                // is drawn at half opacity.
                if (posCurrent == position) {
                    mode_oval.setAlpha(1.0f);
                } else {
                    mode_oval.setAlpha(0.5f);
                }

            } else if (type == TYPE_ROOM) {
                RoomMode room = fullroomSettingArray.get(position);
                imageView.setImageResource(room.getIcon(device.getDeviceColor().useWhiteIcon()));
                //name
                LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(title.getLayoutParams().width, title.getLayoutParams().height);
                nameLayoutParams.gravity = Gravity.LEFT;
                nameLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen.icon_width_40);
                nameLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.full_screen_text_zone_top);
                title.setLayoutParams(nameLayoutParams);

                title.setText(room.getName().toUpperCase());
                msg.setText(room.getMessage());

                // On DeltaN or DeltaX devices whose current room id equals "auto", ignoring case,
                // every room tick is dimmed. Otherwise the tick is bright only where the entry
                // name equals currentEQName. The cast requires these devices to be LSSDPNode
                // instances.
                if ((device.isDeltaNDevice() || device.isDeltaXDevice()) && ((LSSDPNode) device).getCurrentRoomId().equalsIgnoreCase("auto")) {
                    mode_oval.setAlpha(0.5f);
                } else if (fullroomSettingArray.get(position).getName().equals(currentEQName)) {
                    mode_oval.setAlpha(1.0f);
                } else {
                    mode_oval.setAlpha(0.5f);
                }
            } else if (type == TYPE_STEREO) {

                StereoMode mode = stereoModes.get(position);
                imageView.setImageResource(mode.getIcon());

                title.setText(mode.getName().toUpperCase());
                // The stereo message is built with the device's name.
                msg.setText(mode.getMessage(device.getName()));
                tvLeft.setText(device.getName());

                // "1" and "2" show the paired layout with this speaker on one side, anything else shows both
                switch (mode.getModeId()) {
                    case "1":
                        rlBoth.setVisibility(View.INVISIBLE);
                        rlStereo.setVisibility(View.VISIBLE);
                        tvLeft2.setText(device.getName());
                        tvRight2.setText("+1");
                        break;
                    case "2":
                        rlBoth.setVisibility(View.INVISIBLE);
                        rlStereo.setVisibility(View.VISIBLE);
                        tvLeft2.setText("+1");
                        tvRight2.setText(device.getName());
                        break;
                    default:
                        rlBoth.setVisibility(View.VISIBLE);
                        rlStereo.setVisibility(View.INVISIBLE);
                        break;
                }

                // The stereo tick is bright only on the page whose mode id equals the device's
                // current stereo id.
                if (stereoModes.get(position).getModeId().equals(currentStereo)) {
                    mode_oval.setAlpha(1.0f);
                } else {
                    mode_oval.setAlpha(0.5f);
                }

            }

            //点击圆标出现
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the mode icon applies this page's entry. The listener is set again
                    // on every bind and replaces the previous one.
                    setState(position);
                }
            });
            // Stereo pages use black text on their light background. The other pages take the
            // device's text colour, including the three stereo labels.
            if (type == TYPE_STEREO) {
                int color = getResources().getColor(R.color.black);
                title.setTextColor(color);
                msg.setTextColor(color);
            } else {
                int color = device.getDeviceColor().getTextColor();
                title.setTextColor(color);
                msg.setTextColor(color);

                tvLeft.setTextColor(color);
                tvLeft2.setTextColor(color);
                tvRight2.setTextColor(color);
            }
            // Since destroyItem keeps pages in the container, a rebind after notifyDataSetChanged
            // must not add the same view again. A view that already has a parent cannot be added
            // twice.
            if (v.getParent() == null)
                container.addView(v);
            return v;
        }

        /**
         * Re-tints every tick and dims all pages except position, then calls the select method for
         * the active type. Those methods read the pager's current item rather than position.
         */
        public void setState(int position) {
            for (int i = 0; i < views.size(); i++) {
                View v = views.get(i);
                if (v != null) {
                    ImageView mode_oval = (ImageView) v.findViewById(R.id.mode_oval);
                    setTickIconColor(mode_oval);
                    if (i == position) {
                        if (type == TYPE_VOICING) {
                            selectVoicing();
                        } else if (type == TYPE_ROOM) {
                            selectFullRoom();
                        } else if (type == TYPE_STEREO) {
                            selectStereo();
                        }
                    } else {
                        mode_oval.setAlpha(0.5f);
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Applies the same dot styling as initViewsAndProgressDots to the newly selected page.
        for (int i = 0; i < mProgressDots.length; i++) {
            if (position == i) {
                if (type == TYPE_STEREO) {
                    mProgressDots[i].setBackgroundResource(R.drawable.icon_heidian);
                } else {
                    mProgressDots[i].setBackgroundResource(R.drawable.icon_baise);
                }
            } else {
                mProgressDots[i].setBackgroundResource(R.drawable.favourite_switch_dot);
            }
        }
    }

    /**
     * Used by all three select paths and by onActivityResult. It only brightens the given page and
     * leaves dimming the others to setState.
     */
    private void setSelectVoicing(int position) {
        View v = views.get(position);
        if (v != null) {
            ImageView mode_oval = (ImageView) v.findViewById(R.id.mode_oval);
            setTickIconColor(mode_oval);
            mode_oval.setAlpha(1.0f);
        }
    }

    private void setTickIconColor(ImageView mode_oval) {
        // color is read in onCreate and again in updateColor, so a colour change reaches this tint
        // once updateColor has run.
        int deviceColor = color.getMainColor();
        // Stereo pages tint with a fixed colour constant instead of the device's main colour.
        mode_oval.setImageDrawable(
                ColorDrawableGenerator.coloredIcon(
                        type == TYPE_STEREO ? 0x999999 : deviceColor,
                        ZalrivikApplication.Instance().getResources().getDrawable(R.drawable.selectediconvoicing, null))
        );
    }

    private void selectVoicing() {
        if (device != null) {
            int i = mViewPager.getCurrentItem();
            // Only applies an index inside the list. The name is then read back from the device so
            // currentEQName matches what the device reports.
            if (i >= 0 && i < voicingArray.size()) {
                device.setVoicing(voicingArray.get(i));
                currentEQName = device.getVoicing().getName();
                setSelectVoicing(i);
            }
        }
    }

    private void selectFullRoom() {
        RoomMode roomMode = null;
        if (device != null) {
            int i = mViewPager.getCurrentItem();
            if (i >= 0 && i < fullroomSettingArray.size()) {
                roomMode = fullroomSettingArray.get(i);
            }
        }
        // A SpeakerDevice of known type whose room entry at the current page has a non-empty
        // settings array opens FullRoomArgumentActivity with request code 1. It passes the device
        // id, the upper-cased title and the index. onActivityResult handles the result. Every
        // other device applies the room mode directly.
        if (device instanceof SpeakerDevice && ((SpeakerDevice) device).getSpeakerType() != SpeakerType.UNKNOWN && ((SpeakerDevice) device).getFullroomModeList() != null && ((SpeakerDevice) device).getFullroomModeList().get(mViewPager.getCurrentItem()).settings != null && ((SpeakerDevice) device).getFullroomModeList().get(mViewPager.getCurrentItem()).settings.length != 0) {
            Intent intent = new Intent(this, FullRoomArgumentActivity.class);
            intent.putExtra("ID", deviceId);
            intent.putExtra("TITLE", fullroomSettingArray.get(mViewPager.getCurrentItem()).getName().toUpperCase());
            intent.putExtra("NO", mViewPager.getCurrentItem());
            startActivityForResult(intent, 1);
        } else {
            int i = mViewPager.getCurrentItem();
            if (i >= 0 && i < fullroomSettingArray.size()) {
                // roomMode was assigned above under this same bounds check on a non-null device.
                device.setFullRoom(roomMode.getVoicingId());
                currentEQName = device.getRoomMode().getName();
                setSelectVoicing(i);
            }
        }
    }

    private void selectStereo() {
        if (device != null) {
            int i = mViewPager.getCurrentItem();
            if (i >= 0 && i < stereoModes.size()) {
                device.setSpeakerStereoType(stereoModes.get(i).getModeId());
                // isCute devices also receive the id through _setSpeakerStereoType, and then
                // currentStereo is read back from the device.
                if (device.isCute()) {
                    device._setSpeakerStereoType(stereoModes.get(i).getModeId());
                }
                currentStereo = device.getSpeakerStereoType();
                setSelectVoicing(i);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemWifiInfoEvent event) {
        // Applies only to devices that are not Bluetooth or Type-C. When the event state is 2, the
        // user is asked and the activity quits.
        if (device != null && !device.isBtOrTypeC() && (event.getState() == 2)) {
            askAndQuitActivity(R.string.phone_wifi_changed);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AllFullRoomSetEvent event) {
        GTLog.d("[roomcorrection]", "vipageActivity->AllFullRoomSetEvent event for:" + event);
        // Rebinds the pages only when the event's key matches this device.
        if (device != null && device.getKey().equals(event.getKey())) {
            myPagerAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EqIdEvent event) {
        // The event key is compared with deviceId here, not with device.getKey(). The current
        // index is recomputed before the pages are rebound.
        if (device != null && event.getKey().equals(deviceId)) {
            updateCurrentItem();
            myPagerAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HWColorEvent event) {
        if (device != null && device.getKey().equals(event.getKey())) {
            updateColor();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int no = -1;
        // Request code 1 with result code 2 takes the page index from the "NO" extra. Any other
        // combination, including a cancel, searches the room modes for the device's current room.
        // That loop does not break, so the last matching index wins. A result of -1 leaves the
        // pages unchanged.
        if (requestCode == 1 && resultCode == 2) {
            no = data.getIntExtra("NO", -1);
        } else {
            for (int i = 0; i < device.getAllRoomModes().size(); i++) {
                if (device.getAllRoomModes().get(i).getVoicingId().equals(device.getRoomMode().getVoicingId())) {
                    no = i;
                }
            }
        }

        if (no >= 0) {
            setSelectVoicing(no);
        }

    }
}
