/*
 * Passes its texture straight to Entity and adds no behavior of its own.
 */
package com.Mitalio.Entity;

import com.badlogic.gdx.graphics.Texture;

public class RotationEntity extends Entity {
    public RotationEntity(Texture tex){
        super(tex);
    }
}
