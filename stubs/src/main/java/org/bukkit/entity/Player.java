// Stand-in for the Paper server API: an online player, who sees messages and inventories as printed lines.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

public class Player implements HumanEntity, OfflinePlayer, CommandSender {
    private final String name;
    private final Map<String, Long> permissionsUntil = new HashMap<>();
    private final InventoryView own = new InventoryView(new Inventory(null, 5, Component.text("Crafting")), this);
    private InventoryView view = own;

    public Player(String name) { this.name = name; }
    public static String plain(Component text) { return PlainTextComponentSerializer.plainText().serialize(text); }

    @Override public String getName() { return name; }
    @Override public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
    @Override public void sendMessage(Component message) { System.out.println("[" + name + "] " + plain(message)); }
    @Override public InventoryView getOpenInventory() { return view; }
    @Override public void closeInventory() { view = own; System.out.println("[" + name + "] closes the inventory"); }

    @Override public InventoryView openInventory(Inventory inventory) {
        System.out.println("[" + name + "] opens " + plain(inventory.title()));
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            ItemMeta meta = item == null ? null : item.getItemMeta();
            if (meta == null || meta.displayName() == null || plain(meta.displayName()).isEmpty()) continue;
            List<String> parts = new ArrayList<>(List.of(slot + " " + item.getType() + " " + plain(meta.displayName())));
            if (meta.lore() != null) meta.lore().forEach(line -> parts.add(plain(line)));
            System.out.println("  " + String.join(" | ", parts));
        }
        return view = new InventoryView(inventory, this);
    }

    public PermissionAttachment addAttachment(Plugin plugin, String permission, boolean value) { return attach(permission, value, Long.MAX_VALUE); }
    /**
     * Expiry here is wall-clock time at 50 ms a tick, while Bukkit removes a timed attachment
     * after that many server ticks.
     */
    public PermissionAttachment addAttachment(Plugin plugin, String permission, boolean value, int ticks) { return attach(permission, value, System.currentTimeMillis() + ticks * 50L); }
    /**
     * A later grant replaces an earlier one for the same permission, so a timed grant can cut
     * short a permanent one. Bukkit keeps each attachment separately.
     */
    private PermissionAttachment attach(String permission, boolean value, long until) { permissionsUntil.put(permission, value ? until : 0L); return new PermissionAttachment(); }
    public boolean hasPermission(String permission) { return permissionsUntil.getOrDefault(permission, 0L) > System.currentTimeMillis(); }
}
