package com.zalrivik.v3.model.ble.utils;

import android.util.SparseArray;

import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.model.ble.model.AdRecord;
import com.qualcomm.qti.libraries.gaia.GaiaUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Advertising data (AD) record utility methods
 */

public class AdRecordUtil {
    private AdRecordUtil() {
    }

    /**
     * Get ASCII string representation of an advertising record.
     *
     * @param adRecord An advertising record.
     * @return ASCII string representation.
     */
    public static String getRecordDataAsString(AdRecord adRecord) {
        if (adRecord == null) {
            return "";
        }
        return new String(adRecord.getData());
    }

    /**
     * Get service data from an advertising record.
     *
     * @param adRecord An advertising record.
     * @return The Service Data of the advertising record.
     * If the AD record is not a Service Data record, <I>null</i> is returned.
     */
    public static byte[] getServiceData(AdRecord adRecord) {
        if (adRecord == null) {
            return null;
        }
        if (adRecord.getType() != 0x16) {
            return null;
        }

        byte[] recordData = adRecord.getData();

        return Arrays.copyOfRange(recordData, 2, recordData.length);
    }

    /**
     * Get the service UUID associated with the service data of an advertising record.
     *
     * @param adRecord An advertising record.
     * @return The service UUID.
     * If the AD record is not a Service Data record, <i>-1</i> is returned.
     */
    public static int getServiceDataUuid(AdRecord adRecord) {
        if (adRecord == null) {
            return -1;
        }
        if (adRecord.getType() != 0x16) {
            return -1;
        }

        byte[] recordData = adRecord.getData();
        return ((recordData[1] & 0xff) << 8) + (recordData[0] & 0xff);
    }

    /**
     * Parse the data string into a list of Advertising record objects.
     *
     * @param scanData Raw record data.
     * @return A list of advertising records that were parsed from the string.
     */
    public static List<AdRecord> parseScanRecordAsList(byte[] scanData) {
        List<AdRecord> records = new ArrayList<>();

        int index = 0;
        while (index < scanData.length) {
            int length = scanData[index++];
            //Done once we run out of records
            if (length == 0) break;

            int type = Util.Convert.getIntFromByte(scanData[index]);
            //Done if our record isn't a valid type
            if (type == 0) break;

            byte[] data = Arrays.copyOfRange(scanData, index + 1, index + length);

            records.add(new AdRecord(length, type, data));
            //Advance
            index += length;
        }

        return Collections.unmodifiableList(records);
    }

    public static Map<Integer, AdRecord> parseScanRecordAsSparseArray(byte[] scanData) {
        Map<Integer, AdRecord> records = new HashMap<>();

        int index = 0;
        while (index < scanData.length) {
            int length = scanData[index++];
            //Done once we run out of records
            if (length == 0) break;

            int type = Util.Convert.getIntFromByte(scanData[index]);
            //Done if our record isn't a valid type
            if (type == 0) break;

            if (type == 0xFF) {
                byte[] data = Arrays.copyOfRange(scanData, index + 1, index + length);
                records.put(GaiaUtils.extractIntFromByteArray(data, 0, 2, false), new AdRecord(length, type, data));
                //Advance
                index += length;
            } else {
                //Advance
                index += length;
            }
        }

        return records;
    }


    public static SparseArray<AdRecord> parsePureDataAsSparseArray(byte[] scanData) {
        SparseArray<AdRecord> records = new SparseArray<>();
        records.put(0xFF, new AdRecord(scanData.length, 0xFF, scanData));

        return records;
    }
}
