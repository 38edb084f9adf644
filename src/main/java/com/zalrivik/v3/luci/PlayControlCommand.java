/*
 * Play-control codes 0 to 7, with a name table indexed by code. It also has two lookups that turn
 * digit strings or name strings into these codes and return -1 for anything they do not know. Each
 * lookup uses its own fixed table, so the code returned need not equal the input's value or its
 * place in COMMAND.
 */
package com.zalrivik.v3.luci;

public class PlayControlCommand {
	public static final int PLAY_CONTROL_PLAY = 0x0;
	public static final int PLAY_CONTROL_STOP = 0x1;
	public static final int PLAY_CONTROL_PAUSE = 0x2;
	public static final int PLAY_CONTROL_NEXT = 0x3;
	public static final int PLAY_CONTROL_PRE = 0x4;
	public static final int PLAY_CONTROL_TOGGLE = 0x5;
	public static final int PLAY_CONTROL_MUTE = 0x6;
	public static final int PLAY_CONTROL_UNMUTE = 0x7;


	private static final String[] COMMAND = new String[]{"PLAY", "STOP", "PAUSE", "NEXT", "PREV", "TOGGL", "MUTE", "UNMUTE"};

	/**
	 * Codes of 8 or more give null; a negative code throws ArrayIndexOutOfBoundsException.
	 */
	public static String getCommandString(int command){
		if (command >= COMMAND.length) {
			return null;
		} else {
			return COMMAND[command];
		}
	}

	/**
	 * cmd must not be null; "1" gives PLAY_CONTROL_NEXT (3) and "6" gives -1.
	 */
	public static int getCmdIntToBtInt(String cmd) {
		if (cmd.equals("0")) return PlayControlCommand.PLAY_CONTROL_STOP;
		if (cmd.equals("1")) return PlayControlCommand.PLAY_CONTROL_NEXT;
		if (cmd.equals("2")) return PlayControlCommand.PLAY_CONTROL_PAUSE;
		if (cmd.equals("3")) return PlayControlCommand.PLAY_CONTROL_TOGGLE;
		if (cmd.equals("4")) return PlayControlCommand.PLAY_CONTROL_MUTE;
		if (cmd.equals("5")) return PlayControlCommand.PLAY_CONTROL_PRE;
		return -1;
	}


    /**
     * Follows its own table, not COMMAND's order: "PAUSE" gives 2 but "PLAY" gives
     * PLAY_CONTROL_STOP (1).
     */
    public static int getCmdStringToBtInt(String cmd) {
        if (cmd.equals("PLAY")) return PlayControlCommand.PLAY_CONTROL_STOP;
        if (cmd.equals("STOP")) return PlayControlCommand.PLAY_CONTROL_NEXT;
        if (cmd.equals("PAUSE")) return PlayControlCommand.PLAY_CONTROL_PAUSE;
        if (cmd.equals("NEXT")) return PlayControlCommand.PLAY_CONTROL_TOGGLE;
        if (cmd.equals("PREV")) return PlayControlCommand.PLAY_CONTROL_MUTE;
        if (cmd.equals("TOGGL")) return PlayControlCommand.PLAY_CONTROL_PRE;
        return -1;
    }
}
