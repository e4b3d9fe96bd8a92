/*
 * Builds a multi-part display model around an entity's position. It spawns a root ItemDisplay
 * holding air with its pitch levelled, and stores the given integer id on it under the "BDE" key.
 * Each passenger string may hold several compounds; they are split apart, converted, spawned as
 * displays of the matching type with their NBT merged in, and mounted on the root.
 */
package org.pritavex.bdEngineTool;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Display;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.TextDisplay;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.pritavex.bdEngineTool.nbtapi.NBT;
import org.pritavex.bdEngineTool.nbtapi.iface.ReadWriteNBT;
import org.pritavex.bdEngineTool.utils.SnbtConverter;

public class CreateModel {
    public CreateModel(Entity entity, JsonArray passengers, int id) {
        Location loc = entity.getLocation();
        // Pitch is zeroed on this one location, which is then reused for the root and for every
        // passenger spawn, so all parts start at the same point.
        loc.setPitch(0);

        ItemDisplay display = loc.getWorld().spawn(loc, ItemDisplay.class, spawnedDisplay -> {
            spawnedDisplay.setItemStack(new ItemStack(Material.AIR));
        });

        //apply key with ID to display
        NamespacedKey key = new NamespacedKey(Main.getPlugin(), "BDE");
        PersistentDataContainer pdc = display.getPersistentDataContainer();
        pdc.set(key, PersistentDataType.INTEGER, id);

        for (JsonElement passenger : passengers) {
            String passengerSnbt = passenger.getAsString();

            // 1. Rozdzielanie na poszczególne kompozyty (SNBT na listy)
            String[] passengersArray = passengerSnbt.split("(?<=}),(?=\\{)");

            for (String snbt: passengersArray) {
                // 2. Tłumaczenie każdego kompozytu na SNBT
                String sendSnbt = SnbtConverter.getParsedSnbt(snbt);

                // 3. Przeniesienie do funckcji
                spawnModel(sendSnbt, loc, display);
            }
        }
    }

    private void spawnModel (String snbt, Location loc, ItemDisplay display) {
        EntityType type = getEntityTypeFromSnbt(snbt);

        Class<? extends Display> displayClass = getDisplayClass(type);

        // The NBT is merged and the passenger mounted inside the spawn callback, so the entity
        // already carries its data when it joins the world.
        loc.getWorld().spawn(loc, displayClass, spawnedPassenger -> {
            ReadWriteNBT nbt = NBT.parseNBT(snbt);
            NBT.modify(spawnedPassenger, (entityNbt -> {
                entityNbt.mergeCompound(nbt);
            }));

            display.addPassenger(spawnedPassenger);
        });
    }

    private EntityType getEntityTypeFromSnbt(String snbt) {
        // The first match wins, so text holding "block_display" anywhere counts as a block display
        // even if "text_display" also appears; text with neither becomes an item display.
        if (snbt.contains("block_display")) {
            return EntityType.BLOCK_DISPLAY;
        } else if (snbt.contains("text_display")) {
            return EntityType.TEXT_DISPLAY;
        } else {
            return EntityType.ITEM_DISPLAY;
        }
    }

    private Class<? extends Display> getDisplayClass(EntityType type) {
        return switch (type) {
            case BLOCK_DISPLAY -> BlockDisplay.class;
            case TEXT_DISPLAY -> TextDisplay.class;
            // Covers ITEM_DISPLAY and any other type.
            default -> ItemDisplay.class;
        };
    }



}
