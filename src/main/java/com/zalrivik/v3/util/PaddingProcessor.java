package com.zalrivik.v3.util;

public class PaddingProcessor {
    private final static int BLOCK_SIZE = 8;

	/**
	 * Pads with zeros up to a multiple of mode, so mode must be nonzero. For example, 10 bytes at
	 * mode 8 become 16, and aligned input is returned as is.
	 */
	public static byte[] addPadding(byte[] b, int mode) {
		int len = b.length;
		if(len % mode == 0) {
			return b;
		}
		int base = len / mode + 1;
		byte[] result = new byte[base * mode];
		for(int i = 0; i < b.length; i++) {
			result[i] = b[i];
		}
		return result;
	}

	public static byte[] removePadding(byte[] b, int mode) {
		int len = b.length;
		// Trailing zeros are dropped, at most mode - 1 of them, since addPadding adds fewer than mode.
		for(int k = mode - 1; k > 0 && len > 0; k--) {
			if(b[len - 1] != 0) {
				break;
			}
			len--;
		}
		byte[] result = new byte[len];
		System.arraycopy(b, 0, result, 0, len);
		return result;
	}

}
