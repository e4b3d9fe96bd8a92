// Stand-in for the Paper server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Object values;

    public FileConfiguration(File file) {
        try (FileReader reader = new FileReader(file)) {
            // Throws if unreadable; Bukkit's YamlConfiguration logs and stays empty.
            values = new Yaml().load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getString(String path, String def) {
        Object value = values;
        for (String part : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(part) : null;
        }
        return value != null ? value.toString() : def;
    }
}
