// Stand-in for OkGo's Callback: convertResponse runs on the background thread, onSuccess/onError on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {

    T convertResponse(String body) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
