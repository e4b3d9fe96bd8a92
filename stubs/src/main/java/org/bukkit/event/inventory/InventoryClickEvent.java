// Stand-in for the Paper server API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final Player whoClicked;
    private final ItemStack currentItem;

    /**
     * Takes no view, slot or click type, unlike Bukkit's.
     */
    public InventoryClickEvent(Player whoClicked, ItemStack currentItem) {
        this.whoClicked = whoClicked;
        this.currentItem = currentItem;
    }

    public Player getWhoClicked() { return whoClicked; }
    public ItemStack getCurrentItem() { return currentItem; }
}
