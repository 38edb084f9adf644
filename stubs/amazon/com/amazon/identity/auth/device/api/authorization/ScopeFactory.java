// Stand-in for the Login with Amazon SDK: makes scopes (the sign-in service that would read them is not here).
package com.amazon.identity.auth.device.api.authorization;

import org.json.JSONObject;

public final class ScopeFactory {
    private ScopeFactory() {
    }

    public static Scope scopeNamed(String name, JSONObject data) {
        return new Scope();
    }
}
