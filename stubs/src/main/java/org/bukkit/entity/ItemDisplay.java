// Stand-in for the Paper server API.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class ItemDisplay extends Display {
    public ItemStack item;

    public void setItemStack(ItemStack item) { this.item = item; }
}
