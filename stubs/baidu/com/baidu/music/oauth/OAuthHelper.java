// Stand-in for the music SDK's sign-in: the music service is not reachable, so a token has no session key.
package com.baidu.music.oauth;

import android.content.Context;

public final class OAuthHelper {
    private OAuthHelper() {
    }

    public static Token getToken(Context context, String scope) {
        return new Token(null);
    }

    public static final class Token {
        private final String sessionKey;

        Token(String sessionKey) {
            this.sessionKey = sessionKey;
        }

        public String getSessionKey() {
            return sessionKey;
        }
    }
}
