// Stand-in for the Paper server API: the static entry point, answered by the running StandInServer.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static StandInServer server;
    public static PluginManager getPluginManager() { return server.pluginManager; }
    public static BukkitScheduler getScheduler() { return server.scheduler; }
    public static Collection<? extends Player> getOnlinePlayers() { return server.players.values(); }
    public static Player getPlayer(UUID id) { return server.players.get(id); }
    /**
     * Any size is accepted here, while Bukkit throws for a size that is not a multiple of 9.
     */
    public static Inventory createInventory(InventoryHolder owner, int size, Component title) { return new Inventory(owner, size, title); }
}
