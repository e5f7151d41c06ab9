// Stand-in for the Paper server API: a chat message that a player sends.
package io.papermc.paper.event.player;

import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class AsyncChatEvent extends Event implements Cancellable {
    private final Player player;
    private final Component message;
    private boolean cancelled;

    /**
     * Unlike Paper's chat event, this one carries no viewer set or renderer.
     */
    public AsyncChatEvent(Player player, Component message) { this.player = player; this.message = message; }
    public Player getPlayer() { return player; }
    public Component message() { return message; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
