/*
 * Opens a TCP socket to a speaker's control port and serves it with two threads. A reader thread
 * turns each received line into a message for the device handler. A HandlerThread's handler writes
 * the "message_data" of each message it gets to the socket as a line. connect must be called
 * first; disconnect closes the socket, which ends the reader, and quits the writer's looper.
 */
package com.zalrivik.v3.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zalrivik.v3.util.GTLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Line-based control connection to an older speaker. Each line the speaker sends reaches the
 * device handler as "message_data"; the end of the connection as the control "disconnected".
 * Messages with "message_data" given to the returned handler are written to the speaker.
 */
public class TCPClient {
    private static final String TAG = "TCPClient";
    /**
     * Control port of the older speakers.
     */
    public static final int PORT = 7777;
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private Socket socket;
    private HandlerThread sendThread;
    private Thread readThread;

    /**
     * Blocks for up to five seconds while connecting, so call it off the main thread. If the
     * connection fails, the IOException is thrown before either thread starts.
     */
    public Handler connect(InetAddress address, final Handler deviceHandler) throws IOException {
        socket = new Socket();
        socket.connect(new InetSocketAddress(address, PORT), CONNECT_TIMEOUT_MS);
        final OutputStream out = socket.getOutputStream();
        final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));

        readThread = new Thread(() -> {
            try {
                String line;
                // readLine strips the line ending and returns null once the speaker closes the
                // stream.
                while ((line = in.readLine()) != null) {
                    post(deviceHandler, "message_data", line);
                }
            } catch (IOException e) {
                GTLog.e(TAG, "read: " + e.getMessage());
            }
            // Sent after a normal end of stream and after a read error alike, including the error
            // raised when disconnect closes the socket.
            post(deviceHandler, "control_channel", "disconnected");
        }, TAG + "_read_" + address.getHostAddress());
        readThread.start();

        sendThread = new HandlerThread(TAG + "_send_" + address.getHostAddress());
        sendThread.start();
        return new Handler(sendThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String data = msg.getData().getString("message_data");
                // Messages without this key are dropped, so nothing is written for them.
                if (data == null) return;
                try {
                    // Adds a newline only when one is missing, so "play" and "play\n" both go out
                    // as a single line.
                    out.write((data.endsWith("\n") ? data : data + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (IOException e) {
                    GTLog.e(TAG, "write: " + e.getMessage());
                }
            }
        };
    }

    private static void post(Handler handler, String key, String value) {
        Message message = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public void disconnect() {
        try {
            if (socket != null) socket.close();
        } catch (IOException e) {
            GTLog.e(TAG, "close: " + e.getMessage());
        }
        if (sendThread != null) sendThread.quit();
    }
}
