/*
 * Holds a prompt reason and an optional name that defaults to empty and can be reassigned.
 */
package com.zalrivik.v3

data class PromptDialogEvent(
    var name: String = "",
    val reason: String
)
