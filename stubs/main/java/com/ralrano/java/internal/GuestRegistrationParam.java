// Stands in for the backend SDK's GuestRegistrationParam: the JSON body that turns a guest into a
// registered user.
package com.ralrano.java.internal;

public class GuestRegistrationParam {
    private String firstName;
    private String lastName;
    private String email;
    private String newPassword;
    private String newUsername;

    public static class Builder {
        private final GuestRegistrationParam param = new GuestRegistrationParam();

        public Builder setFirstName(String firstName) {
            param.firstName = firstName;
            return this;
        }

        public Builder setLastName(String lastName) {
            param.lastName = lastName;
            return this;
        }

        public Builder setEmail(String email) {
            param.email = email;
            return this;
        }

        public Builder setNewPassword(String newPassword) {
            param.newPassword = newPassword;
            return this;
        }

        public Builder setNewUsername(String newUsername) {
            param.newUsername = newUsername;
            return this;
        }

        public GuestRegistrationParam build() {
            return param;
        }
    }
}
