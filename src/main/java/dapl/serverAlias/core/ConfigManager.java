/*
 * Loads a YAML file from the data directory and reads server/alias pairs out of it. If the file is
 * missing, the bundled resource of the same name is copied there first. load must run before
 * getAliasList; otherwise config is null, getNode throws inside the try, and an empty list is
 * returned.
 */
package dapl.serverAlias.core;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.spongepowered.configurate.ConfigurationNode;
import org.spongepowered.configurate.yaml.YamlConfigurationLoader;

public class ConfigManager {
    private final Path dataDir;
    private final String fileName;
    private ConfigurationNode config;
    private YamlConfigurationLoader loader;

    public ConfigManager(Path dataDir, String fileName) {
        this.dataDir = dataDir;
        this.fileName = fileName;
    }

    public void load() {
        try {
            Path file = dataDir.resolve(fileName);
            Toolkit.saveIfNotExists(fileName, file);

            loader = YamlConfigurationLoader.builder().path(file).build();
            config = loader.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ConfigurationNode getNode(String path) {
        // A dotted path becomes nested keys, so "a.b" selects node b under node a.
        return config.node((Object[]) path.split("\\."));
    }

    public List<Map<String, String>> getAliasList(String path) {
        List<Map<String, String>> list = new ArrayList<>();
        try {
            ConfigurationNode node = getNode(path);
            // childrenList is empty when the node is absent or not a list, and the result is then
            // an empty list.
            for (ConfigurationNode child : node.childrenList()) {
                Map<String, String> map = new HashMap<>();
                String server = child.node("server").getString();
                String alias = child.node("alias").getString();

                // An entry whose server or alias is missing or empty is skipped as a whole, never
                // partly added.
                if (server != null && alias != null && !server.isEmpty() && !alias.isEmpty()) {
                    map.put("server", server);
                    map.put("alias", alias);
                    list.add(map);
                }
            }
        } catch (Exception e) {
            // 配置无法读取时返回已收集的条目
        }
        return list;
    }
}
