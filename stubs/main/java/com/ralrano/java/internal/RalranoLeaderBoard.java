// Stands in for the backend SDK's RalranoLeaderBoard: the current user's rank, the players around
// them and the top players of one leaderboard.
package com.ralrano.java.internal;

import java.util.List;

public class RalranoLeaderBoard {
    private String leaderBoardId;

    public void setLeaderBoardId(String leaderBoardId) {
        this.leaderBoardId = leaderBoardId;
    }

    public void getPlayerRankInBackground(RalranoCallBack<LeaderBoardRank> callBack) {
        RalranoClient.services.getPlayerRank(RalranoClient.config.gameId, leaderBoardId).enqueue(RalranoClient.toRetrofitCallBack(callBack));
    }

    public void getPlayersAroundMeInBackground(int count, RalranoCallBack<LeaderBoardResponse> callBack) {
        RalranoClient.services.getPlayersAroundMe(RalranoClient.config.gameId, leaderBoardId, count).enqueue(RalranoClient.toRetrofitCallBack(callBack));
    }

    public void getTopPlayersInBackground(int count, RalranoCallBack<LeaderBoardResponse> callBack) {
        RalranoClient.services.getTopPlayers(RalranoClient.config.gameId, leaderBoardId, count).enqueue(RalranoClient.toRetrofitCallBack(callBack));
    }

    public static class LeaderBoardRank {
        private int rank;

        public int getRank() {
            return rank;
        }
    }

    public static class LeaderBoardResponse {
        private List<UserProfile> usersProfile;

        public List<UserProfile> getUsersProfile() {
            return usersProfile;
        }
    }

    public static class UserProfile {
        private BriefProfile userBriefProfile;
        private List<Long> scores;

        public BriefProfile getUserBriefProfile() {
            return userBriefProfile;
        }

        public List<Long> getScores() {
            return scores;
        }
    }

    public static class BriefProfile {
        private String userId;
        private String userName;
        private String firstName;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getFirstName() {
            return firstName;
        }
    }
}
