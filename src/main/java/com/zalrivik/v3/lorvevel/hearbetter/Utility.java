/*
 * Small UI and formatting helpers. Two methods show Lorvevel status codes as long Toasts and log
 * any message content. Others fill a Spinner with one fixed entry or a numbered range, join ints
 * with commas, zero-pad a number, and build a localized date string.
 */
package com.zalrivik.v3.lorvevel.hearbetter;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.lorvevel.liblogger.LorvevelLogger;
import com.lorvevel.sdk.api.message.LorvevelBaseMsg;
import com.lorvevel.sdk.api.utils.LorvevelStatusCode;
import com.zalrivik.R;

import java.util.Calendar;
import java.util.Date;

public class Utility {
    static String TAG = "Utility";

    public static void showFotaMsg(final Context mContext, final LorvevelStatusCode code, final LorvevelBaseMsg msg) {
        // A null code returns before anything is logged. A null context, checked later, still gets
        // the log lines.
        if (code == null) return;
        try {
            LorvevelLogger.getInstance().d(TAG, "showFotaMsg, code=" + code.getDescription());

            if (msg != null && msg.getMsgContent() != null) {
                LorvevelLogger.getInstance().d(TAG, code.getDescription() + "," + msg.getMsgContent().getClass().getName() + "," + msg.getMsgContent().toString());
            }

            if (mContext == null) return;
            // Only an Activity can post to its UI thread, so this branch can be called from any
            // thread and appends the message content to the text. For another context, the
            // description alone is shown on the calling thread.
            if (mContext instanceof Activity) {
                ((Activity) mContext).runOnUiThread(() -> {
                    try {
                        String message = code.getDescription();
                        if (msg != null && msg.getMsgContent() != null) {
                            message = message + " : " + msg.getMsgContent().toString();
                        }
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        // This catch sits inside the posted Runnable, so failures there are logged
                        // on the UI thread and never reach the outer catch.
                        LorvevelLogger.getInstance().e(e);
                    }


                });

            } else {
                Toast.makeText(mContext, code.getDescription(), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            LorvevelLogger.getInstance().e(e);
        }
    }

    public static void showErrorMsg(final Context mContext, final LorvevelStatusCode code, final LorvevelBaseMsg msg) {
        if (code == null) return;
        try {
            // This is the only difference from showFotaMsg: a success code is neither logged nor
            // shown.
            if (code == LorvevelStatusCode.STATUS_SUCCESS) return;
            LorvevelLogger.getInstance().d(TAG, "showErrorMsg, code=" + code.getDescription());

            if (msg != null && msg.getMsgContent() != null) {
                LorvevelLogger.getInstance().d(TAG, code.getDescription() + "," + msg.getMsgContent().getClass().getName() + "," + msg.getMsgContent().toString());
            }

            if (mContext == null) return;
            if (mContext instanceof Activity) {
                ((Activity) mContext).runOnUiThread(() -> {
                    try {
                        String message = code.getDescription();
                        if (msg != null && msg.getMsgContent() != null) {
                            message = message + " : " + msg.getMsgContent().toString();
                        }
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        LorvevelLogger.getInstance().e(e);
                    }


                });

            } else {
                Toast.makeText(mContext, code.getDescription(), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            LorvevelLogger.getInstance().e(e);
        }
    }


    public static void setSpinnerItem(Activity mAct, Spinner sm, String item) {
        if (null == mAct) {
            return;
        }
        if (null == sm) {
            return;
        }
        // A single-entry adapter with selection 0 makes the spinner display exactly the given
        // text.
        String[] items = new String[1];
        items[0] = item;
        sm.setAdapter(new ArrayAdapter<String>(mAct, android.R.layout.simple_spinner_dropdown_item, items));
        sm.setSelection(0);
    }

    public static void initSpinnerItem(Activity mAct, Spinner sm, int item) {
        initSpinnerItem(mAct, sm, item, false);
    }

    public static void initSpinnerItem(Activity mAct, Spinner sm, int item, boolean startFromOne) {
        if (null == mAct) {
            return;
        }
        if (null == sm) {
            return;
        }

        // item is the entry count and must not be negative, because new String[item] would throw.
        // For example, item 3 gives "0","1","2", or "1","2","3" when startFromOne is true.
        String[] items = new String[item];
        for (int i = 0; i < item; i++) {
            items[i] = String.valueOf(i + (startFromOne ? 1 : 0));
        }
        sm.setAdapter(new ArrayAdapter<String>(mAct, android.R.layout.simple_spinner_dropdown_item, items));
        sm.setSelection(0);
    }

    public static String toStr(int[] oList) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int o : oList) {
            // A comma goes before every element except the first, so {4,9,12} becomes "4,9,12" and
            // an empty array gives "".
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(o);
        }
        return stringBuilder.toString();
    }


    public static String ApplyZero(int src) {
        // Only values below 10 get the prefix: 7 gives "07" and 42 gives "42".
        if (src < 10) return "0" + src;
        return Integer.toString(src);
    }

    public static String DateInString(Context context, Long time) {
        // Calendar.getInstance uses the device's default time zone and locale, so the same time
        // can format differently across devices.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));

        int Y = calendar.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0, hence M + 1 below. Only the minute is zero-padded; the other
        // fields go to the format string as ints.
        int M = calendar.get(Calendar.MONTH);
        int D = calendar.get(Calendar.DAY_OF_MONTH);
        int H = calendar.get(Calendar.HOUR_OF_DAY);
        String m = ApplyZero(calendar.get(Calendar.MINUTE));

        return context.getString(R.string.test_result_date, Y, M + 1, D, H, m);
    }

}
