// Stand-in for the Paper server API: who runs a command, and hears messages.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSender extends Audience {
    String getName();
}
