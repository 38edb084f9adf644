/*
 * Has no fields, so the instance type is the only information it carries.
 */
package com.zalrivik.v3

class BleScanEvent {

}
