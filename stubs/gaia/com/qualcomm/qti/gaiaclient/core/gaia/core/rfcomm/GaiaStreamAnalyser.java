// Stand-in for the GAIA v3 client library: cuts the frames that RfcommFormatter writes out of a byte stream
// (which may split or join them) and hands on each packet without its frame.
package com.qualcomm.qti.gaiaclient.core.gaia.core.rfcomm;

import com.qualcomm.qti.gaiaclient.core.bluetooth.analyser.StreamAnalyserListener;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class GaiaStreamAnalyser {
    private final StreamAnalyserListener listener;
    private byte[] pending = new byte[0];

    public GaiaStreamAnalyser(StreamAnalyserListener listener) {
        this.listener = listener;
    }

    /** source names where the bytes come from; it is not used. */
    public synchronized void analyse(Object source, byte[] data) {
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        joined.write(pending, 0, pending.length);
        joined.write(data, 0, data.length);
        byte[] buf = joined.toByteArray();
        int i = 0;
        while (i < buf.length) {
            if (buf[i] != RfcommFormatter.SOF) {
                i++;
                continue;
            }
            if (buf.length - i < 4) break;
            int flags = buf[i + 2] & 0xFF;
            boolean extended = (flags & RfcommFormatter.FLAG_LENGTH_EXTENSION) != 0;
            int header = extended ? 5 : 4;
            if (buf.length - i < header) break;
            int length = extended ? ((buf[i + 3] & 0xFF) << 8) | (buf[i + 4] & 0xFF) : buf[i + 3] & 0xFF;
            int total = header + 4 + length + ((flags & RfcommFormatter.FLAG_CHECKSUM) != 0 ? 1 : 0);
            if (buf.length - i < total) break;
            listener.onDataFound(Arrays.copyOfRange(buf, i + header, i + header + 4 + length));
            i += total;
        }
        pending = Arrays.copyOfRange(buf, i, buf.length);
    }
}
