/*
 * A clickable game-type tile that draws its button textures and then prints two of its four stored
 * numbers over them. GameTypeSelector fills the numbers through setGameType and supplies the font
 * through setFont. draw then right-aligns each number using numberOfDigits.
 */
package com.Mitalio.Scene.OnlineDashboard.utils;

import com.Mitalio.Entity.Button;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class GameTypeButton extends Button {
    private int gameType, dastFarmoon, entranceCoin, prizeCoin;
    private BitmapFont font;

    public GameTypeButton(Texture normalTexture, Texture clickedTexture) {
        super(normalTexture, clickedTexture);
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType, int dastFarmoon, int entranceCoin, int prizeCoin) {
        this.gameType = gameType;
        this.dastFarmoon = dastFarmoon;
        this.entranceCoin = entranceCoin;
        this.prizeCoin = prizeCoin;
    }

    /**
     * Must be called before the first draw, which uses font without a null check.
     */
    public void setFont(BitmapFont font) {
        this.font = font;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        float currentX = getX();
        float currentY = getY();
        // Each number is shifted right by one space advance for each digit it has fewer than four,
        // so shorter numbers end near where a four-digit one would: 500 moves one advance and 0
        // moves three. entranceCoin sits 120 above the tile's y and dastFarmoon 60 above it.
        int maxNumberOfDigits = 4;
        float signX = currentX + 70;
        float signY = 120;
        float scoreY = 60;
        {
            font.draw(batch, "" + entranceCoin, signX + font.getSpaceXadvance() * (maxNumberOfDigits - numberOfDigits(entranceCoin)), currentY + signY);
            font.draw(batch, "" + dastFarmoon, signX + font.getSpaceXadvance() * (maxNumberOfDigits - numberOfDigits(dastFarmoon)), currentY + scoreY);
        }
    }

    /**
     * Counts decimal digits by repeated division by ten, e.g. 1000 → 4. Zero is special-cased to
     * 1, and a negative number gives 0 because the loop never runs.
     */
    public int numberOfDigits(int number) {
        if(number == 0) return 1;
        int counter = 0;
        while (number > 0) {
            number /= 10;
            counter++;
        }
        return counter;
    }

}
