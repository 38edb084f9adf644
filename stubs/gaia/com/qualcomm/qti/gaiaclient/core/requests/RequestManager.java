// Stand-in for the GAIA v3 client library: runs requests to the device (no request is made by the app itself).
package com.qualcomm.qti.gaiaclient.core.requests;

public class RequestManager {
}
