/*
 * Maps between display positions and car or terrain ids. Each array is indexed by position and
 * holds an id. The static lookups do the reverse mapping by a linear search over positions 1 to
 * the count in SceneManager.
 */
package com.Mitalio.Sorter;

import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.SceneManager.SceneManager;

public class Sorter {
    // Display position -> car id; index 0 is unused.
    public static int[] carPos = {
            0,

            1,
            2,
            3,
            18,
            4,
            5,
            6,
            7,
            8,

            9,
            19,
            21,
            17,
            10,

            11,
            24,
            12,
            13,

            27,
            25,
            15,
            28,
            14,
            20,
            16,
            26,
            22,
            23,

    };

    /**
     * An identity table, so terrain position and id are equal.
     */
    public static int[] terrainPos = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    MainActivity act;

    /**
     * For example, id 18 is stored at index 4, so this returns 4. Id 0 and any id not in positions
     * 1 to 28 return -1.
     */
    public static int getFromCarPos(int id) {
        for (int i = 1; i <= SceneManager.CAR_NUM; i++) {
            if (carPos[i] == id) return i;
        }
        return -1;
    }

    /**
     * Because the table is identity, ids 1 to 10 return themselves and any other id returns -1.
     */
    public static int getFromTerrainPos(int id) {
        for (int i = 1; i <= SceneManager.MAP_NUM; i++) {
            if (terrainPos[i] == id) return i;
        }
        return -1;
    }
}
