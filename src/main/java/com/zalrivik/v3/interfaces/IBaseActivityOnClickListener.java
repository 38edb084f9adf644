/*
 * Callback contract that receives the position of a clicked item.
 */
package com.zalrivik.v3.interfaces;

public interface IBaseActivityOnClickListener {
    void onItemOnClick(int position);
}
