/*
 * Shows a reorderable list of UsbSong rows, each with a title, a play icon and a drag handle. A
 * touch-down on the handle hands the row's holder to UsbOnStartDragHelper, which starts the drag.
 * onItemMove, the ItemDragAdapterHelper callback, then reorders the backing list. The isUpdating
 * flag, set through setUpdatingState, dims parts of every row on rebind. A tap on the play icon
 * reports the row's adapter position to the registered OnItemCountChangeListener.
 */
package com.zalrivik.v3.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;
import com.zalrivik.v3.model.usb.UsbSong;
import com.zalrivik.v3.util.GTLog;

import java.util.ArrayList;
import java.util.Collections;

public class UsbRecyclerListAdapter extends RecyclerView.Adapter<UsbRecyclerListAdapter.ItemViewHolder>
        implements ItemTouchHelperCallback.ItemDragAdapterHelper {
    private static final String TAG = "UsbRecyclerListAdapter";
    /**
     * The constructor replaces this empty list with the caller's list object, so swaps made here
     * reorder that same list for the caller.
     */
    private ArrayList<UsbSong> mItems = new ArrayList<>();
    private final UsbOnStartDragHelper mDragStartListener;
    private OnItemCountChangeListener mItemCountChangeListener;

    /**
     * Read on each bind. Changing it alone does not redraw rows; setUpdatingState pairs it with a
     * full rebind.
     */
    private boolean isUpdating;

    public UsbRecyclerListAdapter(UsbOnStartDragHelper dragStartListener, ArrayList<UsbSong> items) {
        GTLog.d(TAG, "UsbRecyclerListAdapter -> UsbRecyclerListAdapter() called");
        mDragStartListener = dragStartListener;
        mItems = items;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GTLog.d(TAG, "UsbRecyclerListAdapter -> onCreateViewHolder() called");
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only for layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_usb, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        UsbSong item = mItems.get(position);
        holder.headtext.setText(item.track_title);
        // Rows are recycled, so visibility and both alphas are set on every bind rather than kept
        // from a previous item.
        holder.iv_playing.setVisibility(View.VISIBLE);
        String status = item.valid_status;
        // TextUtils.isEmpty covers null, so status is non-null when equals runs. A "Valid" row has
        // its title at full alpha (0.3 while updating) and its icon always at 0.3. Any other row
        // has its title at 0.3 and its icon at full alpha (0.3 while updating).
        if (!TextUtils.isEmpty(status) && status.equals("Valid")) {
            if (isUpdating) {
                holder.headtext.setAlpha(0.3f);
            } else {
                holder.headtext.setAlpha(1f);
            }
            holder.iv_playing.setAlpha(0.3f);
        } else {
            if (isUpdating) {
                holder.iv_playing.setAlpha(0.3f);
            } else {
                holder.iv_playing.setAlpha(1f);
            }
            holder.headtext.setAlpha(0.3f);
        }
        GTLog.d(TAG, "UsbRecyclerListAdapter -> onBindViewHolder() called");
        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getActionMasked strips the pointer-index bits, so a drag starts on the first
                // finger down on the handle.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    GTLog.d(TAG, "UsbRecyclerListAdapter -> onBindViewHolder() called>>>MotionEvent.ACTION_DOWN");
                    mDragStartListener.onStartDrag(holder);
                }
                // Returning false leaves the event unconsumed, so the handle's normal touch
                // handling still runs.
                return false;
            }
        });

        holder.iv_playing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyItemMoved does not rebind, so the bind-time position can be stale after a
                // drag. The live adapter position is read at click time instead. NO_POSITION, seen
                // when the row is being removed or not yet laid out, skips the callback.
                int currentPosition = holder.getAdapterPosition();
                if (mItemCountChangeListener != null && currentPosition != RecyclerView.NO_POSITION) {
                    // The position reported is the row's current adapter position.
                    mItemCountChangeListener.onPlayingIconClicked(currentPosition);
                }
            }
        });
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        GTLog.d(TAG, "UsbRecyclerListAdapter -> onItemMove() called");
        // Exchanges only the two entries, which equals a move when the positions are adjacent. The
        // method always returns true, so every requested move is accepted.
        Collections.swap(mItems, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public int getItemCount() {
        GTLog.d(TAG, "UsbRecyclerListAdapter -> getItemCount() called");
        return mItems.size();
    }

    /**
     * Looks up the three child views once per inflated row so binds do not repeat findViewById.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout handleView;
        private final ImageView iv_playing;
        private final TextView headtext;

        public ItemViewHolder(View itemView) {
            super(itemView);
            headtext = (TextView)itemView.findViewById(R.id.headtext);
            handleView = (RelativeLayout)itemView.findViewById(R.id.rl_move);
            iv_playing = (ImageView)itemView.findViewById(R.id.iv_playing);
        }
    }

    public interface UsbOnStartDragHelper {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public interface OnItemCountChangeListener {
        void onPlayingIconClicked(int position);
    }

    public void setUpdatingState(boolean isUpdating) {
        this.isUpdating = isUpdating;
        // Rebinds all rows so the alpha rules in onBindViewHolder pick up the new flag.
        notifyDataSetChanged();
    }

    public void setOnItemCountChangeListener(OnItemCountChangeListener listener) {
        mItemCountChangeListener = listener;
    }
}
