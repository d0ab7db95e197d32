// Stands in for the backend SDK's RalranoCloudCode: runs a named server function with a JSON body
// and reads its JSON answer as the given type.
package com.ralrano.java.internal;

import com.google.gson.JsonElement;

public class RalranoCloudCode {
    public static <T> void runInBackground(String functionName, Object requestBody, final Class<T> responseType, final RalranoCallBack<T> callBack) {
        RalranoClient.services.runCloudCode(RalranoClient.config.cloudCodeId, functionName, requestBody).enqueue(RalranoClient.toRetrofitCallBack(new RalranoCallBack<JsonElement>() {
            @Override
            public void onResponse(RalranoResponse<JsonElement> response) {
                callBack.onResponse(response.isSuccessful()
                        ? RalranoResponse.success(response.code(), RalranoClient.getGsonInstance().fromJson(response.body(), responseType))
                        : RalranoResponse.<T>error(response));
            }
        }));
    }
}
