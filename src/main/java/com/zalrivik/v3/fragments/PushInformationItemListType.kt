/*
 * Captures the generic list type of push items so Gson can deserialize it.
 */
package com.zalrivik.v3.fragments

import com.google.gson.reflect.TypeToken

class PushInformationItemListType :
    TypeToken<List<PushInformationListFragment.PushInformationItem>>()
