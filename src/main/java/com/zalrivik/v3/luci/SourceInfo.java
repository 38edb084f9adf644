/*
 * Turns a device's play-source report into an immutable-looking snapshot of which source is
 * active, what label to show and which transport commands are allowed. The payload constructor
 * decodes a byte string: source code, sequence number, detail status and a 32-bit ability mask. It
 * turns mask bits into command flags, then applies per-source overrides for label, log type, flags
 * and play status. The nine-argument constructor instead takes the flags directly. setBtSource,
 * setPlaySourceStr, setPlay_status, setBT35 and setResult can change the state afterwards, and
 * equals compares nearly every field so repeated reports can be detected.
 */
package com.zalrivik.v3.luci;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ParseCONST;

import java.io.Serializable;
import java.util.Objects;

/**
 * SourceInfo stores the information of the current play source
 */

public class SourceInfo implements Serializable {
    private final static int AIRPLAY_ABILITY = 0x3c;//0d60
    private final static int QPLAY_ABILITY = 0x3F7;//0d1015
    private final static int DMR_ABILITY = 0x3C7;//0d967
    private final static int DOUBANFM_ABILITY = 0x3D7;//0d983
    private final static int XIMALAYA_ABILITY = 0x3F7;//0d1015
    private final static int USB_ABILITY = (0x280017F7);//0d671094775
    private final static int VAIRBALE_ABILITY= 0x345;//0d837
    private final static int IOSUSB_ABILITY = (0x280015F7);//0d671094263
    private final static int VTUNER_ABILITY = 0x345;//0d837
    private final static int SPOTIFY_ABILITY = 0x4F3;//0d1267
    private final static int AUX_ABILITY = 0x03;//0d3
    private final static int BT_ABILITY = 0xf3;//0d243
    /**
     * Source codes that play_source is matched against in the payload switch, in setBtSource and
     * in the is* predicates; the trailing comments give the decimal value of each hex literal.
     */
    public final static int SDCARD = 0x36;//0d54
    public final static int USB = 0x35;//0d53
    public final static int AIRPLAY = 0x31;//0d49
    public final static int DDMS_SLAVE = 0x3b;//0d59
    public final static int LINE_IN = 0x3c;//0d60
    public final static int PRECHANNEL = 0x3f;//0d63
    public final static int DIRECT_URL = 0x3e;//0d62
    public final static int DMR = 0x32;//0d50
    public final static int DMP = 0x33;//0d51
    public final static int SPOTIFY = 0x34;//0d52
    public final static int AUX_SOURCE = 0x42;//0d66
    public final static int BT_SOURCE = 0x41;//0d65
    public final static int BT_SOURCE_SPP = 85;
    public final static int ANDROID_USB = 0x44;//0d68
    public final static int BT_AVK = 0x69;
    public final static int APPLE_DEVICE = 0x3d;//0d61
    public final static int MIRACAST = 0x3a;//0d58
    public final static int TUNE_IN = 0x39;//0d57
    public final static int NULL1 = 0x38;//0d56
    public final static int NULL2 = 0x40;//0d64
    public final static int MELON = 0x37;//0d55
    public final static int NO_SOURCE = 48;
    public final static int VR_MUSIC = 88;
    public final static int VR_RUNNING = 89;
    public final static int VR_START= 93;

    /**
     * Values of detail_status for AUX_SOURCE: mute maps play_status to 1 and unmute maps it to 0.
     */
    private final static int Aux_mute = 0;
    private final static int Aux_unmute = 1;
    /**
     * Values of detail_status for BT_SOURCE and BT_AVK; only deviceConnected and
     * deviceA2DPStreaming change play_status, and any other state keeps the 0 set at the start of
     * the payload constructor.
     */
    private final static int deviceLimbo = 0;
    private final static int deviceConnectable = 0x01;
    private final static int deviceConnDiscoverable = 0x02;
    private final static int deviceConnected = 0x03;
    private final static int deviceOutgoingCallEstablish = 0x04;
    private final static int deviceIncomingCallEstablish = 0x05;
    private final static int deviceActiveCallSCO = 0x06;
    private final static int deviceTestMode = 0x07;
    private final static int deviceA2DPStreaming = 0x08;

    private int play_source;
    private int sn, result;
    /**
     * The default of 1 survives only through the nine-argument constructor; the payload
     * constructor resets it before decoding.
     */
    private int detail_status, play_status = 1;
    /**
     * Filled only by the payload constructor; the nine-argument constructor leaves it 0, so every
     * flag derived from it stays false there.
     */
    private int play_ability = 0;

    private String play_source_str = "";
    /**
     * Set from ParseCONST for every decoded source, including unknown ones; setBtSource does not
     * update it.
     */
    private String parseSourceStr = "";//parse Source Intger to String

    /**
     * Set only through setBT35; it makes isBlueTooth35 true whatever the source is.
     */
    private boolean isBT35 = false;

    private boolean command_play, command_pause, command_stop, command_toggle, command_next, command_prev, command_forward, command_backward;
    private boolean command_set_play_mode, command_repeat_single, command_shuffle_on_only;
    /**
     * Keeps "other" for any source whose switch case does not assign a log type.
     */
    private String mTypeForLog = "other";

    /**
     * Leaves forward, backward, play-mode, repeat and shuffle flags false, play_ability 0, labels
     * empty and play_status at 1.
     */
    public SourceInfo(int play_source, int sn, int detail_status, boolean btn_play, boolean btn_pause, boolean btn_stop, boolean btn_pp, boolean btn_next, boolean btn_prev) {
        this.play_source = play_source;
        this.sn = sn;
        this.detail_status = detail_status;

        this.command_play = btn_play;
        this.command_pause = btn_pause;
        this.command_stop = btn_stop;
        this.command_toggle = btn_pp;
        this.command_next = btn_next;
        this.command_prev = btn_prev;
    }

    /**
     * Payload layout: char 0 is the source code, 1 the sequence number, 2 the detail status, and 3
     * to 6 the ability mask. A null payload leaves every field at its default apart from
     * play_status 0. A payload shorter than seven chars throws inside the try; the catch logs it,
     * and fields assigned before the throw keep their values.
     */
    public SourceInfo(String payload) {
        // This overrides the field default of 1. Sources that don't set play_status below, and a
        // null payload, report 0.
        play_status = 0;
        try {
            if (payload != null) {

                // ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so byte indexes
                // line up with char positions.
                byte[] data = payload.getBytes("ISO-8859-1");
                // The byte cast is signed, so a char above 0x7F becomes negative and falls to the
                // default switch case with an empty label.
                play_source = (int)data[0];//1
                sn = (int)data[1];//2
                detail_status = (int)data[2];//3
                play_ability = 0;
                // play_ability is a little-endian 32-bit value in bytes 3..6
                for (int i = 0; i < 4; i++){
                    // Masking with 0xff stops sign extension; without it, byte 0x80 becomes
                    // 0xFFFFFF80 and sets every higher bit. Example: chars 3 to 6 equal to 0x3F,
                    // 0x00, 0x01, 0x00 give 0x3F + (0x01 << 16) = 0x1003F, which turns on play
                    // through prev and forward.
                    play_ability += ((int)data[i + 3]& 0xff) << (i * 8);
                }

                //updating with play_ability

                //for play, pause, stop
                this.command_play = ((play_ability & 1) != 0);
                // Bits 1, 2 and 4 of the first ability byte are play, pause and stop.
                this.command_pause = ((play_ability & 2) != 0);
                this.command_stop = ((play_ability & 4) != 0);

                //for toggle, next, prev
                if(play_source == VR_START ) {
                    // For VR_START, toggle, next and prev are forced off whatever bits 8, 16 and
                    // 32 say.
                    this.command_toggle = false;
                    this.command_next = false;
                    this.command_prev = false;
                } else {
                    this.command_toggle = ((play_ability & 8) != 0);
                    this.command_next = ((play_ability & 16) != 0);
                    this.command_prev = ((play_ability & 32) != 0);
                }

                GTLog.d("[updatePlayStatus]","SourceInfo-->" + "command_play:" + command_play + " command_pause:" + command_pause + " command_stop:" + command_stop + " command_toggle:" + command_toggle + " command_next:" + command_next + " command_prev:" + command_prev);

                //for forward, back, play mode
                this.command_forward	= ((play_ability & 0x10000) != 0);
                // Bits 0x10000 to 0x100000 are bits 0 to 4 of the third ability byte, char 5,
                // shifted by 16.
                this.command_backward	= ((play_ability & 0x20000) != 0);
                this.command_set_play_mode	= ((play_ability & 0x40000) != 0);
                this.command_repeat_single	= ((play_ability & 0x80000) != 0);
                this.command_shuffle_on_only= ((play_ability & 0x100000) != 0);
                GTLog.d("[updatePlayStatus]","SourceInfo-->" + "command_forward:" + command_forward + " command_backward:" + command_backward + " command_set_play_mode:" + command_set_play_mode + " command_repeat_single:" + command_repeat_single);


                GTLog.w("SourceInfo  LUCIControl", "play_source=" + Integer.toHexString(play_source) +
                        "   sn=" +  sn + "   detail_status=0x" + Integer.toHexString(detail_status) +
                        "   play_ability=" + Integer.toHexString(play_ability));

                parseSourceStr = ParseCONST.convertSourceTypeToParseSource(play_source);

                // The switch runs after the bit decode, so any flag a case assigns replaces the
                // value taken from the mask.
                switch (play_source) {
                    case AIRPLAY:
                        mTypeForLog = "airplay";
                        play_source_str = ZalrivikApplication.getContext().getString(R.string.play_source_airplay);
                        // AirPlay clears stop even when bit 4 is set, and getCmdStop also answers
                        // false for it.
                        command_stop = false;
                        break;
                    case BT_SOURCE:
                        mTypeForLog = "bluetooth";
                        play_source_str = ZalrivikApplication.getContext().getString(R.string.play_source_bluetooth);
                        // Bluetooth forces play, pause and stop on regardless of the mask; toggle,
                        // next and prev keep their decoded values.
                        command_play = true;
                        command_pause = true;
                        command_stop = true;

                        // Example: a detail_status of 0x08 gives play_status 0, 0x03 gives 1, and
                        // anything else leaves the 0 set at the top.
                        switch (detail_status) {
                            case deviceA2DPStreaming:
                                play_status = 0;
                                break;
                            case deviceConnected:
                                play_status = 1;
                                break;
                            default:
                                break;
                        }
                        break;
                    case BT_SOURCE_SPP:
                        play_source_str = "";
                        break;
                    case SDCARD:
                        mTypeForLog = "usb";
                        play_source_str = ZalrivikApplication.getContext().getString(R.string.play_source_sdcard);
                        break;
                    case USB:
                        mTypeForLog = "usb";
                        play_source_str = ZalrivikApplication.getContext().getString(R.string.play_source_usb);
                        break;
                    case SPOTIFY:
                        mTypeForLog = "spotifyconnect";
                        play_source_str = ZalrivikApplication.getContext().getString(R.string.play_source_spotify);
                        break;
                    case NO_SOURCE:
                        play_source_str = "";
                        // Only NO_SOURCE sets play_status to 1 without looking at detail_status.
                        play_status = 1;
                        break;
                    case AUX_SOURCE:
                        mTypeForLog = "aux";
                        play_source_str = ZalrivikApplication.getContext().getString(R.string.play_source_line_in);
                        command_play = true;
                        command_pause = true;
                        command_stop = true;

                        // 0 (mute) gives play_status 1 and 1 (unmute) gives 0; other values keep
                        // 0.
                        switch (detail_status) {
                            case Aux_mute:
                                play_status = 1;
                                break;
                            case Aux_unmute:
                                play_status = 0;
                                break;
                            default:
                                break;
                        }
                        break;
                    case DMR:
                        mTypeForLog = "dlna";
                        play_source_str = ZalrivikApplication.getContext().getString(R.string.play_source_dmr);
                        break;
                    case MELON:
                        play_source_str = ZalrivikApplication.getContext().getString(R.string.play_source_melon);
                        break;
                    case BT_AVK:
                        mTypeForLog = "bluetooth";
                        play_source_str = ZalrivikApplication.getContext().getString(R.string.play_source_bluetooth);
                        command_play = true;
                        command_pause = true;
                        command_stop = true;

                        switch (detail_status) {
                            case deviceA2DPStreaming:
                                play_status = 0;
                                break;
                            case deviceConnected:
                                play_status = 1;
                                break;
                            default:
                                break;
                        }
                        break;
                    case DMP:
                        mTypeForLog = "dlna";
                        play_source_str = ZalrivikApplication.getContext().getString(R.string.play_source_dmp);
                        break;
                    case DDMS_SLAVE:
                        play_source_str = "";
                        break;
                    // NULL1 and NULL2 keep the empty label and the "other" log type.
                    case NULL1:
                        break;
                    case NULL2:
                        break;
                    case LINE_IN:
                        mTypeForLog = "aux";
                        play_source_str = ZalrivikApplication.getContext().getString(R.string.play_source_line_in);
                        break;
                    case APPLE_DEVICE:
                        play_source_str = ZalrivikApplication.getContext().getString(R.string.play_source_apple_device);
                        break;
                    case MIRACAST:
                        play_source_str = ZalrivikApplication.getContext().getString(R.string.play_source_miracast);
                        break;
                    case DIRECT_URL:
                        play_source_str = ZalrivikApplication.getContext().getString(R.string.play_source_direct_url);
                        break;
                    case TUNE_IN:
                        // TUNE_IN reuses the line-in label and the "aux" log type.
                        mTypeForLog = "aux";
                        play_source_str = ZalrivikApplication.getContext().getString(R.string.play_source_line_in);
                        break;
                    case ANDROID_USB:
                        mTypeForLog = "usb";
                        play_source_str = ZalrivikApplication.getContext().getString(R.string.play_source_androidusb);
                        break;
                    case PRECHANNEL:
                        // PRECHANNEL sets only the log type, so its label stays empty.
                        mTypeForLog = "playable";
                        break;
                    default:
                        play_source_str = "";
                        break;
                }

                GTLog.w("SourceInfo  LUCIControl", "play_source=" + play_source_str);
            }
        }  catch (Exception e) {
            // This also catches failures from getString or ParseCONST; fields assigned before the
            // failure remain.
            GTLog.w("SourceInfo  LUCIControl", " error " + e.getMessage());
        }
    }

    public boolean getCmdStop() {
        // Uses isAirPlay, so a DDMS slave that reports toggle also answers false here.
        if(isAirPlay()) {
            return false;
        }
        return command_stop;
    }

    public boolean getCmdNext() {
        GTLog.w("SourceInfo  LUCIControl", " next_command=" + command_next);
        return command_next;
    }

    public boolean getCmdPrev() {
        GTLog.w("SourceInfo  LUCIControl", " prev_command=" + command_prev);
        return command_prev;
    }

    public int getPlayStatus() {
        GTLog.w("SourceInfo  LUCIControl", " play_status=" + play_status);
        return play_status;
    }

    public boolean isAirPlay() {
        // A DDMS slave counts as AirPlay only while command_toggle is on, so the answer can change
        // with the decoded mask or with setBtSource.
        return (play_source ==  AIRPLAY || (play_source == DDMS_SLAVE && getCmdToggle()));
    }

    public void setBT35(boolean isBT35) {
        this.isBT35 = isBT35;
    }

    public void setBtSource(int a2dpState) {
        // The first switch maps the raw codes 0, 17 and 18 to NO_SOURCE, BT_SOURCE and AUX_SOURCE.
        // Other values pass through unchanged, so passing 48, 65 or 66 directly has the same
        // effect.
        switch (a2dpState) {
            case 0:
                a2dpState = NO_SOURCE;
                break;
            case 17:
                a2dpState = BT_SOURCE;
                break;
            case 18:
                a2dpState = AUX_SOURCE;
                break;
        }

        switch (a2dpState) {
            case BT_SOURCE:
                mTypeForLog = "bluetooth";
                play_source_str = ZalrivikApplication.getContext().getString(R.string.play_source_bluetooth);
                play_source = BT_SOURCE;
                command_play = true;
                command_pause = true;
                // Unlike the payload constructor, stop is cleared here, and toggle is always off.
                command_stop = false;
                command_toggle = false;
                command_next = true;
                command_prev = true;
                break;
            case AUX_SOURCE:
                mTypeForLog = "aux";
                play_source_str = ZalrivikApplication.getContext().getString(R.string.play_source_line_in);
                play_source = AUX_SOURCE;
                command_play = true;
                command_pause = true;
                command_stop = false;
                command_toggle = false;
                command_next = false;
                command_prev = false;
                break;
            case NO_SOURCE:
                mTypeForLog = "other";
                play_source_str = "";
                play_source = NO_SOURCE;
                command_play = true;
                command_pause = true;
                command_stop = false;
                command_toggle = false;
                command_next = false;
                command_prev = false;
                break;
            // Any other value changes nothing. None of the branches touch play_status,
            // detail_status, play_ability, sn or parseSourceStr.
            default:
                break;
        }
    }

    /**
     * Equal when every field matches, so a notify that repeats the stored source info can be told
     * apart from a change.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // mTypeForLog is the one field left out of the comparison, so two objects differing only
        // in log type are equal.
        if (!(o instanceof SourceInfo)) return false;
        SourceInfo s = (SourceInfo) o;
        return play_source == s.play_source && sn == s.sn && result == s.result
                && detail_status == s.detail_status && play_status == s.play_status
                && play_ability == s.play_ability && isBT35 == s.isBT35
                && Objects.equals(play_source_str, s.play_source_str) && Objects.equals(parseSourceStr, s.parseSourceStr)
                && command_play == s.command_play && command_pause == s.command_pause && command_stop == s.command_stop
                && command_toggle == s.command_toggle && command_next == s.command_next && command_prev == s.command_prev
                && command_forward == s.command_forward && command_backward == s.command_backward
                && command_set_play_mode == s.command_set_play_mode && command_repeat_single == s.command_repeat_single
                && command_shuffle_on_only == s.command_shuffle_on_only;
    }

    @Override
    public int hashCode() {
        // Hashes only four fields that equals also compares, so equal objects always get equal
        // hashes; objects that differ only in flags or strings collide.
        return Objects.hash(play_source, sn, detail_status, play_ability);
    }

    public String toString() {
        // Leaves out sn, detail_status, play_status, play_ability and result, so two different
        // objects can print the same.
        return "SourceInfo{" +
                "play_source=" + this.play_source +
                ", play_source_str='" + this.play_source_str + '\'' +
                ", parseSourceStr='" + this.parseSourceStr + '\'' +
                "command_play=" + command_play +
                ", command_pause=" + command_pause +
                ", command_stop=" + command_stop +
                ", command_toggle=" + command_toggle +
                ", command_next=" + command_next +
                ", command_prev=" + command_prev +
                ", command_repeat_single=" + command_repeat_single +
                ", command_set_play_mode=" + command_set_play_mode +
                ", command_shuffle_on_only=" + command_shuffle_on_only +
                ", command_backward=" + command_backward +
                ", command_forward=" + command_forward +
                '}';
    }

    public boolean getCmdPause() {
        return command_pause;
    }

    public boolean getCmdPlay() {
        return command_play;
    }

    public boolean getCmdToggle() {
        return command_toggle;
    }

    public int getDetailStatus() {
        return detail_status;
    }

    public String getParseSourceStr() {
        return parseSourceStr;
    }

    public int getPlaySourceInt() {
        return play_source;
    }

    public String getPlaySourceStr() {
        return play_source_str;
    }

    public int getResult() {
        return result;
    }

    public int getSN() {
        return sn;
    }

    public String getTypeForLog() {
        return mTypeForLog;
    }

    /**
     * check this mode is bt of 3.5mm
     */
    public boolean isBlueTooth35() {
        // BT_AVK is not included, although the payload switch gives it the Bluetooth label.
        return (play_source == BT_SOURCE || play_source == AUX_SOURCE || isBT35);
    }


    public boolean isChannelPlay() {
        return play_source== PRECHANNEL;
    }

    public boolean isCurrentNoSource() {
        return play_source == NO_SOURCE;
    }

    public boolean isDLNA() {
        return (play_source == DMP || play_source == DMR);
    }

    /**
     * is playing AUX: LineIn
     */
    public boolean isLineIn() {
        // LINE_IN and AUX_SOURCE both count, and they share the line-in label in the payload
        // switch.
        return (play_source == AUX_SOURCE || play_source == LINE_IN);
    }

    public boolean isPlayPauseEnable(){
        // True if any one of play, pause or toggle is allowed; a source with none of them reports
        // false.
        return (command_play || command_pause || command_toggle);
    }

    public boolean isSlave() {
        return (play_source == DDMS_SLAVE);
    }

    public boolean isSpotifyFreeAccount() {
        // Returns the shuffle-only bit 0x100000 of the ability mask.
        return command_shuffle_on_only;
    }

    public boolean isSpotifyPlay() {
        return (play_source == SPOTIFY);
    }

    public boolean isUSB() {
        // ANDROID_USB is not counted, although it gets the "usb" log type.
        return  (play_source == SDCARD || play_source == USB);
    }

    public boolean isUdisk() {
        return  (play_source == SDCARD);
    }


    public boolean isVsMusicPlay() {
        return  (play_source == VR_MUSIC);
    }

    public void setPlaySourceStr(String playSourceStr) {
        // Replaces the label derived from the source code; equals compares it, so two otherwise
        // equal objects can differ after this call.
        this.play_source_str = playSourceStr;
    }

    public void setPlay_status(int status) {
        // Overrides the value decoded from detail_status.
        play_status = status;
    }

    public void setResult(int result) {
        // The only writer of result, which stays 0 until this is called.
        this.result = result;
    }

    public boolean supportBackward() {
        // Bit 0x20000 of the ability mask; always false after the nine-argument constructor.
        return command_backward;
    }

    public boolean supportForward() {
        // Bit 0x10000 of the ability mask.
        return command_forward;
    }

    public boolean supportPlayMode() {
        // Bit 0x40000 of the ability mask.
        return command_set_play_mode;
    }

    public boolean supportRepeatSingle() {
        // Bit 0x80000 of the ability mask.
        return command_repeat_single;
    }
}
