/*
 * Holds a fixed table from full serial numbers to replacement serials. In every pair, the first
 * block changes from 2030 to 2088 and characters 7-12 become 031005, while the product letter,
 * character 6 and the trailing blocks stay the same. Each replacement therefore builds the key
 * I0031005 in DeviceCommon.getModelFromSN, which the general table maps to TYPE_C_PLUS.
 */
package com.zalrivik.v3.luci

object DeviceSNReplace {
    /**
     * The key is the serial to replace and the value is its replacement. Three pairs are put twice
     * with identical values, so the public mutable map holds 19 entries.
     */
    val CorePlus: MutableMap<String, String> = object : HashMap<String, String>() {
        init {
            put("2030-I4031000-42-00040", "2088-I4031005-42-00040")
            put("2030-IC031000-22-00162", "2088-IC031005-22-00162")
            put("2030-I2031000-62-00159", "2088-I2031005-62-00159")
            put("2030-I0031000-32-00037", "2088-I0031005-32-00037")
            put("2030-ID031000-82-00049", "2088-ID031005-82-00049")
            put("2030-IB031000-02-00021", "2088-IB031005-02-00021")
            put("2030-IC031000-32-00184", "2088-IC031005-32-00184")
            put("2030-IC031000-22-00162", "2088-IC031005-22-00162")
            put("2030-I6031000-02-00188", "2088-I6031005-02-00188")
            put("2030-I1041000-C1-00366", "2088-I1031005-C1-00366")
            put("2030-I4041000-11-00073", "2088-I4031005-11-00073")
            put("2030-IC041000-B1-00397", "2088-IC031005-B1-00397")
            put("2030-I3041000-E1-00296", "2088-I3031005-E1-00296")
            put("2030-I2041000-21-00385", "2088-I2031005-21-00385")
            put("2030-IC041000-11-00360", "2088-IC031005-11-00360")
            put("2030-I1041000-C1-00366", "2088-I1031005-C1-00366")
            put("2030-I0041000-11-00293", "2088-I0031005-11-00293")
            put("2030-I4041000-11-00073", "2088-I4031005-11-00073")
            put("2030-I8041000-21-00294", "2088-I8031005-21-00294")
            put("2030-I9041000-21-00348", "2088-I9031005-21-00348")
            put("2030-I7041000-71-00395", "2088-I7031005-71-00395")
            put("2030-I3041000-A1-00355", "2088-I3031005-A1-00355")
        }
    }
}
