/*
 * Declares platform-supplied settings: a debug flag and a float named FOO.
 */
package com.Mitalio.ENV_VARS;

public interface EnvironmentVariables
{
    public boolean get_IS_DEBUG();

    public float get_FOO();
}
