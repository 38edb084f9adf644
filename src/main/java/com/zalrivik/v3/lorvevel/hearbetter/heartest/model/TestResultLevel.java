/*
 * Six ordered levels, NORMAL through PROFOUND, for grading a test result.
 */
package com.zalrivik.v3.lorvevel.hearbetter.heartest.model;

public enum TestResultLevel {
    NORMAL,
    SLIGHT,
    MILD,
    MODERATE,
    SEVERE,
    PROFOUND
}
