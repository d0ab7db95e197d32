/*
 * Supplies the Android values for the environment interface: debug is off and get_FOO returns the
 * constant 52.
 */
package com.Mitalio.ENV;

import com.Mitalio.ENV_VARS.EnvironmentVariables;

public class EnvironmentVarsAndroid implements EnvironmentVariables
{
    public boolean get_IS_DEBUG(){
        return false;
    }

    public float get_FOO(){
        return 52f;
    }
}
