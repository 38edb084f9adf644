/*
 * A serializable setting with a name, title, resource and an array of options, plus a helper that
 * lists the option names.
 */
package com.zalrivik.v3.model.fullroom;

import java.io.Serializable;
import java.util.ArrayList;

public class FullroomSetting implements Serializable {

    private static final long serialVersionUID = -8189298486108658448L;

    public String name;
    public String title;
    public String resource;
    public FullroomOption[] options;

    /**
     * Returns the names in array order and keeps duplicates; an empty array gives an empty list,
     * and a null array or null element throws NullPointerException.
     */
    public ArrayList<String> getOptionNames() {
        ArrayList<String> optionNames = new ArrayList<>();
        for (int i = 0; i < options.length; ++i) {
            optionNames.add(options[i].name);
        }
        return optionNames;
    }

}
