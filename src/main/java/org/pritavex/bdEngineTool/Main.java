/*
 * Handles two player subcommands: spawn reads a numbered JSON model file from the data folder and
 * passes its array to CreateModel, and edit finds the model near the block the player looks at,
 * records its UUID on the player and opens its menu. One EditModel instance is both the registered
 * event listener and the object edit calls, so any state it keeps is shared by both paths.
 * onEnable must run first, since it sets the reference that getPlugin returns and writes
 * config.yml if it is absent.
 */
package org.pritavex.bdEngineTool;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.RayTraceResult;
import org.pritavex.bdEngineTool.utils.TranslateProvider;

public class Main extends JavaPlugin {
    /**
     * Set in onEnable; getPlugin returns null before that.
     */
    private static Main plugin;
    private final EditModel editModel = new EditModel();

    public static Main getPlugin() {
        return plugin;
    }

    @Override
    public void onEnable() {
        plugin = this;
        saveDefaultConfig();
        Bukkit.getPluginManager().registerEvents(editModel, this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-player senders and an empty argument list are refused; the pattern binding gives
        // player for the rest of the method.
        if (!(sender instanceof Player player) || args.length == 0) return false;
        TranslateProvider translateProvider = new TranslateProvider();

        // Any other argument count falls through to the final false.
        if (args[0].equals("spawn") && args.length == 2) {
            int id;
            try {
                id = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
                // A non-numeric id such as "x" refuses the command, while a missing file for a
                // valid number is reported to the player.
                return false;
            }

            // Id 7 reads models/7.json; parsing first keeps the path to digits and an optional
            // minus sign.
            File modelFile = new File(getDataFolder(), "models/" + id + ".json");
            try (FileReader reader = new FileReader(modelFile)) {
                new CreateModel(player, JsonParser.parseReader(reader).getAsJsonArray(), id);
            } catch (IOException e) {
                // The same entity-is-null message as edit uses, and the command still counts as
                // handled.
                player.sendMessage(translateProvider.getMessage("translate.gui_entityIsNull", TranslateProvider.MessageFormatType.ERROR));
            }
            return true;
        }

        if (args[0].equals("edit") && args.length == 1) {
            // Null when no block lies within 5 blocks, and then no model is searched.
            RayTraceResult hit = player.rayTraceBlocks(5);
            Entity model = hit == null ? null : editModel.getModelOnCursor(hit.getHitPosition(), player);

            if (model == null) {
                player.sendMessage(translateProvider.getMessage("translate.gui_entityIsNull", TranslateProvider.MessageFormatType.ERROR));
                return true;
            }
            NamespacedKey editKey = new NamespacedKey(this, "edit_model");
            // The model's UUID is stored as text on the player before the menu opens.
            player.getPersistentDataContainer().set(editKey, PersistentDataType.STRING, model.getUniqueId().toString());
            editModel.openGUI(model, player);
            return true;
        }
        return false;
    }
}
