// Example host, not part of the plug-in: does the Velocity proxy's part (which is not rebuilt here) so the
// plug-in can be run. Arguments: the data folder, then players as name@server, or a bare name for a player
// on no server.
package example;

import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.server.ServerInfo;

import dapl.serverAlias.ServerAlias;
import dapl.serverAlias.core.Toolkit;

import java.nio.file.Path;
import java.util.Optional;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.slf4j.LoggerFactory;

public class ExampleProxy {
    public static void main(String[] args) {
        ProxyServer proxy = () -> "miniplaceholders"::equals;
        ServerAlias plugin = new ServerAlias(proxy, LoggerFactory.getLogger("serveralias"), Path.of(args[0]));
        plugin.onProxyInitialization(new ProxyInitializeEvent());

        for (int i = 1; i < args.length; i++) {
            String[] parts = args[i].split("@", 2);
            ServerConnection connection = () -> new ServerInfo(parts[1]);
            Player player = () -> parts.length > 1 ? Optional.of(connection) : Optional.empty();
            String rendered = MiniMessage.miniMessage().serialize(Toolkit.parse(player, "<serveralias_alias>"));
            System.out.println(parts[0] + ": " + plugin.getServerAlias(player) + " -> " + rendered);
        }
    }
}
