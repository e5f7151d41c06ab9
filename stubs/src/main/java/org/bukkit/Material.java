// Stand-in for the Paper server API: the item types that the plug-in names.
package org.bukkit;

public enum Material {
    ANVIL, ARROW, BARRIER, BLACK_STAINED_GLASS_PANE, BOOK, CLOCK, DIAMOND_BLOCK, EMERALD, FEATHER, GRAY_STAINED_GLASS_PANE,
    LIME_DYE, MAP, NAME_TAG, NETHER_STAR, PAPER, PLAYER_HEAD, TRIPWIRE_HOOK, WRITABLE_BOOK
}
