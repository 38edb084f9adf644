/*
 * Models the app's sound voicing presets and the helpers that map preset ids, list indices and
 * equalizer levels to labels and drawables. Each preset carries a string id from "V100" to "V113",
 * a fixed English name, localized name and description text, and a white and a dark icon. The
 * factories V100 to V113 read that text from ZalrivikApplication.getContext() at call time, so
 * they need the application context to exist. getVoicingById turns a string id or an index from 0
 * to 13 into a fresh preset, and getVoicingIntById goes from string id to index. The static EQ
 * helpers turn sequence indices into dB values and dB values into smart-EQ icons and description
 * resources.
 */
package com.zalrivik.v3.enums;

import android.util.Pair;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.util.GTLog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every field is a primitive or a String, so instances serialize whole; the stored text stays in
 * the language that was active when the instance was built.
 */
public class Voicing implements Serializable {

    /**
     * Drawable returned by getIcon(true); the factories pass their "_white" drawables here.
     */
    private int icon;
    /**
     * Drawable returned by getIcon(false).
     */
    private int iconBlack;
    private String voicingId;
    /**
     * name is a fixed uppercase English label; nameStrId holds the already-resolved localized text
     * from getString, not a resource id, and getVoicingById may overwrite it per device.
     */
    private String name, nameStrId;
    /**
     * Holds resolved localized description text, not a resource id.
     */
    private String descriptionStrId;

    /**
     * Package-private, so code outside this package gets instances through the factory methods.
     */
    Voicing(String voicingId, String name, String nameStrId, String descriptionStrId, int icon, int iconBlack) {
        this.voicingId = voicingId;
        this.name = name;
        this.nameStrId = nameStrId;
        this.descriptionStrId = descriptionStrId;

        this.icon = icon;
        this.iconBlack = iconBlack;
    }

    /**
     * Each factory returns a new object on every call, so getVoicingById can change nameStrId on
     * its result without affecting any other preset instance.
     */
    public static Voicing V100() {
        return new Voicing("V100", "NEUTRAL",
                ZalrivikApplication.getContext().getString(R.string.viewpager_room_n_name),
                ZalrivikApplication.getContext().getString(R.string.voicing_neutral_description), R.drawable.voicingnormal_white, R.drawable.voicingnormal);
    }

    public static Voicing V101() {
        return new Voicing("V101", "EASY LISTENING",
                ZalrivikApplication.getContext().getString(R.string.voicing_easylistening_name),
                ZalrivikApplication.getContext().getString(R.string.voicing_easylistening_description), R.drawable.voicingeasylistening_white, R.drawable.voicingeasylistening);
    }

    public static Voicing V102() {
        return new Voicing("V102", "SOFT COMFORTABLE",
                ZalrivikApplication.getContext().getString(R.string.voicing_softandcomfortable_name),
                ZalrivikApplication.getContext().getString(R.string.voicing_softandcomfortable_description), R.drawable.voicingsoftandcomfortable_white, R.drawable.voicingsoftandcomfortable);
    }

    public static Voicing V103() {
        return new Voicing("V103", "ROCK THE HOUSE",
                ZalrivikApplication.getContext().getString(R.string.voicing_rockthehouse_name),
                ZalrivikApplication.getContext().getString(R.string.voicing_rockthehouse_description), R.drawable.voicingrockthehouse_white, R.drawable.voicingrockthehouse);
    }

    public static Voicing V104() {
        return new Voicing("V104", "JAZZ CLUB",
                ZalrivikApplication.getContext().getString(R.string.voicing_jazzclub_name),
                ZalrivikApplication.getContext().getString(R.string.voicing_jazzclub_description), R.drawable.voicingjazzclub_white, R.drawable.voicingjazzclub);
    }

    public static Voicing V105() {
        return new Voicing("V105", "MOVIE MODE",
                ZalrivikApplication.getContext().getString(R.string.speaker_settings_moviemode),
                ZalrivikApplication.getContext().getString(R.string.voicing_movietime_description), R.drawable.voicingmoviemode_white, R.drawable.voicingmoviemode);
    }

    public static Voicing V106() {
        return new Voicing("V106", "LIVE CONCERT",
                ZalrivikApplication.getContext().getString(R.string.voicing_liveconcert_name),
                ZalrivikApplication.getContext().getString(R.string.voicing_liveconcert_description), R.drawable.voicingliveconcert_white, R.drawable.voicingliveconcert);
    }

    public static Voicing V107() {
        return new Voicing("V107", "CLASSICAL",
                ZalrivikApplication.getContext().getString(R.string.voicing_classical_name),
                ZalrivikApplication.getContext().getString(R.string.voicing_classical_description), R.drawable.voicingclassical_white, R.drawable.voicingclassical);
    }

    public static Voicing V108() {
        return new Voicing("V108", "SPEECH",
                ZalrivikApplication.getContext().getString(R.string.voicing_speech_name),
                ZalrivikApplication.getContext().getString(R.string.voicing_speech_description), R.drawable.voicingspeech_white, R.drawable.voicingspeech);
    }

    public static Voicing V109() {
        return new Voicing("V109", "EXTRA BASS",
                ZalrivikApplication.getContext().getString(R.string.voicing_extrabass_name),
                ZalrivikApplication.getContext().getString(R.string.voicing_extrabass_description), R.drawable.voicingextrabass_white, R.drawable.voicingextrabass);
    }

    public static Voicing V110() {
        return new Voicing("V110", "ENHANCED TREBLE",
                ZalrivikApplication.getContext().getString(R.string.voicing_enhancedtreble_name),
                ZalrivikApplication.getContext().getString(R.string.voicing_enhancedtreble_description), R.drawable.voicingenhancedtreble_white, R.drawable.voicingenhancedtreble);
    }

    public static Voicing V111() {
        return new Voicing("V111", "SMART",
                ZalrivikApplication.getContext().getString(R.string.viewpager_voicing_mode_smart),
                ZalrivikApplication.getContext().getString(R.string.viewpager_voicing_mode_smart_des), R.drawable.voicing_smart_settings_white, R.drawable.voicing_smart_settings);
    }

    public static Voicing V112() {
        return new Voicing("V112", "LISTENABLE",
                ZalrivikApplication.getContext().getString(R.string.voicing_listenable),
                ZalrivikApplication.getContext().getString(R.string.voicing_listenable_description), R.drawable.voicing_listenable_white, R.drawable.voicing_listenable);
    }

    /**
     * Reuses the V112 drawables for both icon variants.
     */
    public static Voicing V113() {
        return new Voicing("V113", "CUSTOMEQ",
                ZalrivikApplication.getContext().getString(R.string.voicing_customize),
                ZalrivikApplication.getContext().getString(R.string.voicing_customize_des), R.drawable.voicing_listenable_white, R.drawable.voicing_listenable);
    }

    /**
     * Unknown ids fall through to the neutral V100 preset; a null id throws NullPointerException
     * from the String switch. The device is read only for V100, V109 and V110, where it must be
     * non-null; for example "V109" on a device reporting isGaiaV3 gets the voicing_bass text as
     * its localized name while its name stays "EXTRA BASS".
     */
    public static Voicing getVoicingById(AbstractSpeakerDevice device, String voicingId) {

        // Pre-set to V100 so the empty default branch returns neutral; that default path skips the
        // device-specific label swap done in the "V100" case.
        Voicing voicing = V100();
        switch (voicingId) {
            case "V100":
                voicing = V100();
                // Only the localized label changes; voicingId and name are untouched, so id
                // comparisons such as isSmartEq still match.
                if (device.isGaiaV3() || device.isLorvevelDevice()) {
                    voicing.nameStrId = ZalrivikApplication.getContext().getString(R.string.voicing_nature);
                }
                break;
            case "V101":
                voicing = V101();
                break;
            case "V102":
                voicing = V102();
                break;
            case "V103":
                voicing = V103();
                break;
            case "V104":
                voicing = V104();
                break;
            case "V105":
                voicing = V105();
                break;
            case "V106":
                voicing = V106();
                break;
            case "V107":
                voicing = V107();
                break;
            case "V108":
                voicing = V108();
                break;
            case "V109":
                voicing = V109();
                if (device.isGaiaV3() || device.isLorvevelDevice()) {
                    voicing.nameStrId = ZalrivikApplication.getContext().getString(R.string.voicing_bass);
                }
                break;
            case "V110":
                voicing = V110();
                if (device.isGaiaV3() || device.isLorvevelDevice()) {
                    voicing.nameStrId = ZalrivikApplication.getContext().getString(R.string.voicing_vocal);
                }
                break;
            case "V111":
                voicing = V111();
                break;
            case "V112":
                voicing = V112();
                break;
            case "V113":
                voicing = V113();
                break;
            default:    //default nature/neutral
        }
        return voicing;
    }

    /**
     * Same mapping as the string overload but keyed by position in preset order, the inverse of
     * getVoicingIntById; for example 10 returns V110 and any out-of-range value such as 14 or -1
     * returns V100.
     */
    public static Voicing getVoicingById(AbstractSpeakerDevice device, int voicingId) {

        Voicing voicing = V100();
        GTLog.d("ViewPagerActivity: ", "voicingId: " + voicingId);
        switch (voicingId) {
            case 0:
                voicing = V100();
                if (device.isGaiaV3() || device.isLorvevelDevice()) {
                    voicing.nameStrId = ZalrivikApplication.getContext().getString(R.string.voicing_nature);
                }
                break;
            case 1:
                voicing = V101();
                break;
            case 2:
                voicing = V102();
                break;
            case 3:
                voicing = V103();
                break;
            case 4:
                voicing = V104();
                break;
            case 5:
                voicing = V105();
                break;
            case 6:
                voicing = V106();
                break;
            case 7:
                voicing = V107();
                break;
            case 8:
                voicing = V108();
                break;
            case 9:
                voicing = V109();
                if (device.isGaiaV3() || device.isLorvevelDevice()) {
                    voicing.nameStrId = ZalrivikApplication.getContext().getString(R.string.voicing_bass);
                }
                break;
            case 10:
                voicing = V110();
                if (device.isGaiaV3() || device.isLorvevelDevice()) {
                    voicing.nameStrId = ZalrivikApplication.getContext().getString(R.string.voicing_vocal);
                }
                break;
            case 11:
                voicing = V111();
                break;
            case 12:
                voicing = V112();
                break;
            case 13:
                voicing = V113();
                break;
            default:    //default nature/neutral
        }
        return voicing;
    }

    /**
     * Returns the position of an id in preset order, or -1 for an unknown id; for example "V110"
     * gives 10, and getVoicingById(device, 10) gives V110 back. A null id throws
     * NullPointerException.
     */
    public static int getVoicingIntById(String voicingId) {
        switch (voicingId) {
            case "V100":
                return 0;
            case "V101":
                return 1;
            case "V102":
                return 2;
            case "V103":
                return 3;
            case "V104":
                return 4;
            case "V105":
                return 5;
            case "V106":
                return 6;
            case "V107":
                return 7;
            case "V108":
                return 8;
            case "V109":
                return 9;
            case "V110":
                return 10;
            case "V111":
                return 11;
            case "V112":
                return 12;
            case "V113":
                return 13;

            default:
        }
        return -1;
    }

    /**
     * Builds a new list on every call through an anonymous ArrayList subclass with an instance
     * initializer; contains uses equals, so matching is case-sensitive and null returns false. The
     * list must hold the same ids as the switches above for the two checks to agree.
     */
    public static boolean isExistedId(String id){
        ArrayList arr = new ArrayList<String>() {{
            add("V100");
            add("V101");
            add("V102");
            add("V103");
            add("V104");
            add("V105");
            add("V106");
            add("V107");
            add("V108");
            add("V109");
            add("V110");
            add("V111");
            add("V112");
            add("V113");
        }};
        return arr.contains(id);
    }

    // Returns the dB value with the larger magnitude of the two sequence indices
    public static int lbtSeqIdxMix(int a, int b) {
        // Converts both indices first, so the magnitudes compared are in dB; for example a=3 gives
        // 15 and b=25 gives -25, and since 15 is not above 25 the result is -25. When magnitudes
        // are equal, as with 15 and -15, b wins.
        int aDb = lbtSeqIdxTodB(a);
        int bDb = lbtSeqIdxTodB(b);

        int mixedDb = bDb;
        if(StrictMath.abs(aDb) > StrictMath.abs(bDb)) {
            mixedDb = aDb;
        }
        return mixedDb;
    }

    /**
     * Indices 0 to 20 map upward in steps of 5, giving 0 to 100 dB, and 21 to 40 map downward,
     * giving -5 to -100 dB; for example 23 gives -5*(23-20) = -15. Any other index gives 0.
     */
    public static int lbtSeqIdxTodB(int seqIdx) {
        if (seqIdx >= 21 && seqIdx <= 40) {
            return -5 * (seqIdx - 20);
        } else if (seqIdx >= 0 && seqIdx <= 20) {
            return 5 * seqIdx;
        } else {
            return 0;
        }
    }

    /**
     * Returns 0 when no branch matches: values between the ranges, such as 7 or -27, and anything
     * past ±60 other than 255. Values from lbtSeqIdxTodB are multiples of 5, so from that source
     * only 65 to 100 and -65 to -100 hit this case; for example 15 picks the first extra-bass
     * icon.
     */
    public static int getSmartEqRes(int eq, boolean isWhite) {
        int res = 0;
        // 255 is tested first as its own case before the range checks.
        if (eq == 255) {
            res = isWhite ? R.drawable.voicing_smart_normal_auto_white : R.drawable.voicing_smart_normal_auto;
        } else if (eq >= -5 && eq <= 5) {
            res = isWhite ? R.drawable.voicing_smart_normal_white : R.drawable.voicing_smart_normal;
        } else if (eq >= 10 && eq <= 25) {
            res = isWhite ? R.drawable.voicing_smart_extrabass_1_white : R.drawable.voicing_smart_extrabass_1;
        } else if (eq >= 30 && eq <= 60) {
            res = isWhite ? R.drawable.voicing_smart_extrabass_2_white : R.drawable.voicing_smart_extrabass_2;
        } else if (eq >= -25 && eq <= -10) {
            res = isWhite ? R.drawable.voicing_smart_decreasebass_1_white : R.drawable.voicing_smart_decreasebass_1;
        } else if (eq >= -60 && eq <= -30) {
            res = isWhite ? R.drawable.voicing_smart_decreasebass_2_white : R.drawable.voicing_smart_decreasebass_2;
        }
        return res;
    }


    /**
     * Builds a fresh V111 only to read its id, so it needs the application context; a null voicing
     * throws NullPointerException, while getVoicingId itself never returns null.
     */
    public static boolean isSmartEq(Voicing voicing) {
        return voicing.getVoicingId().equals(Voicing.V111().getVoicingId());
    }
    /**
     * Pair.first is a string resource for the description and Pair.second a drawable. Unlike
     * getSmartEqRes, 255 maps to the same pair as the -5..5 range, and unmatched values return
     * null instead of 0, so callers must check for null; for example -40 gives bass03 with the
     * second decrease-bass or bass-reduction drawable.
     */
    public static Pair<Integer, Integer> getSmartEqResAndDes(int eq, boolean isWhite) {
        Pair<Integer, Integer> p = null;
        if (eq == 255) {
            p = new Pair( R.string.anc_smart_fit_bass01, isWhite ? R.drawable.voicing_smart_normal_white : R.drawable.smart_wear_balance);
        } else if (eq >= -5 && eq <= 5) {
            p = new Pair( R.string.anc_smart_fit_bass01, isWhite ? R.drawable.voicing_smart_normal_white : R.drawable.smart_wear_balance);
        } else if (eq >= 10 && eq <= 25) {
            p = new Pair( R.string.anc_smart_fit_bass02, isWhite ? R.drawable.voicing_smart_extrabass_1_white : R.drawable.smart_wear_bass_enhance);
        } else if (eq >= 30 && eq <= 60) {
            p = new Pair( R.string.anc_smart_fit_bass02, isWhite ? R.drawable.voicing_smart_extrabass_2_white : R.drawable.smart_wear_bass_enhance);
        } else if (eq >= -25 && eq <= -10) {
            p = new Pair( R.string.anc_smart_fit_bass03, isWhite ? R.drawable.voicing_smart_decreasebass_1_white : R.drawable.smart_wear_bass_reduction);
        } else if (eq >= -60 && eq <= -30) {
            p = new Pair( R.string.anc_smart_fit_bass03, isWhite ? R.drawable.voicing_smart_decreasebass_2_white : R.drawable.smart_wear_bass_reduction);
        }
        return p;
    }


    @Override
    public String toString() {
        // Prints the resolved text and the raw icon ints, for logging.
        return "Voicing{" +
                "voicingId='" + voicingId + '\'' +
                ", name='" + name + '\'' +
                ", nameStrId='" + nameStrId + '\'' +
                ", descriptionStrId='" + descriptionStrId + '\'' +
                ", icon=" + icon +
                ", iconBlack=" + iconBlack +
                '}';
    }

    /**
     * This getter and those below return an empty string in place of null, so callers can use the
     * result without a null check.
     */
    public String getDescriptionStr() {
        return descriptionStrId == null ? "" : descriptionStrId;
    }

    /**
     * true selects icon, the "_white" drawable from the factories; false selects iconBlack.
     */
    public int getIcon(boolean isWhite) {
        return isWhite ? icon : iconBlack;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getNameStr() {
        return nameStrId == null ? "" : nameStrId;
    }

    public String getVoicingId() {
        return voicingId == null ? "" : voicingId;
    }

    /**
     * Stores description text, the same value getDescriptionStr returns, whatever the parameter
     * name.
     */
    public void setDescription(String nameStr) {
        this.descriptionStrId = nameStr;
    }

    /**
     * Sets only the white icon and leaves iconBlack as it was. Positions follow the same order as
     * the int ids, and any unknown position keeps the neutral white icon set on the first line.
     */
    public void setIcon(int position) {
        icon = R.drawable.voicingnormal_white;
        switch (position) {
            case 0:
                icon = R.drawable.voicingnormal_white;
                break;
            case 1:
                icon = R.drawable.voicingeasylistening_white;
                break;
            case 2:
                icon = R.drawable.voicingsoftandcomfortable_white;
                break;
            case 3:
                icon = R.drawable.voicingrockthehouse_white;
                break;
            case 4:
                icon = R.drawable.voicingjazzclub_white;
                break;
            case 5:
                icon = R.drawable.voicingmoviemode_white;
                break;
            case 6:
                icon = R.drawable.voicingliveconcert_white;
                break;
            case 7:
                icon = R.drawable.voicingclassical_white;
                break;
            case 8:
                icon = R.drawable.voicingspeech_white;
                break;
            case 9:
                icon = R.drawable.voicingextrabass_white;
                break;
            case 10:
                icon = R.drawable.voicingenhancedtreble_white;
                break;
            case 11:
                icon = R.drawable.voicing_smart_settings_white;
                break;
            case 12:
                icon = R.drawable.voicing_listenable_white;
                break;
            // Position 13 shares the position 12 drawable, matching V113.
            case 13:
                icon = R.drawable.voicing_listenable_white;
                break;
        }
    }

    public void setName(String nameStr) {
        this.name = nameStr;
    }

    /**
     * Replaces the localized label, the same field getVoicingById overrides for some devices.
     */
    public void setNameStr(String nameStr) {
        this.nameStrId = nameStr;
    }

    /**
     * isSmartEq and getVoicingIntById compare this string, so changing it changes how the preset
     * is classified.
     */
    public void setVoicingId(String voicingId) {
        this.voicingId = voicingId;
    }
}
