/*
 * Tests copying a bundled resource to disk, with and without overwriting.
 */
package dapl.serverAlias.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ToolkitTest {
    @Test
    void exportsResourceKeepingExistingFileUnlessReplace(@TempDir Path dir) throws Exception {
        Path target = dir.resolve("new/folder/config.yml");
        // Missing parent folders are created.
        Toolkit.saveIfNotExists("config.yml", target);
        Files.writeString(target, "edited");
        // A second call leaves the edited file untouched.
        Toolkit.saveIfNotExists("config.yml", target);
        assertEquals("edited", Files.readString(target));

        // With replace set to true, the file is overwritten with the resource text.
        Toolkit.save("config.yml", target, true);
        assertTrue(Files.readString(target).startsWith("# server:"));

        Toolkit.save("missing.yml", dir.resolve("missing/file.yml"), true);
        // An absent resource creates nothing, not even its parent folder, and throws nothing.
        assertFalse(Files.exists(dir.resolve("missing")));
    }
}
