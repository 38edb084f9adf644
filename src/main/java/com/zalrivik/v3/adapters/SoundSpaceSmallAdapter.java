/*
 * Builds list rows for the sound-space screen using the small "_small" layouts, on top of the
 * behaviour inherited from SoundSpaceAdapter. SoundSpaceLargeAdapter extends this class and
 * overrides only the layout choice.
 */
package com.zalrivik.v3.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;
import com.zalrivik.v3.fragments.SpeakerSoundSpaceFragment;

public class SoundSpaceSmallAdapter extends SoundSpaceAdapter {
    private static final String TAG = SoundSpaceSmallAdapter.class.getName();


    public SoundSpaceSmallAdapter(SpeakerSoundSpaceFragment fragment, RecyclerView recyclerView) {
        super(fragment, recyclerView);
    }

    /**
     * Types 0, 2 and 5 each map to their own small layout, and every other type falls back to
     * listitem_sound_space_small. Each view is wrapped in a DeviceViewHolder, as in the large
     * variant.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DeviceViewHolder viewHolder;
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sound_space_group_small, parent, false);
                viewHolder = new DeviceViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sound_space_old_small, parent, false);
                viewHolder = new DeviceViewHolder(view);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sound_space_fake_small, parent, false);
                viewHolder = new DeviceViewHolder(view);
                break;
            // Every view type without its own case uses the plain small row layout.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sound_space_small, parent, false);
                viewHolder = new DeviceViewHolder(view);
                break;

        }
        return viewHolder;
    }
}
