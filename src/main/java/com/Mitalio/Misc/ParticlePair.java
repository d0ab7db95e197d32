/*
 * Pairs a ParticleEffect with a flag saying whether it should be disposed.
 */
package com.Mitalio.Misc;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public class ParticlePair {
    public ParticleEffect particle;
    public boolean shouldDispose;
}
