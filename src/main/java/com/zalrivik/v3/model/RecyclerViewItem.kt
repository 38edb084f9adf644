/*
 * Empty open base class that the header, search and wait list items extend.
 */
package com.zalrivik.v3.model

open class RecyclerViewItem {
}
