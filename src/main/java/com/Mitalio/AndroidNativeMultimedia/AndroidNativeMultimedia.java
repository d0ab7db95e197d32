package com.Mitalio.AndroidNativeMultimedia;

import android.media.MediaPlayer;

import com.Mitalio.NativeMultimedia.INativeMultimedia;
import com.Mitalio.SalarII.R;
import com.Mitalio.SalarII.android.AndroidLauncher;

/**
 * Implementing class of INativeMultimedia
 */
public class AndroidNativeMultimedia implements INativeMultimedia {
	private AndroidLauncher act;
	private MediaPlayer carMusicPlayer;
	private MediaPlayer bgMusic;
	private MediaPlayer gameMusic;
	private boolean isMusicPlayerPlaying = false;
	private float musicVolume = 1.0f;		//used in all musics
	private int musicPos = 0;
	private int musicSize = 1;
	private int[] musicIDs = {
							R.raw.salarrace
						};
	
	/**
	 * Simply creates three media players for game data
	 * @param launcher the activity the players are created for
	 */
	public AndroidNativeMultimedia(AndroidLauncher launcher) {
		// Shows the videoplayback layout on the activity as part of construction.
		act = launcher;
		act.setContentView(R.layout.videoplayback);
		carMusicPlayer = new MediaPlayer();
		bgMusic = new MediaPlayer();
		bgMusic = MediaPlayer.create(act, R.raw.salarback);
		gameMusic = new MediaPlayer();
		gameMusic = MediaPlayer.create(act, R.raw.salarrace);
		carMusicPlayer = MediaPlayer.create(act, musicIDs[0]);
		carMusicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				musicPlayerNext();
			}
		});
	}
	
	@Override
	public void musicPlayerNext() {
		musicPlayerStop();
		++musicPos;
		if (musicPos >= musicSize)
			musicPos = 0;		//go to first music
		musicPlayerPlay(false);

	}
	
	@Override
	public void musicPlayerPrev() {
		// Wraps below 0 to the last index, musicSize - 1.
		musicPlayerStop();
		--musicPos;
		if (musicPos < 0)
			musicPos = musicSize - 1;		//go to last music 
		musicPlayerPlay(false);
	}
	
	@Override
	public void musicPlayerPlay(boolean playAfterPause) {
		// A fresh player is created for the current index, and the one it replaces is released; the
		// completion listener is attached again because it belongs to the player instance.
		if (!playAfterPause) {//play from first
			carMusicPlayer.release();
			carMusicPlayer = MediaPlayer.create(act, musicIDs[musicPos]);
			setVolume();
			carMusicPlayer.start();
			carMusicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					musicPlayerNext();
				}
			});
		} else {//play from where it was paused
			// Resumes only if not already playing, avoiding a second start() call.
			if (!carMusicPlayer.isPlaying()) {
				setVolume();
				carMusicPlayer.start();
				carMusicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						musicPlayerNext();
					}
				});		
			}
		}
		// Set in both branches; run() reads this flag to restart playback.
		isMusicPlayerPlaying = true;
	}
	
	@Override
	public void musicPlayerPause() {
		isMusicPlayerPlaying = false;
		carMusicPlayer.pause();
	}

	@Override
	public void musicPlayerStop() {
		isMusicPlayerPlaying = false;
		carMusicPlayer.stop();
	}
	
	@Override
	public void bgMusicPlay() {
		// A new player is created whenever this one isn't playing, so a paused background track
		// restarts from its beginning; the old one is released.
		if (bgMusic == null || !bgMusic.isPlaying()) {
			if (bgMusic != null)
				bgMusic.release();
			bgMusic = MediaPlayer.create(act, R.raw.salarback);
			setVolume();
			bgMusic.start();
		}
	}
	
	@Override
	public void gameMusicPlay() {
		if (gameMusic == null || !gameMusic.isPlaying()) {
			if (gameMusic != null)
				gameMusic.release();
			gameMusic = MediaPlayer.create(act, R.raw.salarrace);
			setVolume();
			gameMusic.start();
		}
	}
	
	@Override
	public void gameMusicStop() {
		gameMusic.stop();
	}
	
	@Override
	public void bgMusicPause() {
		bgMusic.pause();
	}
	
	@Override
	public void bgMusicStop() {
		bgMusic.stop();
	}
	
	@Override
	public void musicPlayerSetCurrent(int position) {
		// Takes effect on the next musicPlayerPlay(false); position must lie in 0..musicSize-1
		// because it indexes musicIDs.
		musicPos = position;
	}
	
	@Override
	public void setVolume(float vol) {
		musicVolume = vol;
		bgMusic.setVolume(vol, vol);
		carMusicPlayer.setVolume(vol, vol);
		gameMusic.setVolume(vol, vol);
	}
	
	/**
	 * Players made by create() don't carry musicVolume, so each start reapplies it to all three.
	 */
	private void setVolume() {
		bgMusic.setVolume(musicVolume, musicVolume);
		gameMusic.setVolume(musicVolume, musicVolume);
		carMusicPlayer.setVolume(musicVolume, musicVolume);
	}
	
	@Override
	public void run() {
		// Polled: if playback should be running but the player stopped, the current track restarts
		// from its beginning.
		if (isMusicPlayerPlaying && !carMusicPlayer.isPlaying())
			musicPlayerPlay(false);
	}

}
