/*
 * Models six repeat and shuffle combinations. Each has a string code, icon drawables for three
 * places and alpha values for the repeat and shuffle buttons. getPlayMode turns a code back into a
 * constant, and getNextMode chooses the following mode from the current one and two flags. The
 * icon getters pick a drawable by their from argument.
 */
package com.zalrivik.v3.enums;

import com.zalrivik.R;

/**
 * An alpha is 1.0 wherever that constant's USB icon is an enabled or repeat icon and 0.4 where it
 * is a disabled one. For example, REPEAT_ONE pairs repeat alpha 1.0 with usbplayrepeat1 and
 * shuffle alpha 0.4 with usbplayshuffledisabled.
 */
public enum PlayMode {
    NORMAL("0", R.drawable.musicview_btn_play_mode_circulation_white, R.drawable.musicview_btn_play_mode_random_white, R.drawable.musicview_btn_play_mode_circulation, R.drawable.musicview_btn_play_mode_random, 0.4f, 0.4f, R.drawable.usbplayrepeatdisabled, R.drawable.usbplayshuffledisabled),
    SHUFFLE("1", R.drawable.musicview_btn_play_mode_circulation_white, R.drawable.musicview_btn_play_mode_random_white, R.drawable.musicview_btn_play_mode_circulation, R.drawable.musicview_btn_play_mode_random, 1.0f, 1.0f, R.drawable.usbplayrepeatall, R.drawable.usbplayshuffleenabled),
    REPEAT_ONE("2", R.drawable.musicview_btn_play_mode_repeat_white, R.drawable.musicview_btn_play_mode_random_white, R.drawable.musicview_btn_play_mode_repeat, R.drawable.musicview_btn_play_mode_random, 1.0f, 0.4f, R.drawable.usbplayrepeat1, R.drawable.usbplayshuffledisabled),
    REPEAT_ALL("3", R.drawable.musicview_btn_play_mode_circulation_white, R.drawable.musicview_btn_play_mode_random_white, R.drawable.musicview_btn_play_mode_circulation, R.drawable.musicview_btn_play_mode_random, 1.0f, 0.4f, R.drawable.usbplayrepeatall, R.drawable.usbplayshuffledisabled),
    SHUFFLE_NO_REPEAT("6", R.drawable.musicview_btn_play_mode_circulation_white, R.drawable.musicview_btn_play_mode_random_white, R.drawable.musicview_btn_play_mode_circulation, R.drawable.musicview_btn_play_mode_random, 0.4f, 1.0f, R.drawable.usbplayrepeatdisabled, R.drawable.usbplayshuffleenabled),
    SHUFFLE_REPEAT_ONE("7", R.drawable.musicview_btn_play_mode_repeat_white, R.drawable.musicview_btn_play_mode_random_white, R.drawable.musicview_btn_play_mode_repeat, R.drawable.musicview_btn_play_mode_random, 1.0f, 1.0f, R.drawable.usbplayrepeat1, R.drawable.usbplayshuffleenabled);

    private final float repeatAlpha;
    private final int repeat;
    private final int repeatBlack;
    private final float shuffleAlpha;
    private final int shuffle;
    private final int shuffleBlack;
    private final int repeatInUsb;
    private final int shuffleInUsb;

    private final String value;

    /**
     * The argument order is value, repeat, shuffle, repeatBlack, shuffleBlack, repeatAlpha,
     * shuffleAlpha, repeatInUsb, shuffleInUsb. New constants must follow it, because same-typed
     * arguments can be swapped without a compile error.
     */
    PlayMode(String value, int repeat, int shuffle, int repeatBlack, int shuffleBlack, float repeatAlpha, float shuffleAlpha, int repeatInUsb, int shuffleInUsb) {
        this.value = value;
        this.repeat = repeat;
        this.shuffle = shuffle;
        this.repeatBlack = repeatBlack;
        this.shuffleBlack = shuffleBlack;
        this.shuffleAlpha = shuffleAlpha;
        this.repeatAlpha = repeatAlpha;
        this.repeatInUsb = repeatInUsb;
        this.shuffleInUsb = shuffleInUsb;
    }

    /**
     * When repeat is false the shuffle flag is ignored: NORMAL and SHUFFLE_NO_REPEAT go to
     * SHUFFLE, and every other mode goes to SHUFFLE_NO_REPEAT. With repeat true and shuffle false,
     * the modes cycle NORMAL to REPEAT_ALL to REPEAT_ONE to NORMAL, and SHUFFLE to
     * SHUFFLE_REPEAT_ONE to SHUFFLE_NO_REPEAT to SHUFFLE. A null mode throws NullPointerException
     * at the switch.
     */
    public static PlayMode getNextMode(PlayMode mode, boolean shuffle, boolean repeat) {
        switch (mode) {
            // With both flags true the modes swap in pairs: NORMAL with SHUFFLE_NO_REPEAT, SHUFFLE
            // with REPEAT_ALL, and REPEAT_ONE with SHUFFLE_REPEAT_ONE.
            case NORMAL:
                if (repeat) {
                    if (shuffle) {
                        return SHUFFLE_NO_REPEAT;
                    } else {
                        return REPEAT_ALL;
                    }
                } else {
                    return SHUFFLE;
                }
            case SHUFFLE:
                if (repeat) {
                    if (shuffle) {
                        return REPEAT_ALL;
                    } else {
                        return SHUFFLE_REPEAT_ONE;
                    }
                } else {
                    return SHUFFLE_NO_REPEAT;
                }
            case REPEAT_ONE:
                if (repeat) {
                    if (shuffle) {
                        return SHUFFLE_REPEAT_ONE;
                    } else {
                        return NORMAL;
                    }
                } else {
                    return SHUFFLE_NO_REPEAT;
                }
            case REPEAT_ALL:
                if (repeat) {
                    if (shuffle) {
                        return SHUFFLE;
                    } else {
                        return REPEAT_ONE;
                    }
                } else {
                    return SHUFFLE_NO_REPEAT;
                }
            case SHUFFLE_NO_REPEAT:
                if (repeat) {
                    if (shuffle) {
                        return NORMAL;
                    } else {
                        return SHUFFLE;
                    }
                } else {
                    return SHUFFLE;
                }
            case SHUFFLE_REPEAT_ONE:
                if (repeat) {
                    if (shuffle) {
                        return REPEAT_ONE;
                    } else {
                        return SHUFFLE_NO_REPEAT;
                    }
                } else {
                    return SHUFFLE_NO_REPEAT;
                }
            default:
                if (repeat) {
                    return NORMAL;
                } else {
                    return SHUFFLE_NO_REPEAT;
                }
        }
    }

    /**
     * Matches the exact code string, so "6" gives SHUFFLE_NO_REPEAT; any unmatched code, including
     * null or "4", falls back to NORMAL.
     */
    public static PlayMode getPlayMode(String value) {
        for (PlayMode mode : values()) {
            if (mode.getValue().equals(value)) {
                return mode;
            }
        }
        return NORMAL;
    }

    /**
     * Any from other than 0, 1 or 2 returns 0 instead of a drawable.
     */
    public int getRepeat(int from) {//0: 底部音乐播放界面灰色->白色  1:炫动播放器按键白色->黑色
        if (from == 1) {
            return repeatBlack;
        } else if (from == 0) {
            return repeat;
        } else if (from == 2) { //usb专用灰色->白色
            return repeatInUsb;
        }
        return 0;
    }

    public float getRepeatAlpha() {
        return repeatAlpha;
    }

    /**
     * Uses the same from values as getRepeat and also returns 0 for anything else.
     */
    public int getShuffle(int from) {//0: 底部音乐播放界面灰色->白色  1:炫动播放器按键白色->灰色
        if (from == 1) {
            return shuffleBlack;
        } else if (from == 0) {
            return shuffle;
        } else if (from == 2) { //usb专用灰色->白色
            return shuffleInUsb;
        }
        return 0;
    }

    public float getShuffleAlpha() {
        return shuffleAlpha;
    }

    public String getValue() {
        return value;
    }

}
