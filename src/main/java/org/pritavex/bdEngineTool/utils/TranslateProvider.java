/*
 * Builds Adventure text components for chat messages. The text is looked up in the plugin's
 * configuration by key. Every lookup falls back to a fixed error sentence when the key is missing.
 * The requested format type then chooses the prefix, color and decoration.
 */
package org.pritavex.bdEngineTool.utils;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.configuration.file.FileConfiguration;
import org.pritavex.bdEngineTool.Main;

public class TranslateProvider {
    public enum MessageFormatType {
        DEBUG,
        ERROR,
        DEFAULT,
        DEFAULT_RED
    }

    public Component getMessage(String key, MessageFormatType messageType) {
        Main plugin = Main.getPlugin();
        FileConfiguration config = plugin.getConfig();

        // The switch expression covers all four enum constants, so adding one without a case stops
        // compilation.
        return switch(messageType) {
            // The prefix text comes from the "translate.prefix" config entry, defaulting to
            // "[BDEngine]", and is followed by one space.
            case DEBUG -> ((Component.text(config.getString("translate.prefix", "[BDEngine]"), TextColor.color(0xFF9900))
                    .append(Component.text(" ")))
                    .append(Component.text(
                            config.getString(key, "There was an error translating the message."),
                            NamedTextColor.WHITE
                    )));

            // Unlike DEBUG, this prefix is a fixed symbol and ignores the configured prefix.
            case ERROR -> Component.text("[\u274c] ", TextColor.color(0xFF794D))
                    .append(Component.text(
                            config.getString(key, "There was an error translating the message."),
                            NamedTextColor.WHITE
                    ));

            // Italic is explicitly set to false rather than left unset; DEFAULT_RED does the same
            // but adds a fixed color.
            case DEFAULT -> Component.text(
                    config.getString(key, "There was an error translating the message.")
            ).decoration(TextDecoration.ITALIC, false);

            case DEFAULT_RED -> Component.text(
                    config.getString(key, "There was an error translating the message."), TextColor.color(0xFF794D)
            ).decoration(TextDecoration.ITALIC, false);
        };
    }
}
