/*
 * Streams a firmware file as an OkHttp request body of raw bytes. It reads the file in 8 KB chunks
 * and hands each chunk, with the running and total byte counts, to a WifiProgressListener as the
 * chunk is written. The declared length is the file's length, so the body goes out with a fixed
 * size rather than chunked.
 */
package com.zalrivik.v3.ota.wifi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * The firmware file as the body of the upload to a Wi-Fi speaker.
 */
public class WifiOtaPart {

    /**
     * Streams the file and reports every chunk written to the listener.
     */
    public static class Part extends RequestBody {
        private static final int CHUNK_SIZE = 8192;
        private final File file;
        private final WifiProgressListener listener;

        public Part(File file, WifiProgressListener listener) {
            this.file = file;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long uploaded = 0;
            byte[] buffer = new byte[CHUNK_SIZE];
            try (InputStream in = new FileInputStream(file)) {
                int n;
                // Loops while read returns more than zero. A 20,000-byte file gives chunks of
                // 8192, 8192 and 3616 bytes, and the done flag is true only on the last one, when
                // uploaded reaches 20000.
                while ((n = in.read(buffer)) > 0) {
                    sink.write(buffer, 0, n);
                    uploaded += n;
                    // The listener gets a copy trimmed to n bytes, because the buffer is
                    // overwritten by the next read.
                    listener.onProgress(Arrays.copyOf(buffer, n), uploaded, total, uploaded == total);
                }
            }
        }
    }
}
