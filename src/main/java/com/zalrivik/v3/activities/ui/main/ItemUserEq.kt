/*
 * Holds one user EQ row: ear side, band frequency (-1 for a header) and value.
 */
package com.zalrivik.v3.activities.ui.main

data class ItemUserEq(val isLeft : Boolean, val freq :Int, var value :Int)
