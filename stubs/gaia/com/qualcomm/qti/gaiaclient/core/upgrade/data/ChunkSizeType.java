// Stand-in for the GAIA v3 client library: which chunk size an upgrade reports.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public enum ChunkSizeType {
    DEFAULT, AVAILABLE
}
