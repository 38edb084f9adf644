/*
 * Holds one hearing test's per-ear integer result lists and a timestamp.
 */
package com.zalrivik.v3.lorvevel.hearbetter.heartest.model;

import java.util.ArrayList;

public class HearingTestResult {
    public ArrayList<Integer> leftResult;
    public ArrayList<Integer> rightResult;
    public Long timestamp;
}
