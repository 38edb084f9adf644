/*
 * Stateless list item marker with no fields; only its class identifies it.
 */
package com.zalrivik.v3.model

class RecyclerViewWait  : RecyclerViewItem()
