// Stand-in for the Paper server API: a click at a raw slot of a player's open inventory view.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private final InventoryView view;
    private final int rawSlot;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, int rawSlot) { this.view = view; this.rawSlot = rawSlot; }
    public HumanEntity getWhoClicked() { return view.getPlayer(); }
    public InventoryView getView() { return view; }
    public int getRawSlot() { return rawSlot; }
    /**
     * Slots past the top inventory give null here, while Bukkit returns the item from the player's
     * own inventory.
     */
    public ItemStack getCurrentItem() { Inventory top = view.getTopInventory(); return rawSlot >= 0 && rawSlot < top.getSize() ? top.getItem(rawSlot) : null; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
