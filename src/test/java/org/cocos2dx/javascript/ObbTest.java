/*
 * Checks the unpacking of the obb archive that ExtActivity does on launch. The archive is written
 * as a zip at the path ObbUtils gives and holds a folder, a file and an entry whose name climbs
 * out with "../". The first launch must unpack into files/obbFiles, drop the climbing entry and
 * record the shared-preference flag. The second launch must see that flag and only log. This class
 * is not an AppCase, so no singletons are reset before these launches.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The obb that ExtActivity unpacks on its first launch. */
@RunWith(RobolectricTestRunner.class)
public class ObbTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void firstLaunchUnpacksTheObbAndTheNextSkipsIt() throws Exception {
        File obb = new File(ObbUtils.getObbFilePath(app));
        // The obb folder does not exist in a fresh Robolectric sandbox, so the zip could not be
        // written without creating it.
        obb.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            zip.putNextEntry(new ZipEntry("res/"));
            zip.putNextEntry(new ZipEntry("res/a.txt"));
            zip.write("hello".getBytes());
            // Unpacked from files/obbFiles, this name would resolve to files/escaped.txt. The
            // check below requires that it is not written there.
            zip.putNextEntry(new ZipEntry("../escaped.txt"));
            zip.write("x".getBytes());
        }
        Robolectric.buildActivity(ExtActivity.class).setup();
        assertEquals("hello", new String(Files.readAllBytes(new File(app.getFilesDir(), "obbFiles/res/a.txt").toPath())));
        assertFalse(new File(app.getFilesDir(), "escaped.txt").exists());
        // The flag lives in the "data" preferences under isUnCompress, as the string "true". This
        // is what the next launch reads.
        assertEquals("true", app.getSharedPreferences("data", 0).getString("isUnCompress", ""));

        Robolectric.buildActivity(ExtActivity.class).setup();
        assertTrue(AppCase.logs("bbt").contains("had uncompress"));
    }

    @Test
    public void launchWithoutObbOnlyLogs() {
        Robolectric.buildActivity(ExtActivity.class).setup();
        // The log line carries the full obb path that was looked for.
        assertTrue(AppCase.logs("bbt").contains("notfound obbFile = " + ObbUtils.getObbFilePath(app)));
        assertFalse(new File(app.getFilesDir(), "obbFiles").exists());
    }
}
