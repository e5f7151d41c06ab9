// Stand-in for the Paper server API: an item of one material with its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) { this.type = type; }
    public Material getType() { return type; }
    public boolean hasItemMeta() { return meta != null; }
    public ItemMeta getItemMeta() { return meta != null ? meta : type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta(); }
    public boolean setItemMeta(ItemMeta meta) { this.meta = meta; return true; }
}
