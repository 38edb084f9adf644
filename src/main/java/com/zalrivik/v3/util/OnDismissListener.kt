/*
 * Single-method callback interface for reacting to a dismissal.
 */
package com.zalrivik.v3.util

interface OnDismissListener {
  fun onDismiss()
}
