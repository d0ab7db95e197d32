// Stands in for the backend SDK's LoginResponse: the tokens the login endpoint returns.
package com.ralrano.java.internal;

public class LoginResponse {
    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
