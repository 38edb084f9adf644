// Stand-in for the GAIA v3 client library: anything that can subscribe to the publication manager.
package com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers;

public interface Subscriber {
}
