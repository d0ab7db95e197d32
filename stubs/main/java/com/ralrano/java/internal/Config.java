// Stands in for the backend SDK's Config: the ids of the auth instance, game, cloud code and file
// storage that RalranoClient.Android.init sets up.
package com.ralrano.java.internal;

public class Config {
    String authInstanceId;
    String authKey;
    String gameId;
    String cloudCodeId;
    String storageId;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final Config config = new Config();

        public Builder initAuth(String authInstanceId, String authKey) {
            config.authInstanceId = authInstanceId;
            config.authKey = authKey;
            return this;
        }

        public Builder initGame(String gameId) {
            config.gameId = gameId;
            return this;
        }

        public Builder initCloudCode(String cloudCodeId) {
            config.cloudCodeId = cloudCodeId;
            return this;
        }

        public Builder initFileStorage(String storageId) {
            config.storageId = storageId;
            return this;
        }

        public Config build() {
            return config;
        }
    }
}
