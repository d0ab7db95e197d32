package com.Mitalio.Audio;

import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Sorter.Sorter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

/**
 * Game sound effects. Nothing plays while settingStatData.isSoundOn is false. The engine sound is
 * per car, "sfx/car/<car id>.wav".
 */
public class AudioManager {
    MainActivity act;
    public Sound carEngSound;
    public long soundID;
    Sound clickSound, purchaseSound, coinSound, fuelSound, neckSound, crashSound;

    public AudioManager(MainActivity act) {
        this.act = act;
    }

    /**
     * Loads the effects and the engine sound of the selected car.
     */
    public void load() {
        clickSound = newSound("click");
        purchaseSound = newSound("purchase");
        coinSound = newSound("coin");
        fuelSound = newSound("fuel");
        neckSound = newSound("neck");
        crashSound = newSound("crash");
        loadCarSound();
    }

    public void loadCarSound() {
        loadCarSound(act.selectorStatData.selectedCar);
    }

    /**
     * slot is a selector position, mapped to the car id through Sorter.carPos.
     */
    public void loadCarSound(int slot) {
        if (carEngSound != null)
            carEngSound.dispose();
        carEngSound = newSound("car/" + Sorter.carPos[slot]);
    }

    public void playCarSound() {
        if (act.settingStatData.isSoundOn)
            soundID = carEngSound.loop();
    }

    public void playButtonClickSound() {
        play(clickSound);
    }

    public void playPurchaseSound() {
        play(purchaseSound);
    }

    public void playCoinCollectSound() {
        play(coinSound);
    }

    public void playFuelCollectSound() {
        play(fuelSound);
    }

    public void playNeckSound() {
        play(neckSound);
    }

    public void playCarCrashSound() {
        play(crashSound);
    }

    void play(Sound sound) {
        if (act.settingStatData.isSoundOn)
            sound.play();
    }

    Sound newSound(String name) {
        return Gdx.audio.newSound(Gdx.files.internal("sfx/" + name + ".wav"));
    }
}
