// Stands in for the backend SDK's RalranoClient: the shared storage (SharedPreferences on Android),
// Gson, OkHttp and Retrofit set-up, and the conversion of Retrofit results into RalranoResponses.
// The system property "ralrano.url" (e.g. http://127.0.0.1:8080/) replaces the SDK's base URL.
package com.ralrano.java.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Route;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RalranoClient {
    public static final String URL_PROPERTY = "ralrano.url";
    static final String API_URL = "https://api.ralrano.com/";
    private static final Gson gson = new Gson();
    private static final OkHttpClient okhttpClient = new OkHttpClient();
    private static Storage storage;
    private static Executor callbackExecutor;
    static Config config;
    static ServicesApiDefinition services;

    public interface Storage {
        void put(String key, String value);

        String get(String key);

        void clear();
    }

    public static class Android {
        /** Sets everything up again on each call, so a second call only replaces the first. */
        public static void init(Config config, Context context) {
            final SharedPreferences preferences = context.getSharedPreferences("ralrano", Context.MODE_PRIVATE);
            storage = new Storage() {
                @Override
                public void put(String key, String value) {
                    preferences.edit().putString(key, value).apply();
                }

                @Override
                public String get(String key) {
                    return preferences.getString(key, null);
                }

                @Override
                public void clear() {
                    preferences.edit().clear().apply();
                }
            };
            final Handler mainThread = new Handler(Looper.getMainLooper());
            callbackExecutor = new Executor() {
                @Override
                public void execute(Runnable command) {
                    mainThread.post(command);
                }
            };
            RalranoClient.config = config;
            RalranoAuth.setupAuth(config.authInstanceId, config.authKey);
            services = createRetrofit(API_URL, "", userClient()).create(ServicesApiDefinition.class);
        }
    }

    /** The game services act for the logged-in user and renew its access token once on a 401. */
    private static OkHttpClient userClient() {
        return okhttpClient.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                String bearer = RalranoAuth.getBearerPlusToken();
                Request request = chain.request();
                return chain.proceed(bearer == null ? request : request.newBuilder().header(RalranoAuth.AUTHORIZATION, bearer).build());
            }
        }).authenticator(new Authenticator() {
            @Override
            public Request authenticate(Route route, okhttp3.Response response) {
                if (response.priorResponse() != null || RalranoAuth.getAccessToken() == null || !RalranoAuth.getNewAccessToken().isSuccessful()) return null;
                return response.request().newBuilder().header(RalranoAuth.AUTHORIZATION, RalranoAuth.getBearerPlusToken()).build();
            }
        }).build();
    }

    public static Storage getStorage() {
        return storage;
    }

    public static Gson getGsonInstance() {
        return gson;
    }

    public static OkHttpClient getOkhttpClient() {
        return okhttpClient;
    }

    public static Retrofit createRetrofit(String baseUrl, String servicePath, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(URL_PROPERTY, baseUrl) + servicePath)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(callbackExecutor)
                .build();
    }

    public static RequestBody stringToRequestBody(String s) {
        return RequestBody.create(MediaType.parse("text/plain"), s);
    }

    public static <T> RalranoResponse<T> executeRequest(Call<T> call) {
        return executeRequestAndTasks(call, null);
    }

    public static <T> RalranoResponse<T> executeRequestAndTasks(Call<T> call, List<ExtraTask<T>> tasks) {
        try {
            return toRalranoResponse(call.execute(), tasks);
        } catch (IOException e) {
            return ralranoResponseFromException(e);
        }
    }

    public static <T> Callback<T> toRetrofitCallBack(RalranoCallBack<T> callBack) {
        return toRetrofitCallBack(callBack, null);
    }

    public static <T> Callback<T> toRetrofitCallBack(final RalranoCallBack<T> callBack, final List<ExtraTask<T>> tasks) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                callBack.onResponse(toRalranoResponse(response, tasks));
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callBack.onResponse(RalranoClient.<T>ralranoResponseFromException(t));
            }
        };
    }

    private static <T> RalranoResponse<T> toRalranoResponse(Response<T> response, List<ExtraTask<T>> tasks) {
        if (!response.isSuccessful()) return RalranoResponse.error(response.code());
        if (tasks != null) {
            for (ExtraTask<T> task : tasks) task.perform(response.body());
        }
        return RalranoResponse.success(response.code(), response.body());
    }

    public static <T> RalranoResponse<T> ralranoResponseFromException(Throwable t) {
        return new RalranoResponse<T>(0, null, String.valueOf(t));
    }
}
