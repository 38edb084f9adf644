/*
 * Context helpers that read the app's target SDK level and start an activity whose explicit intent
 * a caller lambda fills in.
 */
package ext

import android.content.Context
import android.content.Intent

fun Context.appTargetSdkVersion(): Int {
    return applicationInfo.targetSdkVersion
}

fun <T> startActivityIntent(context: Context?, clazz: Class<T>, action: Intent.() -> Unit) {
    // A null context starts nothing, and action runs on the intent before startActivity sees it.
    context?.apply {
        val intent = Intent(this, clazz)
        action(intent)
        startActivity(intent)
    }
}
