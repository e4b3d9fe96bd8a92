// Stand-in for the Paper server: enables the plugin and runs one player's actions from standard input (see README).
package org.bukkit.craftbukkit;

import io.papermc.paper.event.player.AsyncChatEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;
import net.kyori.adventure.text.Component;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {
    public static final World WORLD = new World();
    public static final Map<String, Object> PLUGIN_YML = new Yaml().load(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));

    public static JavaPlugin enable() throws ReflectiveOperationException {
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) PLUGIN_YML.get("main")).getConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    public static Player join() {
        return WORLD.spawn(new Location(WORLD, 0, 0, 0), Player.class, player -> {});
    }

    // False when the plugin refused a command.
    public static boolean act(JavaPlugin plugin, Player player, String line) {
        String[] words = line.split(" ");
        boolean done = true;
        // Unlike a real server, time passes only here: each line runs one tick, and "wait n" runs
        // n.
        int ticks = 1;
        if (line.startsWith("/")) {
            String label = words[0].substring(1);
            done = plugin.onCommand(player, new Command(), label, Arrays.copyOfRange(words, 1, words.length));
            if (!done) System.out.println(((Map<?, ?>) ((Map<?, ?>) PLUGIN_YML.get("commands")).get(label)).get("usage"));
        } else if (words[0].equals("tp") && words.length == 6) {
            player.teleport(new Location(WORLD, Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                    Double.parseDouble(words[3]), Float.parseFloat(words[4]), Float.parseFloat(words[5])));
        } else if (words[0].equals("click")) {
            if (player.menu != null) Bukkit.getPluginManager().callEvent(new InventoryClickEvent(player, player.menu.getItem(Integer.parseInt(words[1]))));
        } else if (words[0].equals("wait")) {
            ticks = Integer.parseInt(words[1]);
        } else if (line.equals("entities")) {
            WORLD.entities.forEach(System.out::println);
        } else {
            AsyncChatEvent chat = new AsyncChatEvent(player, Component.text(line));
            Bukkit.getPluginManager().callEvent(chat);
            if (!chat.isCancelled()) System.out.println("<Player> " + line);
        }
        for (int tick = 0; tick < ticks; tick++) Bukkit.getScheduler().tick();
        return done;
    }

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = enable();
        Player player = join();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) act(plugin, player, line);
    }
}
