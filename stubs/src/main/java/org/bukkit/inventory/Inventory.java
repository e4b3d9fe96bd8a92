// Stand-in for the Paper server API.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

public class Inventory {
    /**
     * Bukkit keeps the title on the InventoryView instead.
     */
    public final Component title;
    public final ItemStack[] items;

    public Inventory(int size, Component title) {
        this.title = title;
        items = new ItemStack[size];
    }

    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
}
