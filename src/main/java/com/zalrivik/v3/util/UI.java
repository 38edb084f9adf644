package com.zalrivik.v3.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;

/**
 * Screen helpers: resources by id, sizes in pixels, status bar and background colours by device
 * colour, and the small view effects the device screens share.
 */
public class UI {

    private static Context context() {
        return ZalrivikApplication.getContext();
    }

    public static int getColor(int colorResId) {
        return ContextCompat.getColor(context(), colorResId);
    }

    public static Drawable getDrawable(int drawableResId) {
        return ContextCompat.getDrawable(context(), drawableResId);
    }

    public static Bitmap getBitmap(int drawableResId) {
        return BitmapFactory.decodeResource(context().getResources(), drawableResId);
    }

    public static int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context().getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int sp2px(int sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context().getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int displayWidthInPx() {
        return context().getResources().getDisplayMetrics().widthPixels;
    }

    public static int displayHeightInPx() {
        return context().getResources().getDisplayMetrics().heightPixels;
    }

    /** The height of the whole screen, status and navigation bars included. */
    public static int realScreenHeightInPx(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    private static int statusBarHeight() {
        int id = context().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context().getResources().getDimensionPixelSize(id) : 0;
    }

    /** Moves a view that is drawn under the status bar down by the status bar's height. */
    public static void updateTopPaddingOrMargin(View view) {
        if (view == null) {
            return;
        }
        int top = statusBarHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams && lp.height > 0) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += top;
            view.setLayoutParams(lp);
        } else {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + top, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /** Lets the content run under a transparent status bar; whiteText picks light or dark icons. */
    public static void setStatusBar(Activity activity, boolean keepColor, boolean whiteText) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (!keepColor) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (whiteText) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Colours the screen and its status bar in the device's colour. */
    public static void updateBgAndStatusBarColor(Activity activity, AbstractSpeakerDevice device) {
        if (device == null || device.getDeviceColor() == null) {
            return;
        }
        DeviceColor color = device.getDeviceColor();
        if (activity instanceof ToolBarActivity) {  // the title and its icons follow the colour too
            ((ToolBarActivity) activity).setBackgroundColor(color);
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0).setBackgroundColor(color.getMainColor());
        int titleBarId = activity.getResources().getIdentifier("titlebar", "id", activity.getPackageName());
        View titleBar = titleBarId == 0 ? null : activity.findViewById(titleBarId);
        if (titleBar != null) {
            titleBar.setBackgroundColor(color.getMainColor());
        }
        setStatusBar(activity, false, color.useWhiteIcon());
    }

    /** A background running from the device's colour to its darker shade. */
    public static void gradientBackground(View view, DeviceColor color, GradientDrawable.Orientation orientation) {
        if (color == null) {
            return;
        }
        view.setBackground(new GradientDrawable(orientation, new int[]{color.getMainColor(), color.getDarkOverlay()}));
    }

    /** Shows an image button with its label as enabled (full) or disabled (faded). */
    public static void setImageAndTextEnable(ImageView image, TextView text, boolean enable) {
        if (image != null) {
            image.setEnabled(enable);
            image.setAlpha(enable ? 1f : 0.3f);
        }
        if (text != null) {
            text.setEnabled(enable);
            text.setAlpha(enable ? 1f : 0.3f);
        }
    }

    /** A short press effect on a play button; the animation is returned so it can be stopped. */
    public static AlphaAnimation animationStart(ImageView view) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0.3f);
        animation.setDuration(150);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        if (view != null) {
            view.startAnimation(animation);
        }
        return animation;
    }

    /** While the volume is changed, the volume value shows over a dimmed play info. */
    public static void setVolumeChangedView(boolean changing, TextView volumeView, View playInfoForeground, AbstractSpeakerDevice device) {
        if (volumeView != null) {
            volumeView.setVisibility(changing ? View.VISIBLE : View.GONE);
            if (device != null) {
                volumeView.setText(String.valueOf(device.getVolume()));
            }
        }
        if (playInfoForeground != null) {
            playInfoForeground.setAlpha(changing ? 0.2f : 1f);
        }
    }

    /** The battery icon of a device with one battery, on a dark (white icon) or light background. */
    public static int getBatteryIcon(AbstractSpeakerDevice device, int level, boolean charging, boolean white) {
        return LSSDPNode.getBatteryIcon(device, level, charging);
    }

    /** The Wi-Fi signal strength as text, in percent. */
    public static String getSignalStrengthMessage(int strength) {
        return Math.max(0, Math.min(100, strength)) + "%";
    }
}
