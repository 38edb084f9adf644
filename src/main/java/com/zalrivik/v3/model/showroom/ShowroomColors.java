/*
 * A serializable pairing of a model name with an array of color image strings.
 */
package com.zalrivik.v3.model.showroom;

import java.io.Serializable;

public class ShowroomColors implements Serializable {

    private static final long serialVersionUID = -2651073649058137821L;

    public String modelName;
    public String[] colorImages;

}
