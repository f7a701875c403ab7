/*
 * Velocity proxy plugin that, when the proxy initializes, loads config.yml from the plugin data
 * directory into a ConfigManager. If MiniPlaceholders is loaded, it also registers an audience
 * placeholder that maps a player's current server to a configured alias. getServerAlias reads the
 * alias list on every call, so it needs onProxyInitialization to have created configManager first.
 */
package dapl.serverAlias;

import com.google.inject.Inject;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.plugin.Plugin;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.proxy.ServerConnection;

import dapl.serverAlias.core.ConfigManager;
import dapl.serverAlias.core.Toolkit;

import io.github.miniplaceholders.api.Expansion;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.kyori.adventure.text.minimessage.tag.Tag;

import org.slf4j.Logger;

@Plugin(
        id = "serveralias",
        name = "ServerAlias",
        version = BuildConstants.VERSION,
        authors = {"PluginAuthor"}
)
public class ServerAlias {
    private final ProxyServer server;
    private final Logger logger;
    private final Path dataDirectory;
    // Null until onProxyInitialization runs; getServerAlias and getConfigManager both depend on it
    // being set.
    private ConfigManager configManager;

    @Inject
    public ServerAlias(ProxyServer server, Logger logger, @DataDirectory Path dataDirectory) {
        this.server = server;
        this.logger = logger;
        this.dataDirectory = dataDirectory;
    }

    @Subscribe
    public void onProxyInitialization(ProxyInitializeEvent event) {
        // The config is loaded before the placeholder is registered, because the placeholder reads
        // this manager.
        configManager = new ConfigManager(dataDirectory, "config.yml");
        configManager.load();
        logger.info("ServerAlias 插件已成功加载!");

        // Registration is skipped when MiniPlaceholders is not loaded, so the plugin still starts
        // without it.
        if (server.getPluginManager().isLoaded("miniplaceholders")) {
            registerMiniPlaceholders();
        }
    }

    public String getServerAlias(Player player) {
        Optional<ServerConnection> serverConnection = player.getCurrentServer();

        // A player who is not yet connected to any backend server gets the fixed fallback text.
        if (serverConnection.isEmpty()) {
            return "未知";
        }

        String currentServerName = serverConnection.get().getServerInfo().getName();
        // The list is rebuilt from the config node on every call, and entries missing a server or
        // an alias have already been dropped by ConfigManager.
        List<Map<String, String>> aliasList = configManager.getAliasList("aliases");
        for (Map<String, String> map : aliasList) {
            String configServer = map.get("server");
            String configAlias = map.get("alias");

            // Matching ignores case and the first match wins: with entries lobby→A and LOBBY→B, a
            // server named Lobby gets A.
            if (currentServerName.equalsIgnoreCase(configServer)) {
                return configAlias;
            }
        }
        // When no entry matches, the raw server name is returned.
        return currentServerName;
    }

    private void registerMiniPlaceholders() {
        try {
            Expansion expansion = Expansion.builder("serveralias")
                    .audiencePlaceholder(Player.class, "alias", (audience, args, ctx) -> {
                        // The placeholder is bound to Player.class, so the audience is a Player.
                        String alias = getServerAlias(audience);

                        // The alias is parsed as MiniMessage, so tags written in the config are
                        // rendered, and it is inserted as a self-closing tag.
                        return Tag.selfClosingInserting(Toolkit.parse(alias));
                    })
                    .build();
            expansion.register();
        } catch (Exception e) {
            logger.error("注册 MiniPlaceholders 变量时发生错误: ", e);
        }
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }
}
