// Stand-in for the LINE SDK's Scope (the LINE SDK is not served): a permission asked for at login.
package com.linecorp.linesdk;

import java.io.Serializable;

public class Scope implements Serializable {
    public static final Scope PROFILE = new Scope("profile");

    private final String code;

    public Scope(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && code.equals(((Scope) o).code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }
}
