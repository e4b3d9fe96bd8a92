// Stand-in for the Paper server API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    public final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public boolean hasItemMeta() { return meta != null; }
    /**
     * Returns the stored meta itself, where Bukkit returns a copy.
     */
    public ItemMeta getItemMeta() { return meta != null ? meta : new ItemMeta(); }
    public void setItemMeta(ItemMeta meta) { this.meta = meta; }

    @Override
    public String toString() {
        return meta == null || meta.displayName() == null ? type.name() : type + " " + Player.plain(meta.displayName());
    }
}
