/*
 * Models the placement modes a room setting can take, each holding a localized name and
 * description, a lowercase voicing id and two drawable ids. One-letter ids N, O, S, T, F, L and W
 * map to indexes 0 to 6 through getRoomModeIntById, and both getRoomModeById overloads turn an
 * index or id into a new instance, falling back to NEUTRAL. Every factory builds a fresh object
 * and reads its text from ZalrivikApplication.getContext() at call time, so that context must be
 * usable before any of them runs.
 */
package com.zalrivik.v3.enums;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomMode implements Serializable {
    /**
     * Drawable id returned by getIcon(true); the factories fill it with the _white variant, and
     * setIcon can replace it later.
     */
    private int     icon;
    /**
     * Drawable id returned by getIcon(false); LOWTABLE and WALL pass the same drawable for both
     * icon fields.
     */
    private int     iconBlack;
    private String  message;
    private String  name;
    private String  voicingId;


    /**
     * Package-private, so instances come from the static factories; the argument order puts
     * iconBlack before icon.
     */
    RoomMode(String name, String message, String voicingId, int iconBlack, int icon) {
        this.name = name;
        this.message = message;
        this.voicingId = voicingId;
        this.iconBlack = iconBlack;
        this.icon = icon;
    }


    public static int getRoomModeIntById(String id) {
        // Starts at 0 so that "N", whose case only breaks, yields index 0.
        int index = 0;
        // Switching on a null String throws NullPointerException, so the id must be non-null.
        switch (id) {
            case "F": {
                index = 4;
                break;
            }
            case "L": {
                index = 5;
                break;
            }
            case "N": {
                break;
            }
            case "O": {
                index = 1;
                break;
            }
            case "S": {
                index = 2;
                break;
            }
            case "T": {
                index = 3;
                break;
            }
            case "W": {
                index = 6;
                break;
            }
            default: {
                // Unknown ids give -1, which getRoomModeById(int) turns into NEUTRAL through its
                // default case.
                index = -1;
                break;
            }
        }
        return index;
    }


    /**
     * Index order matches getRoomModeIntById, so getRoomModeById(getRoomModeIntById("L")) gives
     * LOWTABLE via index 5; any index outside 0 to 6, including -1, keeps the NEUTRAL set first.
     */
    public static RoomMode getRoomModeById(int index) {
        RoomMode mode = NEUTRAL();
        switch (index) {
            case 0: {
                mode = NEUTRAL();
                break;
            }
            case 1: {
                mode = OUTDOOR();
                break;
            }
            case 2: {
                mode = SHELF();
                break;
            }
            case 3: {
                mode = TABLE();
                break;
            }
            case 4: {
                mode = FLOOR();
                break;
            }
            case 5: {
                mode = LOWTABLE();
                break;
            }
            case 6: {
                mode = WALL();
                break;
            }

            default:
                break;
        }
        return mode;
    }


    /**
     * Gives the same result as going through getRoomModeIntById and the int overload; an unknown
     * id returns NEUTRAL rather than signalling anything, so use isExistedId first when that
     * matters. A null id throws NullPointerException.
     */
    public static RoomMode getRoomModeById(String id) {
        RoomMode mode = NEUTRAL();
        switch (id) {
            case "F": {
                mode = FLOOR();
                break;
            }
            case "L": {
                mode = LOWTABLE();
                break;
            }
            case "N": {
                mode = NEUTRAL();
                break;
            }
            case "O": {
                mode = OUTDOOR();
                break;
            }
            case "S": {
                mode = SHELF();
                break;
            }
            case "T": {
                mode = TABLE();
                break;
            }
            case "W": {
                mode = WALL();
                break;
            }

            default:
                break;
        }
        return mode;
    }


    /**
     * Checks the same seven ids the switches handle; the anonymous list is rebuilt on every call,
     * and a null id returns false because the list holds no null.
     */
    public static boolean isExistedId(String id) {
        return new ArrayList<String>() {
            {
                this.add("N");
                this.add("O");
                this.add("S");
                this.add("T");
                this.add("F");
                this.add("L");
                this.add("W");
            }
        }.contains(id);
    }


    public static RoomMode NEUTRAL() {
        return new RoomMode(ZalrivikApplication.getContext().getString(R.string.viewpager_room_n_name),
                ZalrivikApplication.getContext().getString(R.string.viewpager_room_n_des), "neutral",
                R.drawable.roomsetting_neutral, R.drawable.roomsetting_neutral_white);
    }


    public static RoomMode FLOOR() {
        return new RoomMode(ZalrivikApplication.getContext().getString(R.string.viewpager_room_f_name),
                ZalrivikApplication.getContext().getString(R.string.viewpager_room_f_des), "floor", R.drawable.roomsetting_floor,
                R.drawable.roomsetting_floor_white);
    }


    public static RoomMode LOWTABLE() {
        return new RoomMode(ZalrivikApplication.getContext().getString(R.string.viewpager_room_l_name),
                ZalrivikApplication.getContext().getString(R.string.viewpager_room_l_des), "lowtable",
                R.drawable.fullroomlowtable, R.drawable.fullroomlowtable);
    }


    public static RoomMode TABLE() {
        return new RoomMode(ZalrivikApplication.getContext().getString(R.string.viewpager_room_t_name),
                ZalrivikApplication.getContext().getString(R.string.viewpager_room_t_des), "table", R.drawable.roomsetting_table,
                R.drawable.roomsetting_table_white);
    }


    public static RoomMode SHELF() {
        return new RoomMode(ZalrivikApplication.getContext().getString(R.string.viewpager_room_s_name),
                ZalrivikApplication.getContext().getString(R.string.viewpager_room_s_des), "shelf", R.drawable.roomsetting_shelf,
                R.drawable.roomsetting_shelf_white);
    }


    public static RoomMode OUTDOOR() {
        return new RoomMode(ZalrivikApplication.getContext().getString(R.string.viewpager_room_o_name),
                ZalrivikApplication.getContext().getString(R.string.viewpager_room_o_des), "outdoor",
                R.drawable.roomsetting_outdoor, R.drawable.roomsetting_outdoor_white);
    }


    public static RoomMode WALL() {
        return new RoomMode(ZalrivikApplication.getContext().getString(R.string.viewpager_room_w_name),
                ZalrivikApplication.getContext().getString(R.string.viewpager_room_w_des), "wall", R.drawable.fullroomwall,
                R.drawable.fullroomwall);
    }


    /**
     * true selects the _white drawable stored in icon, false the plain one in iconBlack.
     */
    public int getIcon(boolean white) {
        return white ? this.icon : this.iconBlack;
    }


    public String getMessage() {
        // Null fields come back as empty strings, so these getters never return null.
        String result = this.message == null ? "" : this.message;
        return result;
    }


    public String getName() {
        String result = this.name == null ? "" : this.name;
        return result;
    }


    public String getVoicingId() {
        String result = this.voicingId == null ? "" : this.voicingId;
        return result;
    }


    /**
     * Changes only icon, leaving iconBlack as constructed. It first resets to the neutral white
     * drawable, then cases 0 to 4 pick the white drawable numbered as in getRoomModeById(int);
     * indexes 5, 6 and any others keep the neutral one.
     */
    public void setIcon(int index) {
        this.icon = R.drawable.roomsetting_neutral_white;
        switch (index) {
            case 0: {
                this.icon = R.drawable.roomsetting_neutral_white;
                break;
            }
            case 1: {
                this.icon = R.drawable.roomsetting_outdoor_white;
                break;
            }
            case 2: {
                this.icon = R.drawable.roomsetting_shelf_white;
                break;
            }
            case 3: {
                this.icon = R.drawable.roomsetting_table_white;
                break;
            }
            case 4: {
                this.icon = R.drawable.roomsetting_floor_white;
                break;
            }
        }
    }
}
