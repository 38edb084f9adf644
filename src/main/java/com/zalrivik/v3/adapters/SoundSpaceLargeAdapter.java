/*
 * Builds list rows for the sound-space screen using the large layouts. Everything except holder
 * creation is inherited from SoundSpaceSmallAdapter.
 */
package com.zalrivik.v3.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;
import com.zalrivik.v3.fragments.SpeakerSoundSpaceFragment;

public class SoundSpaceLargeAdapter extends SoundSpaceSmallAdapter {
    private static final String TAG = SoundSpaceLargeAdapter.class.getName();


    public SoundSpaceLargeAdapter(SpeakerSoundSpaceFragment fragment, RecyclerView recyclerView) {
        super(fragment, recyclerView);
    }

    /**
     * Chooses the layout from the view type supplied by the inherited adapter logic. Types 0, 2
     * and 5 each get their own layout, and every other type gets listitem_sound_space. All of them
     * are wrapped in a DeviceViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DeviceViewHolder viewHolder;
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sound_space_group, parent, false);
                viewHolder = new DeviceViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sound_space_old, parent, false);
                viewHolder = new DeviceViewHolder(view);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sound_space_fake, parent, false);
                viewHolder = new DeviceViewHolder(view);
                break;
            // Any view type not listed above ends up here, so an unexpected type still produces a
            // usable row.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sound_space, parent, false);
                viewHolder = new DeviceViewHolder(view);
                break;

        }
        return viewHolder;
    }
}
