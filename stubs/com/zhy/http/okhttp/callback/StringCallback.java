package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/** Stand-in for the okhttputils callback: the answer's body as text, or the failure. */
public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
