// Stand-in for Twitter Kit's Result (Twitter Kit is not served): the value a Callback succeeds with.
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;
    public final Object response;

    public Result(T data, Object response) {
        this.data = data;
        this.response = response;
    }
}
