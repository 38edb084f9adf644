/*
 * Stateless list item marker; only its class distinguishes it.
 */
package com.zalrivik.v3.model

class RecyclerViewSearch : RecyclerViewItem()
