/*
 * Configures a speaker screen's playback controls from a device's SourceInfo: which buttons are
 * visible, which icons they show, their alpha as an enabled cue, and the play mode cycle. A group
 * or zone is first resolved to its master speaker through DeviceManager or LSSDPGroup, so the
 * controls follow the master's source. The icon variant is chosen by a white flag that is false
 * inside GroupDetailActivity or GroupDetailFragment and otherwise follows the device colour.
 * Spotify cases open AlertDialogHelper prompts whose confirm button leaves the screen for a web
 * page.
 */
package com.zalrivik.v3.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.activities.GroupDetailActivity;
import com.zalrivik.v3.activities.WebPageDisplayActivity;
import com.zalrivik.v3.enums.PlayMode;
import com.zalrivik.v3.fragments.GroupDetailFragment;
import com.zalrivik.v3.luci.SourceInfo;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPGroup;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.Player;

public class SpeakerDetailUI {
    public final static String TAG="SpeakerDetailFragment";


    /**
     * Three-button layout: repeat and shuffle are removed, the Spotify view shows only while
     * Spotify plays, and the outer buttons get the playback_btn_side_margin dimension as a side
     * margin. getDimension returns pixels as a float, truncated here by the cast.
     */
    private static void showThreePlayControlBtn(
            ImageView repeatView,
            ImageView shuffleView,
            View spotifyView,
            SourceInfo sourceInfo,
            ImageView rightButton,
            ImageView leftButton) {
        if(repeatView!= null) {
            repeatView.setVisibility(View.GONE);
        }

        if(shuffleView!=null) {
            shuffleView.setVisibility(View.GONE);
        }

        if(spotifyView !=null) {
            spotifyView.setVisibility(sourceInfo != null &&
                    sourceInfo.isSpotifyPlay() ? View.VISIBLE : View.GONE);
        }

        Context context = ZalrivikApplication.getContext();
        if(rightButton != null) {
            ViewGroup.LayoutParams layoutParams = rightButton.getLayoutParams();
            if(layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams)layoutParams).
                        rightMargin = (int) context.getResources().getDimension(R.dimen.playback_btn_side_margin);
            }
            // Setting the params back makes the view lay out again with the changed margin; params
            // of any other type are reapplied unchanged.
            rightButton.setLayoutParams(layoutParams);
        }

        if(leftButton != null) {
            ViewGroup.LayoutParams layoutParams = leftButton.getLayoutParams();
            if(layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams)layoutParams).
                        leftMargin= (int) context.getResources().getDimension(R.dimen.playback_btn_side_margin);
            }
            leftButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * Five-button layout: repeat and shuffle become visible and the outer buttons use
     * playback_five_btn_side_margin instead; the Spotify view is not touched here.
     */
    private static void showFivePlayControlBtn(
            ImageView repeatView,
            ImageView shuffleView,
            ImageView rightButton,
            ImageView leftButton) {
        if(repeatView!= null) {
            repeatView.setVisibility(View.VISIBLE);
        }

        if(shuffleView!=null) {
            shuffleView.setVisibility(View.VISIBLE);
        }

        Context context = ZalrivikApplication.getContext();
        if(rightButton != null) {
            ViewGroup.LayoutParams layoutParams = rightButton.getLayoutParams();
            if(layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams)layoutParams).
                        rightMargin = (int) context.getResources().getDimension(R.dimen.playback_five_btn_side_margin);
            }
            rightButton.setLayoutParams(layoutParams);
        }

        if(leftButton != null) {
            ViewGroup.LayoutParams layoutParams = leftButton.getLayoutParams();
            if(layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams)layoutParams).
                        leftMargin= (int) context.getResources().getDimension(R.dimen.playback_five_btn_side_margin);
            }
            leftButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * Does nothing when s is null. Without SourceInfo, without play mode support, or during
     * Spotify play, both views show the default shuffle and repeat icons dimmed to 0.4; otherwise
     * repeat is parsed by PlayMode and each view takes that mode's icon and alpha.
     */
    public static void updatePlayMode(String repeat, LSSDPNode s, ImageView repeatView, ImageView shuffleView, boolean white) {
        if(s != null) {
            SourceInfo sourceInfo = s.getSourceInfo();
            if(sourceInfo == null || !sourceInfo.supportPlayMode() ||
                    sourceInfo.isSpotifyPlay()) {
                //none play mode
                if(shuffleView!= null) {
                    shuffleView.setImageResource(white?R.drawable.musicview_btn_play_mode_random_white:
                            R.drawable.musicview_btn_play_mode_random);
                    setImageEnable(shuffleView, false);
                }

                if(repeatView!=null) {
                    repeatView.setImageResource(white?R.drawable.musicview_btn_play_mode_circulation_white:
                            R.drawable.musicview_btn_play_mode_circulation);
                    setImageEnable(repeatView, false);
                }
            }
            else {
                PlayMode mode = PlayMode.getPlayMode(repeat);
                if(shuffleView!= null) {
                    // Index 0 selects the white icon variant and 1 the other, the same convention
                    // used in setCommandAndUpdateUI.
                    shuffleView.setImageResource(mode.getShuffle(white?0:1));
                    shuffleView.setAlpha(mode.getShuffleAlpha());
                }

                if(repeatView != null) {
                    repeatView.setImageResource(mode.getRepeat(white?0:1));
                    repeatView.setAlpha(mode.getRepeatAlpha());
                }
            }
        }
    }

    /**
     * Nothing changes unless the flag is set and asp is non-null. When isGroupNull is true both
     * icons are hidden; otherwise the zone's master speaker decides, and the Spotify icon shows
     * only if it plays Spotify, has a Player, and either has a title or has an empty subtitle.
     * Outside that case only the Spotify icon is hidden; usb_view keeps its current visibility.
     */
    public static void updateSpotifyUsbIconVisibility(boolean enable_spotify_usb_icon_visible, AbstractSpeakerDevice asp, ImageView spotifyView, ImageView usb_view, boolean isGroupNull) {

        if (!enable_spotify_usb_icon_visible) {
            return;
        }

        if (asp != null) {

            if (isGroupNull) {
                if (spotifyView != null) {
                    spotifyView.setVisibility(View.GONE);
                }
                if (usb_view != null) {
                    usb_view.setVisibility(View.GONE);
                }

            } else {
                // Falls back to asp itself when the zone has no group; a group without a master
                // ends the method with no change.
                LSSDPGroup lssdpGroup = DeviceManager.getInstance().getGroup(asp.getZoneID());
                if (lssdpGroup != null) {
                    asp = lssdpGroup.getMasterSpeaker();
                }
                if (asp == null) {
                    return;
                }

                Player playerInfo = asp.getPlayer();
                SourceInfo sourceInfo = asp.getSourceInfo();
                boolean isShowSpotifyIcon = (sourceInfo != null && sourceInfo.isSpotifyPlay()) && playerInfo != null &&
                        (!TextUtils.isEmpty(playerInfo.play_title) || TextUtils.isEmpty(playerInfo.play_subtitle));
                if (isShowSpotifyIcon) {
                    if (spotifyView != null) {
                        spotifyView.setVisibility(View.VISIBLE);
                    }
                    if (usb_view != null) {
                        usb_view.setVisibility(View.GONE);
                    }

                } else {
                    if (spotifyView != null) {
                        spotifyView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Only the confirm button gets a handler here; it closes the dialog and opens
     * WebPageDisplayActivity with the Spotify source title and a Spotify page address as extras.
     */
    public static void aboutSpotifyDialog(final Activity act) {
        final AlertDialogHelper dialog = AlertDialogHelper.askBuilder(act, act.getString(R.string.dialog_title_spotify_ready_to_play_some_music)
                , act.getString(R.string.dialog_des_spotify_ready_to_play_some_music)
                , act.getString(R.string.dialog_spotify_ready_to_play_some_music_learn_more)
                , act.getString(R.string.dialog_spotify_ready_to_play_some_music_later));
        dialog.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickYes() {
                dialog.closeDialog();
                Intent i = new Intent(act, WebPageDisplayActivity.class);
                i.putExtra("title_info", act.getString(R.string.play_source_spotify));
                i.putExtra("source_url", "https://spotify.com/connect");
                act.startActivity(i);

            }
        });
    }

    /**
     * Next on a free Spotify account opens an upsell dialog instead of changing mode. Otherwise
     * the play mode steps forward or back. shuffleView takes the shuffle icon and repeatView the
     * repeat icon.
     */
    public static void setCommandAndUpdateUI(boolean isNext, AbstractSpeakerDevice asP, ImageView shuffleView, ImageView repeatView, FragmentActivity ctx) {
        if(asP == null) {
            return;
        }
        // A group is replaced by its master, whose source and play mode drive the change; a group
        // with no master ends the call.
        if(asP instanceof LSSDPGroup) {
            asP = ((LSSDPGroup)asP).getMasterSpeaker();
        }
        if(asP == null) {
            return;
        }
        SourceInfo sourceInfo = asP.getSourceInfo();
        //if next button is pressed and player is in spotify free account
        //prompt to buy spotify premium account
        if(isNext && sourceInfo != null && sourceInfo.isSpotifyFreeAccount()) {
            final AlertDialogHelper dialog = AlertDialogHelper.askBuilder(ctx, ctx.getString(R.string.dialog_title_spotify_premium_feature_discovered)
                    , ctx.getString(R.string.dialog_des_spotify_premium_feature_discovered)
                    , ctx.getString(R.string.dialog_spotify_ready_to_play_some_music_learn_more)
                    , ctx.getString(R.string.dialog_spotify_ready_to_play_some_music_later));
            dialog.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                @Override
                public void onClickYes() {
                    dialog.closeDialog();

                    // The intent is started from the application context, which is not an
                    // activity, so FLAG_ACTIVITY_NEW_TASK is needed for startActivity to succeed.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setData(Uri.parse("https://www.spotify.com/us/legal/end-user-agreement/plain/"));
                    ZalrivikApplication.getContext().startActivity(i);

                }
            });
        }
        else {
            // The next mode is derived from the device's current mode string; supportsRepeatSingle
            // is passed to getNextMode and is false when SourceInfo is missing.
            boolean supportsRepeatSingle = sourceInfo != null && sourceInfo.supportRepeatSingle();
            PlayMode mode = PlayMode.getPlayMode(asP.getPlayMode());
            mode = PlayMode.getNextMode(mode, isNext, supportsRepeatSingle);
            GTLog.d(TAG, String.format("set mode:%s", mode));
            String modestr = mode.getValue();
            ((LSSDPNode) asP).setPlayMode(modestr);


            // Icon colour follows the possibly replaced master device, and the white variant is
            // never used inside GroupDetailActivity.
            boolean white = !(ctx instanceof GroupDetailActivity) && asP.getDeviceColor().useWhiteIcon();
            if(shuffleView!=null) {
                shuffleView.setImageResource(mode.getShuffle(white?0:1));
                shuffleView.setAlpha(mode.getShuffleAlpha());
            }
            if(repeatView != null) {
                repeatView.setImageResource(mode.getRepeat(white?0:1));
                repeatView.setAlpha(mode.getRepeatAlpha());
            }
        }
    }

    /**
     * Chooses one of three layouts for the master of asp's zone and returns true only when the
     * source supports play mode without forward or backward support. Line-in keeps just play;
     * Spotify adds the Spotify view; every other source shows all five buttons, where
     * forward/backward support turns shuffleView into a backward button and repeatView into a
     * forward button. For example a source supporting only forward gets a dimmed backward icon, a
     * full-alpha forward icon and a false return.
     */
    public static boolean updatePlayControlBtnCount(AbstractSpeakerDevice asp,
                                                    ImageView shuffleView,
                                                    ImageView repeatView,
                                                 View spotifyView,
                                                 ImageView prev,
                                                 ImageView next,
                                                 Fragment ctx,
                                                 ImageView play
                                                 ) {
        AbstractSpeakerDevice da = asp;
        if (asp != null) {
            LSSDPGroup lssdpGroup = DeviceManager.getInstance().getGroup(asp.getZoneID());
            if(lssdpGroup != null) {
                da = lssdpGroup.getMasterSpeaker();
            }

        }
        boolean isSuppportRepeat = false;
        if(da != null) {
            boolean showFive = false;
            boolean showSpotify = false;
            boolean showThr = false;
            boolean showPlayback = true;
            SourceInfo sourceInfo = da.getSourceInfo();
            if(da.isLineIn()){
                showFive = false;
                showThr = false;
                showSpotify = false;
                showPlayback = true;

            }
            else if (sourceInfo != null && sourceInfo.isSpotifyPlay()) {
                showFive = false;
                showThr = false;
                showSpotify = true;
                showPlayback = true;
            }
            else {
                if(sourceInfo != null && (sourceInfo.supportForward() || sourceInfo.supportBackward())) {
                    // The white flag reads asp's colour, not the resolved master's; asp is
                    // non-null here because da is non-null only when asp is.
                    boolean white = !(ctx instanceof GroupDetailFragment) && asp.getDeviceColor().useWhiteIcon();
                    showFive = true;
                    showThr = true;
                    showForwardAndBackward(sourceInfo, shuffleView, repeatView, white);
                    isSuppportRepeat = false;
                }
                else {
                    if(sourceInfo != null && sourceInfo.supportPlayMode()) {
                        //is  support repeat & shuffle mode
                        boolean white = !(ctx instanceof GroupDetailFragment) && asp.getDeviceColor().useWhiteIcon();
                        showFive = true;
                        showThr = true;
                        // The cast requires da to be an LSSDPNode; updatePlayMode then re-checks
                        // play mode support itself.
                        updatePlayMode(da.getPlayMode(), (LSSDPNode)da, repeatView, shuffleView, white);
                        isSuppportRepeat = true;
                    }
                    else {
                        //none play mode
                        boolean white = !(ctx instanceof GroupDetailFragment) && asp.getDeviceColor().useWhiteIcon();
                        showFive = true;
                        showThr = true;
                        // Without play mode support updatePlayMode shows the default icons dimmed,
                        // so the five-button row still appears but shuffle and repeat look
                        // disabled.
                        updatePlayMode(da.getPlayMode(), (LSSDPNode)da, repeatView, shuffleView, white);
                        isSuppportRepeat = false;
                    }
                }
                showSpotify = false;
                // Only line-in and Spotify keep the play button background.
                showPlayback = false;
            }

            if(repeatView!= null) {
                repeatView.setVisibility(showFive?View.VISIBLE:View.GONE);
            }
            if(shuffleView != null) {
                shuffleView.setVisibility(showFive?View.VISIBLE:View.GONE);
            }
            if(prev != null) {
                prev.setVisibility(showThr?View.VISIBLE:View.GONE);
            }
            if(next != null) {
                next.setVisibility(showThr?View.VISIBLE:View.GONE);
            }

            if(spotifyView != null) {
                spotifyView.setVisibility(showSpotify?View.VISIBLE:View.GONE);
            }
            if(play != null) {
                // Resource 0 removes the background; play_icon_bg is used inside
                // GroupDetailFragment and play_icon_bg_light elsewhere.
                play.setBackgroundResource(showPlayback?(
                        ctx instanceof GroupDetailFragment?R.drawable.play_icon_bg: R.drawable.play_icon_bg_light
                ):0);
                // Play is dimmed whenever SourceInfo is missing or reports play/pause as disabled;
                // this runs for every layout.
                boolean isPlayOrNext = sourceInfo != null && sourceInfo.isPlayPauseEnable();
                setImageEnable(play, isPlayOrNext);
            }
        }
        return isSuppportRepeat;

    }

    /**
     * Called only after sourceInfo is checked non-null. The caller passes its shuffle view as
     * backward and its repeat view as forward.
     */
    private static void showForwardAndBackward(SourceInfo sourceInfo, ImageView backward, ImageView forward,
                                        boolean white) {
        if(backward != null) {
            backward.setImageResource(white?
                    R.drawable.btn_play_control_backward:
                    R.drawable.btn_play_control_backward_group);
            setImageEnable(backward, sourceInfo.supportBackward());
        }

        if(forward != null) {
            forward.setImageResource(white?
                    R.drawable.btn_play_control_forward:
                    R.drawable.btn_play_control_forward_group);
            setImageEnable(forward, sourceInfo.supportForward());
        }
    }

    /**
     * Shows state through alpha only, 1.0 or 0.4. The view's enabled state is unchanged, and a
     * null enabled throws on unboxing.
     */
    private static void setImageEnable(ImageView im, Boolean enabled) {
        im.setAlpha(enabled?1.0f: 0.4f);
    }
}
