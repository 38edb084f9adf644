/*
 * Turns raw error message text into localized strings from the application's resources, checking
 * substrings first, then exact matches, and returning unknown messages unchanged.
 */
package com.zalrivik.v3.util;

import android.content.res.Resources;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;

public class StringMachine {
    /**
     * Maps known error messages to localized strings. message must be non-null, since contains()
     * throws on null.
     */
    public static String translation(String message) {
        Resources resources = ZalrivikApplication.getContext().getResources();
        // Both substrings must appear, and only those words are replaced, so the rest keeps its
        // original wording; for example "username already taken" becomes the localized username
        // prompt followed by the localized taken text.
        if (message.contains("already taken") && message.contains("username")) {
            return message.replaceAll("already taken", resources.getString(R.string.parse_fail_already_exist)).replaceAll("username", resources.getString(R.string.prompt_username));
        } else if (message.contains("no user found")) {
            return resources.getString(R.string.no_user_found);
        } else {
            // Whole-message matching is case-sensitive, so a message differing only in case or
            // spacing falls to default.
            switch (message) {
                case "invalid login parameters":
                    return resources.getString(R.string.parse_fail_wrong_param);
                case "i/o failure":
                    return resources.getString(R.string.parse_fail_io_error);
                case "invalid email address":
                    return resources.getString(R.string.parse_fail_email_addr);
                case "you must provide an email":
                    return resources.getString(R.string.parse_fail_email_null);
                // Unrecognized messages pass through untranslated.
                default:
                    return message;
            }
        }
    }
}
