/*
 * Declares platform-side audio controls for a music player, background music and game music, along
 * with a volume setter and a run entry point.
 */
package com.Mitalio.NativeMultimedia;

public interface INativeMultimedia {
	public void musicPlayerPause();

	public void musicPlayerStop();

	public void musicPlayerNext();

	public void musicPlayerPrev();

	public void musicPlayerSetCurrent(int index);

	public void musicPlayerPlay(boolean push);

	public void bgMusicPlay();

	public void gameMusicPlay();

	public void gameMusicStop();

	public void bgMusicPause();

	public void bgMusicStop();

	public void setVolume(float f);

	public void run();
}
