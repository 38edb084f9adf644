/*
 * Serves as a per-model capability table: each constant fixes, in constructor order, feature
 * flags, the default ANC mode, maximum and start values for the ANC and ear-monitor bars, a
 * low-battery threshold and a colour prefix. supportWind and deviceSound are var on enum
 * singletons, so any change to them is seen by every user of that model.
 */
package com.zalrivik.v3.model

/**
 * Every constant passes its arguments by position, so adding or reordering a parameter shifts the
 * meaning of every row below.
 */
enum class DevicePropertyModel(
    var supportWind: Boolean,
    val supportTT: Boolean,
    val supportAncAuto: Boolean,
    val supportAncManual: Boolean,
    val supportKaraoke: Boolean,
    val supportWearDetect: Boolean, //是否支持入耳检测功能
    val supportEarMonitor: Boolean, //是否支持返听功能
    val hasBattery: Boolean,//是否有电量显示
    val ancModeDefault: DeviceSound.Mode, //设备默认的anc模式
    val ancBarMax: Int,//anc最大取值
    val ancBarDefault: Int,//anc初始值
    var deviceSound: DeviceSound?, //音效数据
    val earMonitorBarMax: Int, //返听最大取值
    val earMonitorBarDefault: Int, //返听初始值
    val lowBattery: Int, //低电量界限
    val colorHead: String
) {
    /**
     * Fallback with every feature off and mode None; ancBarMax and ancBarDefault are both 100.
     */
    NONE(false, false, false, false, false, false, false, false, DeviceSound.Mode.None, 100, 100, null, 0, 0, 20, "600"),
    /**
     * Only model with karaoke and ear monitor on, with earMonitorBarMax 20, while hasBattery is
     * false.
     */
    TypeCPlus(false, true, false, true, true, false, true, false, DeviceSound.Mode.ANCManual, 20, 20, null, 20, 0, 20, "600"),
    AirPlus(false, true, true, true, false, true, false, true, DeviceSound.Mode.ANCAuto, 30, 30, null, 0, 0, 20, "600"),
    AirPlus2(false, true, true, true, false, true, false, true, DeviceSound.Mode.ANCAuto, 30, 30, null, 0, 0, 20, "600"),
    AirPro(false, true, true, true, false, true, false, true, DeviceSound.Mode.ANCAuto, 30, 30, null, 0, 0, 20, "600"),
    /**
     * Only constant with supportWind true; its other values match AirPlus.
     */
    AirPlusSE(true, true, true, true, false, true, false, true, DeviceSound.Mode.ANCAuto, 30, 30, null, 0, 0, 20, "600"),
    TrackPlus2(false, true, false, true, false, false, false, true, DeviceSound.Mode.ANCManual, 20, 20, null, 0, 0, 20, "600"),
    Boat(false, false, false, false, false, false, false, true, DeviceSound.Mode.ANCManual, 20, 20, null, 0, 0, 20, "600"),
    /**
     * AirPlus3 and AirBlades_a offer auto but not manual ANC, with ancBarMax and ancBarDefault
     * both 100.
     */
    AirPlus3(false, true, true, false, false, true, false, true, DeviceSound.Mode.ANCAuto, 100, 100, null, 0, 0, 20, "600"),
    AirBlades_a(false, true, true, false, false, true, false, true, DeviceSound.Mode.ANCAuto, 100, 100, null, 0, 0, 20, "600"),
    AirPlus35141(false, true, true, true, false, true, false, true, DeviceSound.Mode.ANCAuto, 100, 100, null, 0, 0, 20, "600"),
    TrackLite(false, false, false, false, false, false, false, true, DeviceSound.Mode.ANCManual, 20, 20, null, 0, 0, 20, "600")
}
