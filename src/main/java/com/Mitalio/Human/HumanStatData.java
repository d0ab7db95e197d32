package com.Mitalio.Human;

import com.Mitalio.Enums.Enums;
import com.Mitalio.SceneManager.SceneManager;

/**
 * Lock state of every human, indexed by human id from 1.
 */
public class HumanStatData {
    public Enums.LOCKSTAT[] lockstat = new Enums.LOCKSTAT[SceneManager.HUMAN_MAX_NUM + 1];
}
