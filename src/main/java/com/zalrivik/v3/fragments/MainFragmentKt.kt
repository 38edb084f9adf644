/*
 * Declares a URL string constant that is private to this file.
 */
package com.zalrivik.v3.fragments

private const val GIF_URL: String =
    "https://web.example/cdn/APP/gif.g1if"
