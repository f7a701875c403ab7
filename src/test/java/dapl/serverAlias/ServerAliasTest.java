/*
 * Tests the plugin from start-up to alias lookup and placeholder output. `start` builds a plugin
 * over the per-test temp folder and sends it the init event. Its logger records every call into
 * `logged`, and its plugin manager reports "miniplaceholders" as loaded only when asked to. `on`
 * builds players, and after each test every registered expansion is removed so none carries into
 * the next test.
 */
package dapl.serverAlias;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.server.ServerInfo;

import dapl.serverAlias.core.Toolkit;

import io.github.miniplaceholders.api.Expansion;
import io.github.miniplaceholders.api.MiniPlaceholders;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.Logger;

class ServerAliasTest {
    @TempDir
    Path dir;
    final List<String> logged = new ArrayList<>();

    ServerAlias start(boolean miniPlaceholders) {
        // Each Logger call is stored as "method: first argument" and returns null; reading
        // `args[0]` requires every logged call to pass at least one argument.
        Logger logger = (Logger) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Logger.class},
                (proxy, method, args) -> {
                    logged.add(method.getName() + ": " + args[0]);
                    return null;
                });
        // The outer lambda is the ProxyServer and the inner one its PluginManager's `isLoaded`.
        ServerAlias plugin = new ServerAlias(() -> id -> miniPlaceholders && id.equals("miniplaceholders"), logger, dir);
        plugin.onProxyInitialization(new ProxyInitializeEvent());
        return plugin;
    }

    static Player on(String server) {
        // A null server name gives a player on no server (empty Optional).
        return () -> server == null ? Optional.empty() : Optional.<ServerConnection>of(() -> new ServerInfo(server));
    }

    @AfterEach
    void unregister() {
        MiniPlaceholders.expansionsAvailable().forEach(Expansion::unregister);
    }

    @Test
    void startWritesDefaultConfigOnceAndKeepsEdits() throws Exception {
        assertEquals("生存服", start(false).getServerAlias(on("survival")));
        // Exactly one info line is expected, and no expansion is registered because
        // MiniPlaceholders is reported absent.
        assertEquals(List.of("info: ServerAlias 插件已成功加载!"), logged);
        assertEquals(0, MiniPlaceholders.expansionCount());

        // Starting again over the same folder must read this edited file rather than restore the
        // default.
        Files.writeString(dir.resolve("config.yml"), "aliases:\n  - {server: survival, alias: edited}\n");
        assertEquals("edited", start(false).getServerAlias(on("survival")));
    }

    @Test
    void aliasRules() throws Exception {
        Files.writeString(dir.resolve("config.yml"), """
                aliases:
                  - {server: creative}
                  - {server: survival, alias: ""}
                  - {server: SURVIVAL, alias: first}
                  - {server: survival, alias: second}
                """);
        ServerAlias plugin = start(false);
        // "Survival" gets "first": matching ignores case, the empty alias is skipped although it
        // comes earlier, and the later "second" loses.
        assertEquals("first", plugin.getServerAlias(on("Survival")));
        // An entry without an alias falls back to the server name.
        assertEquals("creative", plugin.getServerAlias(on("creative")));
        assertEquals("未知", plugin.getServerAlias(on(null)));
    }

    @Test
    void placeholderRendersAliasWithFormatting() {
        start(true);
        // The placeholder resolves for the player's server, and the alias keeps its `<green>`
        // formatting.
        assertEquals("<green>大厅", MiniMessage.miniMessage().serialize(Toolkit.parse(on("lobby"), "<serveralias_alias>")));
        // With no player the tag stays literal text.
        assertEquals(Component.text("<serveralias_alias>"), Toolkit.parse("<serveralias_alias>"));
    }
}
