// Stand-in for the LINE SDK's LineAuthenticationParams (the LINE SDK is not served): the scopes a login asks for.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LineAuthenticationParams implements Serializable {
    private final ArrayList<Scope> scopes;

    private LineAuthenticationParams(Builder builder) {
        this.scopes = builder.scopes;
    }

    public List<Scope> getScopes() {
        return scopes;
    }

    public static class Builder {
        private ArrayList<Scope> scopes = new ArrayList<>();

        public Builder() {
        }

        public Builder scopes(List<Scope> scopes) {
            this.scopes = new ArrayList<>(scopes);
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams(this);
        }
    }
}
