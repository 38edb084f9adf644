/*
 * Declares an empty public class, with no fields or methods.
 */
package com.zalrivik;

public class DataBindingTriggerClass {
}
