/*
 * Holds one play queue as public fields: counts, a list name, the UsbSong tracks, a nested
 * PlayerState and a source. It prints itself with a reflection-driven toString, so nested objects
 * and each track appear inside its brackets.
 */
package com.zalrivik.v3.model.usb;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class PlayQueue implements Serializable {

    public String count;
    public String appSEQ;

    public String listname;
    public List<UsbSong> tracks;
    public PlayerState PlayerState;
    public String source;

    @Override
    public String toString() {
        Field[] declaredFields = getClass().getFields();
        Field[] declaredFields1 = getClass().getFields();
        String name2 = "";

        for (Field field : declaredFields1) {
            try {
                name2 += field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e) {

            }
        }
        if (declaredFields.length != 0) {
            // Drops only the final comma, so fields a=1 and b=2 become "a=1\n,b=2\n" with the
            // newline kept before the closing bracket.
            name2 = name2.substring(0, name2.length() - 1);
        }

        String className = getClass().getSimpleName();
        StringBuilder stringBuilder = new StringBuilder();
        String result = stringBuilder.append(className).append("[").append(name2).append("]").toString();

        return result;
    }
}
