/*
 * Shows a user's saved channels in a RecyclerView, in either a play mode or an edit mode. In play
 * mode, tapping a row runs several validity checks and then opens, logs into, or plays the
 * channel. In edit mode, each row shows a drag handle and a delete button, and rows are reordered
 * through onItemMove. The adapter works directly on the caller's list, so every swap and deletion
 * is visible through getItems. showEditStatus, setChannels and setUpdatingState change shared
 * state and then rebind every row, because both the row layout and the dimming depend on that
 * state.
 */
package com.zalrivik.v3.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.activities.ChannelActionActivity;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.Player;
import com.zalrivik.v3.net.AudioGumMusicRequest;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.FavoriteChannelUtil;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;

public class MyCollectionRecyclerAdapter extends RecyclerView.Adapter<MyCollectionRecyclerAdapter.ItemViewHolder> implements ItemTouchHelperCallback .ItemDragAdapterHelper {
    /**
     * This is the very list the constructor or setChannels receives, with no copy made; swaps and
     * deletions change it in place.
     */
    private ArrayList<Channel> mItems = new ArrayList<Channel>();
    private final Activity mContext;
    private final MyCollectionOnStartDragHelper mDragStartListener;
    private boolean mIsEditing;
    private boolean isUpdating;
    private static final String TAG = "MyCollectionRecyclerAdapter";
    String mDeviceId;
    /**
     * Looked up only once, in the constructor, so the row click handler keeps using this device
     * until a new adapter is created.
     */
    AbstractSpeakerDevice mDevice;

    /**
     * View-type ids returned by getItemViewType; onCreateViewHolder uses them only to pick a
     * placeholder image.
     */
    private static final int CHANNEL_DEFAULT = 0;
    private static final int CHANNEL_DOUBAN = 1;
    private static final int CHANNEL_XIMALAYA = 2;
    private static final int CHANNEL_VTUNER = 3;
    private static final int CHANNEL_BAIDU = 4;
    private static final int CHANNEL_KAISHU = 5;
    private static final int CHANNEL_TIDAL = 6;
    private static final int CHANNEL_NAPSTER = 7;
    private static final int CHANNEL_SPOTIFY = 8;
    private static final int CHANNEL_IHEART = 9;
    private static final int CHANNEL_QOBUZ = 10;
    private static final int CHANNEL_DEEZER = 11;

    /**
     * Called when a row's handle is pressed in edit mode, so the owner can begin a drag on that
     * holder.
     */
    public interface MyCollectionOnStartDragHelper {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * Exchanges exactly the two given positions; for example, moving 0 to 2 in A,B,C gives C,B,A.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        //移动改变集合中元素的顺序
        Collections.swap(mItems,fromPosition,toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder  {
        private final RelativeLayout rl_handleView;
        private final TextView tv_name;
        private final TextView tv_intro;
        private final SimpleDraweeView iv_music_icon;
        private final ImageView iv_delete;
        private final ImageView iv_drag;
        private final RelativeLayout rl_delete;
        private final View view;

        public ItemViewHolder(View view) {
            super(view);
            this.view = view;
            tv_name = (TextView) view.findViewById(R.id.list_view_item_station_name);
            tv_intro = (TextView) view.findViewById(R.id.list_view_item_station_format_location);
            rl_handleView = (RelativeLayout) view.findViewById(R.id.rl_move);
            iv_music_icon = (SimpleDraweeView) view.findViewById(R.id.iv_music_icon);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            iv_drag = (ImageView) view.findViewById(R.id.iv_drag);
            rl_delete = (RelativeLayout) view.findViewById(R.id.rl_delete);
        }
    }

    /**
     * The device is resolved from deviceId at this point, and the list is kept by reference.
     */
    public MyCollectionRecyclerAdapter(Activity context, MyCollectionOnStartDragHelper dragStartListener, ArrayList<Channel> items, String deviceId) {
        mContext = context;
        mDragStartListener = dragStartListener;
        mItems = items;
        mDeviceId = deviceId;
        mDevice = DeviceManager.getInstance().getDevice(mDeviceId);
    }
    public interface OnItemDeleteListener {
        void onPlayingIconClicked(int position);
    }

    /**
     * RecyclerView reuses a holder only for rows of the same view type, so setting the placeholder
     * once here is enough for every later bind of that holder.
     */
    @Override
    public MyCollectionRecyclerAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent,
                                                                         int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_collection_edit, parent, false);
        int resId = R.drawable.defaultchannelimg;
        // A view type with no case here, such as CHANNEL_DEEZER, keeps the defaultchannelimg
        // placeholder.
        switch (viewType){
            case CHANNEL_DEFAULT:
                break;
            case CHANNEL_DOUBAN:
                resId = R.drawable.collectionlistdouban;
                break;
            case CHANNEL_XIMALAYA:
                resId = R.drawable.collectionlistximalaya;
                break;
            case CHANNEL_VTUNER:
                resId = R.drawable.collectionlistvtuner;
                break;
            case CHANNEL_BAIDU:
                resId = R.drawable.collectionlistbaidu;
                break;
            case CHANNEL_KAISHU:
                resId = R.drawable.collectionlistkaishu;
                break;
            case CHANNEL_TIDAL:
                resId = R.drawable.collectionlisttidal;
                break;
            case CHANNEL_NAPSTER:
                resId = R.drawable.collectionlistnapster;
                break;
        }
        SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.iv_music_icon);
        img.getHierarchy().setPlaceholderImage(resId);
        return new ItemViewHolder(view);
    }

    /**
     * Each branch undoes what the other branch sets, because a recycled holder may have been bound
     * in the other mode before.
     */
    @Override
    public  void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final Channel data = getItem(position);
        if(data == null) return;
        holder.tv_name.setText(data.channel_name);
        final String finalChannelType = data.channel_type;
        final String description = Common.getChannelNameByChannelType(finalChannelType, data.channel_attribution, true);
        holder.tv_intro.setText(description);
        // In edit mode the handle gets a fixed width and shows the drag icon, the delete button
        // appears, and the channel picture is hidden.
        if(mIsEditing){
            holder.iv_drag.setImageResource(R.drawable.dragicon);
            LinearLayout.LayoutParams layoutLp = (LinearLayout.LayoutParams) holder.rl_handleView.getLayoutParams();
            layoutLp.width = (int) ZalrivikApplication.getContext().getResources().getDimension(R.dimen.common_width_48);
            holder.rl_handleView.setLayoutParams(layoutLp);
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.iv_music_icon.setVisibility(View.GONE);
            // The row click is cleared so that touches in edit mode only drag or delete.
            holder.view.setOnClickListener(null);
            holder.rl_handleView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (MotionEventCompat.getActionMasked(event)) {
                        case MotionEvent.ACTION_DOWN:
                            GTLog.d(TAG, "UsbRecyclerListAdapter -> onBindViewHolder() called>>>" + "MotionEvent.ACTION_DOWN");
                            // Start a drag whenever the handle view is touched
                            mDragStartListener.onStartDrag(holder);
                            break;
                    }

                    // Returning false leaves the touch unconsumed, so further handling of the
                    // gesture can still receive it.
                    return false;
                }
            });

            holder.rl_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of using the bound position,
                    // which may be stale after earlier moves or deletions.
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) return;
                    mItems.remove(currentPosition);
                    // Every row is rebound, so the rows below the deleted one pick up their new
                    // positions.
                    notifyDataSetChanged();
                }
            });
        }else {
            // The handle is set back to wrap its content with a right margin, and the drag icon is
            // removed.
            holder.iv_drag.setImageResource(0);
            LinearLayout.LayoutParams layoutLp = (LinearLayout.LayoutParams) holder.rl_handleView.getLayoutParams();
            layoutLp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutLp.rightMargin = (int) ZalrivikApplication.getContext().getResources().getDimension(R.dimen.common_margin_20);
            holder.rl_handleView.setLayoutParams(layoutLp);
            holder.iv_delete.setVisibility(View.GONE);
            holder.iv_music_icon.setVisibility(View.VISIBLE);
            // An image URI is set in both branches, which replaces whatever URI the recycled row
            // held for its previous channel.
            if(TextUtils.isEmpty(data.picture_url)){
                holder.iv_music_icon.setImageURI(Uri.parse(""));
            }else {
                holder.iv_music_icon.setImageURI(Uri.parse(data.picture_url));
            }

            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in a fixed order: subscription, region, app declaration, then
                    // channel validity. The first one that fails shows its toast and stops the
                    // click.
                    if (!SCManager.getInstance().isMusicServiceSubscriptionValidByName(finalChannelType)) {
                        ToastHelper.showToast(mContext, mContext.getString(R.string.dislog_des_renew_service), null);
                        return;
                    } else if(!Channel.isChannelRegionValid(finalChannelType)) {
                        ToastHelper.showToast(mContext, mContext.getString(R.string.mycollection_list_toast_service_not_available), null);
                        return;
                    } else if(!data.isDeclaredByApp()){
                        ToastHelper.showToast(mContext, mContext.getString(R.string.low_version_toast), null);
                        return;
                    } else if(!FavoriteChannelUtil.isChannelValid(data.channel_type, data.channel_identity)){
                        ToastHelper.showToast(mContext, mContext.getString(R.string.channel_try_invalid_tip), null);
                        return;
                    }
                    // This intent is only used in the Douban branch below.
                    final Intent intent = new Intent(mContext, ChannelActionActivity.class);
                    if (data.isDouban()) {
                        if(FavoriteChannelUtil.isDoubanValid(data.channel_identity)) {
                            Common.startDoubanToChannelAction(intent, mContext, ChannelActionActivity.class, data, data.station_url, "", "", "", data.channel_identity, "0", data.picture_url, data.channel_name);
                        }else {
                            ToastHelper.showToast(mContext, mContext.getResources().getString(R.string.channle_invalid_tip));
                        }
                    } else if (Channel.isFromAudioGum(data.channel_type) && !AudioGumMusicRequest.isMusicBound(data.channel_type) ) {
                        Common.loginChannel(mContext, finalChannelType);
                    } else if(data.isSpotify()){
                        Common.triggerSpotifyClient(mContext, data.channel_identity);
                    } else {
                        Player player = new Player(data.channel_name, data.channel_name, data.channel_type, data.channel_identity, "");
                        // The player is only sent to a device found at construction that uses the
                        // Wi-Fi protocol; in any other case the click does nothing further.
                        if(mDevice != null && mDevice.getProtocol() == AbstractSpeakerDevice.PR_WIFI) {
                            mDevice.setPlayer(player);
                            ToastHelper.showToast(mContext, mContext.getResources().getString(R.string.channel_action_alert_to_send));
                        }
                    }
                }
            });

        }

        // These are the same four checks the click handler runs, so a dimmed row is one whose
        // click shows a toast. All rows are also dimmed while an update is in progress.
        if(isUpdating || !Channel.isChannelRegionValid(finalChannelType) || !data.isDeclaredByApp() || !FavoriteChannelUtil.isChannelValid(finalChannelType, data.channel_identity) || !SCManager.getInstance().isMusicServiceSubscriptionValidByName(finalChannelType)) {
            holder.tv_name.setAlpha(0.3f);
            holder.tv_intro.setAlpha(0.3f);
        }else {
            holder.tv_name.setAlpha(1f);
            holder.tv_intro.setAlpha(1f);
        }

        if(isUpdating){
            holder.iv_delete.setAlpha(0.3f);
        }else {
            holder.iv_delete.setAlpha(1f);
        }

    }


    @Override
    public int getItemCount() {
        // Returns 0 when the list is null or empty.
        int count = 0;
        if(mItems != null && !mItems.isEmpty()){
            count = mItems.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int type = CHANNEL_DEFAULT;
        Channel data = getItem(position);
        final String finalChannelType = data.channel_type;
        // In edit mode every row gets CHANNEL_DEFAULT, since the channel picture is hidden anyway.
        if(mIsEditing){
            return type;
        } else {
            // An empty channel type is treated the same as "vtuner". Types that match none of the
            // branches stay CHANNEL_DEFAULT.
            if(TextUtils.isEmpty(finalChannelType)) {
                type = CHANNEL_VTUNER;
            } else if (finalChannelType.equals("doubanfm")) {
                type = CHANNEL_DOUBAN;
            } else if (finalChannelType.equals("xmly")){
                type = CHANNEL_XIMALAYA;
            } else if (finalChannelType.equals("vtuner") || finalChannelType.equals("vairable")){
                type = CHANNEL_VTUNER;
            } else if (finalChannelType.equals("kaishu")) {
                type = CHANNEL_KAISHU;
            } else if (finalChannelType.equals("tidal")) {
                type = CHANNEL_TIDAL;
            } else if (finalChannelType.equals("deezer")) {
                type = CHANNEL_DEEZER;
            } else if (finalChannelType.equals("napster")) {
                type = CHANNEL_NAPSTER;
            }
        }
        return type;
    }



    private Channel getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Changes the view type of every row, so all rows are rebound and their holders may be
     * recreated with the other layout state.
     */
    public void showEditStatus(boolean isEditing) {
        mIsEditing = isEditing;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference itself; later edits apply to the new list, not the old one.
     */
    public void setChannels(ArrayList<Channel> channels) {
        mItems = channels;
        notifyDataSetChanged();
    }

    public void setUpdatingState(boolean isUpdating) {
        this.isUpdating = isUpdating;
        notifyDataSetChanged();
    }
    /**
     * Returns the live list, which already reflects any drags and deletions.
     */
    public ArrayList<Channel> getItems(){
        return mItems;
    }

    public boolean isIsEditing() {
        return mIsEditing;
    }
}
