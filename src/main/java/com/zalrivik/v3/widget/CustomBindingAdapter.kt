/*
 * Data-binding adapters that fill TextViews from AudioCueItem and Cue models. Names and details
 * come from the description in the local language, falling back to English, and a cue's duration
 * is shown in seconds with one decimal.
 */
package com.zalrivik.v3.widget

import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.zalrivik.R
import com.zalrivik.v3.model.AudioCueItem
import com.zalrivik.v3.model.Cue
import com.zalrivik.v3.util.ParseCONST
import java.math.RoundingMode

object CustomBindingAdapter {

    /**
     * Read once, when the object is first used, so a later language change is not seen by these
     * adapters.
     */
    val localLanguage: String = ParseCONST.getCurrentLanuageForNetAccess()

    @JvmStatic
    @BindingAdapter("itemsName")
    fun setItemsName(txtView: TextView, item: AudioCueItem?) {
        // prefer the local language description, fall back to English
        val name =
            item?.descriptions?.firstOrNull { it.lang == localLanguage }?.name
                ?: item?.descriptions?.firstOrNull { it.lang == "en" }?.name

        // The default-cue suffix is added only for a non-null item whose isDefaultCue is set;
        // otherwise nothing is appended.
        val addon=if (item!=null&&item.isDefaultCue){txtView.context.getString(R.string.settings_up_cue_des_default)}else{""}

        txtView.text = (name ?: "")+addon
    }

    @JvmStatic
    @BindingAdapter("itemsDetail")
    fun setItemsDetail(txtView: TextView, item: AudioCueItem?) {
        // If neither language has a match, or item is null, the text is set to null.
        val detail = item?.descriptions?.firstOrNull { it.lang == localLanguage }?.detail
            ?: item?.descriptions?.firstOrNull { it.lang == "en" }?.detail

        txtView.text = detail
    }

    @JvmStatic
    @BindingAdapter("cueDesName")
    fun setCueName(txtView: TextView, item: Cue?) {
        // prefer the local language description, fall back to English
        val name =
            item?.descriptions?.firstOrNull { it.lang == localLanguage }?.name
                ?: item?.descriptions?.firstOrNull { it.lang == "en" }?.name

        txtView.text = name
    }

    @JvmStatic
    @BindingAdapter("cueDuration")
    fun setCueDes(txtView: TextView, item: Cue?) {

        // When item?.duration_ms yields null, 1000 ms is used, shown as "1.0s". Example: 1250 ms
        // gives 1.25, which HALF_UP rounds to 1.3, so the text is "1.3s".
        val cueTimesMs=item?.duration_ms?:1000
        txtView.text=(cueTimesMs/1000.0).toBigDecimal().setScale(1, RoundingMode.HALF_UP).toDouble().toString()+"s"
    }


}
