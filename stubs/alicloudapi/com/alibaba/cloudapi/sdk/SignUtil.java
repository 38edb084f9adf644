// Stand-in for the cloud API gateway SDK's request signing: the X-Ca-* headers, with X-Ca-Signature =
// Base64(HMAC-SHA256(app secret, method \n accept \n content-md5 \n content-type \n date \n signed headers
// as "name:value\n" \n... path?sorted query)).
package com.alibaba.cloudapi.sdk;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SignUtil {
    private static final String ACCEPT = "application/json";

    private SignUtil() {
    }

    public static Map<String, String> createHeaderInfo(String method, String host, String path,
                                                       Map<String, String> querys) {
        TreeMap<String, String> signed = new TreeMap<>();
        signed.put("X-Ca-Key", AppConfiguration.APP_KEY);
        signed.put("X-Ca-Nonce", UUID.randomUUID().toString());
        signed.put("X-Ca-Signature-Method", "HmacSHA256");
        signed.put("X-Ca-Timestamp", String.valueOf(System.currentTimeMillis()));

        StringBuilder toSign = new StringBuilder();
        toSign.append(method.toUpperCase()).append('\n').append(ACCEPT).append('\n')
                .append('\n') // Content-MD5: no body
                .append('\n') // Content-Type: no body
                .append('\n'); // Date: the timestamp header is used instead
        for (Map.Entry<String, String> e : signed.entrySet()) {
            toSign.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        }
        toSign.append(path);
        if (querys != null && !querys.isEmpty()) {
            StringBuilder q = new StringBuilder();
            for (Map.Entry<String, String> e : new TreeMap<>(querys).entrySet()) {
                if (q.length() > 0) q.append('&');
                q.append(e.getKey());
                if (e.getValue() != null && !e.getValue().isEmpty()) q.append('=').append(e.getValue());
            }
            toSign.append('?').append(q);
        }

        Map<String, String> headers = new HashMap<>(signed);
        headers.put("Host", host);
        headers.put("Accept", ACCEPT);
        headers.put("X-Ca-Signature-Headers", String.join(",", signed.keySet()));
        headers.put("X-Ca-Signature", hmacSha256(AppConfiguration.APP_SECRET, toSign.toString()));
        return headers;
    }

    private static String hmacSha256(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
