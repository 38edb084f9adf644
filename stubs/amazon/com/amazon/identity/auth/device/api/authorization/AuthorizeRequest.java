// Stand-in for the Login with Amazon SDK: a sign-in request (only its context is kept: no service reads the rest).
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

public class AuthorizeRequest {
    public enum GrantType { ACCESS_TOKEN, AUTHORIZATION_CODE }

    private final RequestContext context;

    AuthorizeRequest(RequestContext context) {
        this.context = context;
    }

    public RequestContext getRequestContext() {
        return context;
    }

    public static class Builder {
        private final RequestContext context;

        public Builder(RequestContext context) {
            this.context = context;
        }

        /**
         * These builder steps drop the scope, grant type and proof key, unlike the Login with
         * Amazon SDK, which sends them with the request.
         */
        public Builder addScope(Scope scope) {
            return this;
        }

        public Builder forGrantType(GrantType type) {
            return this;
        }

        public Builder withProofKeyParameters(String codeChallenge, String method) {
            return this;
        }

        public AuthorizeRequest build() {
            return new AuthorizeRequest(context);
        }
    }
}
