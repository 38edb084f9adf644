/*
 * Reads device and app facts: locale country and language, SIM and network country codes, the
 * installed version name, the usable screen size in pixels, and a two-digit year plus week label.
 * The object holds one TelephonyManager and one cached ScreenBean, so the ZalrivikApplication
 * context must be ready before any member is first touched.
 */
package com.zalrivik.v3.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.LocaleList
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.model.ScreenBean
import java.util.Calendar
import java.util.Date
import java.util.Locale

object ApplicationHelper {
    private const val tag = "ApplicationHelper"
    val device_model = Build.MODEL
    private val telephonyManager =
        ZalrivikApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    private var _screenInfo: ScreenBean? = null

    @JvmStatic
    val systemCountry: String
        get() {
            // Uses the first entry of the default locale list, the highest-priority locale.
            return LocaleList.getDefault()[0]!!.country
        }

    @JvmStatic
    val systemLanguage: String
        get() {
            return LocaleList.getDefault()[0]!!.language
        }

    @JvmStatic
    val country: String
        get() {
            val simCountryIso = telephonyManager.simCountryIso
            GTLog.e(tag, "country=$simCountryIso")
            return simCountryIso
        }

    fun getNetworkCountryIso(): String {
        val tm = telephonyManager
        val country = tm.networkCountryIso
        GTLog.e(tag, "NetworkCountryIso = $country")
        // Null becomes an empty string, so callers always get a non-null value.
        return country ?: ""
    }

    //获取当前版本名
    val versionName: String
        get() {
            val context = ZalrivikApplication.getContext()
            var versionName = ""
            // If NameNotFoundException is thrown, the empty default is returned.
            try {
                versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return versionName
        }

    fun getScreenInfo(context: Context? = null): ScreenBean {
        // The first measured size is cached for the process, so later calls ignore their context
        // and never re-measure after rotation or resizing.
        _screenInfo?.let {return it}
        val windowManager = (context?:ZalrivikApplication.getContext()).getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var width: Long
        var height: Int

        // On R and newer, system bar insets are subtracted even while the bars are hidden. For
        // example, a height of 2400 minus 63 top and 126 bottom gives 2211.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            /**
             * R开始，使用此办法：WindowManager.getCurrentWindowMetrics()
             */
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

            width =
                (windowMetrics.bounds.width() - insets.left - insets.right).toLong()
            height = windowMetrics.bounds.height() - insets.bottom - insets.top
        } else {
            // Before R, the default display metrics are used as they are, with no inset
            // subtraction here.
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            width = metrics.widthPixels.toLong()
            height = metrics.heightPixels
        }
        val screenBean = ScreenBean(width, height.toLong())
        _screenInfo = screenBean
        return screenBean
    }

    fun getScreenWidthPx(context: Context, horizontalMarginDp: Int): Int {
        val margins = UI.dp2px(horizontalMarginDp.toFloat())
        // component1() is the width, the first value given to ScreenBean. A width of 1080 minus a
        // 48 px margin gives 1032.
        return (getScreenInfo(context).component1() - margins).toInt()
    }

    /**
     * 获取年和周
     */
    fun getYearAndWeek(): String {
        GTLog.d(tag, "getYearAndWeek")
        val date = Date(System.currentTimeMillis())
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.MONDAY
        calendar.time = date
        val year: Int = calendar.get(Calendar.YEAR)
        val weekOfYear: Int = calendar.get(Calendar.WEEK_OF_YEAR)
        GTLog.d(tag, "getYearAndWeek$year$weekOfYear")
        // Locale.ROOT keeps the digits ASCII and the year keeps its last two digits. A year ending
        // in 05 with week 3 yields "year:week  0503", prefix included.
        val yearWeek: String = String.format(Locale.ROOT, "year:week  %02d%02d", year % 100, weekOfYear)
        GTLog.d(tag, yearWeek)
        return yearWeek
    }
}
