/*
 * Static helpers that copy a resource bundled with the plugin jar to a file path and turn
 * MiniMessage text into an Adventure component. One parse overload also resolves MiniPlaceholders
 * audience placeholders against a given player.
 */
package dapl.serverAlias.core;

import com.velocitypowered.api.proxy.Player;

import dapl.serverAlias.ServerAlias;

import io.github.miniplaceholders.api.MiniPlaceholders;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

public class Toolkit {
    public static void saveIfNotExists(String resource, Path target) {
        // An existing file is never overwritten, so edits to the copied config survive restarts.
        save(resource, target, false);
    }

    public static void save(String resource, Path target, boolean replace) {
        // 使用 try-with-resources 自动关闭流资源
        try (InputStream in = ServerAlias.class.getClassLoader().getResourceAsStream(resource)) {
            // If the resource is missing from the jar, the target is left untouched and no file is
            // created.
            if (in == null) {
                return;
            }

            // 如果文件已存在且不需要替换，则直接返回
            if (Files.exists(target) && !replace) {
                return;
            }

            // 创建父目录
            Files.createDirectories(target.getParent());

            // 复制文件内容
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Component parse(Player player, String text) {
        // 定义标签
        TagResolver resolver = MiniPlaceholders.audiencePlaceholders();
        return MiniMessage.miniMessage().deserialize(text, player, resolver);
    }

    public static Component parse(String text) {
        // No placeholder resolver is passed, so only the standard MiniMessage tags are
        // interpreted.
        return MiniMessage.miniMessage().deserialize(text);
    }
}
