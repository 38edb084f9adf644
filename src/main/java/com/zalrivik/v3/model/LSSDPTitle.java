/*
 * Entry whose key is only its simple class name plus "::", so every instance shares one key.
 */
package com.zalrivik.v3.model;

public class LSSDPTitle extends LSSDPBase {

    @Override
    public String getKey() {
        return getClass().getSimpleName() + "::";
    }
}
