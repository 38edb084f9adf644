// Stand-in for the Login with Amazon SDK: a permission asked for, with its data.
package com.amazon.identity.auth.device.api.authorization;

public class Scope {
    Scope() {
    }
}
