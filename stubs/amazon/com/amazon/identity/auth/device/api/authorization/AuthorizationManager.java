// Stand-in for the Login with Amazon SDK: the sign-in service is not part of this build, so every request
// ends with an error, told to the listener of the request's context.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.AuthError;

public final class AuthorizationManager {
    private AuthorizationManager() {
    }

    public static void authorize(AuthorizeRequest request) {
        request.getRequestContext().fail(new AuthError("Login with Amazon is not available"));
    }
}
