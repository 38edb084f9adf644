// Stand-in for the Login with Amazon SDK: why a sign-in failed.
package com.amazon.identity.auth.device;

public class AuthError {
    private final String message;

    public AuthError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
