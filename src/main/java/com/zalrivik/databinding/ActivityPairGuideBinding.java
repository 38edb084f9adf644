/*
 * Binds the activity_pair_guide layout, a LinearLayout root holding four numbered image slots,
 * four numbered text labels and a tvOk text view. The second image slot is a GifView from the
 * app's widget package, while the others are plain ImageViews. bind casts each lookup to its
 * declared class. inflate produces the tree and delegates to bind, which resolves all nine views
 * in a fixed order and returns the holder only when every one exists.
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
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;

public final class ActivityPairGuideBinding implements ViewBinding {
    @NonNull
    public final ImageView ivGuide1;
    /**
     * Unlike its neighbours this field is a GifView, so the view with ID ivGuide2 must be of that
     * class in the layout or the cast in bind throws ClassCastException.
     */
    @NonNull
    public final GifView ivGuide2;
    @NonNull
    public final ImageView ivGuide3;
    @NonNull
    public final ImageView ivGuide4;
    @NonNull
    public final TextView tvGuide1;
    @NonNull
    public final TextView tvGuide2;
    @NonNull
    public final TextView tvGuide3;
    @NonNull
    public final TextView tvGuide4;
    @NonNull
    public final TextView tvOk;
    /**
     * The root is a LinearLayout here, and getRoot returns that type.
     */
    @NonNull
    private final LinearLayout rootView;

    private ActivityPairGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGuide1, @NonNull GifView ivGuide2, @NonNull ImageView ivGuide3, @NonNull ImageView ivGuide4, @NonNull TextView tvGuide1, @NonNull TextView tvGuide2, @NonNull TextView tvGuide3, @NonNull TextView tvGuide4, @NonNull TextView tvOk) {
        this.rootView = rootView;
        this.ivGuide1 = ivGuide1;
        this.ivGuide2 = ivGuide2;
        this.ivGuide3 = ivGuide3;
        this.ivGuide4 = ivGuide4;
        this.tvGuide1 = tvGuide1;
        this.tvGuide2 = tvGuide2;
        this.tvGuide3 = tvGuide3;
        this.tvGuide4 = tvGuide4;
        this.tvOk = tvOk;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityPairGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPairGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater and calling addView afterwards keeps attaching as a
        // separate step. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_pair_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPairGuideBinding bind(@NonNull View rootView) {
        // Lookups run ivGuide1 through ivGuide4, then tvGuide1 through tvGuide4, then tvOk. If
        // ivGuide1 is missing, this initial value is what the exception reports.
        int id = R.id.ivGuide1;
        ImageView ivGuide1 = (ImageView) rootView.findViewById(R.id.ivGuide1);
        if (ivGuide1 != null) {
            GifView ivGuide2 = (GifView) rootView.findViewById(R.id.ivGuide2);
            if (ivGuide2 != null) {
                ImageView ivGuide3 = (ImageView) rootView.findViewById(R.id.ivGuide3);
                if (ivGuide3 != null) {
                    ImageView ivGuide4 = (ImageView) rootView.findViewById(R.id.ivGuide4);
                    if (ivGuide4 != null) {
                        TextView tvGuide1 = (TextView) rootView.findViewById(R.id.tvGuide1);
                        if (tvGuide1 != null) {
                            TextView tvGuide2 = (TextView) rootView.findViewById(R.id.tvGuide2);
                            if (tvGuide2 != null) {
                                TextView tvGuide3 = (TextView) rootView.findViewById(R.id.tvGuide3);
                                if (tvGuide3 != null) {
                                    TextView tvGuide4 = (TextView) rootView.findViewById(R.id.tvGuide4);
                                    if (tvGuide4 != null) {
                                        TextView tvOk = (TextView) rootView.findViewById(R.id.tvOk);
                                        if (tvOk != null) {
                                            // All nine views were found; the cast requires the
                                            // root view to be a LinearLayout.
                                            return new ActivityPairGuideBinding((LinearLayout) rootView, ivGuide1, ivGuide2, ivGuide3, ivGuide4, tvGuide1, tvGuide2, tvGuide3, tvGuide4, tvOk);
                                        }
                                        id = R.id.tvOk;
                                    } else {
                                        // For example, if every image slot and the first three
                                        // labels exist but tvGuide4 does not, id becomes
                                        // R.id.tvGuide4 and tvOk is never looked up.
                                        id = R.id.tvGuide4;
                                    }
                                } else {
                                    id = R.id.tvGuide3;
                                }
                            } else {
                                id = R.id.tvGuide2;
                            }
                        } else {
                            id = R.id.tvGuide1;
                        }
                    } else {
                        id = R.id.ivGuide4;
                    }
                } else {
                    id = R.id.ivGuide3;
                }
            } else {
                id = R.id.ivGuide2;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
