/*
 * Writes an upgrade file of nine "name value" lines to external storage and checks that
 * UpgradeLoader.readFromAddress fills an UpgradeStep from it; six of the nine fields are checked,
 * floats included.
 */
package com.Mitalio.Upgrades;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UpgradeLoaderTest {
    @Test
    public void readsNineNamedValuesInFileOrder() throws Exception {
        // libGDX file handles are built on the Robolectric application, with external files turned
        // on, so getExternalStoragePath gives a folder the test can write into.
        Gdx.files = new DefaultAndroidFiles(RuntimeEnvironment.getApplication().getAssets(), RuntimeEnvironment.getApplication(), true);
        File file = new File(Gdx.files.getExternalStoragePath(), "test.up");
        // mkdirs creates the storage folder, which may not exist yet in a fresh test environment,
        // before FileWriter opens the file.
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write("engineTireSpeed 30\nengineTorque 120.5\nreverseTireSpeed 10\nreverseTorque 60\n"
                + "tireFriction 0.9\nsuspentionFreq 4\nsuspentionDamping 0.7\nfuel 20\nheight 2.5\n");
        writer.close();

        // Only the bare file name is passed; the file sits at the root of external storage.
        UpgradeStep step = UpgradeLoader.readFromAddress("test.up", false);

        assertEquals(30, step.engineTireSpeed, 0);
        assertEquals(120.5f, step.engineTorque, 0);
        assertEquals(60, step.reverseTorque, 0);
        assertEquals(0.7f, step.suspentionDamping, 0);
        assertEquals(20, step.fuel, 0);
        assertEquals(2.5f, step.height, 0);
    }
}
