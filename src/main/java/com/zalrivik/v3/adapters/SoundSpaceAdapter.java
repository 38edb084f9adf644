/*
 * Fills the home device grid: a RecyclerView adapter that maps each entry of its device list
 * (speaker node, group, placeholder, add-new card, music card, ad card, nearby-devices card) to a
 * view type and layout, binds its icons, names, battery, connection and upgrade state, and routes
 * taps to detail screens, pairing dialogs or ownership prompts. Bound device items get their own
 * click and long-click listeners, while the item touch listener from getTouchListener feeds a
 * gesture detector that maps taps and long presses on other items back to the DeviceViewHolder
 * stored as each item view's tag. While a drag is active, SoundSpaceOnDragListener enlarges
 * compatible targets, auto-scrolls near the screen edges and, on drop, runs a chain of checks
 * before processDrop builds a Wi-Fi group or links two cute-type devices. The list is replaced
 * only through setDevices, which diffs the old list against a copy of the new one and dispatches
 * the changes to the adapter and to a second callback.
 */
package com.zalrivik.v3.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.RemoveVideoEvent;
import com.zalrivik.v3.activities.BirdPlusColorPickerActivity;
import com.zalrivik.v3.activities.GaiaV3UpdateActivity;
import com.zalrivik.v3.activities.GroupDetailActivity;
import com.zalrivik.v3.activities.HeadsetDetailActivity;
import com.zalrivik.v3.activities.HomeActivity;
import com.zalrivik.v3.activities.MusicActivity;
import com.zalrivik.v3.activities.NearByDevicesActivity;
import com.zalrivik.v3.activities.SpeakerDetailActivity;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;
import com.zalrivik.v3.activities.TwsActivity;
import com.zalrivik.v3.activities.TypeCForceUpdateGuideActivity;
import com.zalrivik.v3.activities.VideoActivity;
import com.zalrivik.v3.activities.WebPageDisplayActivity;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.enums.SpeakerType;
import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.fragments.Air3DeviceManagementFragmentDialog;
import com.zalrivik.v3.fragments.DeviceManagementWithMasterFragmentDialog;
import com.zalrivik.v3.fragments.SSDiffCallback;
import com.zalrivik.v3.fragments.SpeakerSoundSpaceFragment;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.luci.CronTask;
import com.zalrivik.v3.luci.LbtBTUtil;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.DeviceInfo4UpUtil;
import com.zalrivik.v3.model.DeviceManufacturer;
import com.zalrivik.v3.model.GumOnlineVideo;
import com.zalrivik.v3.model.GumSignin;
import com.zalrivik.v3.model.HotelConfig;
import com.zalrivik.v3.model.LSSDPAd;
import com.zalrivik.v3.model.LSSDPAddNew;
import com.zalrivik.v3.model.LSSDPButton;
import com.zalrivik.v3.model.LSSDPEmpty;
import com.zalrivik.v3.model.LSSDPFake;
import com.zalrivik.v3.model.LSSDPGroup;
import com.zalrivik.v3.model.LSSDPMusic;
import com.zalrivik.v3.model.LSSDPNeaybyDevices;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.LSSDPTitle;
import com.zalrivik.v3.model.LSSDPWifiBt;
import com.zalrivik.v3.model.LibartoneAdManager;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.model.TrialActivateData;
import com.zalrivik.v3.model.ble.BleBasicScanWorker;
import com.zalrivik.v3.model.ble.BleWifiQuickConfigBusinessWorker;
import com.zalrivik.v3.model.ble.common.BleMessageConstant;
import com.zalrivik.v3.model.ble.model.OperatorDeviceManager;
import com.zalrivik.v3.model.ble.model.WifiDeviceForOperator;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.util.AirDialogHelper;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.ForceUpdate;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.HistoryDeviceListManager;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.util.WifiConnect;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;
import com.zalrivik.v3.widget.GifView;
import com.zalrivik.v3.widget.ProgressWheel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * {@link SoundSpaceAdapter} tags the items it contains with a
 * {@link DeviceViewHolder}. When you interact with an item, you can get it and do things with it (change color, play..),
 * but one action that we want to happen independently of what's inside is passing the device as the intent's extra.
 * The easiest way to grab the device is track the data inside the {@link DeviceViewHolder}
 */
public class SoundSpaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "SoundSpaceAdapter";

    /**
     * Duration in milliseconds of the scale-down that starts a drag in beginDrag; scrollRunnable
     * also uses it as its repeat interval, so auto-scroll steps five times a second.
     */
    private static final long ANIMTIME = 200;

    /**
     * Drag-and-drop categories produced by getType and compared pairwise in canDrop; they are
     * separate from the ITEM_TYPE_* view types further down, and only Wi-Fi node/group
     * combinations and cute/cute pairs can ever pass canDrop.
     */
    public static final int TYPE_OLD = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_BT = 2;
    public static final int TYPE_WIFI_GROUP = 3;
    public static final int TYPE_BT_GROUP = 4;
    public static final int TYPE_FAKE = 5;
    public static final int TYPE_USB = 6;
    public static final int TYPE_BLE_WIFI = 7;
    public static final int TYPE_BLE_AD = 8;
    public static final int TYPE_CUTE = 20;

    /**
     * Static, so every adapter instance shares it: the key of the device whose delete hint is
     * shown. Any drag event clears it with a full rebind, and item clicks and
     * resetPositionShowDeleteIcon clear it without a rebind.
     */
    private static String mDeviceKeyShowDeleteIcon;

    /**
     * View types returned by generateItemViewTypeByDevice. onCreateViewHolder has its own layout
     * for group, Wi-Fi/BT, empty header, music, ad, add-new and nearby cards; node, fake, old,
     * title and button all share the default node layout.
     */
    public static final int ITEM_TYPE_GROUP = 0;
    public static final int ITEM_TYPE_NODE = 1;
    static final int ITEM_TYPE_OLD = 2;
    private static final int ITEM_TYPE_BUTTON = 3;
    public static final int ITEM_TYPE_WIFI_BT = 4;
    public static final int ITEM_TYPE_FAKE = 5;
    public static final int ITEM_TYPE_EMPTY = 6;
    private static final int ITEM_TYPE_TITLE = 7;
    public static final int ITEM_TYPE_ADD_NEW = 8;

    public static final int ITEM_TYPE_MUSIC = 9;
    public static final int ITEM_TYPE_PUSH_AD = 10;
    public static final int ITEM_TYPE_NEARBY_DEVICES = 11;

    /**
     * Static copies of the serial number and key of the device that disconnectDeviceAndJoinGroup
     * made the slave of the last cute-type pair it linked.
     */
    public static String groupSlaveSn;
    public static String groupSlaveMac;

    /**
     * Cast from the fragment's activity in the constructor, so the fragment must already be
     * attached to a HomeActivity when the adapter is built or the cast throws.
     */
    protected HomeActivity context;
    protected SpeakerSoundSpaceFragment fragment;
    protected RecyclerView recyclerView;

    /**
     * Scale given to an item as a drag begins and to the drag shadow; a 300x200 px item becomes a
     * 240x160 px shadow.
     */
    private static final float FACTOR = 0.8f;

    /**
     * Child view that was under the pointer at the previous drag event; onDrag skips its rescaling
     * pass while the pointer stays over the same child.
     */
    private View prevHover;
    /**
     * Static and overwritten with 2dp in pixels by each new adapter.
     */
    static float borderWidth;
    private int headerHeight = 0;
    private boolean mIsShowingDeleDeviceDialog = false;
    /**
     * Follows raw ACTION_DOWN and ACTION_UP seen by the item touch listener; when beginDrag's
     * scale-down ends it decides whether the platform drag starts or the item springs back.
     */
    private boolean isPressing = false;
    /**
     * Rim color for every progress wheel bound in onBindViewHolder.
     */
    private int BTCALL_Color;
    private int BTUpgrade_Color;

    /**
     * Backing list for every position-based call; setDevices swaps in a fresh copy instead of
     * editing it, and getDevices hands out this same live reference.
     */
    private List<AbstractSpeakerDevice> ssDevices = new ArrayList<>();
    private AlertDialogHelper mDialogDeleteVirtualDevice;
    /**
     * True between ACTION_DRAG_STARTED and ACTION_DRAG_ENDED; onBindViewHolder reads it to keep
     * the dragged holder invisible if a rebind happens mid-drag.
     */
    private boolean isDragging = false;
    /**
     * Device of the item being dragged, set in beginDrag and read by the hover pass, the log line
     * and realDrop.
     */
    private AbstractSpeakerDevice dragDevice = null;
    private Boolean needUpdate = false;
    /**
     * Receives long presses on node, group and fake items from both the gesture detector and the
     * bound long-click listener; neither path null-checks it, so setCallBack has to run before
     * such items can be long-pressed.
     */
    private LongClickCallBack callBack;

    /**
     * Wires the RecyclerView for drag and touch: the drag listener is installed right away, but
     * the item touch listener is only stored and has no effect until whoever owns the RecyclerView
     * adds the object returned by getTouchListener.
     */
    public SoundSpaceAdapter(SpeakerSoundSpaceFragment fragment, RecyclerView recyclerView) {
        super();
        this.fragment = fragment;
        this.context = (HomeActivity) fragment.getActivity();
        borderWidth = UI.dp2px(2);
        BTCALL_Color = context.getResources().getColor(R.color.ring_old_color);
        BTUpgrade_Color = context.getResources().getColor(R.color.bt_upgrade_progress_icon);
        this.recyclerView = recyclerView;
        // The listener sits on the RecyclerView itself, so every drag event arrives in
        // RecyclerView coordinates, which is what findChildViewUnder and the auto-scroll edge
        // checks expect.
        recyclerView.setOnDragListener(new SoundSpaceOnDragListener());
        // Observes without consuming: onInterceptTouchEvent always returns false, so the
        // RecyclerView still scrolls and children still get their own clicks; the listener only
        // feeds the gesture detector and tracks whether a finger is down.
        touchListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // The detector sees each event before the press flag changes, so it receives the
                // DOWN that opens every gesture.
                mGestureDetector.onTouchEvent(e);
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    isPressing = true;
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    isPressing = false;
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                GTLog.d(TAG, "onTouchEvent y=" + e.getY());
                mGestureDetector.onTouchEvent(e);
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        };
        // Only onSingleTapUp and onLongPress do any work; the touch listener ignores the
        // detector's return values, so the false returns of the other callbacks change nothing.
        mGestureDetector = new GestureDetectorCompat(this.recyclerView.getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Resolves the tapped child from RecyclerView-local coordinates; a tap on empty
                // space between items finds nothing and is ignored.
                View v = SoundSpaceAdapter.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (v == null)
                    return false;

                // Every item view gets its DeviceViewHolder as tag in the holder constructor,
                // which is how a child view is mapped back to its bound device here.
                DeviceViewHolder targetViewHolder = (DeviceViewHolder) v.getTag();
                // Views with their own click listener, which onBindViewHolder installs on device
                // items, are skipped so one tap is not handled twice; only cards without a
                // listener, such as music, ad, Wi-Fi/BT or nearby cards, reach onItemClick through
                // this path.
                if (targetViewHolder == null || v.hasOnClickListeners()) {
                    return false;
                }
                // While a login is required the tap is consumed but nothing is opened.
                if (Common.shouldLogin(context)) {
                    return true;
                }
                onItemClick(v, targetViewHolder);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Hotel mode turns long press off for every item.
                if (HotelConfig.INSTANCE.isHotel()) {
                    return;
                }
                View v = SoundSpaceAdapter.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (v == null)
                    return;

                DeviceViewHolder targetViewHolder = (DeviceViewHolder) v.getTag();
                if (targetViewHolder == null) {
                    return;
                }
                // Nodes, groups and fakes go to the long-press callback, except USB nodes which
                // get an unsupported toast; null, add-new, nearby and empty entries are ignored
                // silently, and every other kind, such as music or ad cards, gets the same
                // unsupported toast.
                if (targetViewHolder.device instanceof LSSDPNode
                        || targetViewHolder.device instanceof LSSDPGroup
                        || targetViewHolder.device instanceof LSSDPFake) {
                    if (targetViewHolder.device instanceof LSSDPNode && targetViewHolder.device.getProtocol() == AbstractSpeakerDevice.PR_USB) {
                        ToastHelper.showToast(context, context.getString(R.string.btcontrol_error_tip_unsupported));
                        return;
                    }
                    AbstractSpeakerDevice device = targetViewHolder.device;
                    callBack.onLongClickWithView(targetViewHolder.itemView, device);
                } else if (targetViewHolder.device == null
                        || targetViewHolder.device instanceof LSSDPAddNew
                        || targetViewHolder.device instanceof LSSDPNeaybyDevices
                        || targetViewHolder.device instanceof LSSDPEmpty) {
                } else {
                    ToastHelper.showToast(context, context.getString(R.string.btcontrol_error_tip_unsupported));
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

    }

    /**
     * Returns true only if the device-management dialog opened by onItemClick was visible and has
     * now been dismissed; state-loss dismissal lets this run even after the activity saved its
     * state. The reference is cleared so a later call returns false.
     */
    public boolean dismissAir3BleDialog() {
        if (dialogFragmentWithMaster != null && dialogFragmentWithMaster.isVisible()) {
            dialogFragmentWithMaster.dismissAllowingStateLoss();
            dialogFragmentWithMaster = null;
            return true;
        }
        return false;
    }

    /**
     * Stores the height and rebinds every item.
     */
    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
        notifyDataSetChanged();
    }

    /**
     * Handles every drag event over the RecyclerView: start and end restore the dragged item,
     * entry starts auto-scroll, location events record the pointer, and all non-returning events
     * then rescale the visible children that canDrop accepts as targets for the dragged device.
     */
    protected class SoundSpaceOnDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            // Any drag event hides a visible delete hint; the field becomes null, so the full
            // rebind happens once per drag, not on every event.
            if (!TextUtils.isEmpty(mDeviceKeyShowDeleteIcon)) {
                mDeviceKeyShowDeleteIcon = null;
                notifyDataSetChanged();
            }

            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:// 拖拽开始时候调用
                    // The source item is hidden so only the shadow shows; seeding prevHover with
                    // it means the first hover over the source itself does not trigger a rescaling
                    // pass.
                    isDragging = true;
                    if (dragHolder != null) {
                        prevHover = dragHolder.itemView;
                        dragHolder.itemView.setVisibility(View.INVISIBLE);
                    }
                    return true;
                case DragEvent.ACTION_DRAG_ENDED:// 拖拽结束调用
                    // End of drag stops auto-scroll, restores the source item and whatever child
                    // lies under the end point to full size, and returns before the hover logic,
                    // which only applies during a drag.
                    scrollHandler.removeCallbacks(scrollRunnable);

                    if (dragHolder != null) {
                        dragHolder.itemView.setVisibility(View.VISIBLE);
                        dragHolder.itemView.setScaleX(1);
                        dragHolder.itemView.setScaleY(1);
                    }

                    View hitView2 = SoundSpaceAdapter.this.recyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (hitView2 != null) {
                        hitView2.setScaleX(1);
                        hitView2.setScaleY(1);
                    }
                    isDragging = false;

                    return true;
                case DragEvent.ACTION_DRAG_ENTERED:
                    // Removing before posting keeps a single pending runnable; scrollRunnable then
                    // re-posts itself every ANIMTIME until DRAG_ENDED removes it, so auto-scroll
                    // keeps running once the drag enters.
                    scrollHandler.removeCallbacks(scrollRunnable);
                    scrollHandler.postDelayed(scrollRunnable, 200);
                    break;
                case DragEvent.ACTION_DRAG_LOCATION:
                    // Stored for doScroll, which compares these coordinates with the screen edges
                    // on each step.
                    currentX = event.getX();
                    currentY = event.getY();
                    break;
                case DragEvent.ACTION_DROP:
                    // Here v is the RecyclerView the listener is attached to, so this resets the
                    // list's own scale, not the target item.
                    v.setScaleX(1);
                    v.setScaleY(1);
                    break;
            }

            // STARTED and ENDED have already returned; ENTERED, LOCATION, DROP and any other
            // action continue here.
            View hitView = SoundSpaceAdapter.this.recyclerView.findChildViewUnder(event.getX(), event.getY());

            // On drop the target shrinks back from its hover scale over 200 ms and the drop rules
            // run in realDrop; the rescaling pass below still runs afterwards.
            if (event.getAction() == DragEvent.ACTION_DROP && hitView != null) {
                ObjectAnimator dropScaleX = ObjectAnimator.ofFloat(hitView, "scaleX", 1f).setDuration(200);
                dropScaleX.start();

                ObjectAnimator dropScaleY = ObjectAnimator.ofFloat(hitView, "scaleY", 1f).setDuration(200);
                dropScaleY.start();

                realDrop(hitView);

            }

            // Consecutive events over the same child, or over no child, skip the pass below; it
            // only runs when the pointer moves onto a different view.
            if (hitView == prevHover) {
                return true;
            }

            prevHover = hitView;

            boolean canDrop = false;

            // For each visible child other than the dragged one, a target accepted by canDrop
            // grows under the pointer and returns to normal size elsewhere; refused targets are
            // left as they are. Example: dragging a Wi-Fi node over a Wi-Fi group scales that
            // group to 1.05 and every other accepted node to 1.
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View childView = recyclerView.getChildAt(i);

                DeviceViewHolder childDeviceViewHolder = (DeviceViewHolder) childView.getTag();

                // Reads dragHolder.itemView, which beginDrag sets, to leave the dragged item out
                // of the pass.
                if (childDeviceViewHolder == null || childView == dragHolder.itemView) continue;

                // Single devices grow by 10 percent under the pointer; groups, whose cards hold
                // several icons, grow by only 5 percent.
                float scaleIndex = 1.1f;

                AbstractSpeakerDevice childDeviceItem = childDeviceViewHolder.device;
                if (childDeviceItem instanceof LSSDPGroup)
                    scaleIndex = 1.05f;
                if (childDeviceItem == null) {
                    continue;
                }

                canDrop = canDrop(dragDevice, childDeviceItem);

                if (!canDrop) continue;

                if (childView == hitView) {
                    ObjectAnimator dropScaleX = ObjectAnimator.ofFloat(childView, "scaleX", scaleIndex).setDuration(200);
                    dropScaleX.start();

                    ObjectAnimator dropScaleY = ObjectAnimator.ofFloat(childView, "scaleY", scaleIndex).setDuration(200);
                    dropScaleY.start();
                } else {
                    ObjectAnimator dropScaleX = ObjectAnimator.ofFloat(childView, "scaleX", 1f).setDuration(200);
                    dropScaleX.start();

                    ObjectAnimator dropScaleY = ObjectAnimator.ofFloat(childView, "scaleY", 1f).setDuration(200);
                    dropScaleY.start();
                }
            }

            // Logs dragDevice's name on each event that got this far, so dragDevice has to be set
            // before events reach this point.
            GTLog.v(TAG, "Drag Event code:\tdrag=" + dragDevice.getName() + " " + event.getAction() + "\tx:" + event.getX() + "\ty:" + event.getY());

            return true;
        }

        /**
         * Turns a drop on hitView into a group request. The guard lets through a drop onto a
         * different device that is neither Bluetooth nor USB, or onto a cute device whose connect
         * state is 2; && binds tighter than ||, so either half alone passes.
         */
        private void realDrop(View hitView) {
            DeviceViewHolder targetDeviceViewHolder = (DeviceViewHolder) hitView.getTag();

            if (targetDeviceViewHolder != null) {
                AbstractSpeakerDevice targetDeviceItem = targetDeviceViewHolder.device;

                if (!(dragDevice != null && targetDeviceItem != null && !dragDevice.getId().equals(targetDeviceItem.getId())
                        && !targetDeviceItem.isBtDevice() && targetDeviceItem.getProtocol() != AbstractSpeakerDevice.PR_USB
                        || targetDeviceItem != null && targetDeviceItem.isCute() && ((LSSDPNode) targetDeviceItem).getConnectState() == 2)) {
                    return;
                }
                // The sleep-timer notice is only informational: it is shown as a toast and the
                // drop continues into the checks below. Here the target is passed as src and the
                // dragged device as des.
                if (isEnableGroupNotice(targetDeviceItem, dragDevice)) {
                    String noticeInfo = getSleepNoticeInfo(targetDeviceItem, dragDevice);
                    if (!TextUtils.isEmpty(noticeInfo)) {
                        ToastHelper.showToast(context, noticeInfo, null);
                    }
                }
                // The checks below form one chain, and only the first that matches shows its
                // toast: app update needed, then a non-skippable OTA with its upgrade icon on
                // either side, missing permission, room correction in progress, and group-size
                // limit. Only when none match does processDrop run; a dragged device needing an
                // app update onto a target in room correction shows just the low-version toast.
                FileUpgradeInfo fileUpgradeInfoSrc = dragDevice.getOTAUpgradeInfo();
                FileUpgradeInfo fileUpgradeInfoDes = targetDeviceItem.getOTAUpgradeInfo();

                UpdateInfo updateInfoSrc = dragDevice.getUpdateInfo();
                UpdateInfo updateInfoDes = targetDeviceItem.getUpdateInfo();
                // 建立group的时候判断是否有device需要app更新
                if (ForceUpdate.shouldAppUpdate(dragDevice) || ForceUpdate.shouldAppUpdate(targetDeviceItem)) {
                    String des = context.getString(R.string.low_version_toast);
                    ToastHelper.showToast(context, des, null);
                } else if ((fileUpgradeInfoSrc != null && !fileUpgradeInfoSrc.getSkipable() && updateInfoSrc != null && updateInfoSrc.showUpgradeIcon())
                        || (fileUpgradeInfoDes != null && !fileUpgradeInfoDes.getSkipable() && updateInfoDes != null && updateInfoDes.showUpgradeIcon())) {
                    String des = context.getString(R.string.select_product_need_ota_des);
                    ToastHelper.showToast(context, des, null);
                } else if (isNoBuildGroupUserPermission(dragDevice, targetDeviceItem)) {
                    // Here the dragged device goes first and the target second, which is the order
                    // isNoBuildGroupUserPermission expects.
                    String des = context.getString(R.string.dialog_des_permission_denied_dismiss);
                    ToastHelper.showToast(context, des, null);
                } else if (isRoomCorrectionWorkingForBuildGroup(dragDevice, targetDeviceItem)) {
                    // Room correction can match with a null or empty name, for example when no
                    // speaker in a target group reports one; then no toast appears, but the drop
                    // is still blocked.
                    String speakerName = getNameForRoomCorrectionWorkingForBuildGroup(dragDevice, targetDeviceItem);
                    if (!TextUtils.isEmpty(speakerName)) {
                        String des = String.format(context.getString(R.string.toast_room_correction), speakerName);
                        ToastHelper.showToast(context, des, null);
                    }
                } else if ((dragDevice instanceof LSSDPNode && ((LSSDPNode) dragDevice).isDeviceLimitForBuildGroup())
                        || (targetDeviceItem instanceof LSSDPNode && ((LSSDPNode) targetDeviceItem).isDeviceLimitForBuildGroup())) {
                    // When both sides hit the limit the target's name is shown, because it is
                    // checked first.
                    String speakerName = "";
                    if (targetDeviceItem instanceof LSSDPNode && ((LSSDPNode) targetDeviceItem).isDeviceLimitForBuildGroup()) {
                        speakerName = targetDeviceItem.getName();
                    } else {
                        speakerName = dragDevice.getName();
                    }
                    String des = context.getString(R.string.device_toast_limit_build_group);
                    // Locale.ROOT keeps the formatting independent of the user's locale; the name
                    // is shortened by Utils.getDeviceName and upper-cased.
                    String description = String.format(Locale.ROOT, des, Utils.getDeviceName(speakerName).toUpperCase());
                    ToastHelper.showToast(context, description, null);
                } else {
                    // processDrop receives the target first and the dragged device second.
                    processDrop(targetDeviceItem, dragDevice);
                    NavigationLogUtil.saveLogByButtonWithSpeakerIdInSamePage("linkproduct", context.getClass(),
                            targetDeviceItem.getKey());
                }
            }
        }
    }


    /**
     * Decides whether drag may be dropped onto drop, from their getType categories. USB, BLE Wi-Fi
     * and BLE-advertising targets are always refused; a Wi-Fi node may join a Wi-Fi node or group
     * and a group may take a Wi-Fi node, but two groups may not. Two cute devices pass when
     * Util.isNcn() holds or both version strings are non-empty and parse above 236: versions "240"
     * and "230" fail outside NCN. Every other pairing returns false, and both arguments must be
     * non-null because they are logged first.
     */
    public boolean canDrop(AbstractSpeakerDevice drag, AbstractSpeakerDevice drop) {
        int dragType;
        int dropType;

        dragType = getType(drag);
        dropType = getType(drop);

        GTLog.d(TAG, "candrag  drag:" + drag.getId() + " proto:" + drag.getProtocol() + " dragType:" + dragType);
        GTLog.d(TAG, "candrop  drop:" + drop.getId() + " proto:" + drop.getProtocol() + " dropType:" + dropType);

        boolean can = false;
        if (dropType == TYPE_USB) {
            return false;
        } else if (dropType == TYPE_BLE_WIFI) {
            return false;
        } else if (dropType == TYPE_BLE_AD) {
            return false;
        } else if ((dragType == TYPE_WIFI && dropType == TYPE_WIFI_GROUP)
                || (dragType == TYPE_WIFI_GROUP && dropType == TYPE_WIFI)
                || (dragType == TYPE_WIFI && dropType == TYPE_WIFI)) {
            can = true;
        } else if (dropType == TYPE_CUTE && dragType == TYPE_CUTE) {
            String dragVersion = drag.getVersion();
            String dropVersion = drop.getVersion();
            GTLog.d(TAG, "dragVersion: " + dragVersion);
            GTLog.d(TAG, "dropVersion: " + dropVersion);
            // Both versions must be non-empty before parsing; isNcn() short-circuits, so neither
            // version is read when it returns true.
            if (Util.isNcn() || (!TextUtils.isEmpty(dragVersion) && Integer.parseInt(dragVersion) > 236
                    && !TextUtils.isEmpty(dropVersion) && Integer.parseInt(dropVersion) > 236)) {
                can = true;
            }
        }

        GTLog.d(TAG, "can: " + can);
        return can;
    }

    /**
     * Maps a device to its drag category, with the first matching check winning. Bluetooth nodes
     * are split into cute (four models) and plain BT before any protocol check, so they never
     * reach the USB or BLE cases; any other LSSDPNode ends up Wi-Fi. A null device, a
     * SpeakerDevice or an unmatched class all give TYPE_OLD.
     */
    public int getType(AbstractSpeakerDevice device) {
        if (device instanceof SpeakerDevice) {
            return TYPE_OLD;
        } else if ((device instanceof LSSDPGroup) && !((LSSDPGroup) device).isTws()) {
            return TYPE_WIFI_GROUP;
        } else if ((device instanceof LSSDPGroup) && ((LSSDPGroup) device).isTws()) {
            return TYPE_BT_GROUP;
        } else if ((device instanceof LSSDPNode) && device.isBtDevice()) {
            // CUTE, CUTESTANDARD, CUTENIGHTLIGHT and CUTEROCK count as cute; any other Bluetooth
            // node model gives TYPE_BT.
            return device.getModel() == SpeakerModel.CUTE || device.getModel() == SpeakerModel.CUTESTANDARD || device.getModel() == SpeakerModel.CUTENIGHTLIGHT || device.getModel() == SpeakerModel.CUTEROCK ? TYPE_CUTE : TYPE_BT;
        } else if (device instanceof LSSDPNode && device.getProtocol() == AbstractSpeakerDevice.PR_USB) {
            return TYPE_USB;
        } else if ((device instanceof LSSDPNode) && device.isBleShowDevice()) {
            return TYPE_BLE_WIFI;
        } else if ((device instanceof LSSDPNode) && device.getProtocol() == AbstractSpeakerDevice.PR_BLE_AD) {
            return TYPE_BLE_AD;
        } else if ((device instanceof LSSDPNode)) {
            return TYPE_WIFI;
        } else if (device instanceof LSSDPFake) {
            return TYPE_FAKE;
        }

        return TYPE_OLD;
    }

    /**
     * True when src is a non-TWS group or a Wi-Fi node and des is a single Wi-Fi node. An
     * isGroup() device is cast to LSSDPGroup, so isGroup() must only hold for that class. From
     * realDrop, src is the drop target and des the dragged device.
     */
    protected boolean isEnableGroupNotice(final AbstractSpeakerDevice src, final AbstractSpeakerDevice des) {
        GTLog.d(TAG, "\nisEnableGroupNotice() enter src: " + src.getKey() + " ;des: " + des.getKey());

        boolean bRet = ((src.isGroup() && !((LSSDPGroup) src).isTws()) || ((src instanceof LSSDPNode) && src.getProtocol() == AbstractSpeakerDevice.PR_WIFI))
                && (des instanceof LSSDPNode) && (des.getProtocol() == AbstractSpeakerDevice.PR_WIFI) && (!des.isGroup());

        GTLog.d(TAG, "isEnableGroupNotice() " + bRet);

        return bRet;
    }

    /**
     * Builds the toast that warns which sleep timer is cleared when src and des are grouped, or
     * returns null when no timer is affected. Support for sleep mode on each side picks the branch
     * and offTime above 0 means a timer is set. Example: both support it, src is a single node
     * with offTime 30 and des has 0, so the master notice names src. Strings come from the
     * application context, so this works without an activity.
     */
    protected String getSleepNoticeInfo(final AbstractSpeakerDevice src, final AbstractSpeakerDevice des) {
        Context ctx = ZalrivikApplication.getContext();

        GTLog.d(TAG, "\ngetSleepNoticeInfo() enter src: " + src.getKey() + " ;des: " + des.getKey());

        String info = null;

        // When both sides support sleep mode a group src only matters if des has a timer, while a
        // single src picks one of three notices by which side has a timer; with neither timer set,
        // info stays null.
        if (src.isSupportSleepMode() && des.isSupportSleepMode()) {
            if (src.isGroup()) {
                if (des.getOffTime() > 0) {
                    GTLog.d(TAG, "getSleepNoticeInfo() branch 1");
                    info = String.format(ctx.getResources().getString(R.string.speaker_sleep_group_slave_cleartimer_notice),
                            Utils.getDeviceName(src.getName()).toUpperCase());
                }
            } else {
                if (src.getOffTime() > 0 && des.getOffTime() > 0) {
                    GTLog.d(TAG, "getSleepNoticeInfo() branch 2");
                    info = ctx.getResources().getString(R.string.speaker_sleep_single_cleartimer_notice);
                }
                else if (src.getOffTime() > 0 && des.getOffTime() <= 0) {
                    GTLog.d(TAG, "getSleepNoticeInfo() branch 3");
                    info = String.format(ctx.getResources().getString(R.string.speaker_sleep_group_master_cleartimer_notice),
                            Utils.getDeviceName(src.getName()).toUpperCase());
                } else if (src.getOffTime() <= 0 && des.getOffTime() > 0) {
                    GTLog.d(TAG, "getSleepNoticeInfo() branch 4");
                    info = String.format(ctx.getResources().getString(R.string.speaker_sleep_group_master_cleartimer_notice),
                            Utils.getDeviceName(src.getName()).toUpperCase());
                }
            }
        } else if (!src.isSupportSleepMode() && des.isSupportSleepMode()) {
            if (des.getOffTime() > 0) {
                GTLog.d(TAG, "getSleepNoticeInfo() branch 5");
                info = String.format(ctx.getResources().getString(R.string.speaker_sleep_group_slave_cleartimer_notice),
                        Utils.getDeviceName(src.getName()).toUpperCase());
            }
        } else if (src.isSupportSleepMode() && !des.isSupportSleepMode()) {
            // Only src supports sleep mode: a timer on src gives the group-timer notice for a
            // group src, or the master notice with src's name for a single node.
            if (src.getOffTime() > 0) {
                if (src.isGroup()) {
                    GTLog.d(TAG, "getSleepNoticeInfo() branch 6");
                    info = ctx.getResources().getString(R.string.speaker_sleep_group_cleargrouptimer_notice);
                } else {
                    GTLog.d(TAG, "getSleepNoticeInfo() branch 7");
                    info = String.format(ctx.getResources().getString(R.string.speaker_sleep_group_master_cleartimer_notice),
                            Utils.getDeviceName(src.getName()).toUpperCase());
                }
            }
        } else {
            GTLog.d(TAG, "getSleepNoticeInfo() branch 5");
        }
        return info;
    }

    /**
     * Inflates a layout per view type; hotel mode switches the add-new card and the default node
     * card to their line layouts. Every view is wrapped in a DeviceViewHolder, whose constructor
     * sets the view's tag the gesture and drag code rely on.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM_TYPE_WIFI_BT:
                view = inflater.inflate(R.layout.listitem_sound_space_wifi_bt, parent, false);
                break;
            case ITEM_TYPE_EMPTY:
                view = inflater.inflate(R.layout.include_speaker_sound_head, parent, false);
                break;
            case ITEM_TYPE_MUSIC:
                view = inflater.inflate(R.layout.listitem_sound_space_music, parent, false);
                break;
            case ITEM_TYPE_PUSH_AD:
                view = inflater.inflate(R.layout.listitem_sound_space_push_ad, parent, false);
                break;
            case ITEM_TYPE_GROUP:
                view = inflater.inflate(R.layout.listitem_grid_group, parent, false);
                break;
            case ITEM_TYPE_ADD_NEW:
                view = HotelConfig.INSTANCE.isHotel() ? inflater.inflate(R.layout.listitem_sound_space_add_new_line, parent, false)
                        : inflater.inflate(R.layout.listitem_sound_space_add_new, parent, false);
                break;
            case ITEM_TYPE_NEARBY_DEVICES:
                view = inflater.inflate(R.layout.listitem_sound_space_nearby_devices, parent, false);
                break;
            default:
                view = HotelConfig.INSTANCE.isHotel() ? inflater.inflate(R.layout.listitem_grid_node_line, parent, false)
                        : inflater.inflate(R.layout.listitem_grid_node_in_one_line, parent, false);
                break;
        }

        return new DeviceViewHolder(view);
    }

    /**
     * Routes a tap on an item to the right action by the bound device, with the first matching
     * branch winning. Non-device entries such as placeholders and cards are handled first and
     * return; after that, real devices are checked in order: groups, legacy SpeakerDevice, update
     * blocks, USB-C, the ONEAR and Track family, Air, cute, band, DeltaX, no-owner handling, room
     * correction, standby wake-up, and finally the detail screen.
     */
    private void onItemClick(View view, final RecyclerView.ViewHolder viewHolder) {
        final DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        final AbstractSpeakerDevice device = holder.device;

        GTLog.d(TAG, "onItemClick: " + device);
        final Resources resources = context.getResources();
        final Intent intent = new Intent();
        LSSDPNode node;
        // ADD_NEW binding never assigns holder.device, so a tap on the add-new card arrives with
        // null and starts the add-speaker flow after clearing the list of devices the user
        // cancelled.
        if (device == null) {
            // 清除屏蔽列表
            OperatorDeviceManager.clearAllUserCancelFromList();
            fragment.addNewSpeaker();
            return;
        } else if (device instanceof LSSDPEmpty) {
            // The empty header does nothing on item tap; its two buttons have their own listeners
            // set in onBindViewHolder.
            GTLog.d(TAG, "onItemClick : LSSDPEmpty" + view.getId());
            return;
        } else if (device instanceof LSSDPNeaybyDevices) {
            // When LSSDPWifiBt.create() returns an entry the user is asked to turn radios on;
            // otherwise the nearby-devices screen opens.
            if (LSSDPWifiBt.create() != null) {
                AlertDialogHelper askBuilder2 = AlertDialogHelper.askBuilder(context,
                        R.drawable.guide_turn_on_wifi_and_bt_android,
                        "",
                        resources.getString(R.string.dialog_des_turn_on_wifi_and_bt_android),
                        resources.getString(android.R.string.ok), resources.getString(android.R.string.cancel));
                askBuilder2.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                    @Override
                    public void onClickYes() {
                        // Only radios that are off are switched on; a radio that is already on is
                        // left alone.
                        if (!WifiConnect.isWifiEnabled()) {
                            WifiConnect.setWifiState(context, true);
                        }
                        if (!WifiConnect.isBtEnabled()) {
                            WifiConnect.setBtState(true);
                        }
                    }

                    @Override
                    public void onClickNo() {
                    }
                });
                return;
            } else {
                GTLog.d(TAG, "LSSDPNeaybyDevices jump to neayby fragment");
                NearByDevicesActivity.Companion.start(context);
                return;
            }
        } else if (device instanceof LSSDPWifiBt) {
            // The Wi-Fi/Bluetooth card always shows the same enable-radios prompt as the nearby
            // card.
            AlertDialogHelper askBuilder2 = AlertDialogHelper.askBuilder(context, R.drawable.guide_turn_on_wifi_and_bt_android, "",
                    resources.getString(R.string.dialog_des_turn_on_wifi_and_bt_android),
                    resources.getString(android.R.string.ok), resources.getString(android.R.string.cancel));
            askBuilder2.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                @Override
                public void onClickYes() {
                    if (!WifiConnect.isWifiEnabled()) {
                        WifiConnect.setWifiState(context, true);
                    }
                    if (!WifiConnect.isBtEnabled()) {
                        WifiConnect.setBtState(true);
                    }
                }

                @Override
                public void onClickNo() {
                }
            });
            return;
        } else if (device instanceof LSSDPNode && device.getBtCallStatus() && device.isDeviceForbidDetailWhenCall()) { //是否允许进入设备详细页
            return;
        }

        // From here on the device is a real entry; its id travels as SOUNDSPACE_ITEM in the shared
        // intent, and group branches overwrite it with the zone id.
        HistoryDeviceListManager.Companion.get().checkAndPutUnknownDevice();
        String key = device.getId();

        intent.putExtra("SOUNDSPACE_ITEM", key);

        // The same animation view serves the wake-up, room-correction and ownership animations
        // below, and the final detail branch opens a screen only while it is gone.
        ImageView iv_anim_wakeup = holder.waitingView;

        // Ad and music cards, and fake entries that are not one-tap config devices, never reach
        // the delete-hint reset and device routing below.
        if (device instanceof LSSDPAd) {
            fragment.goToGiftList();
        } else if (device instanceof LSSDPMusic) {
            context.startActivity(new Intent(context, MusicActivity.class));
        } else if (device instanceof LSSDPFake) {
            LSSDPFake fakeDevice = (LSSDPFake) device;
            if (fakeDevice.isBleNeedConfigDevice()) { //若为一键配网
                shouldUpdateUiForUserRole(context, device);
            }
        } else {
            // The delete hint and the fragment mask are cleared before any real device is routed,
            // without rebinding.
            removeDeleteDeviceIcon();

            // Groups are refused when the user lacks permission or a member is in room correction;
            // groups led by a cute or band master open the TWS screen, and all others open the
            // group detail screen by zone id.
            if (device.isGroup()) {
                LSSDPGroup lssdpGroup = (LSSDPGroup) device;
                if (Utils.isNoGroupUserPermission(lssdpGroup)) {
                    String des = resources.getString(R.string.dialog_des_permission_denied);
                    ToastHelper.showToast(context, des, null);
                } else if (Utils.isRoomCorrectionWorkingForGroup(lssdpGroup)) {
                    String speakerName = Utils.getNameForRoomCorrectionWorkingFromGroup(lssdpGroup);
                    if (!TextUtils.isEmpty(speakerName)) {
                        String des = String.format(resources.getString(R.string.toast_room_correction), speakerName);
                        ToastHelper.showToast(context, des, null);
                    }
                } else if (((LSSDPGroup) device).getMasterSpeaker() != null && (((LSSDPGroup) device).getMasterSpeaker().isCute() || ((LSSDPGroup) device).getMasterSpeaker().isBand())) {
                    ((LSSDPGroup) device).getMasterSpeaker().fetch(811);
                    // The master was asked to fetch 811 just before; the TWS screen then opens
                    // with the group's zone id.
                    intent.setClass(context, TwsActivity.class);
                    intent.putExtra("group_id", device.getZoneID());
                    NavigationLogUtil.saveLogByButtonWithSpeakerIdInSamePage("togglestereo", getClass(), key);
                    context.startActivity(intent);
                } else {
                    intent.setClass(context, GroupDetailActivity.class);
                    intent.putExtra("group_id", device.getZoneID());
                    intent.putExtra("SOUNDSPACE_ITEM", ((LSSDPGroup) device).getZoneID());
                    context.startActivity(intent);
                    NavigationLogUtil.saveLogByButtonWithSpeakerIdInSamePage("togrouppage", getClass(), key);
                }
            } else if (device instanceof SpeakerDevice) {
                // Legacy speakers open settings unless their model is still UNKNOWN, which gets a
                // could-not-connect toast.
                SpeakerModel speakerModel = device.getModel();
                if (speakerModel == SpeakerModel.UNKNOWN) {
                    ToastHelper.showToast(context, resources.getString(R.string.could_not_connect_to_speaker), null);
                } else {
                    intent.setClass(context, SpeakerSettingsActivity.class);
                    context.startActivity(intent);
                }
            } else if (device.getUpdateInfo().getUpdateStatus() == 3 && device.getProtocol() == AbstractSpeakerDevice.PR_BT
                    && ForceUpdate.shouldUpdate(device) == 5) {
                String des = resources.getString(R.string.content_firmware_download_dialog);
                ToastHelper.showToast(context, des, null);
            } else if (ForceUpdate.shouldAppUpdate(device) && context != null && !context.isFinishing()) {
                // The app-update prompt is shown only while the activity is not finishing.
                ForceUpdate.askUpdateApp(context);
            } else if (device.getUpdateInfo().getUpdateStatus() == 3 && device.getProtocol() == AbstractSpeakerDevice.PR_BT
                      && ForceUpdate.shouldUpdate(device) == 5) {
                String des = resources.getString(R.string.content_firmware_download_dialog);
                ToastHelper.showToast(context, des, null);
            } else if (device.getModel() == SpeakerModel.TYPE_C || device.getModel() == SpeakerModel.TYPE_C_PLUS) {
                // USB-C devices without a serial number make the activity offer the USB mode
                // switch. A device in standby is woken with the animation; otherwise, unless the
                // quick guide takes the tap, it opens the force-update guide when isUsbForceUpdate
                // holds, or the headset detail screen.
                if (android.text.TextUtils.isEmpty(device.getSerialNum())) {
                    context.showUsbSwitchMode();
                    return;
                }
                if (device.isCurrStandyMode()) {
                    device.setDeviceClickAction(true);
                    device.triggerDeviceWakeup();
                    showWakeUpAnim(iv_anim_wakeup);
                } else if (!fragment.quickGuide(device)) {
                    if (isUsbForceUpdate(device)) {
                        intent.setClass(context, TypeCForceUpdateGuideActivity.class);
                        intent.putExtra("SOUNDSPACE_ITEM", device.getKey());
                    } else {
                        intent.setClass(context, HeadsetDetailActivity.class);
                    }
                    context.startActivity(intent);
                    NavigationLogUtil.saveLogByButtonWithSpeakerId("toproductapge", key);
                }
            } else if (device.getModel() == SpeakerModel.ONEAR
                    || device.getModel() == SpeakerModel.TRACKPLUS
                    || device.getModel() == SpeakerModel.TRACKLITE
                    || device.getModel() == SpeakerModel.BOAT
                    || device.getModel() == SpeakerModel.TRACKPLUS2) {
                // BLE-advertising entries of these models open the pairing/config dialog, except
                // boats, which open the management dialog when both SPP and BLE are connectable or
                // else a notice that another app holds the connection. Connected entries open
                // settings for TrackLite and boats and headset detail for the rest.
                if (device.getProtocol() == AbstractSpeakerDevice.PR_BLE_AD) {
                    if (device.isBoat()) {
                        node = (LSSDPNode) device;
                        if (node.isPairing) {
                            BleWifiQuickConfigBusinessWorker.getInstance().showAirConfigDialog(context, node, false);
                        } else {
                            GTLog.d(TAG, "SPP " + node.isSppConnectable + " BLE " + node.isBleConnectable());
                            if (node.isSppConnectable && node.isBleConnectable()
                            ) {
                                CronTask.Companion.removeTimeStamp(node.getKey());
                                CronTask.Companion.removeTimeStamp(node.airBothAddr);
                                // The management dialog opens only when the node knows its BLE
                                // MAC; otherwise the tap does nothing after clearing the
                                // timestamps.
                                if (node.getBleMacAddress() != null) {
                                    Bundle bundle = new Bundle();
                                    node.mSwitchDeviceAndState.setValue(null);
                                    dialogFragmentWithMaster = new DeviceManagementWithMasterFragmentDialog();
                                    bundle.putString("SOUNDSPACE_ITEM", node.getKey());
                                    dialogFragmentWithMaster.setArguments(bundle);
                                    dialogFragmentWithMaster.showNow(context.getSupportFragmentManager(), "LorvevelDeviceManagementWithMasterFragmentDialog");
                                }
                            } else {
                                AlertDialogHelper.nextBuilderNoback(context,
                                        resources.getString(R.string.dialog_title_notice),
                                        resources.getString(R.string.dialog_tip_other_app_connected),
                                        resources.getString(R.string.virtual_device_need_help_ok));
                            }
                        }
                    } else {
                        BleWifiQuickConfigBusinessWorker.getInstance().showAirConfigDialog(context, (LSSDPNode) device, false);
                    }
                } else {
                    if (!fragment.quickGuide(device)) {
                        intent.setClass(context, device.isTrackLite() || device.isBoat() ? SpeakerSettingsActivity.class : HeadsetDetailActivity.class);
                        context.startActivity(intent);

                        NavigationLogUtil.saveLogByButtonWithSpeakerId("toproductapge", key);
                    }
                }
            } else if (device.isAir()) {
                // A BLE-advertising Air that is pairing opens the config dialog. Air+3 earbuds out
                // of the case open the management dialog when BLE and SPP are both connectable, or
                // the other-app notice otherwise. A BladesA that is the current BLE connection
                // triggers an SPP reconnect, and anything else opens the battery popup.
                if (device.getProtocol() == AbstractSpeakerDevice.PR_BLE_AD) {
                    if (device instanceof LSSDPNode) {
                        node = (LSSDPNode) device;
                        if (node.isPairing) {
                            BleWifiQuickConfigBusinessWorker.getInstance().showAirConfigDialog(context, node, false);
                        } else {
                            if (node.isAirPlus3Series()) {
                                GTLog.d(TAG, "isBleConnectable: " + node.isBleConnectable() + " isAllAirInCase: " + node.isAllAirInCase);
                                if (!node.isAllAirInCase) {
                                    if (node.isBleConnectable() && node.isSppConnectable) {
                                        if (!node.isAllAirInCase) {
                                            CronTask.Companion.removeTimeStamp(node.getKey());
                                            CronTask.Companion.removeTimeStamp(node.airLeftAddr);
                                            Bundle bundle = new Bundle();
                                            node.mSwitchDeviceAndState.setValue(null);
                                            dialogFragmentWithMaster = new DeviceManagementWithMasterFragmentDialog();
                                            bundle.putString("SOUNDSPACE_ITEM", node.getKey());
                                            dialogFragmentWithMaster.setArguments(bundle);
                                            dialogFragmentWithMaster.showNow(context.getSupportFragmentManager(), "DeviceManagementWithMasterFragmentDialog");
                                            return;
                                        }
                                    } else {
                                        AlertDialogHelper.nextBuilderNoback(context,
                                                resources.getString(R.string.dialog_title_notice),
                                                resources.getString(R.string.dialog_tip_other_app_connected),
                                                resources.getString(R.string.virtual_device_need_help_ok));
                                        return;
                                    }
                                }
                            }
                            if (node.isBladesA() && BleBasicScanWorker.currentConnectDevice(node.getKey())) {
                                GTLog.d(TAG, " currentConnectDevice: " + BleBasicScanWorker.currentConnectDevice(node.getKey()) + " key: " + node.getKey());
                                BlueToothUtil.getInstance().findTheRightDeviceToConnectSPP();
                                return;
                            }
                            // The battery popup opens only when none is showing; its three
                            // tracking fields are set together here and cleared together when the
                            // user taps next or its animation ends.
                            if (null == airBatteryDialog) {
                                showingAirBatteryDialog = true;
                                airBatteryDialogDeviceKey = node.getKey();
                                airBatteryDialog = AirDialogHelper.deviceAirBuilders(context, node);
                                airBatteryDialog.setOnButtonClickListener(
                                        new AirDialogHelper.OnButtonClickListener() {
                                            @Override
                                            public void onClickNext() {
                                                airBatteryDialog = null;
                                                showingAirBatteryDialog = false;
                                                airBatteryDialogDeviceKey = null;
                                            }

                                            @Override
                                            public void onAnimationOver() {
                                                airBatteryDialog = null;
                                                showingAirBatteryDialog = false;
                                                airBatteryDialogDeviceKey = null;
                                            }
                                        }
                                );
                            }
                        }
                    }
                } else {
                    // A connected Air is checked in order: earbuds upgrading alone get a toast; a
                    // major version above the app's supported one asks for an app update and
                    // stops; a forced sync upgrade is offered when the left and right versions are
                    // both non-zero and differ while the update status is 75 or 4; a higher minor
                    // version asks for an app update and then opens detail; otherwise detail opens
                    // after Air+3 and boat checks.
                    device.fetchVersion();
                    boolean result = device.isNeedForceUpgradeBecauseTws2VersionDifferent();
                    int tt = device.getUpdateInfo().getUpdateStatus();
                    LSSDPNode lssdpNode = (LSSDPNode) device;
                    GTLog.d("LeonTestTemp", "" + result + tt + lssdpNode.getAirLeftVersion() + lssdpNode.getAirRightVersion());
                    if (((LSSDPNode) device).isDeviceUpgradingAlone()) {
                        String des = context.getString(R.string.upgrade_status_updating_des);
                        String message = String.format(Locale.ROOT, des, "2");
                        ToastHelper.showToast(context, message);
                    } else if (((LSSDPNode) device).airMajorVersion > device.getSpeakerType().getAppCompatiMajorVersion()) {
                        ForceUpdate.askUpdateApp(context, () -> null);
                    } else if (((!device.isSupportFeatureExperience() && device.isNeedForceUpgradeBecauseTws2VersionDifferent())
                            && (device.getUpdateInfo().getUpdateStatus() == 75
                            || device.getUpdateInfo().getUpdateStatus() == 4))
                            && (((LSSDPNode) device).getAirLeftVersion() != 0 && ((LSSDPNode) device).getAirRightVersion() != 0 && ((LSSDPNode) device).getAirLeftVersion() != (((LSSDPNode) device).getAirRightVersion()))) {
                        AlertDialogHelper askBuilder = AlertDialogHelper.askBuilder(context,
                                resources.getString(R.string.title_checking_update_success),
                                resources.getString(R.string.upgrade_mandatory_des),
                                resources.getString(R.string.update_app),
                                resources.getString(R.string.alert_no));
                        askBuilder.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                            @Override
                            public void onClickYes() {
                                // The OTA needs both earbuds connected and each above 20 percent:
                                // 21 and 50 proceeds, 20 and 90 does not. After setPreOta the
                                // update screen opens one second later, and only for the listed
                                // Air models.
                                if (((LSSDPNode) device).isAirLRConnected && ((LSSDPNode) device).airLeftPower > 20
                                        && ((LSSDPNode) device).airRightPower > 20) {
                                    device.setPreOta(true);
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent();
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("deviceKey", device.getKey());
                                            intent.putExtras(bundle);
                                            intent.putExtra("deviceKey", device.getKey());
                                            if (device.isAirplus2() || device.isAirPlus3Series()|| device.isBladesA() || device.isAir2() || device.isAirPro() || device.isAirColor() || device.isAirSe()) {
                                                intent.setClass(context, GaiaV3UpdateActivity.class);
                                                context.startActivity(intent);
                                            }
                                        }
                                    }, 1000);
                                } else {
                                    // When the earbuds are disconnected and also low on battery,
                                    // both notices are shown, one after the other.
                                    if (!((LSSDPNode) device).isAirLRConnected) {
                                        AlertDialogHelper askBuilder3 = AlertDialogHelper.askBuilder(context,
                                                resources.getString(R.string.title_checking_update_success),
                                                resources.getString(R.string.speaker_detail_update_air2_des01),
                                                resources.getString(R.string.set_name_ok));
                                        askBuilder3.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                            @Override
                                            public void onClickYes() {

                                            }
                                        });
                                    }
                                    if (((LSSDPNode) device).airLeftPower <= 20 || ((LSSDPNode) device).airRightPower <= 20) {
                                        AlertDialogHelper askBuilder3 = AlertDialogHelper.askBuilder(context,
                                                resources.getString(R.string.title_checking_update_success),
                                                resources.getString(R.string.speaker_detail_update_air2_des02),
                                                resources.getString(R.string.set_name_ok));
                                        askBuilder3.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                            @Override
                                            public void onClickYes() {

                                            }
                                        });
                                    }
                                }
                            }
                        });
                    } else if (((LSSDPNode) device).airMinorVersion > device.getSpeakerType().getAppCompatiMinorVersion()) {
                        // askUpdateApp gets a callback that opens the detail screen when it runs;
                        // the major-version case above passes one that does nothing.
                        ForceUpdate.askUpdateApp(context, () -> {
                            if (!fragment.quickGuide(device)) {
                                intent.setClass(context, (device.isAirWithAnc() || device.isBladesA()) ? HeadsetDetailActivity.class : SpeakerSettingsActivity.class);
                                context.startActivity(intent);

                                NavigationLogUtil.saveLogByButtonWithSpeakerId("toproductapge", key);
                            }
                            return null;
                        });
                    } else {
                        // Air+3 devices with an expired trial open the expired-trial page instead;
                        // Air+3 and boat devices also need Bluetooth service status 3, or the tap
                        // does nothing.
                        if (device.isAirPlus3Series()) {
                            if (air3TrialTimeOutOrNoTotalTime(device)) {
                                return;
                            }
                            if (BlueToothUtil.getInstance().getBTServiceStatus() != 3) {
                                return;
                            }
                        }
                        if(device.isBoat()){
                            if (BlueToothUtil.getInstance().getBTServiceStatus() != 3) {
                                return;
                            }
                        }
                        if (!fragment.quickGuide(device)) {
                            intent.setClass(context, (device.isAirWithAnc() || device.isBladesA()) ? HeadsetDetailActivity.class : SpeakerSettingsActivity.class);
                            context.startActivity(intent);

                            NavigationLogUtil.saveLogByButtonWithSpeakerId("toproductapge", key);
                        }
                    }
                }
            } else if (device.isCute()) {
                // Cute devices: a BLE-advertising entry opens the config dialog unless a known
                // night light was sent to its color picker. A connected one fetches its version
                // when it is empty or "0", then, unless the quick guide or the night-light picker
                // takes over, opens headset detail when birdScreamList has entries or settings
                // after a full fetch.
                LbtBTUtil.Companion.instance().repearBtDeviceProtocol();
                final LSSDPNode cuteNode = (LSSDPNode) device;
                if (cuteNode.getProtocol() == AbstractSpeakerDevice.PR_BLE_AD) {
                    if (cuteNode.isPairing) {
                        BleWifiQuickConfigBusinessWorker.getInstance().showAirConfigDialog(context, cuteNode, false);
                    } else {
                        if (goSettingCuteNightLight(cuteNode)) {
                            BleWifiQuickConfigBusinessWorker.getInstance().showAirConfigDialog(context, cuteNode, false);
                        }
                    }
                } else {
                    if (Objects.equals(device.getVersion(), "") || device.getVersion().equals("0")) {
                        device.fetchVersion();
                    }

                    if (!fragment.quickGuide(device)) {
                        if (goSettingCuteNightLight(cuteNode)) {
                            if (!cuteNode.birdScreamList.isEmpty()) {
                                intent.setClass(context, HeadsetDetailActivity.class);
                            } else {
                                GTLog.d(TAG, "can not setting fetchAll");
                                cuteNode.fetchAll();
                                intent.setClass(context, SpeakerSettingsActivity.class);
                            }
                            context.startActivity(intent);
                            NavigationLogUtil.saveLogByButtonWithSpeakerId("toproductapge", key);
                        }
                    }
                }
            } else if (device.isBand()){
                // Band devices open the config dialog while BLE-advertising; connected ones open
                // settings when birdScreamList is empty and headset detail otherwise, unless the
                // quick guide takes the tap.
                if (device.getProtocol() == AbstractSpeakerDevice.PR_BLE_AD) {
                    BleWifiQuickConfigBusinessWorker.getInstance().showAirConfigDialog(context, (LSSDPNode) device, false);
                }else {
                    if (!fragment.quickGuide(device)) {
                        if (device.birdScreamList.isEmpty()) {
                            intent.setClass(context, SpeakerSettingsActivity.class);
                        } else {
                            intent.setClass(context, HeadsetDetailActivity.class);
                        }
                        context.startActivity(intent);
                        NavigationLogUtil.saveLogByButtonWithSpeakerId("toproductapge", key);
                    }
                }
            } else if ((device instanceof LSSDPNode) && device.isDeltaXDevice()) {
                // DeltaX nodes go straight to the speaker detail screen, so they never reach the
                // no-owner or room-correction branches below.
                intent.setClass(context, SpeakerDetailActivity.class);
                context.startActivity(intent);
            } else if (SoundSpaceAdapter.actionForNoUserCase(context, device, iv_anim_wakeup)) {
                return;
            } else if ((device instanceof LSSDPNode) && (device.isDeltaNDevice() || device.isDeltaXDevice()) && device.getCurrentRoomCorrectionStatus().equalsIgnoreCase("1")) {
                ((LSSDPNode) device).fetchRoomCorrectionStatus();
                // A device in room correction shows a toast naming it; the 20-second animation and
                // click flag start only on the first tap, since a set click action skips them.
                String deviceName = Utils.getDeviceName(device.getName()).toUpperCase();
                String des = resources.getString(R.string.toast_room_correction);
                String message = String.format(des, deviceName);
                ToastHelper.showToast(context, message, null);
                if (!device.getClickAction()) {
                    showRoomCorrectionAnim(iv_anim_wakeup);
                    device.setDeviceClickAction(true);
                }
            } else if ((device instanceof LSSDPNode) && device.getProtocol() == AbstractSpeakerDevice.PR_WIFI && device.isCurrStandyMode()) { // 待机唤醒
                // A Wi-Fi node in standby is woken; the click flag makes onBindViewHolder keep the
                // waiting animation running on later binds.
                device.setDeviceClickAction(true);
                device.triggerDeviceWakeup();
                showWakeUpAnim(iv_anim_wakeup);
            } else if (iv_anim_wakeup.getVisibility() == View.GONE && !fragment.quickGuide(device)) {
                intent.setClass(context, SpeakerDetailActivity.class);
                context.startActivity(intent);

                NavigationLogUtil.saveLogByButtonWithSpeakerId("toproductapge", key);
            }
        }
    }

    /**
     * Returns false after opening the color picker for a night light that is in the history list
     * or bonded to the phone, telling the caller to stop. Returns true for every other case,
     * including night lights that are unknown.
     */
    private boolean goSettingCuteNightLight(AbstractSpeakerDevice device) {
        if (device.getModel() == SpeakerModel.CUTENIGHTLIGHT){
            if (DeviceManager.getInstance().inHistoryDevices(device.getSerialNum()) || BlueToothUtil.getInstance().inPhoneBondedDevice(device.getKey())) {
                CronTask.Companion.removeTimeStamp(device.getKey());
                BirdPlusColorPickerActivity.Companion.start(context, device.getKey());
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the card's frame animation for 2 seconds; the view's background must be an
     * AnimationDrawable for the cast to hold. The no-argument Handler binds to the calling
     * thread's looper, which is the main thread when a tap calls it.
     */
    private static void showWakeUpAnim(ImageView iv_anim_wakeup) {
        iv_anim_wakeup.setVisibility(View.VISIBLE);
        final AnimationDrawable anim = (AnimationDrawable) iv_anim_wakeup.getBackground();
        anim.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                anim.stop();
                iv_anim_wakeup.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * Uses the view's tag as state: the updating icon and its background are applied only when the
     * tag says no_upgrading, so repeated binds leave an updating icon as it is. Any other id,
     * including 0 to clear, resets the tag and background. onBindViewHolder resets with 0 before
     * any updating call, so the tag is set before equals reads it.
     */
    private void updateGif_iv_type(GifView iv_type, int imageViewtype) {
        if (imageViewtype == R.drawable.icon_updating) {
            if (iv_type.getTag().equals("no_upgrading")) {
                iv_type.setImageResource(imageViewtype);
                iv_type.setBackgroundResource(R.drawable.icon_updating_background);
                iv_type.setTag("upgrading");
            }
        } else {
            iv_type.setTag("no_upgrading");
            iv_type.setBackgroundResource(0);
            iv_type.setImageResource(imageViewtype);
        }
    }

    /**
     * Same as the wake-up animation but runs for 20 seconds.
     */
    private static void showRoomCorrectionAnim(ImageView iv_anim_wakeup) {
        iv_anim_wakeup.setVisibility(View.VISIBLE);
        final AnimationDrawable anim = (AnimationDrawable) iv_anim_wakeup.getBackground();
        anim.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                anim.stop();
                iv_anim_wakeup.setVisibility(View.GONE);
            }
        }, 20000);//20 seconds for room correction working status detection
    }

    /**
     * Runs the ownership animation for 20 seconds once the user is set as owner.
     */
    private static void showBeOwnerAnim(ImageView iv_anim_wakeup) {
        iv_anim_wakeup.setVisibility(View.VISIBLE);
        final AnimationDrawable anim = (AnimationDrawable) iv_anim_wakeup.getBackground();
        anim.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                anim.stop();
                iv_anim_wakeup.setVisibility(View.GONE);
            }
        }, 20000);
    }

    /**
     * Returns true when a tap was handled by the ownership flow. In hotel mode every device
     * requests a token and then becomes owned whatever the outcome, yet the method returns false,
     * so onItemClick continues with its later branches. Elsewhere only Wi-Fi DeltaN or DeltaX
     * nodes apply: without a user-info reply, a second tap shows a searching toast; with no owner,
     * the first tap asks the user to become owner and later taps show the toast. The cast runs
     * before any type check, so callers must pass LSSDPNode instances.
     */
    static boolean actionForNoUserCase(final Activity activity, final AbstractSpeakerDevice p_device, final ImageView iv_anim_wakeup) {
        final LSSDPNode deviceNode = (LSSDPNode) p_device;
        if (HotelConfig.INSTANCE.isHotel()) {
            if (NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext())) {
                AudioGumRequest.getDeviceTokenByUser(p_device.getDeviceMacAddress(), new GumCallback<GumSignin>() {
                    @Override
                    public void onSuccess(GumSignin signin) {
                        actionAfterUserConfirm(activity, deviceNode, iv_anim_wakeup);
                    }

                    @Override
                    public void onFailure(int errCode, ResponseBody responseBody) {
                        actionAfterUserConfirm(activity, deviceNode, iv_anim_wakeup);
                    }

                    @Override
                    public void onTimeout(String url) {
                        actionAfterUserConfirm(activity, deviceNode, iv_anim_wakeup);
                    }
                });
            } else {
                actionAfterUserConfirm(activity, deviceNode, iv_anim_wakeup);
            }
        } else {
            boolean bRet = false;
            if ((p_device instanceof LSSDPNode) && (p_device.getProtocol() == AbstractSpeakerDevice.PR_WIFI && (p_device.isDeltaNDevice() || p_device.isDeltaXDevice()))) {
                if (!deviceNode.isDeviceUserInfoResponded()) {
                    GTLog.w("[user]", "\nactionForNoUserCase() isDeviceUserInfoResponded case ");
                    if (p_device.getClickAction()) {
                        ToastHelper.showToast(activity, activity.getResources().getString(R.string.setupnew_start_search_speaker));
                        bRet = true;
                    }
                } else if (!deviceNode.isDeviceAnyOneOwner()) {
                    GTLog.w("[user]", "\nactionForNoUserCase() no user case ");
                    if (!p_device.getClickAction()) {
                        askBecomeUserStep1ForNoUserWithWifi(activity, deviceNode, iv_anim_wakeup);
                    } else {
                        ToastHelper.showToast(activity, activity.getResources().getString(R.string.setupnew_start_search_speaker));
                    }
                    bRet = true;
                }
            }
            GTLog.w("[user]", "\nactionForNoUserCase() bRet: " + bRet);
            return bRet;
        }

        return false;
    }

    /**
     * First ownership prompt: confirming requests a device token when the network is available and
     * then makes the user owner whether the request succeeds, fails or times out; offline it goes
     * straight to actionAfterUserConfirm.
     */
    private static void askBecomeUserStep1ForNoUserWithWifi(final Activity activity, final LSSDPNode deviceNode, final ImageView iv_anim_wakeup) {
        AlertDialogHelper.askBuilder(activity, null, activity.getString(R.string.dialog_des_found_via_ble06)).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickYes() {
                if (NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext())) {
                    AudioGumRequest.getDeviceTokenByUser(deviceNode.getDeviceMacAddress(), new GumCallback<GumSignin>() {
                        @Override
                        public void onSuccess(GumSignin signin) {
                            actionAfterUserConfirm(activity, deviceNode, iv_anim_wakeup);
                        }

                        @Override
                        public void onFailure(int errCode, ResponseBody responseBody) {
                            actionAfterUserConfirm(activity, deviceNode, iv_anim_wakeup);
                        }

                        @Override
                        public void onTimeout(String url) {
                            actionAfterUserConfirm(activity, deviceNode, iv_anim_wakeup);
                        }
                    });
                } else {
                    actionAfterUserConfirm(activity, deviceNode, iv_anim_wakeup);
                }
            }
        });
    }

    /**
     * Keeps the follow-up dialog in the fragment's static field so other code can find or close
     * it; confirming clears the field.
     */
    private static void askBecomeUserStep2ForNoUser(final Activity activity, final LSSDPNode deviceNode, final ImageView iv_anim_wakeup) {
        SpeakerSoundSpaceFragment.userSwitchDialog = AlertDialogHelper.toastBuilder(activity, String.format(activity.getResources().getString(R.string.dialog_des_found_via_ble07), Utils.getDeviceName(deviceNode.getName()).toUpperCase()), activity.getResources().getString(R.string.ok_letgo), 0);
        SpeakerSoundSpaceFragment.userSwitchDialog.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickYes() {
                SpeakerSoundSpaceFragment.userSwitchDialog = null;
            }
        });
    }

    /**
     * Claims ownership, passing true as the second flag only when the device has no main owner
     * yet. Outside hotel mode the follow-up dialog is shown; the click flag then makes later taps
     * show the searching toast and makes binds keep the waiting animation, and the 20-second
     * animation starts.
     */
    private static void actionAfterUserConfirm(final Activity activity, final LSSDPNode deviceNode, final ImageView iv_anim_wakeup) {
        if (!deviceNode.isDeviceHaveMainOwner()) {
            deviceNode.setCurrentUserAsOwner(false, true);
        } else {
            deviceNode.setCurrentUserAsOwner(false, false);
        }

        if (!HotelConfig.INSTANCE.isHotel()) {
            askBecomeUserStep2ForNoUser(activity, deviceNode, iv_anim_wakeup);
        }
        deviceNode.setDeviceClickAction(true);
        showBeOwnerAnim(iv_anim_wakeup);
    }

    /**
     * True only when src is a DeltaN or DeltaX node with no owner and des is either a group the
     * user lacks permission for or a DeltaN/DeltaX node with no owner. A non-group des is cast to
     * LSSDPNode. realDrop passes the dragged device as src.
     */
    private boolean isNoBuildGroupUserPermission(AbstractSpeakerDevice src, AbstractSpeakerDevice des) {
        boolean bRet = (src instanceof LSSDPNode);
        if (bRet) {
            if ((src.isDeltaNDevice() || src.isDeltaXDevice()) && !((LSSDPNode) src).isDeviceAnyOneOwner()) {
                bRet = true;
            } else {
                bRet = false;
            }
        }

        if (bRet) {
            if (des.isGroup()) {
                bRet = Utils.isNoGroupUserPermission((LSSDPGroup) des);
            } else if ((des.isDeltaNDevice() || des.isDeltaXDevice()) && !((LSSDPNode) des).isDeviceAnyOneOwner()) {
                bRet = true;
            } else {
                bRet = false;
            }
        }

        return bRet;
    }

    private boolean isRoomCorrectionWorkingForBuildGroup(AbstractSpeakerDevice src, AbstractSpeakerDevice des) {
        //是否当前设备正在进行房间校正
        boolean bCurWorkingFlag = (src instanceof LSSDPNode &&
                (src.isDeltaNDevice() || src.isDeltaXDevice()) && src.getCurrentRoomCorrectionStatus().equalsIgnoreCase("1"));
        //是否将设备拖入到正在进行房间校正的设备中
        if (!bCurWorkingFlag) {
            // src is not in room correction, so des decides: for a group Utils checks its members,
            // for a single DeltaN or DeltaX device its own status must equal "1" ignoring case.
            if (des.isGroup()) {
                bCurWorkingFlag = Utils.isRoomCorrectionWorkingForGroup((LSSDPGroup) des);
            } else if ((des.isDeltaNDevice() || des.isDeltaXDevice()) && des.getCurrentRoomCorrectionStatus().equalsIgnoreCase("1")) {
                bCurWorkingFlag = true;
            } else {
                bCurWorkingFlag = false;
            }
        }

        GTLog.d("[roomcorrection]", "\nisRoomCorrectionWorkingForBuildGroup(): " + bCurWorkingFlag);

        return bCurWorkingFlag;
    }

    private String getNameForRoomCorrectionWorkingForBuildGroup(AbstractSpeakerDevice src, AbstractSpeakerDevice des) {
        // src's name wins when src itself is in room correction; otherwise the name comes from
        // des, and null is returned when neither qualifies, which makes realDrop skip its toast.
        String strSpeakerName = null;

        if (src instanceof LSSDPNode &&
                (src.isDeltaNDevice() || src.isDeltaXDevice()) && src.getCurrentRoomCorrectionStatus().equalsIgnoreCase("1")) {
            strSpeakerName = Utils.getDeviceName(src.getName()).toUpperCase();
        }

        if (TextUtils.isEmpty(strSpeakerName)) {
            if (des.isGroup()) {
                strSpeakerName = Utils.getNameForRoomCorrectionWorkingFromGroup((LSSDPGroup) des);
            } else if ((des.isDeltaNDevice() || des.isDeltaXDevice()) && des.getCurrentRoomCorrectionStatus().equalsIgnoreCase("1")) {
                strSpeakerName = Utils.getDeviceName(des.getName()).toUpperCase();
            }
        }

        GTLog.d("[roomcorrection]", "\ngetNameForRoomCorrectionWorkingForBuildGroup(): " + strSpeakerName);

        return strSpeakerName;
    }

    /**
     * Long-press receiver set through setCallBack; both long-press paths in this adapter call
     * onLongClickWithView with the item view and its device.
     */
    public interface LongClickCallBack {
        void onLongClickWithView(View view, AbstractSpeakerDevice device);

        void onLongClickWithViewLocation(View view, AbstractSpeakerDevice device, float x, float y);

    }

    public void setCallBack(LongClickCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 清除当前需要显示删除设备提示的deviceKey
     */
    public static void resetPositionShowDeleteIcon() {
        // Clears the shared hint key for every adapter instance without rebinding; visible cards
        // update on their next bind.
        mDeviceKeyShowDeleteIcon = null;
    }

    /**
     * Used when a real device is tapped: hides the fragment's mask and drops the hint key, without
     * a rebind.
     */
    private void removeDeleteDeviceIcon() {
        fragment.hideMask();
        mDeviceKeyShowDeleteIcon = null;
    }

    public String getAirBatteryDialogDeviceKey() {
        return airBatteryDialogDeviceKey;
    }

    /**
     * These three fields are set together when onItemClick opens the Air battery popup and cleared
     * together when it closes or dismissAirBatteryDialog runs, so a non-null key means a popup is
     * open for that device.
     */
    private String airBatteryDialogDeviceKey;
    private AirDialogHelper airBatteryDialog;
    private boolean showingAirBatteryDialog;
    private RecyclerView.OnItemTouchListener touchListener;
    /**
     * Holder of the item being dragged, set in beginDrag; onDrag and onBindViewHolder compare
     * against it to keep that item hidden and out of the hover pass.
     */
    private RecyclerView.ViewHolder dragHolder;

    /**
     * One holder class serves every layout, so any view field is null when the inflated layout
     * lacks its id. device is assigned during binding, and the holder stores itself as the item
     * view's tag so gesture and drag code can map a child view back to it.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {


        protected ImageView pushInformationIv;
        protected TextView tv_link;
        public TextView tv_item;
        public TextView tvSaleType;
        public ConstraintLayout cl_item;
        public ProgressWheel pb_waiting;
        public TextView tv_bottom_name;
        protected ImageView iv_call;
        protected ImageView iv_mask;
        protected TextView tv_number;
        public BaseSimpleDraweeView iv_logo;
        public ImageView iv_logo2, iv_logo3, iv_logo4, iv_logo5;
        public ImageView iv_logo_bt, iv_logo_bt2;
        public ImageView ivLeftMedal;
        public ImageView ivRightMedal;
        protected GifView iv_type;
        protected GifView ivUpRunning;
        protected ImageView iv_voice;
        protected ImageView iv_signal;
        protected ImageView iv_battery;
        protected ImageView iv_battery2;
        protected ImageView iv_battery3;
        protected TextView tv_status;
        protected ImageView waitingView;
        protected TextView tv_connectedTip;
        protected CardView nearByDevice, addDevice;
        protected TextView nearByDeviceText, addDeviceText;

        public AbstractSpeakerDevice device;

        DeviceViewHolder(View itemView) {
            super(itemView);

            pushInformationIv = (ImageView) itemView.findViewById(R.id.push_information_iv);
            tv_link = (TextView) itemView.findViewById(R.id.tv_link);
            tv_item = (TextView) itemView.findViewById(R.id.tv_item);
            tvSaleType = (TextView) itemView.findViewById(R.id.tvSaleType);
            cl_item = (ConstraintLayout) itemView.findViewById(R.id.cl_item);
            tv_bottom_name = itemView.findViewById(R.id.tv_bottom_name);
            iv_call = itemView.findViewById(R.id.iv_call);
            // The call icon and mask start hidden; binding shows them only during a call that
            // forbids the detail page.
            if (iv_call != null) {
                iv_call.setVisibility(View.GONE);
            }
            iv_mask = itemView.findViewById(R.id.iv_mask);
            if (iv_mask != null) {
                iv_mask.setVisibility(View.GONE);
            }
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            pb_waiting = (ProgressWheel) itemView.findViewById(R.id.pb_waiting);
            // New wheels start at 0; binding later sets 360 for groups and a proportional value
            // during Bluetooth upgrades.
            if (pb_waiting != null) {
                pb_waiting.setVisibility(View.VISIBLE);
                pb_waiting.setProgress(0);
                GTLog.d(TAG, "pb_waiting progress:0");
            }
            iv_logo = (BaseSimpleDraweeView) itemView.findViewById(R.id.iv_logo);
            iv_logo2 = (ImageView) itemView.findViewById(R.id.iv_logo2);
            iv_logo3 = (ImageView) itemView.findViewById(R.id.iv_logo3);
            iv_logo4 = (ImageView) itemView.findViewById(R.id.iv_logo4);
            iv_logo5 = (ImageView) itemView.findViewById(R.id.iv_logo5);
            iv_logo_bt = (ImageView) itemView.findViewById(R.id.iv_logo_bt);
            iv_logo_bt2 = (ImageView) itemView.findViewById(R.id.iv_logo_bt2);
            ivLeftMedal = (ImageView) itemView.findViewById(R.id.leftMedal);
            ivRightMedal = (ImageView) itemView.findViewById(R.id.rightMedal);
            iv_type = (GifView) itemView.findViewById(R.id.iv_type);

            if (iv_type != null) {
                // The badge's parent must be a ConstraintLayout, because its layout params are
                // cast before the 2dp top and right margins are set.
                ConstraintLayout.LayoutParams linearParams = (ConstraintLayout.LayoutParams) iv_type.getLayoutParams();
                linearParams.setMargins(0, UI.dp2px(2), UI.dp2px(2), 0);

                iv_type.setLayoutParams(linearParams);
            }
            ivUpRunning = itemView.findViewById(R.id.ivBoatRunning);
            iv_voice = (ImageView) itemView.findViewById(R.id.iv_voice);
            iv_signal = (ImageView) itemView.findViewById(R.id.iv_signal);
            iv_battery = (ImageView) itemView.findViewById(R.id.iv_battery);
            iv_battery2 = (ImageView) itemView.findViewById(R.id.iv_battery2);
            iv_battery3 = (ImageView) itemView.findViewById(R.id.iv_battery3);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            waitingView = (ImageView) itemView.findViewById(R.id.iv_anim_wakeup);

            // The shared animation view starts hidden; the final detail branch of onItemClick
            // opens a screen only while it stays gone.
            if (waitingView != null) {
                waitingView.setVisibility(View.GONE);
            }
            tv_connectedTip = itemView.findViewById(R.id.connectedTip);
            nearByDevice = itemView.findViewById(R.id.nearByDeviceHead);
            addDevice = itemView.findViewById(R.id.addDeviceHead);
            nearByDeviceText = itemView.findViewById(R.id.nearByDeviceText);
            addDeviceText = itemView.findViewById(R.id.addDeviceText);
            // Set last, once all lookups are done; the gesture detector and drag listener read
            // this tag to find the holder behind a child view.
            itemView.setTag(this);
        }
    }

    /**
     * Returns the live backing list, which is replaced on every setDevices call, so callers see
     * later updates only by calling again.
     */
    public List<AbstractSpeakerDevice> getDevices() {
        return ssDevices;
    }

    /**
     * Empties the list in place without a notify call; a later setDevices diffs against the empty
     * list, so every new entry is dispatched as an insertion.
     */
    public void clear() {
        ssDevices.clear();
    }

    /**
     * Copies the incoming list so later changes to the caller's list cannot reach the adapter,
     * diffs old against new with SSDiffCallback, and swaps the field before dispatching. The swap
     * has to come first because the notifications trigger binds that read ssDevices. The same
     * updates then go to the extra callback; dispatching to the adapter means this must run on the
     * main thread.
     */
    public synchronized void setDevices(List<AbstractSpeakerDevice> devices, ListUpdateCallback callback) {
        List<AbstractSpeakerDevice> oldDevices = ssDevices;
        ArrayList<AbstractSpeakerDevice> newDevices = new ArrayList<>(devices);

        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new SSDiffCallback(oldDevices, newDevices));

        ssDevices = newDevices;
        diff.dispatchUpdatesTo(this);
        diff.dispatchUpdatesTo(callback);
    }

    /**
     * The device's hashCode serves as the item id.
     */
    @Override
    public long getItemId(int position) {
        List<AbstractSpeakerDevice> devices = ssDevices;

        AbstractSpeakerDevice device = devices.get(position);

        return devices.get(position).hashCode();
    }

    public boolean isShowingAirBatteryDialog() {
        return showingAirBatteryDialog;
    }

    /**
     * Pushes the node's latest charging flags into the open battery popup; nothing happens when no
     * popup is open.
     */
    public void updateAirBatteryDialog(LSSDPNode node) {
        if (airBatteryDialog != null) {
            boolean isCharging = node.airLeftCharging;
            boolean isLeftCharging = node.airRightCharging;
            airBatteryDialog.update(node,isCharging,isLeftCharging,true,
                    true,true);
        }
    }


    /**
     * Closes the popup and resets all three tracking fields, the same cleanup the popup's own
     * listener does.
     */
    public void dismissAirBatteryDialog() {
        if (airBatteryDialog != null) {
            airBatteryDialog.closeDialog();
            airBatteryDialog = null;
            showingAirBatteryDialog = false;
            airBatteryDialogDeviceKey = null;
        }
    }

    public RecyclerView.OnItemTouchListener getTouchListener() {
        return touchListener;
    }

    public String getShowingDeleDeviceDialogKey() {
        return mDeviceKeyShowDeleteIcon;
    }


    public boolean isShowingDialogDeleteVirtualDevice() {
        return mIsShowingDeleDeviceDialog;
    }

    /**
     * Closes the virtual-device delete dialog if one is held and resets its showing flag.
     */
    public void dismissDialogDeleteVirtualDevice() {
        if (mDialogDeleteVirtualDevice != null) {
            mDialogDeleteVirtualDevice.closeDialog();
            mDialogDeleteVirtualDevice = null;
            mIsShowingDeleDeviceDialog = false;
        }
    }


    /**
     * Opens the video player with the button's URL, then posts a RemoveVideoEvent on EventBus
     * carrying the button key, its support-display flag and the count that
     * GumOnlineVideo.countDownTimes returns for that button.
     */
    private void startVideo(final LSSDPButton button) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("url", button.getVideoUrl());
        context.startActivity(intent);

        int timeLeft = GumOnlineVideo.INSTANCE.countDownTimes(button);
        EventBus.getDefault().post(new RemoveVideoEvent(button.getKey(), button.getDisplay_in_support(), timeLeft));

        NavigationLogUtil.saveLogByButtonInSamePage(context, "viewintroductvedio");
    }


    /**
     * @param speakers 最多存放5个
     */
    public static void drawGroup(List<ImageView> speakers, LSSDPGroup node) {
        // Puts device icons into the given image views. TRACK, TRACKPLUS and CUTE masters, and
        // other Bluetooth masters, fill only the first two slots with master and slave icons, so
        // speakers needs at least two entries. Wi-Fi groups walk getSpeakersForIcon and stop when
        // slots run out; with seven speakers and five slots, the loop returns at i = 5.
        List<AbstractSpeakerDevice> devices = node.getSpeakersForIcon();

        if (node.getMasterSpeaker().getModel() == SpeakerModel.TRACK ||
                node.getMasterSpeaker().getModel() == SpeakerModel.TRACKPLUS ||
                node.getMasterSpeaker().getModel() == SpeakerModel.CUTE) {
            speakers.get(0).setImageResource(node.getMasterSpeaker().getMasterIconId());
            speakers.get(1).setImageResource(node.getMasterSpeaker().getSlaveIconId());
        } else {
            if (node.getMasterSpeaker().getProtocol() == AbstractSpeakerDevice.PR_BT) {
                speakers.get(0).setImageResource(node.getMasterSpeaker().getIconId());
                speakers.get(1).setImageResource(node.getMasterSpeaker().getSlaveIconId());
            } else {
                for (int i = 0; i < devices.size(); i++) {
                    if (i >= speakers.size()) return;
                    LSSDPNode node1 = ((LSSDPNode) devices.get(i));

                    // The first slot shows the master's full icon, or a fixed white master
                    // drawable when it is a COCO, and the other slots show slave icons.
                    if (i == 0) {
                        if (node1.getSpeakerType() == SpeakerType.COCO) {
                            if (node1.getDeviceColor() == DeviceColor.WHITE_FOR_COCO) {
                                speakers.get(i).setImageResource(R.drawable.product_coco_white_master);
                            } else if (node1.getDeviceColor() == DeviceColor.BLACK_FOR_COCO) {
                                speakers.get(i).setImageResource(R.drawable.product_coco_white_master);
                            } else {
                                speakers.get(i).setImageResource(R.drawable.product_coco_white_master);
                            }
                        } else {
                            speakers.get(i).setImageResource(node1.getIconId());
                        }
                    } else {
                        speakers.get(i).setImageResource(node1.getSlaveIconId());
                    }

                    // In groups made only of COCO speakers each icon is shifted up by giving it a
                    // negative top and positive bottom padding of 32dp; other groups have their
                    // padding reset, because the views are reused.
                    if (node.isAllCoco()) {
                        int top = UI.dp2px(-32);
                        int buttom = UI.dp2px(32);
                        speakers.get(i).setPadding(0, top, 0, buttom);
                    } else {
                        speakers.get(i).setPadding(0, 0, 0, 0);
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
       return generateItemViewTypeByDevice(position);
    }

    /**
     * Returns the view type of the entry at position, with the first matching class winning; an
     * empty list or a position out of range gives ITEM_TYPE_OLD, as does any unmatched class.
     */
    private int generateItemViewTypeByDevice(int position) {
        if (ssDevices != null && !ssDevices.isEmpty() && position >= 0 && position < ssDevices.size()) {
            AbstractSpeakerDevice device = ssDevices.get(position);
            if (device instanceof LSSDPFake) return ITEM_TYPE_FAKE;

            if (device instanceof LSSDPNode) return ITEM_TYPE_NODE;

            if (device instanceof LSSDPGroup) return ITEM_TYPE_GROUP;

            if (device instanceof LSSDPWifiBt) return ITEM_TYPE_WIFI_BT;

            if (device instanceof LSSDPEmpty) return ITEM_TYPE_EMPTY;

            if (device instanceof LSSDPTitle) return ITEM_TYPE_TITLE;

            if (device instanceof LSSDPButton) return ITEM_TYPE_BUTTON;

            if (device instanceof LSSDPAddNew) return ITEM_TYPE_ADD_NEW;

            if (device instanceof LSSDPMusic) return ITEM_TYPE_MUSIC;

            if (device instanceof LSSDPAd) return ITEM_TYPE_PUSH_AD;

            if (device instanceof LSSDPNeaybyDevices) return ITEM_TYPE_NEARBY_DEVICES;
        }

        return ITEM_TYPE_OLD;
    }

    @Override
    public int getItemCount() {
        return ssDevices.size();
    }

    /**
     * Binds in two stages. The switch fully handles the Wi-Fi/BT, empty header, music, ad, add-new
     * and nearby cards and returns; every other type falls to the default branch, which installs
     * click and long-click listeners. Shared widgets are then reset and a block per device class
     * fills them, ending with call and upgrade state for devices that are neither groups nor
     * fakes. Recycled holders keep old widget state, which is why most widgets are reset before
     * their conditional updates.
     */
    @SuppressLint({"SetTextI18n", "SetTextI18n"})
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final AbstractSpeakerDevice device = ssDevices.get(position);
        DeviceViewHolder holder;
        switch (getItemViewType(position)) {
            case ITEM_TYPE_WIFI_BT:
                holder = (DeviceViewHolder) viewHolder;
                LSSDPWifiBt bt = (LSSDPWifiBt) device;
                holder.iv_logo.setImageResource(bt.resId);
                holder.tv_item.setText(bt.stringId);
                holder.device = device;
                return;
            case ITEM_TYPE_EMPTY:
                holder = (DeviceViewHolder) viewHolder;
                // The header's two buttons open the nearby screen or start adding a speaker, each
                // only when showPermissionDialogInfo returns true; their labels are shrunk to at
                // most two lines.
                if (holder != null) {
                    holder.device = device;
                    holder.itemView.setVisibility(View.VISIBLE);
                    if (holder.nearByDevice != null) {
                        holder.nearByDevice.setOnClickListener(v -> {
                            if (fragment.showPermissionDialogInfo()) {
                                NearByDevicesActivity.Companion.start(context);
                            }
                        });
                    }
                    if (holder.addDevice != null) {
                        holder.addDevice.setOnClickListener(v -> {
                            if (fragment.showPermissionDialogInfo()) {
                                OperatorDeviceManager.clearAllUserCancelFromList();
                                fragment.addNewSpeaker();
                            }
                        });
                    }
                    if (holder.addDeviceText != null) {
                        setTextSizeByLineCount(holder.addDeviceText);
                    }
                    if (holder.nearByDeviceText != null) {
                        setTextSizeByLineCount(holder.nearByDeviceText);
                    }
                }
                return;
            case ITEM_TYPE_MUSIC:
                holder = (DeviceViewHolder) viewHolder;
                holder.device = device;
                return;
            case ITEM_TYPE_PUSH_AD:
                holder = (DeviceViewHolder) viewHolder;
                holder.device = device;
                // The ad card shows a notification badge only while the ad manager reports a
                // pending card notification.
                if (LibartoneAdManager.getInstance().showSoundSpaceCardNotify()) {
                    updateGif_iv_type(holder.iv_type, R.drawable.ss_icon_notification);
                } else {
                    updateGif_iv_type(holder.iv_type, 0);
                }
                return;

            case ITEM_TYPE_ADD_NEW:
                // Add-new binding leaves holder.device unassigned, which is how onItemClick
                // recognises this card by its null device.
                holder = (DeviceViewHolder) viewHolder;
                if (holder != null) {
                    setTextSizeByLineCount(holder.tv_item);
                }
                return;
            case ITEM_TYPE_NEARBY_DEVICES:
                holder = (DeviceViewHolder) viewHolder;
                if (holder != null) {
                    holder.device = device;
                    setTextSizeByLineCount(holder.tv_item);
                }
                return;
            default:
                holder = (DeviceViewHolder) viewHolder;
                // The item's own click listener also makes the gesture detector skip these views,
                // because it ignores views with click listeners.
                holder.itemView.setOnClickListener(view -> {
                    if (Common.shouldLogin(context)) {
                        return;
                    }
                    onItemClick(view, holder);
                });
                // Long clicks are always consumed; USB nodes get the unsupported toast and other
                // kinds besides nodes, groups and fakes get no feedback.
                holder.itemView.setOnLongClickListener(view -> {
                    if (holder.device instanceof LSSDPNode || holder.device instanceof LSSDPGroup|| holder.device instanceof LSSDPFake) {
                        if (holder.device instanceof LSSDPNode && holder.device.getProtocol() == AbstractSpeakerDevice.PR_USB) {
                            ToastHelper.showToast(context, context.getString(R.string.btcontrol_error_tip_unsupported));
                            return true;
                        }

                        callBack.onLongClickWithView(holder.itemView, holder.device);
                    }
                    return true;
                });
                if (holder.iv_logo != null) {
                    // Stores the bound position on the logo; the icon block further down runs only
                    // when this tag equals the position being bound.
                    holder.iv_logo.setTag(position);
                }
                break;
        }

        // Assigned after the switch so the gesture, drag and click code read the device now bound
        // to this recycled view.
        holder.device = device;

        if (holder.iv_type != null) {
            // Clears the status badge and sets its tag to no_upgrading, which updateGif_iv_type
            // reads before it applies the updating icon.
            updateGif_iv_type(holder.iv_type, 0);
        }

        if (holder.tvSaleType != null) {
            holder.tvSaleType.setVisibility(View.GONE);
            holder.tvSaleType.setText("");
            // The not-for-sale label is hidden by default and shown only when the device's sale
            // type check on its key is true.
            if (device.getCurDeviceSaleType(device.getKey())) {
                holder.tvSaleType.setVisibility(View.VISIBLE);
                holder.tvSaleType.setText(ZalrivikApplication.getContext().getString(R.string.ss_name_not_for_sale));
            }
        }


        // Groups and fakes take device.getColor(), others their device color's main color;
        // configureColor then deepens four pale shades so the wheel's bar stays visible against
        // its rim.
        int colorLoading = getItemViewType(position) == ITEM_TYPE_GROUP || getItemViewType(position) == ITEM_TYPE_FAKE?device.getColor():device.getDeviceColor().getMainColor();//解决同type不同的color值
        colorLoading = configureColor(context, colorLoading);

        if (holder.pb_waiting != null) {
            holder.pb_waiting.setRimColor(BTCALL_Color);
            holder.pb_waiting.setBarColor(colorLoading);
        }
        // Keeps the dragged item hidden if it is rebound during a drag, and makes every other
        // rebound item visible.
        if (isDragging && holder == dragHolder) {
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        if (holder.ivLeftMedal != null) {
            holder.ivLeftMedal.setImageResource(0);
        }
        if (holder.ivRightMedal != null) {
            holder.ivRightMedal.setImageResource(0);
        }
        if (holder.tv_connectedTip != null) {
            holder.tv_connectedTip.setText("");
        }
        // Resets the logo to the device icon, then refines it for Air devices and clears medals
        // and tips for others.
        if (((Integer) holder.iv_logo.getTag()) == position) {
            if (device.getIconId() != 0) {
                holder.iv_logo.setImageResource(device.getIconId());
            }
            // A Bluetooth-connected Air with either earbud connected shows the connected tip for
            // Air+3 and BladesA unless classic Bluetooth is reported disconnected, and shows a
            // reconnect medal for each unpaired earbud; otherwise the case icon replaces the logo.
            // When both earbuds are in the case the medals are cleared.
            if (device.isAir() && holder.ivLeftMedal != null && holder.ivRightMedal != null) {
                GTLog.d(TAG, "protocol " + device.getProtocol() + " isAir: " + device.isAir());
                if (device.getProtocol() == AbstractSpeakerDevice.PR_BT) {
                    LSSDPNode lssdpNode = (LSSDPNode) device;
                    if (lssdpNode.isAirLeftConnected || lssdpNode.isAirRightConnected) {
                        holder.tv_connectedTip.setVisibility(View.VISIBLE);
                        if (device.isAirPlus3Series() || device.isBladesA()) {
                            if (lssdpNode.getBTClassicDisconnectState()) {
                                holder.tv_connectedTip.setText("");
                                holder.tv_connectedTip.setVisibility(View.GONE);

                            } else {
                                holder.tv_connectedTip.setText(R.string.settings_connect_bt_device_connected);
                            }
                        } else {
                            holder.tv_connectedTip.setVisibility(View.GONE);

                        }
                        // The updating badge shows while an earbud upgrades alone; otherwise only
                        // the background is cleared, and the tag is left as the reset above set
                        // it.
                        if (lssdpNode.isDeviceUpgradingAlone()) {//左右耳单独OTA
                            updateGif_iv_type(holder.iv_type, R.drawable.icon_updating);
                        } else {
                            holder.iv_type.setBackgroundResource(0);
                        }
                        if (!lssdpNode.isAirLeftPaired) {
                            holder.ivLeftMedal.setImageResource(R.drawable.ss_icon_reconnect);
                        }
                        if (!lssdpNode.isAirRightPaired) {
                            holder.ivRightMedal.setImageResource(R.drawable.ss_icon_reconnect);
                        }
                    } else {
                        GTLog.d(TAG, "holder.tv_connectedTip: " + (holder.tv_connectedTip != null));
                        holder.iv_logo.setImageResource(((LSSDPNode) device).getAirCaseIcon());
                        if (holder.tv_connectedTip != null) {
                            holder.tv_connectedTip.setText("");
                        }
                    }
                } else {
                    GTLog.d(TAG, "holder.tv_connectedTip: " + (holder.tv_connectedTip != null));
                    holder.iv_logo.setImageResource(((LSSDPNode) device).getAirCaseIcon());
                    if (holder.tv_connectedTip != null) {
                        holder.tv_connectedTip.setText("");
                    }
                }
                LSSDPNode node = (LSSDPNode) device;

                if (node.isAirLeftInCase() && node.isAirRightInCase()) {
                    if (holder.ivLeftMedal != null) {
                        holder.ivLeftMedal.setImageResource(0);
                    }
                    if (holder.ivRightMedal != null) {
                        holder.ivRightMedal.setImageResource(0);
                    }
                }
            } else {
                if (holder.ivLeftMedal != null) {
                    holder.ivLeftMedal.setImageResource(0);
                }
                if (holder.ivRightMedal != null) {
                    holder.ivRightMedal.setImageResource(0);
                }
                if (holder.tv_connectedTip != null) {
                    // For a boat the tip reports connected when the node is in the phone's classic
                    // Bluetooth list, and otherwise that another device holds it; every other
                    // non-Air device hides the tip.
                    if (device.isBoat()) {
                        GTLog.d(TAG, " NOT AIR isBoat or isAirPlus3Series");
                        holder.tv_connectedTip.setVisibility(View.VISIBLE);
                        LSSDPNode node = (LSSDPNode) device;
                        if (LbtBTUtil.Companion.instance().isNodeInBtClassicList(node)) {
                            GTLog.d(TAG, "isNodeInBtClassicList is not air");
                            holder.tv_connectedTip.setText(R.string.settings_connect_bt_device_connected);
                        } else {
                            GTLog.d(TAG, "isNodeNotInBtClassicList is not air");
                            holder.tv_connectedTip.setText(R.string.sscard_ble_other_device);
                        }

                    } else {
                        holder.tv_connectedTip.setVisibility(View.GONE);
                    }
                }
            }
        }

        if (device instanceof LSSDPFake) {
            //解决v2 添加设备后的设备在未删除前全部显示为v2问题
            if (holder.tv_item != null && !((LSSDPFake) device).isBleNeedConfigDevice()) {
                // Fake entries show their upper-case short name unless they are one-tap config
                // devices, whose names the switch below sets.
                holder.tv_item.setText(Utils.getDeviceName(device.getName()).toUpperCase());
            }

            if (holder.tvSaleType != null) {
                holder.tvSaleType.setVisibility(View.GONE);
                holder.tvSaleType.setText("");

                // The not-for-sale check uses the history device id, and shows the label only when
                // that id is known.
                String id = ((LSSDPFake) device).getDeviceIDForHistoryDevice();
                if (id != null && device.getCurDeviceSaleType(id)) {
                    holder.tvSaleType.setVisibility(View.VISIBLE);
                    holder.tvSaleType.setText(ZalrivikApplication.getContext().getString(R.string.ss_name_not_for_sale));
                }
            }

            if (holder.tv_bottom_name != null && device.getName() != null) {
                holder.tv_bottom_name.setText(Utils.getDeviceName(device.getName()).toUpperCase());
            }

            // AIRBLADES_A, AIRPLUS3 and AIRPLUS35141 fakes show the Air+3 case icon; other fakes
            // show their icon, replaced by a custom image for boats.
            if (device.getModel() == SpeakerModel.AIRBLADES_A || device.getModel() == SpeakerModel.AIRPLUS3 || device.getModel() == SpeakerModel.AIRPLUS35141) {
                holder.iv_logo.setImageResource(device.getCaseIcon4Air3());
            } else {
                holder.iv_logo.setImageResource(device.getIconId());
                setBoatCustomIcon(device,holder.iv_logo);
            }
            // Status widgets are blanked before the config state below decides what to show again.
            holder.iv_voice.setImageResource(0);
            holder.iv_signal.setImageResource(0);
            holder.iv_voice.setVisibility(View.GONE);
            holder.iv_battery.setVisibility(View.GONE);
            holder.iv_battery2.setVisibility(View.GONE);
            holder.iv_battery3.setVisibility(View.GONE);
            holder.tv_connectedTip.setVisibility(View.GONE);

            LSSDPFake fakeDevice = (LSSDPFake) device;
            // Maps the config state to the card: 0 dims the card to half opacity with no status, 1
            // shows the different-network status, 2 and 3 the detected status, 5 a generic
            // detected title, and 4 a disconnected Bluetooth icon with earbud batteries. Other
            // values leave the blanked widgets. setViewAlpha animates the opacity rather than
            // setting it.
            switch (fakeDevice.getBleNeedConfigDevice()) {
                case 0:
                    holder.tv_status.setText("");
                    setViewAlpha(holder.cl_item,0.5f);
                    break;
                case 1: {
                    String description = Utils.getDeviceName(device.getName()).toUpperCase();
                    holder.tv_item.setText(description);
                    holder.tv_status.setText(R.string.status_different_network);
                    holder.tv_status.setSelected(true);
                    setViewAlpha(holder.cl_item,1.0f);
                    break;
                }
                case 2: {
                    String description = Utils.getDeviceName(device.getName()).toUpperCase();
                    holder.tv_item.setText(description);
                    holder.tv_status.setText(R.string.detected_product_des);
                    setViewAlpha(holder.cl_item,1.0f);
                    break;
                }
                case 3: {
                    String description = Utils.getDeviceName(device.getName()).toUpperCase();
                    holder.tv_item.setText(description);
                    holder.tv_status.setText(R.string.detected_product_des);
                    setViewAlpha(holder.cl_item,1.0f);
                    break;
                }
                case 5: {
                    String description = Utils.getDeviceName(device.getName()).toUpperCase();
                    holder.tv_item.setText(R.string.detected_product_title);
                    holder.tv_status.setText(R.string.detected_product_des02);
                    setViewAlpha(holder.cl_item,1.0f);
                    break;
                }
                case 4:
                {
                    String description = Utils.getDeviceName(device.getName()).toUpperCase();
                    holder.tv_item.setText(description);
                    holder.tv_status.setText("");
                    setViewAlpha(holder.cl_item,1.0f);
                    holder.iv_signal.setImageResource(R.drawable.ss_bt_unconnect);
                    holder.iv_battery.setVisibility(View.VISIBLE);
                    holder.iv_voice.setVisibility(View.VISIBLE);

                    // A power of 0 shows the unknown icon; charging is assumed when the case has
                    // power and the earbud is below 100, so case 40 and left 60 gives the charging
                    // icon for 60.
                    if (fakeDevice.leftPower != 0) {
                        boolean isCharging = fakeDevice.casePower > 0 && fakeDevice.leftPower < 100;
                        int iconLeft = LSSDPNode.getBatteryIcon(device, fakeDevice.leftPower, isCharging);
                        holder.iv_battery.setImageResource(iconLeft);
                    } else {
                        holder.iv_battery.setImageResource(R.drawable.air_popup_battery_unknown);
                    }
                    if (fakeDevice.rightPower != 0) {
                        boolean isLeftCharging = fakeDevice.casePower > 0 && fakeDevice.rightPower < 100;
                        int iconRight = LSSDPNode.getBatteryIcon(device, fakeDevice.rightPower, isLeftCharging);
                        holder.iv_voice.setImageResource(iconRight);
                    } else {
                        holder.iv_voice.setImageResource(R.drawable.air_popup_battery_unknown);
                    }
                    break;
                }
            }
        } else if (device instanceof LSSDPNode) {
            // Connected nodes start from a reset state: boat custom icon, riding badge hidden,
            // short name, and the waiting animation running exactly while the device's click
            // action is set.
            setBoatCustomIcon(device,holder.iv_logo);
            if (holder.ivUpRunning != null) {
                holder.ivUpRunning.setVisibility(View.GONE);
            }
            if (holder.tv_item != null) {
                holder.tv_item.setText(Utils.getDeviceName(device.getName()));
            }

            if (holder.tv_bottom_name != null && device.getName() != null) {
                holder.tv_bottom_name.setText(Utils.getDeviceName(device.getName()).toUpperCase());
            }
            if (!device.getClickAction()) {
                holder.waitingView.setVisibility(View.GONE);
                AnimationDrawable anim = (AnimationDrawable) holder.waitingView.getBackground();
                if (anim != null) {
                    anim.stop();
                }
            } else {
                holder.waitingView.setVisibility(View.VISIBLE);
                AnimationDrawable anim = (AnimationDrawable) holder.waitingView.getBackground();
                if (anim != null) {
                    anim.start();
                }
            }
            // Only the first battery slot starts visible, and all four opacities are reset to 1
            // because setViewAlpha may have dimmed them on an earlier bind.
            holder.iv_battery.setVisibility(View.VISIBLE);
            setViewAlpha(holder.iv_battery,1.0f);
            holder.iv_battery2.setVisibility(View.GONE);
            setViewAlpha(holder.iv_battery2,1.0f);
            holder.iv_battery3.setVisibility(View.GONE);
            setViewAlpha(holder.iv_battery3,1.0f);
            holder.iv_voice.setVisibility(View.GONE);
            setViewAlpha(holder.iv_voice,1.0f);

            holder.tv_status.setText("");
            // A node without a model just clears its mic icon and skips the per-model battery and
            // signal logic.
            if (((LSSDPNode) device).getModel() == null) {
                holder.iv_voice.setImageResource(0);
            } else if (device.isAir()) {
                // Air devices hide the signal icon; Air+3 and BladesA also show the right-earbud
                // and case battery slots.
                holder.iv_signal.setVisibility(View.GONE);
                if (device.isAirPlus3Series() || device.isBladesA()) {
                    holder.iv_battery2.setVisibility(View.VISIBLE);
                    holder.iv_battery3.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_battery2.setVisibility(View.GONE);
                    holder.iv_battery3.setVisibility(View.GONE);
                }
                LSSDPNode node = (LSSDPNode) device;
                GTLog.d(TAG, "protocol222 " + device.getProtocol() + " isAir: " + device.isAir());
                // Charging is inferred when the case reports more than 5 and the earbud is
                // charging or in the case: case 6 with the left earbud in it counts as charging,
                // case 5 does not.
                if (device.getProtocol() == AbstractSpeakerDevice.PR_BT && (node.isAirLeftConnected || node.isAirRightConnected)) {
                    boolean isLeftCharging = node.airCasePower > 5 && (node.airLeftCharging || node.isAirLeftInCase());
                    boolean isRightCharging = node.airCasePower > 5 && (node.airRightCharging || node.isAirRightInCase());

                    holder.iv_signal.setImageResource(R.drawable.ss_bt);
                    // Air+3 and BladesA show the connected tip and a case battery; a case power of
                    // 0 shows the unknown icon, and the charging flag passed is true when neither
                    // earbud is in the case.
                    if (node.isAirPlus3Series() || node.isBladesA()) {//蓝牙断开增加text
                        holder.tv_connectedTip.setText(R.string.settings_connect_bt_device_connected);
                        GTLog.d(TAG, "airCasePower: " + node.airCasePower);
                        GTLog.d(TAG, "isAirCaseOpen: " + node.isAirCaseOpen);
                        holder.iv_battery3.setVisibility(View.VISIBLE);
                        boolean isCharging = !node.isAirLeftInCase() && !node.isAirRightInCase();
                        if (node.airCasePower == 0) {
                            holder.iv_battery3.setImageResource(R.drawable.ss_battery_unkown_c);
                        } else {
                            int drawable = LSSDPNode.getAir3BatteryCaseIcon(node, node.airCasePower, node.airCaseCharging, isCharging);
                            holder.iv_battery3.setImageResource(drawable);
                        }
                    } else {
                        holder.iv_battery3.setVisibility(View.GONE);
                    }
                    // Air+3 and BladesA show each earbud's level when it is above 0 and the
                    // unknown icon otherwise, whatever the connection of that side.
                    if (device.isAirPlus3Series() || device.isBladesA()) {
                        GTLog.d(TAG, "isAirPlus3Series: left " + node.airLeftPower + " isAirLeftConnected: " + node.isAirLeftConnected + " isAirRightConnected: " + node.isAirRightConnected + " right: " + node.airRightPower);
                        if (node.airLeftPower > 0) {
                            int drawable = LSSDPNode.getAirSSBatteryIcon(node, node.airLeftPower, true, isLeftCharging);
                            holder.iv_battery.setImageResource(drawable);
                            holder.iv_battery.setVisibility(View.VISIBLE);
                        } else {
                            int drawable = R.drawable.ss_battery_unkown_l;
                            holder.iv_battery.setImageResource(drawable);
                            holder.iv_battery.setVisibility(View.VISIBLE);
                        }
                        if (node.airRightPower > 0) {
                            int drawable = LSSDPNode.getAirSSBatteryIcon(node, node.airRightPower, false, isRightCharging);
                            holder.iv_battery2.setImageResource(drawable);
                            holder.iv_battery2.setVisibility(View.VISIBLE);
                        } else {
                            holder.iv_battery2.setVisibility(View.VISIBLE);
                            int drawable = R.drawable.ss_battery_unkown_r;
                            holder.iv_battery2.setImageResource(drawable);
                        }

                    } else {
                        // Other Airs show the left unknown icon when that earbud is disconnected,
                        // reports power 0, or sits in a closed case; otherwise its level icon
                        // shows.
                        if (node.isAirLeftConnected) {
                            if (node.airLeftPower != 0) {
                                if (node.isAir2() || node.isAirplus2() || node.isAirPlus3Series() || node.isBladesA() || node.isAirPro() || node.isAirColor() || node.isAirSe()) {
                                    if (node.isAirLeftInCase() && !node.isAirCaseOpen) {
                                        holder.iv_battery.setImageResource(R.drawable.ss_battery_unkown_l);
                                    } else {
                                        int drawable = LSSDPNode.getAirSSBatteryIcon(node, node.airLeftPower, true, isLeftCharging);
                                        holder.iv_battery.setImageResource(drawable);
                                        holder.iv_battery.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (node.isAirLeftInCase() && !node.isAirCaseOpen) {
                                        holder.iv_battery.setImageResource(R.drawable.ss_battery_unkown_l);
                                        holder.iv_battery.setAlpha(1.0f);
                                    } else {
                                        int drawable = LSSDPNode.getAirSSBatteryIcon(node, node.airLeftPower, true, isLeftCharging);
                                        holder.iv_battery.setImageResource(drawable);
                                        holder.iv_battery.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                holder.iv_battery.setImageResource(R.drawable.ss_battery_unkown_l);
                                holder.iv_battery.setAlpha(1.0f);
                            }
                        } else {
                            holder.iv_battery.setImageResource(R.drawable.ss_battery_unkown_l);
                        }
                        GTLog.d(TAG, "SS: l_power:" + node.airLeftPower + " r_power:" + node.airRightPower + " l_connect:" + node.isAirLeftConnected + " r_connect:" + node.isAirRightConnected + " r_incase:" + node.isAirRightInCase() + " l_incase:" + node.isAirLeftInCase());
                        // The right earbud follows the same rules as the left and always ends up
                        // visible.
                        if (node.isAirRightConnected) {
                            if (node.airRightPower != 0) {
                                if (node.isAir2() || node.isAirplus2() || node.isAirPlus3Series() || node.isBladesA() || node.isAirPro() || node.isAirColor() || node.isAirSe()) {
                                    if (node.isAirRightInCase() && !node.isAirCaseOpen) {
                                        holder.iv_battery2.setVisibility(View.VISIBLE);
                                        holder.iv_battery2.setImageResource(R.drawable.ss_battery_unkown_r);
                                    } else {
                                        int drawable = LSSDPNode.getAirSSBatteryIcon(node, node.airRightPower, false, isRightCharging);
                                        holder.iv_battery2.setImageResource(drawable);
                                        holder.iv_battery2.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (node.isAirRightInCase() && !node.isAirCaseOpen) {
                                        holder.iv_battery2.setImageResource(R.drawable.ss_battery_unkown_r);
                                        holder.iv_battery2.setAlpha(1.0f);
                                    } else {
                                        int drawable = LSSDPNode.getAirSSBatteryIcon(node, node.airRightPower, false, isRightCharging);
                                        holder.iv_battery2.setImageResource(drawable);
                                        holder.iv_battery2.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                holder.iv_battery2.setImageResource(R.drawable.ss_battery_unkown_r);
                                holder.iv_battery2.setAlpha(1.0f);
                            }
                        } else {
                            holder.iv_battery2.setVisibility(View.VISIBLE);
                            holder.iv_battery2.setImageResource(R.drawable.ss_battery_unkown_r);
                        }

                    }

                } else {
                    // Not Bluetooth-connected: the tip and battery slots are hidden and the short
                    // name shown before the per-model cases below.
                    GTLog.d(TAG, "BLE_AD : " + device.getKey() + " protocol: " + device.getProtocol() + " isAir: " + device.isAir());
                    holder.tv_connectedTip.setVisibility(View.GONE);
                    holder.tv_connectedTip.setText("");
                    holder.iv_battery.setVisibility(View.INVISIBLE);
                    holder.iv_battery2.setVisibility(View.INVISIBLE);
                    holder.iv_signal.setVisibility(View.GONE);
                    holder.tv_item.setText(Utils.getDeviceName(node.getName()));
                    // A pairing Air+3, BladesA or boat shows its case icon and the pairing status
                    // and returns at once, so the badge, call and upgrade handling at the end of
                    // this method does not run for it.
                    if (node.isPairing
                            && (node.isAirPlus3Series() || node.isBladesA() || node.isBoat())
                    ) {
                        holder.iv_logo.setImageResource((node).getAirCaseIcon());
                        holder.iv_battery.setVisibility(View.INVISIBLE);
                        holder.iv_battery2.setVisibility(View.INVISIBLE);
                        holder.iv_battery3.setVisibility(View.INVISIBLE);
                        holder.iv_signal.setVisibility(View.GONE);
                        holder.tv_status.setVisibility(View.VISIBLE);
                        holder.tv_item.setText(((LSSDPNode) device).getName());
                        holder.tv_status.setText(R.string.detected_product_des02);
                        return;
                    } else if (!device.isAirPlus3Series() && !device.isBladesA()) {
                        // Older Airs show one combined battery from airTotalPower; a total of 0
                        // falls back to the ss_battery_10 icon.
                        holder.tv_connectedTip.setVisibility(View.GONE);
                        holder.iv_battery.setVisibility(View.VISIBLE);
                        holder.tv_item.setText(((LSSDPNode) device).getName());
                        GTLog.d(TAG, "protocol is " + device.getProtocol() + " LR:" + (node.isAirLeftConnected) + " " + node.isAirRightConnected);
                        int totalPower = node.airTotalPower();
                        if (totalPower == 0) {
                            int drawable = R.drawable.ss_battery_10;
                            holder.iv_battery.setImageResource(drawable);
                        } else {
                            int drawable = LSSDPNode.getBatteryIcon(device, totalPower, false);
                            holder.iv_battery.setImageResource(drawable);
                        }
                    } else {
                        // Air+3 and BladesA show the plain device icon and compute charging from
                        // the newer in-case flags.
                        holder.iv_battery3.setVisibility(View.GONE);
                        holder.iv_logo.setImageResource(device.getIconId());
                        final boolean isLeftCharging = node.airCasePower > 5 && (node.airLeftCharging || node.isLeftInCase4NewStyle);
                        final boolean isRightCharging = node.airCasePower > 5 && (node.airRightCharging || node.isRightInCase4NewStyle);
                        holder.tv_connectedTip.setText("");
                        //说明在配对中--蓝牙配对BLE断开过程
                        if (node.updateConnectStateTimestamp > 0L) {
                            // While a connection change is pending the tip shows the setting-up
                            // text; after 8 seconds it resolves to connected, another device or
                            // disconnected and the timestamp is cleared. A bind 5 s after the
                            // timestamp still shows setting-up, a bind at 9 s resolves it, and
                            // resolution happens only on a rebind.
                            holder.tv_connectedTip.setVisibility(View.VISIBLE);
                            holder.tv_connectedTip.setText(context.getString(R.string.setupnew_setting_speaker_bt));
                            GTLog.d(TAG, "updateConnectStateTimestamp: " + node.updateConnectStateTimestamp);
                            if (System.currentTimeMillis() - node.updateConnectStateTimestamp >= 8000L) {//超过8秒
                                if (!node.isAllAirInCase) {//设备没在盒里
                                    if (node.isBTClassicConnect) {//有蓝牙classic 在连接
                                        if (LbtBTUtil.Companion.instance().isNodeInBtClassicList(node)) {
                                            holder.tv_connectedTip.setText(context.getString(R.string.settings_connect_bt_device_connected));
                                        } else {
                                            holder.tv_connectedTip.setText(context.getString(R.string.sscard_ble_other_device));
                                        }
                                    } else {
                                        holder.tv_connectedTip.setText(context.getString(R.string.settings_connect_bt_device_unconnected));
                                    }
                                }
                                // Clearing the timestamp and wait flag ends the pending state, so
                                // later binds take the settled branch.
                                node.updateConnectStateTimestamp = 0L;
                                node.isWaitforConnect = false;
                            }
                        } else {
                            node.isWaitforConnect = false;
                            //说明是配对结束耳机在连线状态
                            if ((node.isAirRightConnected && !node.isRightInCase4NewStyle) || (node.isAirLeftConnected && !node.isLeftInCase4NewStyle)) {
                                // A connected earbud out of the case shows the classic Bluetooth
                                // state unless all earbuds count as in the case, which shows
                                // disconnected; with no earbud connected and out of the case the
                                // tip also shows disconnected.
                                if (!node.isAllAirInCase) {//设备不在盒里
                                    holder.tv_connectedTip.setVisibility(View.VISIBLE);
                                    if (node.isBTClassicConnect) {//有蓝牙classic 在连接
                                        if (LbtBTUtil.Companion.instance().isNodeInBtClassicList(node)) {
                                            holder.tv_connectedTip.setText(context.getString(R.string.settings_connect_bt_device_connected));
                                        } else {
                                            holder.tv_connectedTip.setText(context.getString(R.string.sscard_ble_other_device));
                                        }
                                    } else {
                                        holder.tv_connectedTip.setText(context.getString(R.string.settings_connect_bt_device_unconnected));
                                    }
                                } else {//在盒里 显示蓝牙断开
                                    holder.tv_connectedTip.setVisibility(View.VISIBLE);
                                    holder.tv_connectedTip.setText(context.getString(R.string.settings_connect_bt_device_unconnected));
                                }
                            } else {//显示蓝牙断开状态
                                holder.tv_connectedTip.setVisibility(View.VISIBLE);
                                holder.tv_connectedTip.setText(context.getString(R.string.settings_connect_bt_device_unconnected));
                            }
                        }
                        //耳机不在盒里
                        if (!node.isAllAirInCase) {
                            // Out of the case both earbud slots and the case slot are filled, with
                            // level icons for positive power and unknown icons for 0.
                            holder.iv_battery.setVisibility(View.GONE);
                            holder.iv_battery2.setVisibility(View.GONE);
                            if (node.airLeftPower > 0) {
                                int left = LSSDPNode.getAirSSBatteryIcon(node, node.airLeftPower, true, isLeftCharging);
                                holder.iv_battery.setImageResource(left);
                                holder.iv_battery.setVisibility(View.VISIBLE);
                            } else {
                                int left = R.drawable.ss_battery_unkown_l;
                                holder.iv_battery.setImageResource(left);
                                setViewAlpha(holder.iv_battery,1.0f);
                                holder.iv_battery.setVisibility(View.VISIBLE);
                            }
                            if (node.airRightPower > 0) {
                                int right = LSSDPNode.getAirSSBatteryIcon(node, node.airRightPower, false, isRightCharging);
                                holder.iv_battery2.setImageResource(right);
                                holder.iv_battery2.setVisibility(View.VISIBLE);
                            } else {
                                int right = R.drawable.ss_battery_unkown_r;
                                holder.iv_battery2.setImageResource(right);
                                setViewAlpha(holder.iv_battery2,1.0f);
                                holder.iv_battery2.setVisibility(View.VISIBLE);
                            }
                            if (node.airCasePower == 0) {
                                holder.iv_battery3.setVisibility(View.VISIBLE);
                                int drawable = R.drawable.ss_battery_unkown_c;
                                holder.iv_battery3.setImageResource(drawable);
                            } else {
                                holder.iv_battery3.setVisibility(View.VISIBLE);
                                int drawable = LSSDPNode.getAir3BatteryCaseIcon(node, node.airCasePower, node.airCaseCharging, true);
                                holder.iv_battery3.setImageResource(drawable);

                            }

                        } else {
                            //耳机在盒里
                            holder.tv_connectedTip.setVisibility(View.GONE);
                            // In the case the tip hides and all three slots show; an open case
                            // shows levels, and powering off overrides both earbuds with unknown
                            // icons.
                            holder.iv_battery.setVisibility(View.VISIBLE);
                            holder.iv_battery2.setVisibility(View.VISIBLE);
                            holder.iv_battery3.setVisibility(View.VISIBLE);
                            //耳机在盒里，盒子开了
                            if (node.isAirCaseOpen) {
                                if (node.airLeftPower > 0) {
                                    int left = LSSDPNode.getAirSSBatteryIcon(node, node.airLeftPower, true, isLeftCharging);
                                    holder.iv_battery.setImageResource(left);
                                } else {
                                    int left = R.drawable.ss_battery_unkown_l;
                                    holder.iv_battery.setImageResource(left);
                                }
                                if (node.airRightPower > 0) {
                                    int right = LSSDPNode.getAirSSBatteryIcon(node, node.airRightPower, false, isRightCharging);
                                    holder.iv_battery2.setImageResource(right);
                                } else {
                                    int right = R.drawable.ss_battery_unkown_r;
                                    holder.iv_battery2.setImageResource(right);
                                }
                                if (node.isPowerOffing) {
                                    int left = R.drawable.ss_battery_unkown_l;
                                    holder.iv_battery.setImageResource(left);
                                    int right = R.drawable.ss_battery_unkown_r;
                                    holder.iv_battery2.setImageResource(right);
                                }
                                //耳机在盒里，盒子不开，不显示
                            } else {
                                // A closed case with the earbuds inside returns here, skipping the
                                // case icon step and the badge logic at the end of this method.
                                return;
                            }
                        }
                        // The case slot is set again for both the out-of-case and open-case paths;
                        // charging is passed true when neither earbud is in the case by the newer
                        // flags.
                        if (node.airCasePower > 0) {
                            boolean isCharging = !node.isLeftInCase4NewStyle && !node.isRightInCase4NewStyle;
                            int drawable = LSSDPNode.getAir3BatteryCaseIcon(node, node.airCasePower, node.airCaseCharging, isCharging);
                            holder.iv_battery3.setImageResource(drawable);
                            holder.iv_battery3.setVisibility(View.VISIBLE);
                        } else {
                            int drawable = R.drawable.ss_battery_unkown_c;
                            holder.iv_battery3.setImageResource(drawable);
                            setViewAlpha(holder.iv_battery3,1.0f);
                            holder.iv_battery3.setVisibility(View.VISIBLE);
                        }
                    }
                }

            } else if (!device.isCute() && !device.isBand() && !device.isBoat() && !device.isTrackPlus2() && !device.isTrackLite()
                    || device.getProtocol() != AbstractSpeakerDevice.PR_BLE_AD) {
                // && binds tighter than ||, so this branch covers every node whose protocol is not
                // BLE advertising plus BLE-advertising nodes outside the cute, band, boat,
                // TrackPlus2 and TrackLite families; those five take the else branch.
                int batteryLevel = device.getBatteryLevelInt();
                int signalStrength = device.getSignalStrength();
                if (holder.iv_signal != null) {
                    // Wi-Fi shows a signal icon for the signal strength and hides the case slot;
                    // Bluetooth hides the signal, and for Air+3 and boats sets the tip from the
                    // phone's classic list and shows the riding badge for TREK-made or
                    // TREK-registered serials; BLE advertising hides the signal; anything else
                    // clears it.
                    switch (device.getProtocol()) {
                        case AbstractSpeakerDevice.PR_WIFI: {
                            int signalIcon = ((LSSDPNode) device).getSignalStrengthIcon(signalStrength);
                            holder.iv_signal.setVisibility(View.VISIBLE);
                            holder.iv_signal.setImageResource(signalIcon);
                            if (holder.iv_battery3 != null) {
                                holder.iv_battery3.setVisibility(View.GONE);
                            }
                            break;
                        }
                        case AbstractSpeakerDevice.PR_BT: {
                            GTLog.d(TAG, "is BT");
                            holder.tv_status.setText("");
                            holder.iv_signal.setVisibility(View.GONE);
                            holder.iv_signal.setImageResource(R.drawable.ss_bt);
                            if (device.isAirPlus3Series() || device.isBoat()) {
                                LSSDPNode btNode = (LSSDPNode) device;
                                if (LbtBTUtil.Companion.instance().isNodeInBtClassicList(btNode)) {
                                    Log.d(TAG, "\u5207\u6362\u8bbe\u5907\u5e94\u8be5\u662f BLE \u4f46\u662f\u53ef\u80fd\u8fd8\u662f BT \u9700\u8981\u5224\u65ad\u771f\u7684\u5728\u94fe\u63a5\u4e2d");
                                    holder.tv_connectedTip.setText(context.getString(R.string.settings_connect_bt_device_connected));
                                } else {
                                    holder.tv_connectedTip.setText(context.getString(R.string.settings_connect_bt_device_unconnected));
                                }
                                if (holder.ivUpRunning != null) {
                                    if (btNode.isBoat() && btNode.currentManufacturer == DeviceManufacturer.TREK
                                            || SCManager.getInstance().checkUpIsValidByManufacturer(btNode.getSerialNum(), DeviceManufacturer.TREK)) {
                                        holder.ivUpRunning.setVisibility(View.VISIBLE);
                                        holder.ivUpRunning.setImageResourceId(R.drawable.up_riding);
                                    } else {
                                        holder.ivUpRunning.setVisibility(View.GONE);
                                    }
                                }
                            }
                            break;
                        }
                        case AbstractSpeakerDevice.PR_BLE_AD:
                            holder.iv_signal.setVisibility(View.GONE);
                            break;
                        default:
                            holder.iv_signal.setImageResource(0);
                            break;
                    }
                }
                // COCO, TYPE_C and TYPE_C_PLUS hide the battery slot; the icon is still assigned
                // at the end of this branch.
                if (device.getModel() != SpeakerModel.COCO && device.getModel() != SpeakerModel.TYPE_C
                        && device.getModel() != SpeakerModel.TYPE_C_PLUS) {
                    holder.iv_battery.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_battery.setVisibility(View.GONE);
                }
                if (holder.iv_voice != null) {
                    // Mic status "1" shows the open AI icon, "0" and "2" the closed one, and any
                    // other value clears the icon while leaving it hidden.
                    String micStatus = ((LSSDPNode) device).getMicStatus();
                    switch (micStatus) {
                        case "1":
                            holder.iv_voice.setImageResource(R.drawable.ss_ai_open);
                            holder.iv_voice.setVisibility(View.VISIBLE);
                            break;
                        case "0":
                        case "2":
                            holder.iv_voice.setImageResource(R.drawable.ss_ai_close);
                            holder.iv_voice.setVisibility(View.VISIBLE);
                            break;
                        default:
                            holder.iv_voice.setImageResource(0);
                            break;
                    }
                }
                // Cute and band devices override the mic icon: only the CUTE model shows it, and
                // it reads closed when AI is switched off or neither cuteAiConnected nor
                // cuteAiUsed equals 1. Their version is fetched on every bind.
                if (device.isCute() || device.isBand()) {
                    if (device.getModel() == SpeakerModel.CUTE) {
                        holder.iv_voice.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_voice.setVisibility(View.GONE);
                    }
                    LSSDPNode cuteNode = (LSSDPNode) device;
                    if (cuteNode.cuteAiCloseStatus) {
                        holder.iv_voice.setImageResource(R.drawable.ss_ai_close);
                    } else if (cuteNode.cuteAiConnected != 1 && cuteNode.cuteAiUsed != 1) {
                        holder.iv_voice.setImageResource(R.drawable.ss_ai_close);
                    } else {
                        holder.iv_voice.setImageResource(R.drawable.ss_ai_open);
                    }
                    device.fetchVersion();
                }
                // The battery icon shows charging only when the charging status equals 1.
                int batteryIcon = LSSDPNode.getBatteryIcon(device, batteryLevel, device.getChargingStatus() == 1);
                holder.iv_battery.setImageResource(batteryIcon);
            } else {
                // BLE-advertising cute, band, boat, TrackPlus2 and TrackLite entries: the signal
                // and status are hidden and the riding badge is shown only for TREK-related boats.
                GTLog.d(TAG, "CURRENT PR_BLE_AD");
                holder.iv_battery.setVisibility(View.VISIBLE);
                holder.iv_signal.setVisibility(View.GONE);
                holder.tv_status.setVisibility(View.GONE);
                holder.tv_item.setText(R.string.detected_product_title);
                holder.tv_connectedTip.setText("");
                holder.tv_connectedTip.setVisibility(View.GONE);
                holder.tv_item.setText(device.getName());
                LSSDPNode cuteNode = (LSSDPNode) device;
                GTLog.d("CUTE SCAN: cuteNode isPair", cuteNode.isPairing + "");

                if (cuteNode.isBoat()){
                    if (holder.ivUpRunning!=null &&
                            (cuteNode.currentManufacturer == DeviceManufacturer.TREK
                            ||SCManager.getInstance().checkUpIsValidByManufacturer(cuteNode.getSerialNum(), DeviceManufacturer.TREK))){
                        holder.ivUpRunning.setVisibility(View.VISIBLE);
                        holder.ivUpRunning.setImageResourceId(R.drawable.up_riding);
                    }
                }else {
                    if (holder.ivUpRunning != null) {
                        holder.ivUpRunning.setVisibility(View.GONE);
                    }
                }

                // A pairing entry shows the pairing status, hides the battery and returns,
                // skipping the badge and call handling at the end of this method.
                if (cuteNode.isPairing) {
                    holder.tv_status.setText(R.string.detected_product_des02);
                    holder.tv_status.setVisibility(View.VISIBLE);
                    holder.iv_battery.setVisibility(View.GONE);
                    return;
                } else {
                    holder.tv_item.setText(Utils.getDeviceName(cuteNode.getName()));
                    int drawable = LSSDPNode.getBatteryIcon(device, device.getBatteryLevelInt(), device.getChargingStatus() == 1);
                    holder.iv_battery.setImageResource(drawable);

                    if(cuteNode.isBoat()) {
                        GTLog.d(TAG, "boat updateConnectStateTimestamp: " + cuteNode.updateConnectStateTimestamp);
                        // Boats use the same 8-second pending rule as Air+3, but after the wait
                        // they report connected or another device only when classic Bluetooth is
                        // connected and the node was still waiting for a connection; otherwise
                        // they report disconnected.
                        if (cuteNode.updateConnectStateTimestamp > 0L) {
                            holder.tv_connectedTip.setVisibility(View.VISIBLE);
                            holder.tv_connectedTip.setText(context.getString(R.string.setupnew_setting_speaker_bt));
                            if (System.currentTimeMillis() - cuteNode.updateConnectStateTimestamp >= 8000L) {//超过8秒
                                if (cuteNode.isBTClassicConnect && cuteNode.isWaitforConnect) {
                                    GTLog.d(TAG, "isNodeInBtClassicList: " + LbtBTUtil.Companion.instance().isNodeInBtClassicList(cuteNode));
                                    if (LbtBTUtil.Companion.instance().isNodeInBtClassicList(cuteNode)) {
                                        holder.tv_connectedTip.setText(context.getString(R.string.settings_connect_bt_device_connected));
                                    } else {
                                        holder.tv_connectedTip.setText(context.getString(R.string.sscard_ble_other_device));
                                    }
                                } else {
                                    holder.tv_connectedTip.setText(context.getString(R.string.settings_connect_bt_device_unconnected));
                                }

                                cuteNode.updateConnectStateTimestamp = 0L;
                                cuteNode.isWaitforConnect = false;
                            }
                        } else {
                            cuteNode.isWaitforConnect = false;
                            holder.tv_connectedTip.setVisibility(View.VISIBLE);
                            if (cuteNode.isBTClassicConnect) {
                                GTLog.d(TAG, "boat isBTClassicConnect");
                                if (LbtBTUtil.Companion.instance().isNodeInBtClassicList(cuteNode)) {
                                    GTLog.d(TAG, "boat isNodeInBtClassicList");
                                    holder.tv_connectedTip.setText(context.getString(R.string.settings_connect_bt_device_connected));
                                } else {
                                    holder.tv_connectedTip.setText(context.getString(R.string.sscard_ble_other_device));
                                }
                            } else {
                                GTLog.d(TAG, "boat NOT isBTClassicConnect");
                                holder.tv_connectedTip.setText(context.getString(R.string.settings_connect_bt_device_unconnected));
                            }
                        }
                    }
                }
            }
            // Badge priority for non-advertising nodes: upgrading alone, then playing; Wi-Fi and
            // USB nodes next show sleeping in standby, then the update warning; other protocols
            // only the update warning. BLE-advertising nodes get no badge.
            if (device.getProtocol() != AbstractSpeakerDevice.PR_BLE_AD) {
                if (((LSSDPNode) device).isDeviceUpgradingAlone()) {//左右耳单独OTA
                    updateGif_iv_type(holder.iv_type, R.drawable.icon_updating);
                } else if (device.isPlaying()) {
                    updateGif_iv_type(holder.iv_type, R.drawable.ss_icon_playing);
                } else if (((LSSDPNode) device).getProtocol() == AbstractSpeakerDevice.PR_WIFI || ((LSSDPNode) device).getProtocol() == AbstractSpeakerDevice.PR_USB) {
                    if (device.isCurrStandyMode()) {
                        updateGif_iv_type(holder.iv_type, R.drawable.ss_icon_sleeping);
                    } else if (Common.showUpdateWarnInSS(device)) {
                        updateGif_iv_type(holder.iv_type, R.drawable.ss_icon_update);
                    } else {
                        updateGif_iv_type(holder.iv_type, 0);
                    }
                } else {
                    if (Common.showUpdateWarnInSS(device)) {
                        updateGif_iv_type(holder.iv_type, R.drawable.ss_icon_update);
                    } else {
                        updateGif_iv_type(holder.iv_type, 0);
                    }
                }
            } else {
                updateGif_iv_type(holder.iv_type, 0);
            }
        } else if (device instanceof LSSDPGroup) {
            // The speaker count is bumped for TWS groups; a TWS group with getSpeakerNum 1 reads
            // "LINK NAME & 1" with a subtitle of 2, and a Wi-Fi group of 3 reads "LINK NAME & 2".
            LSSDPGroup node = (LSSDPGroup) device;
            String name = Utils.getDeviceName(node.getName());
            int speakerNum = node.getSpeakerNum();
            if (node.isTws())
                speakerNum++;

            if (holder.tv_item != null) {
                holder.tv_item.setText("LINK " + name);
            }

            if (holder.tv_bottom_name != null) {
                holder.tv_bottom_name.setText(String.format(Locale.ROOT, "LINK %s & %d", name, speakerNum - 1));
            }

            if (holder.tv_number != null) {
                String text = context.getResources().getString(R.string.group_subtitle);
                holder.tv_number.setText(String.format(Locale.ROOT, text, Integer.toString(speakerNum)));
            }

            // All five speaker slots and both Bluetooth slots are cleared first so a recycled
            // group card keeps no old icons; drawGroup then fills the Wi-Fi slots for Wi-Fi groups
            // and the Bluetooth slots for any other protocol.
            List<ImageView> speakers = new ArrayList<>();
            speakers.add(holder.iv_logo);
            speakers.add(holder.iv_logo2);
            speakers.add(holder.iv_logo3);
            speakers.add(holder.iv_logo4);
            speakers.add(holder.iv_logo5);

            List<ImageView> bluetooth = new ArrayList<>();
            bluetooth.add(holder.iv_logo_bt);
            bluetooth.add(holder.iv_logo_bt2);


            for (ImageView imageView : speakers) {
                imageView.setImageDrawable(null);
            }

            for (ImageView imageView : bluetooth) {
                imageView.setImageDrawable(null);
            }

            SoundSpaceAdapter.drawGroup(device.getProtocol() == AbstractSpeakerDevice.PR_WIFI ? speakers : bluetooth, (LSSDPGroup) device);

            if (holder.pb_waiting != null) {
                // Groups always show a full wheel of 360.
                holder.pb_waiting.setProgress(360);
            }

            List<AbstractSpeakerDevice> devices = ((LSSDPGroup) device).getSpeakers();
            // The call lock applies to groups with more than one speaker or TWS groups: during a
            // call that forbids detail the card shows the call mask and stops taking taps.
            if (devices.size() > 1 || ((LSSDPGroup) device).isTws()) {
                if (device.getBtCallStatus() && device.isDeviceForbidDetailWhenCall()) {
                    if(holder.iv_call!=null){
                        holder.iv_call.setVisibility(View.VISIBLE);
                        holder.iv_mask.setVisibility(View.VISIBLE);
                    }
                    holder.itemView.setClickable(false);
                    holder.itemView.setEnabled(false);
                } else {
                    if (holder.iv_call != null) {
                        holder.iv_call.setVisibility(View.GONE);
                        holder.iv_mask.setVisibility(View.GONE);
                    }
                    holder.itemView.setClickable(true);
                    holder.itemView.setEnabled(true);
                }
            }

            if (holder.iv_type != null) {
                // The playing badge shows when the first speaker plays; otherwise the badge stays
                // as the reset near the top of this method left it.
                if (devices.size() > 0 && devices.get(0).isPlaying()) {
                    updateGif_iv_type(holder.iv_type, R.drawable.ss_icon_playing);
                }
            }
        } else if (device instanceof SpeakerDevice) {
            if (holder.iv_voice != null) {
                holder.iv_voice.setImageResource(0);
            }

            if (holder.tv_item != null) {
                holder.tv_item.setText(Utils.getDeviceName(device.getName()));
            }

            holder.tv_status.setText("");
            // Legacy speakers always show the good Wi-Fi signal and hide the battery, and their
            // logo is the device icon whatever the model.
            holder.iv_signal.setImageResource(R.drawable.ss_wifi_good);
            holder.iv_battery.setVisibility(View.GONE);

            SpeakerModel model = device.getModel();
            if (model == SpeakerModel.UNKNOWN) {
                holder.iv_logo.setImageResource(device.getIconId());
            } else {
                holder.iv_logo.setImageResource(device.getIconId());
            }

        } else {
            // Any other entry, such as a title or button, only gets its mic icon cleared and its
            // names set.
            if (holder.iv_voice != null) {
                holder.iv_voice.setImageResource(0);
            }

            if (holder.tv_item != null) {
                holder.tv_item.setText(Utils.getDeviceName(device.getName()));
            }

            if (holder.tv_bottom_name != null) {
                holder.tv_bottom_name.setText(Utils.getDeviceName(device.getName()).toUpperCase());
            }
        }

        if (!(device instanceof LSSDPGroup) && !(device instanceof LSSDPFake)) {
            // During a call that forbids detail the card shows the call mask and is disabled, but
            // USB nodes stay clickable; outside a call the mask hides and the card is re-enabled,
            // undoing any earlier disable.
            if (device.getBtCallStatus() && device.isDeviceForbidDetailWhenCall()) {
                if (device instanceof LSSDPNode && device.getProtocol() == AbstractSpeakerDevice.PR_USB) {
                    holder.itemView.setClickable(true);
                    holder.itemView.setEnabled(true);
                } else {
                    holder.itemView.setClickable(false);
                    holder.itemView.setEnabled(false);
                }
                if(holder.iv_call!=null) {
                    holder.iv_call.setVisibility(View.VISIBLE);
                    holder.iv_mask.setVisibility(View.VISIBLE);
                }
            } else {
                if(holder.iv_call!=null) {
                    holder.iv_call.setVisibility(View.GONE);
                    holder.iv_mask.setVisibility(View.GONE);
                }
                holder.itemView.setClickable(true);
                holder.itemView.setEnabled(true);
            }
            boolean isUpgrading = device.isUpgrading();
            // While a node upgrades, the wheel shows progress divided by total times 360 (512 of
            // 2048 gives 90) and the card is disabled; a negative progress leaves the wheel
            // unchanged.
            if (device instanceof LSSDPNode && isUpgrading) {
                holder.iv_logo.setImageResource(device.getIconId());
                if (device.getBtUpgradeProgress() >= 0) {
                    float current = device.getBtUpgradeProgress();
                    float currentTotal = device.getBtUpgradeTotalSize();
                    float wheel_progress = (device.getBtUpgradeProgress() / device.getBtUpgradeTotalSize()) * 360;

                    if (holder.pb_waiting != null) {
                        holder.pb_waiting.setProgress((int) wheel_progress);
                    }
                    GTLog.d("[For ota]", "progress:    " + current + "     size:    " + currentTotal + "     wheel_progress:    " + wheel_progress);
                }

                GTLog.d("[For ota]", "progress:    " + device.getBtUpgradeProgress() + "     size:    " + device.getBtUpgradeTotalSize());
                holder.itemView.setClickable(false);
                holder.itemView.setEnabled(false);
            }
        }
    }

    /**
     * Builds the shadow for the platform drag: the item drawn at FACTOR scale, with the touch
     * point scaled too so the finger stays over the same spot. A 300x200 item touched at 150,100
     * gives a 240x160 shadow touched at 120,80.
     */
    protected static class MyDragShadowBuilder extends View.DragShadowBuilder {
        private Point mScaleFactor;
        private int touchX;
        private int touchY;


        /**
         * Stores the touch position as an offset from the view's left and top, from the event that
         * started the drag.
         */
        public MyDragShadowBuilder(View v, MotionEvent event) {
            super(v);
            touchX = (int) event.getX() - v.getLeft();
            touchY = (int) event.getY() - v.getTop();
        }

        @Override
        public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
            outShadowSize.set((int) (getView().getWidth() * FACTOR), (int) (getView().getHeight() * FACTOR));
            // Keeps the shadow size for onDrawShadow; the framework asks for metrics before it
            // draws the shadow.
            this.mScaleFactor = outShadowSize;
            outShadowTouchPoint.set((int) (touchX * FACTOR), (int) (touchY * FACTOR));

        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            // The canvas is scaled by shadow size over view size, so the full view fits the
            // smaller shadow.
            float scaleX = (float) mScaleFactor.x / getView().getWidth();
            float scaleY = (float) mScaleFactor.y / getView().getHeight();
            canvas.scale(scaleX, scaleY);
            getView().draw(canvas);
        }
    }

    /**
     * Swaps four pale device colors (cloudy grey and its GO variant, salty grey, pastel blue,
     * nude) for deeper resource colors so the progress bar stays visible; every other color is
     * returned unchanged.
     */
    private static int configureColor(Activity context, int itemColor) {
        if (itemColor == DeviceColor.CLOUDY_GREY.getMainColor() || itemColor == DeviceColor.CLOUDY_GREY_FOR_GO.getMainColor()) {
            itemColor = context.getResources().getColor(R.color.deepen_cloudy_grey);
        } else if (itemColor == DeviceColor.SALTY_GREY.getMainColor()) {
            itemColor = context.getResources().getColor(R.color.deepen_salty_grey);
        } else if (itemColor == DeviceColor.PASTEL_BLUE.getMainColor()) {
            itemColor = context.getResources().getColor(R.color.deepen_pastel_blue);
        } else if (itemColor == DeviceColor.NUDE.getMainColor()) {
            itemColor = context.getResources().getColor(R.color.deepen_nude);
        }

        return itemColor;
    }



    /**
     * From realDrop, src is the drop target and des the dragged device, so canDrop(des, src)
     * checks the dragged device against the target. Two cute devices are linked through
     * disconnectDeviceAndJoinGroup, two non-cute devices through DeviceManager.joinGroup, and a
     * mixed pair does nothing.
     */
    public void processDrop(final AbstractSpeakerDevice src, final AbstractSpeakerDevice des) {
        GTLog.d(TAG, "processDrop " + src.getName() + "|" + des.getName() + " candrop: " + canDrop(des, src));

        if (canDrop(des, src)) {
            //蓝牙设备单独处理
            if (src.isCute() && des.isCute()) {
                // Only cute pairs take the disconnect-then-link path; the other case below covers
                // two non-cute devices.
                disconnectDeviceAndJoinGroup(src, des);
            } else if (!des.isCute() && !src.isCute()) {
                DeviceManager.getInstance().joinGroup(src, des);
            }
        }
    }

    /**
     * Chooses which device stays as master: the second one when needChangeMasterDevice is true,
     * otherwise the first. The other becomes the slave, its id is used as the link address, and
     * its serial and key are recorded in the static slave fields.
     */
    private void disconnectDeviceAndJoinGroup(AbstractSpeakerDevice drag, AbstractSpeakerDevice drop) {
        LSSDPNode aliveNode = null;
        LSSDPNode deadNode = null;
        if (needChangeMasterDevice(drag, drop)) {//需要改变主从
            GTLog.d(TAG, "drag : 主");
            aliveNode = (LSSDPNode) drop;//存活的当主
            deadNode = (LSSDPNode) drag;
        } else {
            GTLog.d(TAG, "drop : 主");
            aliveNode = (LSSDPNode) drag;//存活的当主
            deadNode = (LSSDPNode) drop;
        }
        final String address = deadNode.getId();
        groupSlaveSn = deadNode.getSerialNum();
        groupSlaveMac = deadNode.getKey();
        LSSDPNode finalAliveNode = aliveNode;
        LSSDPNode finadDeadNode = deadNode;

        //先让主从连接
        deadNode.joinGroupAsSlave(address, 2);
        // After 500 ms the slave is dropped from DeviceManager and the master joins using the
        // slave's address, so the slave's join request goes out first. The no-argument Handler
        // posts to the calling thread's looper.
        new android.os.Handler().postDelayed(() -> {
            DeviceManager.getInstance().removeDevice(finadDeadNode.getKey());
            finalAliveNode.joinGroup(address);
            GTLog.d(TAG,"CREATE BT group $address");
        }, 500);


    }

    /**
     * Returns true only when the first device's play status is non-zero and the second's is 0.
     * Example: 1 and 0 gives true, so the second device becomes master in
     * disconnectDeviceAndJoinGroup; every other combination keeps the first.
     */
    private boolean needChangeMasterDevice(AbstractSpeakerDevice drag, AbstractSpeakerDevice drop) {
        if (drag.getPlayStatus() == 0 && drop.getPlayStatus() == 0) {
            GTLog.d(TAG, "drop play : drag play");
            return false;
        } else if (drag.getPlayStatus() != 0 && drop.getPlayStatus() != 0) {
            GTLog.d(TAG, "drop no play : drag no play");
            return false;
        } else if (drag.getPlayStatus() == 0 && drop.getPlayStatus() != 0) {
            GTLog.d(TAG, "drop play : drag no play");
            return false;
        } else {
            GTLog.d(TAG, "drop no play : drag  play");
            return drag.getPlayStatus() != 0 && drop.getPlayStatus() == 0;
        }
    }


    /**
     * Pixels scrolled per auto-scroll step; at one step every 200 ms this is 25dp per second.
     */
    private int MOVE_DIST = UI.dp2px(5);

    /**
     * Starts dragging sv's device. sv.device is cast to LSSDPNode, so only nodes may be passed;
     * Bluetooth nodes that need no BLE connection, USB and BLE-advertising nodes cannot be
     * dragged. The item shrinks to FACTOR over ANIMTIME around the touch point; if the finger is
     * still down when that ends the platform drag starts, otherwise the item springs back over 100
     * ms.
     */
    private void beginDrag(final DeviceViewHolder sv, final MotionEvent event) {
        final LSSDPNode device = (LSSDPNode) sv.device;
        if (device.isBtDevice() && device.isNeedConnectBle() == false) {
            GTLog.d(TAG, "can't drag");
            return;
        }
        if(device.getProtocol() == AbstractSpeakerDevice.PR_USB || device.getProtocol() == AbstractSpeakerDevice.PR_BLE_AD){
            return;
        }

        // Drag state is set before the animation so the hover pass and realDrop can already read
        // it.
        dragHolder = sv;
        dragDevice = sv.device;

        // The ClipData carries only a fixed label and text; the dragged device is identified
        // through dragDevice, not through the drag payload.
        final ClipData data = ClipData.newPlainText("ssinfo_id", "device");

        // The pivot is the touch point relative to the item, so the shrink happens around the
        // finger.
        sv.itemView.setPivotX(event.getX() - sv.itemView.getX());
        sv.itemView.setPivotY(event.getY() - sv.itemView.getY());
        ObjectAnimator scaleX;
        ObjectAnimator scaleY;

        scaleX = ObjectAnimator.ofFloat(sv.itemView, "scaleX", FACTOR);

        scaleY = ObjectAnimator.ofFloat(sv.itemView, "scaleY", FACTOR);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(ANIMTIME);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isPressing) {
                    try {
                        dragHolder.itemView.startDrag(
                                data, //data to be dragged
                                new MyDragShadowBuilder(dragHolder.itemView, event),
                                dragHolder.itemView,//local data about the drag and drop operation
                                0   //no needed flags
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //恢复正常大小
                    dragHolder.itemView.setPivotX(event.getX() - dragHolder.itemView.getX());
                    dragHolder.itemView.setPivotY(event.getY() - dragHolder.itemView.getY());
                    ObjectAnimator scaleX;
                    ObjectAnimator scaleY;

                    scaleX = ObjectAnimator.ofFloat(dragHolder.itemView, "scaleX", 1.0f);

                    scaleY = ObjectAnimator.ofFloat(dragHolder.itemView, "scaleY", 1.0f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(scaleX, scaleY);
                    animatorSet.setDuration(100);
                    animatorSet.start();

                }
            }
        });
        animatorSet.start();
    }

    /**
     * Scrolls one step and re-posts itself every ANIMTIME, forming a loop that DRAG_ENTERED starts
     * and DRAG_ENDED stops.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            doScroll();
            scrollHandler.postDelayed(scrollRunnable, ANIMTIME);
        }
    };

    /**
     * Last drag pointer position in RecyclerView coordinates, written by ACTION_DRAG_LOCATION and
     * read by doScroll.
     */
    private float currentX = 0;
    private float currentY = 0;
    /**
     * Created with the constructing thread's looper, so the scroll loop runs on that thread.
     */
    private Handler scrollHandler = new Handler();
    private GestureDetectorCompat mGestureDetector;

    /**
     * Scrolls by MOVE_DIST towards any edge the pointer is near: up within 90dp of the top, down
     * within 130dp of the display bottom, and sideways within 50dp of either side. Example at 3x
     * density with a 1920 px display: pointer y 1600 leaves 320 px, below 390 px, so the list
     * scrolls 15 px down.
     */
    private void doScroll() {
        int vy = 0;
        int vx = 0;
        if (currentY < UI.dp2px(90)) {
            vy = -MOVE_DIST;
        } else {
            int bottom = UI.displayHeightInPx() - (int) currentY;
            if (bottom < UI.dp2px(130)) {
                vy = MOVE_DIST;
            }
        }

        if (currentX < UI.dp2px(50)) {
            vx = -MOVE_DIST;
        } else {
            int right = UI.displayWidthInPx() - (int) currentX;
            if (right < UI.dp2px(50)) {
                vx = MOVE_DIST;
            }
        }
        try {
            // Exceptions from scrollBy are printed and the loop keeps going.
            this.recyclerView.scrollBy(vx, vy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reduces the text size one sp at a time until the label wraps to at most two lines.
     * DEFAULT_TEXT_SIZE is a single adapter-wide field decremented in place, so once one label has
     * shrunk it from 14 to 12, the next label that needs shrinking starts at 12.
     */
    private void setTextSizeByLineCount(TextView textView) {
        if (textView != null) {
            while (textView.getLineCount() > 2) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, --DEFAULT_TEXT_SIZE);
            }
        }
    }

    private int DEFAULT_TEXT_SIZE = 14;
    /**
     * True when a USB device reports a firmware version below 58, no app force update or other OTA
     * is in progress, the network is up, an OTA download URL exists and the update status is not
     * -1. Version "57" qualifies, "58" does not, and a version that does not parse is caught and
     * gives false.
     */
    private boolean isUsbForceUpdate(AbstractSpeakerDevice device) {
        try {
            if (Integer.parseInt(device.getVersion()) < 58 && !(ZalrivikApplication.Instance().isAppForceUpdateFlag())
                    && TextUtils.isEmpty(ZalrivikApplication.Instance().getOtaDownloadingOrUpgradingSpeaker())
                    && NetworkProber.isNetworkAvailable(context)
                    && device.getOTAUpgradeInfo() != null && !TextUtils.isEmpty(device.getOTAUpgradeInfo().getDownloadURL())
                    && device.getUpdateInfo().getUpdateStatus() != -1) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Only BLE-shown devices are handled, and device must be an LSSDPFake for the cast. A device
     * found in the operator history by serial that is a one-tap config device gets a
     * full-Wi-Fi-from-user message with its key; in every other case the BLE entry is removed and
     * a closed-device toast shown.
     */
    private void shouldUpdateUiForUserRole(Activity context, AbstractSpeakerDevice device) {
        if (device.isBleShowDevice()) {
            WifiDeviceForOperator lastOperatorWifiDevice = (WifiDeviceForOperator) OperatorDeviceManager.getDeviceFromHisStoreBySn(device.getSerialNum());
            GTLog.w("[bt--BleWifiQuickConfig]", "\nshouldUpdateUiForUserRole() history device: " + lastOperatorWifiDevice);
            if (lastOperatorWifiDevice != null) {
                if (((LSSDPFake) device).isBleNeedConfigDevice()) { //若为一键配网
                    BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_BLE_SET_FULL_WIFI_FROM_USER, device.getKey());
                } else {
                    DeviceManager.getInstance().removeBleWifiSpeakerByKey(device.getKey());
                    ToastHelper.showToast(context, context.getResources().getString(R.string.close_device), null);
                }
            } else {
                DeviceManager.getInstance().removeBleWifiSpeakerByKey(device.getKey());
                ToastHelper.showToast(context, context.getResources().getString(R.string.close_device), null);
            }
        }
    }

    /**
     * True for AirPlus3 when both earbud versions are at least 213, and for AirPlus3S when both
     * are at least 214; left 213 with right 212 gives false.
     */
    public boolean showCaseBattery4Air3(AbstractSpeakerDevice device) {
        if (device instanceof LSSDPNode) {
            LSSDPNode node = ((LSSDPNode) device);
            if ((node.isAirPlus3() && node.getAirLeftVersion() >= 213 && node.getAirRightVersion() >= 213) ||
                    (node.isAirPlus3S() && node.getAirLeftVersion() >= 214 && node.getAirRightVersion() >= 214)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Animates the opacity to value with ObjectAnimator's default duration instead of setting it
     * at once.
     */
    private void setViewAlpha(View view,float value) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", value);
        animator.start();
    }

    /**
     * Management dialog opened by onItemClick for Air+3 and boat devices, closed through
     * dismissAir3BleDialog.
     */
    private DeviceManagementWithMasterFragmentDialog dialogFragmentWithMaster;
    private Air3DeviceManagementFragmentDialog dialogFragment;

    /**
     * True only when the node's trial data exists and is a trial that is activated and timed out;
     * it then opens the expired-trial page. A null LiveData value, or any device that is not a
     * node, gives false.
     */
    private boolean air3TrialTimeOutOrNoTotalTime(AbstractSpeakerDevice device) {
        if (device instanceof LSSDPNode) {
            LSSDPNode node = ((LSSDPNode) device);
            TrialActivateData data = node.air3TrialStatus.getValue();
            if (data!= null && data.isTrail() && data.isActivated() && data.getTimeOutState()) {
                WebPageDisplayActivity.Companion.start(context,
                        node.getServiceActiviteCode(),
                        context.getResources().getString(R.string.trial_title_time_expired),
                        "zalrivik_trial_device",
                        false,false,true);
                return true;
            }
        }
        return false;
    }

    /**
     * For boats the logo first gets the default icon and then, when the cached or fetched custom
     * icon string is not blank, that image URI replaces it.
     */
    private void setBoatCustomIcon(AbstractSpeakerDevice device, BaseSimpleDraweeView image){
        if(device.isBoat()||device.getModel() == SpeakerModel.BOAT){
            image.setImageResource(device.getIconId());
            String boatCustomIcon = DeviceInfo4UpUtil.INSTANCE.getBoatCustomIconWithNetworkOrCache(device);
            if(!boatCustomIcon.isBlank()){
                GTLog.d(TAG,"boatCustomIcon url: "+boatCustomIcon);
                image.setImageURI(boatCustomIcon);
            }
        }
    }

}
