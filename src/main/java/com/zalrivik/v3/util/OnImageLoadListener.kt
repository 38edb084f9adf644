/*
 * Callback interface reporting whether an image load succeeded or failed.
 */
package com.zalrivik.v3.util

interface OnImageLoadListener {
  fun onSuccess()
  fun onFailure()
}
