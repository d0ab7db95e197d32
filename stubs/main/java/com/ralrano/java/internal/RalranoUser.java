// Stands in for the backend SDK's RalranoUser: the user entity the auth endpoints return and
// RalranoAuth stores, with the calls the game makes on it.
package com.ralrano.java.internal;

public class RalranoUser {
    private String userId;
    private String username;
    private String email;
    private String guestPassword;
    private String firstName;
    private String phoneNumber;
    private boolean guest;

    public static RalranoUser getCurrentUser() {
        return RalranoAuth.getCurrentUser();
    }

    public static void loginAsGuestInBackground(RalranoCallBack<LoginResponse> callBack) {
        RalranoAuth.guestLoginAsync(callBack);
    }

    public void completeRegistrationInBackground(GuestRegistrationParam param, RalranoCallBack<RalranoUser> callBack) {
        RalranoAuth.completeGuestRegistrationAsync(param, callBack);
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getGuestPassword() {
        return guestPassword;
    }

    public String getFirstName() {
        return firstName;
    }

    /** Changes this object only; the server is not told. */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }
}
