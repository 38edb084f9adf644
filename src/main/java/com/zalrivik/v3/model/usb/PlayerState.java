/*
 * Models a player state as two audio-source strings plus a tree of inner classes: PlayState holds
 * CurrentTrack, which holds Info_detail, and ListLoadingState sits beside it. Each level overrides
 * toString with the same reflection routine, so printing a PlayerState walks the whole tree, each
 * nested value rendered by its own toString inside the parent's brackets. The inner classes are
 * not static, so each instance is tied to an instance of the class around it.
 */
package com.zalrivik.v3.model.usb;

import java.io.Serializable;
import java.lang.reflect.Field;

public class PlayerState implements Serializable {

    public String AudioSouceActive;
    public String AudioSource;
    /**
     * Field and type share the name PlayState; in an expression such as PlayState.CurrentTrack,
     * Java reads PlayState as this field, not the class.
     */
    public PlayState PlayState;
    public ListLoadingState listLoadingState;

    @Override
    public String toString() {
        Field[] declaredFields = getClass().getFields();
        // Both arrays come from identical getFields calls, which return public fields only, in an
        // order Java does not fix; declaredFields just decides whether the trim below runs.
        Field[] declaredFields1 = getClass().getFields();
        String name2 = "";

        for (Field field : declaredFields1) {
            try {
                // A null field prints as "null"; a field whose read throws is skipped with no
                // marker, so the text can list fewer fields than the class declares.
                name2 += field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e) {

            }
        }
        if (declaredFields.length != 0) {
            // Removes just the last character, the final comma, so fields a=1 and b=2 give
            // "PlayerState[a=1\n,b=2\n]" with a trailing newline inside the brackets.
            name2 = name2.substring(0, name2.length() - 1);
        }

        String className = getClass().getSimpleName();
        StringBuilder stringBuilder = new StringBuilder();
        String result = stringBuilder.append(className).append("[").append(name2).append("]").toString();

        return result;
    }

    /**
     * Non-static, so creating one needs an existing PlayerState, written state.new
     * ListLoadingState(); Index and TotalSongs are kept as strings.
     */
    public class ListLoadingState implements Serializable {
        public String LoadingState;
        public String Index;
        public String TotalSongs;

        @Override
        public String toString() {
            // getFields sees only the three public strings; the hidden reference to the enclosing
            // PlayerState is not public, so it never shows up in the text.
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
                name2 = name2.substring(0, name2.length() - 1);
            }

            String className = getClass().getSimpleName();
            StringBuilder stringBuilder = new StringBuilder();
            String result = stringBuilder.append(className).append("[").append(name2).append("]").toString();

            return result;
        }
    }

    public class PlayState implements Serializable {
        public String PlayState;
        public CurrentTrack CurrentTrack;
        public String PlayingCount;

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
                name2 = name2.substring(0, name2.length() - 1);
            }

            String className = getClass().getSimpleName();
            StringBuilder stringBuilder = new StringBuilder();
            String result = stringBuilder.append(className).append("[").append(name2).append("]").toString();

            return result;
        }

        /**
         * Created only through an enclosing PlayState, as in playState.new CurrentTrack(); its
         * fields match UsbSong's except that valid_status and from are absent and info_detail is a
         * single object, not a list.
         */
        public class CurrentTrack implements Serializable {

            public String track_tags;
            public Info_detail info_detail;
            public String id;
            public String track_title;
            public String subordinated_album;
            public String duration;
            public String announcer;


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
                    name2 = name2.substring(0, name2.length() - 1);
                }

                String className = getClass().getSimpleName();
                StringBuilder stringBuilder = new StringBuilder();
                String result = stringBuilder.append(className).append("[").append(name2).append("]").toString();

                return result;
            }

            /**
             * Holds the same five fields as UsbSong.MusicInfo in a different order, and sits three
             * levels deep, so an instance needs a CurrentTrack, which needs a PlayState, which
             * needs a PlayerState.
             */
            public class Info_detail implements Serializable {


                public String lyric_url;


                public String trackSize;


                public String uri;

                public String quality;

                public String protocal;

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
                        name2 = name2.substring(0, name2.length() - 1);
                    }

                    String className = getClass().getSimpleName();
                    StringBuilder stringBuilder = new StringBuilder();
                    String result = stringBuilder.append(className).append("[").append(name2).append("]").toString();

                    return result;
                }
            }
        }
    }
}
