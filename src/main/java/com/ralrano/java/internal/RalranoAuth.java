/*
 * Wraps AuthApiDefinition in static methods that run each auth request synchronously or
 * asynchronously and keep session state in RalranoClient's storage. setupAuth must run first,
 * because it stores the client key and instance id and builds authApiService, which every request
 * method dereferences. Successful login, token refresh, guest login, guest completion, password
 * change and user update write the login response as JSON, the current user or the password
 * through ExtraTask objects. Later calls read the access and refresh tokens back from that stored
 * JSON. The current user is also cached in a static field, which registration and logout reset.
 */
package com.ralrano.java.internal;

import com.ralrano.java.Timber;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RalranoAuth {

    /**
     * Storage keys; logout clears the whole storage, so every value kept under these keys is
     * removed together.
     */
    private static final String KEY_LOGIN_INFO = "login response";
    private static final String KEY_CURRENT_USER = "current username";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    static final String AUTHORIZATION = "Authorization";
    /**
     * Set only by setupAuth; authKey goes out on login and refresh, and authId both in the
     * interceptor header and as the forgot-password query.
     */
    private static String authKey;
    private static String authId;
    private static AuthApiDefinition authApiService;
    /**
     * A null value makes getCurrentUser fall back to storage.
     */
    private static RalranoUser currentUser = null;

    /**
     * Serialises the whole LoginResponse, so each save replaces both tokens at once rather than
     * merging them.
     */
    private static ExtraTask<LoginResponse> saveLoginInfoTask() {
        return new ExtraTask<LoginResponse>() {
            @Override
            public void perform(LoginResponse loginResponse) {
                RalranoClient.getStorage().put(KEY_LOGIN_INFO, RalranoClient.getGsonInstance().toJson(loginResponse));
            }
        };
    }

    static LoginResponse getLoginResponse() {
        return getStoredLoginResponse();
    }

    /**
     * The JSON is parsed again on every call. When nothing is stored, Gson returns null for a null
     * string, and the token getters below turn that into a null token.
     */
    private static LoginResponse getStoredLoginResponse() {
        String loginResponseString = RalranoClient.getStorage().get(KEY_LOGIN_INFO);
        return RalranoClient.getGsonInstance().fromJson(loginResponseString, LoginResponse.class);
    }

    /**
     * For a stored token "abc" this returns "Bearer abc"; with no token it returns null, and
     * Retrofit then leaves the Authorization header out.
     */
    static String getBearerPlusToken() {
        String accessToken = getAccessToken();
        return accessToken != null ? "Bearer " + getAccessToken() : null;
    }

    /**
     * The catch covers the case where no login response is stored yet.
     */
    private static String getRefreshToken() {
        String s = null;
        try {
            s = getLoginResponse().getRefreshToken();
        } catch (NullPointerException ignored) {}
        return s;
    }

    public static String getAccessToken() {
        String s = null;
        try {
            s = getLoginResponse().getAccessToken();
        } catch (NullPointerException ignored) {}
        return s;
    }

    /**
     * The username is also stored on its own so getStoredUserName can read it without parsing
     * JSON; a null user throws here.
     */
    private static void saveCurrentUserInMemoryAndStorage(RalranoUser user) {
        currentUser = user;
        RalranoClient.getStorage().put(KEY_USERNAME, user.getUsername());
        RalranoClient.getStorage().put(KEY_CURRENT_USER, RalranoClient.getGsonInstance().toJson(user));
    }

    /**
     * The storage fallback does not repopulate the field, so each call parses the JSON again; a
     * missing or empty value gives null.
     */
    public static RalranoUser getCurrentUser() {
        if (currentUser != null) {
            return currentUser;
        } else {
            String userJson = RalranoClient.getStorage().get(KEY_CURRENT_USER);
            return !Utils.isNullOrEmptyString(userJson) ? RalranoClient.getGsonInstance().fromJson(userJson, RalranoUser.class) : null;
        }
    }

    /**
     * No save task follows registration, so the field stays null and getCurrentUser falls back to
     * whatever storage still holds.
     */
    private static Call<RalranoUser> registerUserCall(Map<String, Object> info) {
        currentUser = null;
        return authApiService.registerUser(info);
    }

    public static RalranoResponse<RalranoUser> registerUser(Map<String, Object> info) {
        return RalranoClient.executeRequestAndTasks(registerUserCall(info), null);
    }

    public static void registerUserAsync(Map<String, Object> info, RalranoCallBack<RalranoUser> callBack) {
        registerUserCall(info).enqueue(RalranoClient.toRetrofitCallBack(callBack, null));
    }

    private static Call<LoginResponse> loginUserCall(String username, String password) {
        return authApiService.login(authKey, RalranoClient.stringToRequestBody(username), RalranoClient.stringToRequestBody(password));
    }

    /**
     * A login counts as successful only if the user lookup by username with the new token also
     * succeeds. If that lookup fails or throws an IOException, the result becomes
     * RalranoResponse.unknown(). The bearer value is built from the response body, not from
     * storage.
     */
    public static RalranoResponse<LoginResponse> loginUser(String username, String password) {
        RalranoResponse<LoginResponse> loginResponse = RalranoClient.executeRequestAndTasks(loginUserCall(username, password), Collections.singletonList(saveLoginInfoTask()));
        if (loginResponse.isSuccessful()) {
            try {
                Response<RalranoUser> userResponse = authApiService.getUserByUsernameCall("Bearer " + loginResponse.body().getAccessToken(), username).execute();
                if (userResponse.isSuccessful()) {
                    saveCurrentUserInMemoryAndStorage(userResponse.body());
                    saveLoginInfoTask().perform(loginResponse.body());
                } else {
                    loginResponse = RalranoResponse.unknown();
                }
            } catch (IOException e) {
                Timber.tag("login").log(6, e);
                loginResponse = RalranoResponse.unknown();
            }
        }
        return loginResponse;
    }

    /**
     * Chains two enqueued calls and reports exactly one result to the callback: the login's error
     * code, an exception-derived response, unknown when the user lookup fails, or success. No save
     * task is attached to the login call, so tokens are stored only after the user lookup
     * succeeds.
     */
    public static void loginUserAsync(final String username, String password, final RalranoCallBack<LoginResponse> callBack) {
        loginUserCall(username, password).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, final Response<LoginResponse> loginResponse) {
                if (loginResponse.isSuccessful()) {
                    authApiService.getUserByUsernameCall("Bearer " + loginResponse.body().getAccessToken(), username).enqueue(new Callback<RalranoUser>() {
                        @Override
                        public void onResponse(Call<RalranoUser> call, Response<RalranoUser> userResponse) {
                            if (userResponse.isSuccessful()) {
                                saveCurrentUserInMemoryAndStorage(userResponse.body());
                                RalranoAuth.saveLoginInfoTask().perform(loginResponse.body());
                                callBack.onResponse(RalranoResponse.success(loginResponse.code(), loginResponse.body()));
                            } else {
                                Timber.log(6, "current user", "failed to get user info immediately after login.\n" + "Status code: " + userResponse.code());
                                callBack.onResponse(RalranoResponse.<LoginResponse>unknown());
                            }
                        }

                        @Override
                        public void onFailure(Call<RalranoUser> call, Throwable t) {
                            callBack.onResponse(RalranoClient.<LoginResponse>ralranoResponseFromException(t));
                        }
                    });
                } else {
                    callBack.onResponse(RalranoResponse.<LoginResponse>error(loginResponse.code()));
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                callBack.onResponse(RalranoClient.<LoginResponse>ralranoResponseFromException(t));
            }
        });
    }

    /**
     * Sends the stored refresh token, and the save task then overwrites the stored login response
     * with the new one.
     */
    private static Call<LoginResponse> newAccessTokenCall() {
        return authApiService.newAccessToken(authKey, RalranoClient.stringToRequestBody(getRefreshToken()));
    }

    static RalranoResponse<LoginResponse> getNewAccessToken() {
        return RalranoClient.executeRequestAndTasks(newAccessTokenCall(), Collections.singletonList(saveLoginInfoTask()));
    }

    static void getNewAccessTokenASync(RalranoCallBack<LoginResponse> callBack) {
        newAccessTokenCall().enqueue(RalranoClient.toRetrofitCallBack(callBack, Collections.singletonList(saveLoginInfoTask())));
    }

    private static Call<RalranoUser> guestRegisterCall() {
        return authApiService.guestRegister();
    }

    static RalranoResponse<RalranoUser> guestRegister() {
        return RalranoClient.executeRequest(guestRegisterCall());
    }

    static void guestRegisterAsync(RalranoCallBack<RalranoUser> ralranoCallBack) {
        guestRegisterCall().enqueue(RalranoClient.toRetrofitCallBack(ralranoCallBack));
    }

    /**
     * Registers a guest and then logs in with the guest password the server returned. A failed
     * registration is rewrapped as a LoginResponse error, and a failed login is returned unchanged
     * with nothing saved.
     */
    public static RalranoResponse<LoginResponse> guestLogin() {
        RalranoResponse<RalranoUser> userResponse = RalranoClient.executeRequest(guestRegisterCall());
        if (!userResponse.isSuccessful()) return RalranoResponse.error(userResponse);
        RalranoUser user = userResponse.body();
        RalranoResponse<LoginResponse> loginResponse = RalranoClient.executeRequest(RalranoAuth.loginUserCall(user.getUsername(), user.getGuestPassword()));
        saveGuestUserAndLoginIfSuccessful(loginResponse, user);
        return loginResponse;
    }

    /**
     * Runs the same two steps as guestLogin, with the login enqueued only from inside the
     * registration callback.
     */
    public static void guestLoginAsync(final RalranoCallBack<LoginResponse> ralranoCallBack) {
        authApiService.guestRegister().enqueue(
                RalranoClient.toRetrofitCallBack(
                        new RalranoCallBack<RalranoUser>() {
                            @Override
                            public void onResponse(RalranoResponse<RalranoUser> userResponse) {
                                if (!userResponse.isSuccessful())
                                    ralranoCallBack.onResponse(RalranoResponse.<LoginResponse>error(userResponse));
                                else {
                                    final RalranoUser user = userResponse.body();
                                    loginUserCall(user.getUsername(), user.getGuestPassword()).enqueue(
                                            RalranoClient.toRetrofitCallBack(
                                                    new RalranoCallBack<LoginResponse>() {
                                                        @Override
                                                        public void onResponse(RalranoResponse<LoginResponse> loginResponse) {
                                                            saveGuestUserAndLoginIfSuccessful(loginResponse, user);
                                                            ralranoCallBack.onResponse(loginResponse);
                                                        }
                                                    }
                                            )
                                    );
                                }
                            }
                        }
                )
        );
    }

    /**
     * The guest flag is set before the user is saved, so the stored JSON carries it. The guest
     * password goes under KEY_PASSWORD so that getStoredPassword returns it.
     */
    private static void saveGuestUserAndLoginIfSuccessful(RalranoResponse<LoginResponse> loginResponse, RalranoUser user) {
        if (loginResponse.isSuccessful()) {
            user.setGuest(true);
            saveCurrentUserTask().perform(user);
            savePasswordTask(user.getGuestPassword()).perform(null);
            saveLoginInfoTask().perform(loginResponse.body());
        }
    }

    /**
     * Authenticates with the guest's stored access token, and on success the returned user
     * replaces the current user.
     */
    private static Call<RalranoUser> completeGuestRegisterCall(GuestRegistrationParam guestParam) {
        return authApiService.completeGuestRegistration(RalranoAuth.getBearerPlusToken(), guestParam);
    }

    public static RalranoResponse<RalranoUser> completeGuestRegistration(GuestRegistrationParam guestParam) {
        return RalranoClient.executeRequestAndTasks(completeGuestRegisterCall(guestParam), Collections.singletonList(saveCurrentUserTask()));
    }

    public static void completeGuestRegistrationAsync(GuestRegistrationParam guestParam, RalranoCallBack<RalranoUser> callBack) {
        completeGuestRegisterCall(guestParam).enqueue(RalranoClient.toRetrofitCallBack(callBack, Collections.singletonList(saveCurrentUserTask())));
    }

    /**
     * The server expects the keys lastPassword and newPassword.
     */
    private static Call<Void> changePasswordCall(String oldPassword, String newPassword) {
        Map<String, String> body = new HashMap<>(2);
        body.put("lastPassword", oldPassword);
        body.put("newPassword", newPassword);
        return authApiService.changePassword(RalranoAuth.getBearerPlusToken(), body);
    }

    public static RalranoResponse<Void> changePassword(String oldPassword, String newPassword) {
        return RalranoClient.executeRequestAndTasks(changePasswordCall(oldPassword, newPassword), Collections.singletonList(savePasswordTask(newPassword)));
    }

    public static void changePasswordAsync(String oldPassword, String newPassword, RalranoCallBack<Void> callBack) {
        changePasswordCall(oldPassword, newPassword).enqueue(RalranoClient.toRetrofitCallBack(callBack, Collections.singletonList(savePasswordTask(newPassword))));
    }

    /**
     * The password is captured in the closure and perform ignores its argument, so callers pass
     * null.
     */
    private static ExtraTask<Void> savePasswordTask(final String newPassword) {
        return new ExtraTask<Void>() {
            @Override
            public void perform(Void aVoid) {
                RalranoClient.getStorage().put(KEY_PASSWORD, newPassword);
            }
        };
    }

    /**
     * Identifies the instance through authId rather than an access token, so this works while
     * signed out.
     */
    private static Call<Void> forgotPasswordCall(String username) {
        return authApiService.forgotPassword(authId, username);
    }

    static RalranoResponse<Void> forgotPassword(String username) {
        return RalranoClient.executeRequestAndTasks(forgotPasswordCall(username), null);
    }

    static void forgotPasswordAsync(String username, RalranoCallBack<Void> callBack) {
        forgotPasswordCall(username).enqueue(RalranoClient.toRetrofitCallBack(callBack, null));
    }

    private static Call<RalranoUser> userByIdCall(String userId) {
        return authApiService.getUserByIdCall(RalranoAuth.getBearerPlusToken(), userId);
    }

    static RalranoResponse<RalranoUser> getUserById(String userId) {
        return RalranoClient.executeRequestAndTasks(userByIdCall(userId), null);
    }

    static void getUserByIdAsync(String userId, RalranoCallBack<RalranoUser> callBack) {
        userByIdCall(userId).enqueue(RalranoClient.toRetrofitCallBack(callBack, null));
    }

    private static Call<RalranoUser> userByNameCall(String username) {
        return authApiService.getUserByUsernameCall(RalranoAuth.getBearerPlusToken(), username);
    }

    static RalranoResponse<RalranoUser> getUserByUsername(String username) {
        return RalranoClient.executeRequestAndTasks(userByNameCall(username), null);
    }

    static void getUserByUsernameAsync(String username, RalranoCallBack<RalranoUser> callBack) {
        userByNameCall(username).enqueue(RalranoClient.toRetrofitCallBack(callBack, null));
    }

    private static ExtraTask<RalranoUser> saveCurrentUserTask() {
        return new ExtraTask<RalranoUser>() {
            @Override
            public void perform(RalranoUser ralranoUser) {
                saveCurrentUserInMemoryAndStorage(ralranoUser);
            }
        };
    }

    /**
     * updateUser and updateUserAsync call getCurrentUser().getUserId() and throw if no user is
     * cached or stored; the server's reply then replaces the current user.
     */
    private static Call<RalranoUser> updateUserCall(String userId, Map<String, Object> ralranoUser) {
        return authApiService.updateUser(RalranoAuth.getBearerPlusToken(), userId, ralranoUser);
    }

    public static RalranoResponse<RalranoUser> updateUser(Map<String, Object> ralranoUser) {
        return RalranoClient.executeRequestAndTasks(updateUserCall(getCurrentUser().getUserId(), ralranoUser), Collections.singletonList(saveCurrentUserTask()));
    }

    public static void updateUserAsync(Map<String, Object> ralranoUser, RalranoCallBack<RalranoUser> callBack) {
        updateUserCall(getCurrentUser().getUserId(), ralranoUser).enqueue(RalranoClient.toRetrofitCallBack(callBack, Collections.singletonList(saveCurrentUserTask())));
    }

    private static Call<Void> logoutCall() {
        return authApiService.logout(getRefreshToken());
    }

    /**
     * The call is built before local state is cleared, so it still reads the refresh token. The
     * finally block clears local state even when the request throws, and the server's response is
     * ignored.
     */
    public static void logout() {
        try {
            logoutCall().execute();
        } catch (IOException e) {
            Timber.log(6, e);
        } finally {
            logoutTask().perform(null);
        }
    }

    /**
     * The Call captures the refresh token when it is built, so clearing storage right after
     * enqueueing does not change the request; local state is cleared without waiting for the
     * server.
     */
    public static void logoutAsync() {
        logoutCall().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {/*intentionally left blank*/}

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Timber.log(6, t, "error in logout");
            }
        });
        logoutTask().perform(null);
    }

    /**
     * Clears all of storage, not only the keys this class writes.
     */
    private static ExtraTask<Void> logoutTask() {
        return new ExtraTask<Void>() {
            @Override
            public void perform(Void aVoid) {
                currentUser = null;
                RalranoClient.getStorage().clear();
            }
        };
    }

    /**
     * Must run before any request method, since those use authApiService. newBuilder derives a
     * client from the shared OkHttp client, so the instance-id interceptor applies only to auth
     * requests and the shared client is left unchanged.
     */
    static void setupAuth(String authInstanceId, String authClientKey) {
        authKey = authClientKey;
        authId = authInstanceId;

        Interceptor authIdInterceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                okhttp3.Request originalRequest = chain.request();
                okhttp3.Request.Builder builder = originalRequest.newBuilder().addHeader("X-Ralrano-Authentication-Id", authId);
                okhttp3.Request newRequest = builder.build();
                return chain.proceed(newRequest);
            }
        };

        Retrofit retrofit = RalranoClient.createRetrofit("https://api.ralrano.com/", "auth/",
                RalranoClient.getOkhttpClient().newBuilder().addInterceptor(authIdInterceptor).build());

        authApiService = retrofit.create(AuthApiDefinition.class);
    }

    /**
     * Returns what saveCurrentUserInMemoryAndStorage wrote, which logout removes.
     */
    static String getStoredUserName() {
        return RalranoClient.getStorage().get(KEY_USERNAME);
    }

    /**
     * Holds the guest password or the last new password set through changePassword.
     */
    static String getStoredPassword() {
        return RalranoClient.getStorage().get(KEY_PASSWORD);
    }
}
