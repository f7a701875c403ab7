/*
 * Tests `ConfigManager` reading alias entries from a YAML file: `load` writes the text, then calls
 * `load()` before any `getAliasList`.
 */
package dapl.serverAlias.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigManagerTest {
    @TempDir
    Path dir;

    ConfigManager load(String yaml) throws Exception {
        Files.writeString(dir.resolve("aliases.yml"), yaml);
        ConfigManager manager = new ConfigManager(dir, "aliases.yml");
        manager.load();
        return manager;
    }

    @Test
    void readsEntriesUnderDottedPath() throws Exception {
        ConfigManager manager = load("""
                a:
                  b:
                    - {server: lobby, alias: Hub}
                    - {alias: NoServer}
                  c: {server: lobby, alias: Hub}
                """);
        // The dotted path walks nested maps, and the entry without a server is dropped.
        assertEquals(List.of(Map.of("server", "lobby", "alias", "Hub")), manager.getAliasList("a.b"));
        // A map where a list is expected yields an empty list.
        assertEquals(List.of(), manager.getAliasList("a.c"));
    }

    @Test
    void unreadableFileGivesEmptyList() throws Exception {
        // Malformed YAML does not throw and gives an empty list.
        assertEquals(List.of(), load("a: b: [").getAliasList("a.b"));
    }
}
