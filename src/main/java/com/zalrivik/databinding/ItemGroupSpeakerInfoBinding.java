/*
 * Binds the item_group_speaker_info layout, whose LinearLayout root holds the icons, labels and
 * volume seek bar for one entry, to typed fields. Both inflate overloads end in bind, which finds
 * eleven children by ID in field order and reuses the root itself as itemContainer. If any lookup
 * returns null, bind stops there and throws a NullPointerException naming that resource; otherwise
 * the private constructor stores all twelve references. The wrapper keeps no other state.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ItemGroupSpeakerInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView iconRight;
    @NonNull
    public final ImageView iconRightFloat;
    /**
     * Holds the same object that getRoot returns, because bind fills it from rootView rather than
     * from an ID lookup.
     */
    @NonNull
    public final LinearLayout itemContainer;
    @NonNull
    public final ImageView ivBattery;
    @NonNull
    public final ImageView ivSignal;
    @NonNull
    public final ImageView ivStereo;
    @NonNull
    public final ImageView ivUnlink;
    @NonNull
    public final ImageView ivVoice;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView tvStereo;
    @NonNull
    public final AppCompatSeekBar volume;

    /**
     * Private so that every instance comes from bind, after each argument has been checked for
     * null.
     */
    private ItemGroupSpeakerInfoBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView iconRight, @NonNull ImageView iconRightFloat,
            @NonNull LinearLayout itemContainer, @NonNull ImageView ivBattery,
            @NonNull ImageView ivSignal, @NonNull ImageView ivStereo,
            @NonNull ImageView ivUnlink, @NonNull ImageView ivVoice, @NonNull TextView name,
            @NonNull TextView textView7, @NonNull TextView tvStereo,
            @NonNull AppCompatSeekBar volume) {
        this.rootView = rootView;
        this.iconRight = iconRight;
        this.iconRightFloat = iconRightFloat;
        this.itemContainer = itemContainer;
        this.ivBattery = ivBattery;
        this.ivSignal = ivSignal;
        this.ivStereo = ivStereo;
        this.ivUnlink = ivUnlink;
        this.ivVoice = ivVoice;
        this.name = name;
        this.textView7 = textView7;
        this.tvStereo = tvStereo;
        this.volume = volume;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGroupSpeakerInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, so it returns the new root rather than the parent; when
     * attachToParent is true, addView needs a non-null parent.
     */
    @NonNull
    public static ItemGroupSpeakerInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent, even without attaching, lets the inflater build layout parameters for
        // the root that suit that container.
        View root = inflater.inflate(R.layout.item_group_speaker_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Before each lookup, id is set to the ID being searched, so the error names the view that
     * failed. For example, if icon_right and icon_right_float are found but iv_battery is not, the
     * message names iv_battery.
     */
    @NonNull
    public static ItemGroupSpeakerInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.icon_right;
            ImageView iconRight = rootView.findViewById(R.id.icon_right);
            if (iconRight == null) {
                break missingId;
            }

            id = R.id.icon_right_float;
            ImageView iconRightFloat = rootView.findViewById(R.id.icon_right_float);
            if (iconRightFloat == null) {
                break missingId;
            }

            // The root layout itself serves as the item container
            LinearLayout itemContainer = (LinearLayout) rootView;

            // itemContainer needed no lookup and set no id, so from here id again tracks the child
            // being searched.
            id = R.id.iv_battery;
            ImageView ivBattery = rootView.findViewById(R.id.iv_battery);
            if (ivBattery == null) {
                break missingId;
            }

            id = R.id.iv_signal;
            ImageView ivSignal = rootView.findViewById(R.id.iv_signal);
            if (ivSignal == null) {
                break missingId;
            }

            id = R.id.iv_stereo;
            ImageView ivStereo = rootView.findViewById(R.id.iv_stereo);
            if (ivStereo == null) {
                break missingId;
            }

            id = R.id.iv_unlink;
            ImageView ivUnlink = rootView.findViewById(R.id.iv_unlink);
            if (ivUnlink == null) {
                break missingId;
            }

            id = R.id.iv_voice;
            ImageView ivVoice = rootView.findViewById(R.id.iv_voice);
            if (ivVoice == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = rootView.findViewById(R.id.name);
            if (name == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = rootView.findViewById(R.id.textView7);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.tv_stereo;
            TextView tvStereo = rootView.findViewById(R.id.tv_stereo);
            if (tvStereo == null) {
                break missingId;
            }

            id = R.id.volume;
            // findViewById returns this typed as AppCompatSeekBar, so the layout's volume element
            // must be that class or a subclass.
            AppCompatSeekBar volume = rootView.findViewById(R.id.volume);
            if (volume == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed; the LinearLayout cast matches the one
            // used for itemContainer, so a root of another type throws ClassCastException earlier,
            // at that first cast.
            return new ItemGroupSpeakerInfoBinding((LinearLayout) rootView, iconRight,
                    iconRightFloat, itemContainer, ivBattery, ivSignal, ivStereo, ivUnlink, ivVoice,
                    name, textView7, tvStereo, volume);
        }
        // The numeric ID is turned into its resource name for the message; getResourceName throws
        // Resources.NotFoundException if these resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
