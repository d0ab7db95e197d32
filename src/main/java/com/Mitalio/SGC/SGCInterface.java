/*
 * Contract the game calls to reach platform features: coins and gold, replay storage and counts,
 * storage permission, score submission, the various leaderboard screens, online end-game events,
 * and the player name.
 */
package com.Mitalio.SGC;

public interface SGCInterface {

	public int getCoinsFromCode();
	public void deleteReplays();
	public void updateGold(int coinValue);
	public int getCompletedReplayCount();
	public void setCompletedReplayCount(int value);
	public void requestReplay(int map , int replayIndex ,int replayCount);
	public void saveReplay(String name, int replayIndex ,int map ,int distance);
	public void requestStoragePermission();
	public void submitScoreToLeaderboard(int distance , int mapId);
	public void checkCompetitionMessage();
	public void launchSGCActivity(boolean shouldPlayMusic);
	public void launchLeaderBoard(int mapId , boolean shouldPlayMusic);
	public void launchDastFarmoonLeaderBoard(boolean shouldPlayMusic);
	public void launchWinsLeaderBoard(boolean shouldPlayMusic);
	public void sendOnlineEndGameEvent(int dastFarmoon , int wins);
	public boolean getLatinName();
	public String getPlayerName();
}
