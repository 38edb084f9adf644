/*
 * Adds two TextView helpers: one shrinks the text size step by step after layout until the line
 * count fits a limit, and the other colors every case-insensitive keyword match with a span.
 */
@file:JvmName("ViewExtKt")

package ext

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.widget.TextView
import com.google.android.material.color.MaterialColors
import java.util.Locale
import java.util.regex.Pattern

fun TextView.setTextSizeByLineCount(limitCount: Int, defaultSize: Float) {
    // Posting waits for layout so that lineCount is measured, and each step lowers the size by 1
    // sp.
    post {
        var currSize = defaultSize
        while (this.lineCount > limitCount) {
            currSize--
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, currSize)
            // Re-check after the next layout pass, with the same line limit
            this.setTextSizeByLineCount(limitCount, currSize)
        }
    }
}

fun TextView.showHighText(
    contentText: String, keyword: Array<String>,
    colors: List<Int> = listOf(MaterialColors.getColor(this, android.R.attr.colorPrimary)),
) {
    if (contentText.isNotBlank() && keyword.isNotEmpty()) {
        val spannableString = SpannableStringBuilder(contentText)
        // Quoting makes each keyword match literally, and the alternation finds any of them.
        val regex = keyword.map { Pattern.quote(it) }.joinToString("|")
        val pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
        // The case-insensitive flags make the search case-insensitive on the original text.
        val matcher = pattern.matcher(contentText)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            // The color is picked by the match start, so three colors and a match at index 7 give
            // colors[1].
            val color = colors[start % colors.size]
            spannableString.setSpan(
                ForegroundColorSpan(color),
                start,
                end, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        text = spannableString
    }
}
