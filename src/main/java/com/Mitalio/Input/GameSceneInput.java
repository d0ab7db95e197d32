/*
 * Turns keyboard, mouse-button and scroll events into state on a GameSceneNormal: gas and brake
 * flags, CX and CZ values, and the physics step rate. A key press sets a value and the matching
 * release clears it, so a held key acts as continuous input. Right click and scroll push the car
 * body directly through Box2D. Every handler returns false, so the event counts as unhandled.
 */
package com.Mitalio.Input;

import com.Mitalio.Scene.GameSceneNormal;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

public class GameSceneInput implements InputProcessor {
    
    GameSceneNormal mScene;
    
    public GameSceneInput(GameSceneNormal GS) {        
        mScene = GS;
    }
    
    @Override
    public boolean keyDown(int keycode) {
        if(keycode == Keys.T){
            mScene.stopTheCar();
        }
        if(keycode == Keys.W){
            // Each press moves CZ by 0.06, down for W and up for S, and releasing either key
            // resets it to 0.
            mScene.CZ-=0.06f;
        }
        if(keycode == Keys.S){
            mScene.CZ+=0.06f;
        }
        if(keycode == Keys.D){
            // D and RIGHT set CX to 50, A and LEFT set it to -50, and releasing any of the four
            // returns it to 0, even while another of them is still held.
            mScene.CX = 50;
        }
        if(keycode == Keys.A){
            mScene.CX = -50;
        }
        if(keycode == Keys.RIGHT){
            mScene.CX = 50;
        }
        if(keycode == Keys.LEFT){
            mScene.CX = -50;
        }
        if(keycode == Keys.UP){
            // Gas and brake exclude each other while pressed, but releasing UP clears only gas, so
            // a held DOWN still brakes.
            mScene.isGas = true;
            mScene.isBrake = false;
        }
        if(keycode == Keys.DOWN){
            mScene.isGas = false;
            mScene.isBrake = true;
        }
        if(keycode == Keys.SPACE){
            // Shorter physics steps while held, so the game runs in slow motion; release restores
            // the step rate to 60.
            mScene.stepRate = 300;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        if(keycode == Keys.W){
            mScene.CZ = 0;
        }
        if(keycode == Keys.S){
            mScene.CZ = 0;
        }
        if(keycode == Keys.D){
            mScene.CX = 0;
        }
        if(keycode == Keys.A){
            mScene.CX = 0;
        }
        if(keycode == Keys.RIGHT){
            mScene.CX = 0;
        }
        if(keycode == Keys.LEFT){
            mScene.CX = 0;
        }
        if(keycode == Keys.SPACE){
            mScene.stepRate = 60;
        }
        if(keycode == Keys.UP){
            mScene.isGas = false;
        }
        if(keycode == Keys.DOWN){
            mScene.isBrake = false;
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if(button == Buttons.LEFT){
            mScene.isGas = true;
        }
        if(button == Buttons.RIGHT){
            // Pushes the body straight up with a force of 300 at its center and wakes it.
            mScene.car.body.getmBody().applyForceToCenter(0, 300, true);
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        float TORQUE = 30;
        // An amountY of 0 falls into the else branch, so it applies -30 like a negative scroll.
        if(amountY > 0){
            mScene.car.body.getmBody().applyTorque(TORQUE, true);
        }else{
            mScene.car.body.getmBody().applyTorque(-TORQUE, true);
        }        
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Any button release clears gas, including the right button, which never set it.
        mScene.isGas = false;
        return false;
    }
}
