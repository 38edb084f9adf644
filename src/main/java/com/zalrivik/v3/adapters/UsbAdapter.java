/*
 * Lists USB songs by title in a ListView-style adapter that has a normal mode and an edit mode. In
 * normal mode, the row whose 1-based number equals the current play id shows a playing icon. In
 * edit mode, each row shows a move handle, and its icon becomes a button reported through
 * OnItemCountChangeListener. Rows are dimmed according to the song's valid status and the updating
 * flag. setEditStatus and setCurrentPlayId do not refresh the view themselves, so the caller must
 * call notifyDataSetChanged afterwards.
 */
package com.zalrivik.v3.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.model.usb.UsbSong;

import java.util.List;

public class UsbAdapter extends ArrayAdapter<UsbSong> {
    private String TAG = getClass().getName();
    private OnItemCountChangeListener mItemCountChangeListener;
    /**
     * The superclass is given this same list, so the remove and insert calls in exchangeCopy
     * change the list that getCount and getItem read.
     */
    private List<UsbSong> list;
    /**
     * Compared with position + 1, so id 1 marks the first row. The default value of 0 marks no
     * row.
     */
    private int mId;
    private boolean isEditing;
    private boolean isUpdating;

    public UsbAdapter(Context context, List<UsbSong> list) {
        super(context, 0, list);
        this.list = list;
    }

    public void setUpdatingState(boolean isUpdating) {
        this.isUpdating = isUpdating;
        notifyDataSetChanged();
    }

    public interface OnItemCountChangeListener {
        void onPlayingIconClicked(int postion);
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UsbSong getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View rowView = convertView;

        // A new row is inflated only when there is no view to recycle; its holder is stored in the
        // view's tag so later calls can skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.textandimage, null);
            holder.rl_playing = (RelativeLayout) convertView
                    .findViewById(R.id.rl_playing);
            holder.iv_playing = (ImageView) convertView
                    .findViewById(R.id.iv_playing);
            holder.rl_move = (RelativeLayout) convertView
                    .findViewById(R.id.rl_move);
            holder.headtext = (TextView) convertView
                    .findViewById(R.id.headtext);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        rowView = convertView;
        UsbSong song = getItem(position);
        holder.headtext.setText(song.track_title);
        if (!isEditing) {
            // Example: after setCurrentPlayId(3), the row at position 2 shows the playing icon and
            // the other rows hide theirs.
            if (mId == position + 1) {
                holder.iv_playing.setImageResource(R.drawable.favplayingblack);
                holder.iv_playing.setVisibility(View.VISIBLE);
            } else {
                holder.iv_playing.setVisibility(View.INVISIBLE);
            }

            holder.headtext.setAlpha(1f);
            holder.iv_playing.setAlpha(1f);
            holder.rl_move.setVisibility(View.GONE);
        } else {
            holder.iv_playing.setVisibility(View.VISIBLE);
            String valid_status = song.valid_status;

            // A song marked "Valid" keeps its title at full strength unless an update is running,
            // and its icon is always dimmed. Any other status dims the title, and the icon stays
            // at full strength unless an update is running.
            if (!TextUtils.isEmpty(valid_status)
                    && valid_status.equals("Valid")) {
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
            holder.rl_move.setVisibility(View.VISIBLE);
            // The captured position is the one this row was bound with; the listener is called
            // only if one has been set.
            holder.iv_playing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemCountChangeListener != null) {
                        mItemCountChangeListener.onPlayingIconClicked(position);
                    }
                }
            });
        }
        return rowView;
    }

    /**
     * Caches the row's views so that recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView headtext;
        ImageView iv_playing;
        RelativeLayout rl_playing;
        RelativeLayout rl_move;
    }

    /**
     * Swaps the songs at the two positions using removes and inserts. Example with p1 < p2: in
     * A,B,C,D, swapping 1 and 3 removes B and D to give A,C, then inserts D at 1 and B at 3,
     * giving A,D,C,B.
     */
    public void exchangeCopy(int p1, int p2) {
        UsbSong p1_item = getItem(p1);
        UsbSong p2_item = getItem(p2);
        if (p1 < p2) {
            remove(p1_item);
            remove(p2_item);
            insert(p2_item, p1);
            insert(p1_item, p2);
        } else {
            remove(p1_item);
            remove(p2_item);
            insert(p2_item, p1 - 1);
            insert(p1_item, p2);
        }
    }

    public List<UsbSong> getList() {
        return list;
    }

    public void setCurrentPlayId(int id) {
        this.mId = id;
    }

    public void setEditStatus(boolean isEditing) {
        this.isEditing = isEditing;
    }

    public void setOnItemCountChangeListener(
            OnItemCountChangeListener mItemCountChangeListener) {
        this.mItemCountChangeListener = mItemCountChangeListener;
    }
}
