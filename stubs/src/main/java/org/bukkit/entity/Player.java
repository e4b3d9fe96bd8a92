// Stand-in for the Paper server API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class Player extends Entity implements Audience, CommandSender {
    public final List<Component> messages = new ArrayList<>();
    public Inventory menu;

    public static String plain(Component text) {
        return PlainTextComponentSerializer.plainText().serialize(text);
    }

    @Override
    public void sendMessage(Component message) {
        messages.add(message);
        System.out.println(plain(message));
    }

    /**
     * Returns nothing, where Bukkit returns the opened InventoryView.
     */
    public void openInventory(Inventory inventory) {
        menu = inventory;
        System.out.println("[menu " + plain(inventory.title) + "] " + Arrays.toString(inventory.items));
    }

    public void closeInventory() {
        if (menu != null) System.out.println("[menu closed]");
        menu = null;
    }

    public boolean isOnline() {
        // Checks only removal, where Paper checks the player's connection.
        return !isDead();
    }

    // The stand-in world is flat: blocks fill every y below 0.
    public RayTraceResult rayTraceBlocks(double maxDistance) {
        Location at = getLocation();
        double yaw = Math.toRadians(at.getYaw()), pitch = Math.toRadians(at.getPitch());
        double dy = -Math.sin(pitch), distance = dy < 0 ? (at.getY() + 1.62) / -dy : maxDistance + 1;
        if (distance > maxDistance) return null;
        // Bukkit's result also names the hit block and face; this gives only a position.
        return new RayTraceResult(new Vector(at.getX() - Math.sin(yaw) * Math.cos(pitch) * distance, 0,
                at.getZ() + Math.cos(yaw) * Math.cos(pitch) * distance));
    }
}
