// Stand-in for the Paper server API: the meta of a player head, which names its player.
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

public class SkullMeta extends ItemMeta {
    private OfflinePlayer owner;

    public OfflinePlayer getOwningPlayer() { return owner; }
    public boolean setOwningPlayer(OfflinePlayer owner) { this.owner = owner; return true; }
}
