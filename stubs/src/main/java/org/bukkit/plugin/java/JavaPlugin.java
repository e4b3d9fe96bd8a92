// Stand-in for the Paper server API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.StandInServer;

public abstract class JavaPlugin {
    private FileConfiguration config;

    public String getName() {
        return (String) StandInServer.PLUGIN_YML.get("name");
    }

    public File getDataFolder() {
        return new File("plugins", getName());
    }

    public void onEnable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        if (file.exists()) return;
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        // Bukkit also falls back to defaults from the jar's config.yml; this reads the file alone.
        if (config == null) config = new FileConfiguration(new File(getDataFolder(), "config.yml"));
        return config;
    }
}
