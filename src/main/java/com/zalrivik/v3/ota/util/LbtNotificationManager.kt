/*
 * Keeps a cache of server notifications, keyed by a serial's first underscore-separated segment or
 * by the APP group, and shows the first item that may still be shown as a dialog.
 * tryToFetchNotification decides whether to ask the server. fetch runs the request in a
 * main-dispatcher coroutine, and mergeWithLocal folds the reply into the cache, which each change
 * writes back to SCManager. The first successful reply also supplies serial patterns that gate
 * later device fetches for the rest of the process. showNotificationDialog reads the cache, and
 * its click handlers record views and opt-outs on those same cached item objects.
 */
package com.zalrivik.v3.ota.util

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import com.zalrivik.R
import com.zalrivik.v3.activities.PreMiniProgramActivity
import com.zalrivik.v3.activities.WebPageDisplayActivity
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.luci.DeviceCommon
import com.zalrivik.v3.model.Mall_Notification
import com.zalrivik.v3.model.Mall_Notification_data
import com.zalrivik.v3.model.Mall_Notification_data_items_item
import com.zalrivik.v3.model.Mall_Notification_data_items_item_links_item
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.ZalrivikMallRequest
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LbtNotificationManager {
    private val TAG = "LbtNotificationManager"

    /**
     * Serves both as the marker for the app-wide request and as the cache key for its
     * notifications; fetch sends an empty string in its place.
     */
    var NOTICE_GROUP_APP = "APP"
    /**
     * Set only inside the dialog click handlers and never reset here, so once the user answers the
     * app-wide dialog it is not offered again in this process.
     */
    var isShownNotificationApp = false
    /**
     * Becomes true on the first 2xx reply and is never reset; until then every serial of
     * sufficient length is fetched regardless of patterns.
     */
    var isRegexRequestSuccess = false
    /**
     * Patterns from that first reply; if it is empty afterwards, fetch returns before making any
     * request.
     */
    var regexArrayMap: MutableList<String> = ArrayList()
    /**
     * Loaded once from SCManager when the object is first used; from then on this map is the
     * working copy, and setToLocal writes it back.
     */
    private var localNotifications: MutableMap<String, Mall_Notification_data> = SCManager
        .getInstance()
        .notifications.toMutableMap()
    /**
     * First serial segments (or APP) whose fetch got a 2xx reply; entries are added only when the
     * reply arrives, so calls made while a request is pending start another fetch.
     */
    var fetchedSNList: MutableList<String> = ArrayList()

    /**
     * An unknown key, null items or an empty list all give an empty result; otherwise kept items
     * are returned in stored order.
     */
    private fun getNotificationBySN(sn: String): List<Mall_Notification_data_items_item> {
        if (!localNotifications.containsKey(sn) || localNotifications[sn]?.items == null
            || (localNotifications[sn]?.items != null && localNotifications[sn]?.items!!.isEmpty())
        ) {
            return ArrayList()
        }
        val data: MutableList<Mall_Notification_data_items_item> = ArrayList()
        for (it in localNotifications[sn]!!.items!!) {
            // An item is dropped once it has reached its maximum showings or the user opted out,
            // e.g. record_notice_times 3 with max_notice_times 3 is skipped.
            if (it.record_notice_times >= it.max_notice_times || it.record_dont_remain) {
                continue
            }
            data.add(it)
            setToLocal()
        }
        GTLog.d(
            TAG,
            "KaiTestNotification getNotificationBySN sn:" + sn + " result:" + localNotifications[sn]!!
        )
        return data
    }

    /**
     * Returns at once; the request, the pattern loading and the merge all run later in the
     * launched coroutine.
     */
    private fun fetch(allSn: String) {
        // Skips the request only when the patterns were already loaded and turned out empty.
        if (isRegexRequestSuccess) {
            if (regexArrayMap.size == 0) {
                GTLog.d(TAG, "没有通知， return")
                return
            }
        }
        GTLog.d(TAG, "do fetch $allSn")
        CoroutineScope(Dispatchers.Main)
            .launch {
                // The app-wide group is requested with an empty serial; a device string is sent
                // whole, underscores included.
                val n = if (allSn == NOTICE_GROUP_APP) {
                    ""
                } else {
                    allSn
                }
                val response = ZalrivikMallRequest.getNotifications(n)
                // A non-2xx code is only logged and the key is not added to fetchedSNList, so a
                // later call tries again.
                if (response.code in 200..299) {
                    // The regex list is taken only from the first successful response. If that
                    // list is empty, both the persisted store and the in-memory map are cleared.
                    if (!isRegexRequestSuccess) {
                        isRegexRequestSuccess = true
                        val notice_serial_numbers_regex: List<String> =
                            response.data?.data
                                ?.notice_serial_numbers_regex ?: ArrayList()
                        regexArrayMap.clear()
                        if (notice_serial_numbers_regex.size > 0) {
                            for (s in notice_serial_numbers_regex) {
                                regexArrayMap.add(s)
                            }
                        } else {
                            clearToLocal()
                        }
                    }
                    if (allSn == NOTICE_GROUP_APP) {
                        val result: Mall_Notification? = response.data
                        // A null reply body gives a null size, which differs from 0, so
                        // mergeWithLocal runs and removes the APP entry; an empty item list skips
                        // the merge and leaves the stored APP items untouched.
                        if (result?.data?.items?.size != 0) {
                            mergeWithLocal(NOTICE_GROUP_APP, response.data)
                        }
                        fetchedSNList.add(allSn.split("_").toTypedArray()[0])
                    }
                    // Device replies are merged under their first segment, e.g. a reply for a_b is
                    // stored under a, and a is marked as fetched.
                    if (allSn.length >= DeviceCommon.SERIAL_PURE_NUMBER_LENGTH) {
                        mergeWithLocal(allSn, response.data)
                        fetchedSNList.add(allSn.split("_").toTypedArray()[0])
                    }
                } else {
                    GTLog.e(TAG, "KaiTestNotification" + " " + response.code + " " + response.data)
                }
            }
    }

    /**
     * Counts one more showing of the item with this id and persists the cache; the key must have a
     * stored entry with items, otherwise the !! throws, and an unknown id changes nothing.
     */
    fun setRecord_AddTimes(sn: String, id: String) {
        val itemsItems: List<Mall_Notification_data_items_item> = localNotifications[sn]?.items!!
        for (itemsItem in itemsItems) {
            if (itemsItem.id == id) {
                itemsItem.record_notice_times++
                setToLocal()
                break
            }
        }
    }

    /**
     * Once stopNotice is true, getNotificationBySN no longer returns the item; the key must have a
     * stored entry with items, otherwise the !! throws.
     */
    fun setRecord_StopNotice(sn: String, id: String, stopNotice: Boolean) {
        val itemsItems: List<Mall_Notification_data_items_item> = localNotifications[sn]?.items!!
        for (itemsItem in itemsItems) {
            if (itemsItem.id == id) {
                itemsItem.record_dont_remain = stopNotice
                setToLocal()
                break
            }
        }
    }

    fun mergeWithLocal(allSn: String, mallNotification: Mall_Notification?) {
        var allSn = allSn
        if (allSn.contains("_")) {
            allSn = allSn.split("_").toTypedArray()[0]
        }
        // No items from the server deletes the entry from both the cache and the store.
        if (mallNotification?.data?.items == null || mallNotification.data?.items!!.isEmpty()) {
            removeToLocal(allSn)
            return
        }
        // With nothing cached yet, the server data is stored as it arrived, record fields
        // included.
        if (!localNotifications.containsKey(allSn) || localNotifications[allSn]?.items == null
            || (localNotifications[allSn]?.items != null && localNotifications[allSn]?.items!!
                .isEmpty())
        ) {
            updateToLocal(allSn, mallNotification.data!!)
            return
        }
        // From here the cached list is edited in place, matching by id only; a matched local item
        // is kept, not replaced by the server copy. Example: local [a, b] and server [b, c] leave
        // [b, c], with b still holding its local show count.
        val local = localNotifications[allSn]!!
        val localItems = localNotifications[allSn]?.items!!
        val mallItems: List<Mall_Notification_data_items_item> =
            mallNotification.data?.items!!
        var hasChanged = false
        // drop local items the server no longer sends
        run {
            val iterator = localItems.iterator()
            while (iterator.hasNext()) {
                val localItem = iterator.next()
                val id: String = localItem.id
                var hasMatch = false
                for (mallItem in mallItems) {
                    if (id == mallItem.id) {
                        hasMatch = true
                        break
                    }
                }
                if (!hasMatch) {
                    iterator.remove()
                    hasChanged = true
                }
            }
        }
        // add server items not yet stored locally
        for (mallItem in mallItems) {
            val mallItemId: String = mallItem.id
            var hasMatch = false
            for (localItem in localItems) {
                if (mallItemId == localItem.id) {
                    hasMatch = true
                    break
                }
            }
            if (!hasMatch) {
                localItems.add(mallItem)
                hasChanged = true
            }
        }
        // Only a removal or an addition persists the entry; with the same ids on both sides
        // nothing is written.
        if (hasChanged) {
            updateToLocal(allSn, local)
        }
    }

    /**
     * Both branches leave the data stored under the key; the whole cache is then persisted.
     */
    private fun updateToLocal(sn: String, mallNotificationData: Mall_Notification_data) {
        GTLog.d(TAG, "KaiTestNotification updateToLocal: $sn $mallNotificationData")
        if (localNotifications.containsKey(sn)) {
            localNotifications.replace(sn, mallNotificationData)
        } else {
            localNotifications[sn] =
                mallNotificationData
        }
        setToLocal()
    }

    private fun removeToLocal(sn: String) {
        GTLog.d(TAG, "KaiTestNotification removeToLocal: $sn")
        localNotifications.remove(sn)
        setToLocal()
    }

    /**
     * Empties both the working map and the stored copy; fetchedSNList and the patterns are left
     * alone, so cleared keys are not fetched again in this process.
     */
    fun clearToLocal() {
        localNotifications.clear()
        val emptyData: Map<String, Mall_Notification_data> = emptyMap()
        SCManager.getInstance().notifications = emptyData
    }

    /**
     * Blanks the pattern list in each entry before writing, so patterns are not kept in the store
     * and live only in regexArrayMap.
     */
    private fun setToLocal() {
        for ((_, value) in localNotifications) {
            value.notice_serial_numbers_regex = emptyList()
        }
        SCManager.getInstance().notifications = localNotifications
    }

    /**
     * Takes an empty string for the app-wide group, otherwise one serial or several joined by
     * underscores; does nothing while Util.isNcn() is true.
     */
    fun tryToFetchNotification(sn_allSn_empty: String) {
        if (Util.isNcn()) return
        GTLog.d(TAG, "tryToFetchNotification $sn_allSn_empty")
        // if sn is empty
        if (sn_allSn_empty.length == 0) {
            // The APP group is requested only until one fetch has succeeded.
            if (fetchedSNList.contains(NOTICE_GROUP_APP)) {
                return
            }
            fetch(NOTICE_GROUP_APP)
        } else if (sn_allSn_empty.length < DeviceCommon.SERIAL_PURE_NUMBER_LENGTH) {
            // Strings shorter than the pure serial length are ignored.
            return
        } else if (fetchedSNList.contains(sn_allSn_empty.split("_").toTypedArray()[0])) {
            // Only the first segment decides whether the string was already fetched, so a_b is
            // skipped once a_c has succeeded.
            return
        } else {
            var isSnUseful = false
            val sns =
                sn_allSn_empty.split("_").toTypedArray()
            GTLog.i(
                TAG,
                "tryToFetchNotification - " + sn_allSn_empty + " " + "regexArrayMap.size:" + regexArrayMap.size + " sns's size: " + sns.size
            )
            if (sn_allSn_empty.length > 0 && regexArrayMap.size > 0) {
                for (sn in sns) {
                    for (regex in regexArrayMap) {
                        // Each segment is lowercased before the pattern check; one matching
                        // segment is enough.
                        if (AudioGumRequest
                                .retexMatches(
                                    sn.lowercase(
                                        Locale.getDefault()
                                    ), regex
                                )
                        ) {
                            isSnUseful = true
                            break
                        }
                    }
                    if (isSnUseful) break
                }
            }
            // Before the patterns are known every string is fetched, which is also how they get
            // loaded; afterwards only strings with a matching segment are fetched.
            if (!isRegexRequestSuccess || isSnUseful) {
                fetch(sn_allSn_empty)
            }
        }
    }

    fun showNotificationDialog(
        activity: Activity, isApp: Boolean, sn: String,
        clickListener: OnDialogEvent? = null
    ): Boolean { //true invoke dialog ,false don't invoke
        GTLog.d(TAG, "showNotificationDialog isApp:$isApp sn:$sn")
        if (Util.isNcn()) {
            return false
        }
        // The app-wide dialog is offered until the user clicks one of its controls.
        if (isApp && isShownNotificationApp) {
            return false
        }
        val s = if (isApp) NOTICE_GROUP_APP else sn
        val items: List<Mall_Notification_data_items_item> = getNotificationBySN(s)
        if (items.isEmpty()) return false
        // Only the first eligible item is used; the others wait for later calls.
        val item: Mall_Notification_data_items_item = items[0]
        val links: List<Mall_Notification_data_items_item_links_item>? =
            item.links
        if (links == null || links.isEmpty()) {
            GTLog.e(TAG, "links: $links")
            return false
        }
        val alert: AlertDialogHelper
        val linkYes: Mall_Notification_data_items_item_links_item
        // With exactly two links, the second is the positive button and the first the negative
        // one; with one or more than two links, only the first is used, with an empty negative
        // label. The opt-out text is empty unless can_stop_notice is true.
        if (links.size == 2) {
            linkYes =
                links[1]
            val linkNo: Mall_Notification_data_items_item_links_item =
                links[0]
            alert = AlertDialogHelper.askBuilder(
                activity, item.picture_url, item.title, item.text,
                linkYes.button_text,
                linkNo.button_text,
                if (item.can_stop_notice) activity.getString(R.string.popup_do_not_remind) else "",
                false
            )
        } else if (links.isNotEmpty()) {
            linkYes =
                links[0]
            alert = AlertDialogHelper.askBuilder(
                activity, item.picture_url, item.title, item.text,
                linkYes.button_text,
                "",
                if (item.can_stop_notice) activity.getString(R.string.popup_do_not_remind) else "",
                false
            )
        } else {
            return false
        }
        // Each handler records against the same key s used for the lookup, so counters land on the
        // cached object that getNotificationBySN filters.
        alert.setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
            override fun onClickYes() {
                if (isApp) {
                    isShownNotificationApp = true
                }
                setRecord_AddTimes(s, item.id)
                val link: Mall_Notification_data_items_item_links_item =
                    linkYes
                // A link with no type or url only closes the dialog; WE_CHAT links go to the
                // mini-program screen, and all other links open the url in WebPageDisplayActivity.
                if (link.type.length != 0 && link.url.length != 0) {
                    if (link.type == "WE_CHAT") {
                        PreMiniProgramActivity.gotoMiniProgram(activity, link.url)
                    } else {
                        val intent = Intent(activity, WebPageDisplayActivity::class.java)
                        intent.putExtra("source_url", link.url)
                        intent.putExtra("back_homepage", true)
                        intent.putExtra("title_info", item.title)
                        intent.putExtra("close_enable", true)
                        ContextCompat.startActivity(activity, intent, null)
                    }
                }
                clickListener?.onDisappeared()
            }

            // Declining still counts as one showing, so the item returns only until
            // max_notice_times is reached.
            override fun onClickNo() {
                if (isApp) {
                    isShownNotificationApp = true
                }
                setRecord_AddTimes(s, item.id)
                clickListener?.onDisappeared()
            }

            // Toggling the box changes the opt-out flag but neither counts a showing nor calls
            // onDisappeared; a null argument throws at isChecked!!.
            override fun onClickCheckBox(isChecked: Boolean?) {
                if (isApp) {
                    isShownNotificationApp = true
                }
                setRecord_StopNotice(s, item.id, isChecked!!)
            }
        })
        return true
    }

    /**
     * The empty default body lets callers pass an object that overrides nothing.
     */
    interface OnDialogEvent {
        fun onDisappeared() {}
    }
}
