/*
 * Marks a navigation list entry as header, body item or footer.
 */
package com.zalrivik.v3.enums;

public enum NavigationItemType {
    HEADER, BODYITEM, FOOTER
}
