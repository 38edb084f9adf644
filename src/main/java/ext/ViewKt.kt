/*
 * Posts a lambda after a delay and returns its Runnable for cancelling.
 */
package ext

import android.view.View

fun View.postDelayed(delay: Long = 0, block: () -> Unit): Runnable {
    val delayRunner = Runnable { block() }
    postDelayed(
        delayRunner,
        delay
    )
    return delayRunner
}
