/*
 * Holds typed references to the views of the fragment_music_domestic layout, including several app
 * widget classes, two RecyclerViews and a Guideline. Inflation hands the layout root to bind,
 * which checks each child ID in turn and builds the binding only when all of them are present.
 * Otherwise it throws a NullPointerException naming the first missing ID. The root
 * ConstraintLayout is stored twice, as the private root returned by getRoot and as the public
 * domesticMusicLayout field.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BlurImageView;
import com.zalrivik.v3.widget.GestureTrackView;
import com.zalrivik.v3.widget.GifView;
import com.zalrivik.v3.widget.MusicTouchRegionView;
import com.zalrivik.v3.widget.RippleView;

public final class FragmentMusicDomesticBinding implements ViewBinding {
    public final RelativeLayout addPlayLayout;
    public final RelativeLayout addPlayRl;
    public final TextView domesticBottomTv;
    public final Guideline domesticGuideline;
    /**
     * Refers to the same object as rootView. bind takes it from the root itself without a lookup.
     */
    public final ConstraintLayout domesticMusicLayout;
    public final GifView gvTalking;
    public final RecyclerView llHeader;
    public final ImageView musicAddTo;
    public final BlurImageView musicPlayTo;
    public final RelativeLayout musicPlayToIcons;
    public final BlurImageView musicPlayToMaster;
    public final MusicTouchRegionView musicTouchRegionView;
    public final RecyclerView recyclerViewPlay;
    public final RippleView rippleView;
    /**
     * The root passed to bind, cast to ConstraintLayout, and returned unchanged by getRoot.
     */
    private final ConstraintLayout rootView;
    public final GestureTrackView slipRegionView;

    /**
     * Private, so bind is the only caller. In that call the first and sixth arguments are the same
     * root object.
     */
    private FragmentMusicDomesticBinding(ConstraintLayout rootView, RelativeLayout addPlayLayout, RelativeLayout addPlayRl, TextView domesticBottomTv, Guideline domesticGuideline, ConstraintLayout domesticMusicLayout, GifView gvTalking, RecyclerView llHeader, ImageView musicAddTo, BlurImageView musicPlayTo, RelativeLayout musicPlayToIcons, BlurImageView musicPlayToMaster, MusicTouchRegionView musicTouchRegionView, RecyclerView recyclerViewPlay, RippleView rippleView, GestureTrackView slipRegionView) {
        this.rootView = rootView;
        this.addPlayLayout = addPlayLayout;
        this.addPlayRl = addPlayRl;
        this.domesticBottomTv = domesticBottomTv;
        this.domesticGuideline = domesticGuideline;
        this.domesticMusicLayout = domesticMusicLayout;
        this.gvTalking = gvTalking;
        this.llHeader = llHeader;
        this.musicAddTo = musicAddTo;
        this.musicPlayTo = musicPlayTo;
        this.musicPlayToIcons = musicPlayToIcons;
        this.musicPlayToMaster = musicPlayToMaster;
        this.musicTouchRegionView = musicTouchRegionView;
        this.recyclerViewPlay = recyclerViewPlay;
        this.rippleView = rippleView;
        this.slipRegionView = slipRegionView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentMusicDomesticBinding inflate(LayoutInflater inflater) {
        // Null parent and false leave the root detached and without parent layout params, so the
        // caller has to attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    public static FragmentMusicDomesticBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps LayoutInflater returning the layout root, which bind needs; any
        // attaching happens explicitly below.
        View root = inflater.inflate(R.layout.fragment_music_domestic, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up 14 children in a fixed order, each nested in the previous success, so the first
     * null skips the rest and falls through to the throw.
     */
    public static FragmentMusicDomesticBinding bind(View rootView) {
        // id is updated before each lookup so the error names the view that failed. For example,
        // if only gv_talking is missing, id equals R.id.gv_talking at the throw.
        int id = R.id.add_play_layout;
        RelativeLayout addPlayLayout = (RelativeLayout) rootView.findViewById(R.id.add_play_layout);
        if (addPlayLayout != null) {
            id = R.id.add_play_rl;
            RelativeLayout addPlayRl = (RelativeLayout) rootView.findViewById(R.id.add_play_rl);
            if (addPlayRl != null) {
                id = R.id.domestic_bottom_tv;
                TextView domesticBottomTv = (TextView) rootView.findViewById(R.id.domestic_bottom_tv);
                if (domesticBottomTv != null) {
                    id = R.id.domestic_guideline;
                    Guideline domesticGuideline = (Guideline) rootView.findViewById(R.id.domestic_guideline);
                    if (domesticGuideline != null) {
                        // No findViewById here: the root is cast directly, and id is not updated.
                        // A root that is not a ConstraintLayout therefore throws
                        // ClassCastException at this point, after the first four lookups
                        // succeeded.
                        ConstraintLayout domesticMusicLayout = (ConstraintLayout) rootView;
                        id = R.id.gv_talking;
                        // The casts to app widget classes such as GifView require the view under
                        // each ID to be that class or a subclass, or ClassCastException is thrown.
                        GifView gvTalking = (GifView) rootView.findViewById(R.id.gv_talking);
                        if (gvTalking != null) {
                            id = R.id.llHeader;
                            RecyclerView llHeader = (RecyclerView) rootView.findViewById(R.id.llHeader);
                            if (llHeader != null) {
                                id = R.id.music_add_to;
                                ImageView musicAddTo = (ImageView) rootView.findViewById(R.id.music_add_to);
                                if (musicAddTo != null) {
                                    id = R.id.music_play_to;
                                    BlurImageView musicPlayTo = (BlurImageView) rootView.findViewById(R.id.music_play_to);
                                    if (musicPlayTo != null) {
                                        id = R.id.music_play_to_icons;
                                        RelativeLayout musicPlayToIcons = (RelativeLayout) rootView.findViewById(R.id.music_play_to_icons);
                                        if (musicPlayToIcons != null) {
                                            id = R.id.music_play_to_master;
                                            BlurImageView musicPlayToMaster = (BlurImageView) rootView.findViewById(R.id.music_play_to_master);
                                            if (musicPlayToMaster != null) {
                                                id = R.id.musicTouchRegionView;
                                                MusicTouchRegionView musicTouchRegionView = (MusicTouchRegionView) rootView.findViewById(R.id.musicTouchRegionView);
                                                if (musicTouchRegionView != null) {
                                                    id = R.id.recyclerView_play;
                                                    RecyclerView recyclerViewPlay = (RecyclerView) rootView.findViewById(R.id.recyclerView_play);
                                                    if (recyclerViewPlay != null) {
                                                        id = R.id.ripple_view;
                                                        RippleView rippleView = (RippleView) rootView.findViewById(R.id.ripple_view);
                                                        if (rippleView != null) {
                                                            id = R.id.slipRegionView;
                                                            GestureTrackView slipRegionView = (GestureTrackView) rootView.findViewById(R.id.slipRegionView);
                                                            if (slipRegionView != null) {
                                                                // Reached only after all 14 lookups succeeded.
                                                                // domesticMusicLayout is passed as both the root and
                                                                // the field.
                                                                return new FragmentMusicDomesticBinding(domesticMusicLayout, addPlayLayout, addPlayRl, domesticBottomTv, domesticGuideline, domesticMusicLayout, gvTalking, llHeader, musicAddTo, musicPlayTo, musicPlayToIcons, musicPlayToMaster, musicTouchRegionView, recyclerViewPlay, rippleView, slipRegionView);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the numeric ID of the first missing view into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
