/*
 * Grid version of SoundSpaceAdapter that overrides only holder creation, mapping each view type to
 * its own grid or sound-space layout; all other behaviour comes from the superclass.
 */
package com.zalrivik.v3.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;
import com.zalrivik.v3.fragments.SpeakerSoundSpaceFragment;

public class SoundSpaceGridAdapter extends SoundSpaceAdapter{
    private static final String TAG = "com.zalrivik.v3.adapters.SoundSpaceGridAdapter";

    public SoundSpaceGridAdapter(SpeakerSoundSpaceFragment fragment, RecyclerView recyclerView) {
        super(fragment, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;

        // Any other view type is shown as a device node
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_grid_group, parent, false);
                break;
            case 6:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sound_space_empty, parent, false);
                break;
            case 8:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sound_space_add_new, parent, false);
                break;
            case 4:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sound_space_wifi_bt, parent, false);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_grid_node, parent, false);
                break;
        }

        // One holder class wraps all five layouts, so the holder type alone does not tell which
        // layout it holds.
        return new DeviceViewHolder(v);
    }
}
