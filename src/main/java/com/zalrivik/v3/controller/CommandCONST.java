/*
 * Integer command and event codes, with a reverse lookup that turns a code back into its constant
 * name.
 */
package com.zalrivik.v3.controller;

public class CommandCONST {

	public static final int SERVICE_PREPARE = 0;

	public static final int SEARCH_DEVICE = 1;

	public static final int CLOSE_THREAD = 2;

	public static final int NOTIFY_THREAD_OPEN = 3;

	public static final int CLEAR_DEVICES = 4;

	/**
	 * Codes jump from 4 to 17 and skip 18, so values in those gaps have no constant.
	 */
	public static final int DEVICE_SEARCHED_NONE = 17;

	public static final int COMMAND_RESULT = 19;

	public static final int COMMAND_RESULT_DATA = 20;

	public static final int DEVICE_UPDATED = 21;

	public static final int DEVICE_OLD_REMOVED = 22;

	public static final int NOTIFY_RESULT_DATA = 23;

	/**
	 * Maps a code to its constant's name and falls back to UNKNOWN for anything unlisted. For
	 * example, cmd2str(19) gives COMMAND_RESULT and cmd2str(5) gives UNKNOWN.
	 */
	public static String cmd2str(int cmd) {
		// This default is kept when no case matches, because the switch has no default branch.
		String res = "UNKNOWN";
		switch (cmd) {
		case SERVICE_PREPARE:
			res = "SERVICE_PREPARE";
			break;
		case SEARCH_DEVICE:
			res = "SEARCH_DEVICE";
			break;
		case CLOSE_THREAD:
			res = "CLOSE_THREAD";
			break;
		case NOTIFY_THREAD_OPEN:
			res = "NOTIFY_THREAD_OPEN";
			break;
		case CLEAR_DEVICES:
			res = "CLEAR_DEVICES";
			break;
		case DEVICE_SEARCHED_NONE:
			res = "DEVICE_SEARCHED_NONE";
			break;
		case COMMAND_RESULT:
			res = "COMMAND_RESULT";
			break;
		case COMMAND_RESULT_DATA:
			res = "COMMAND_RESULT_DATA";
			break;
		case DEVICE_UPDATED:
			res = "DEVICE_UPDATED";
			break;
		case DEVICE_OLD_REMOVED:
			res = "DEVICE_OLD_REMOVED";
			break;
		case NOTIFY_RESULT_DATA:
			res = "NOTIFY_RESULT_DATA";
			break;
		}
		return res;
	}

}
