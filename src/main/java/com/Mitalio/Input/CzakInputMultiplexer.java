/*
 * An InputMultiplexer subtype with no added behaviour; it hands each input event to its
 * processors.
 */
package com.Mitalio.Input;

import com.badlogic.gdx.InputMultiplexer;

public class CzakInputMultiplexer extends InputMultiplexer {
}
