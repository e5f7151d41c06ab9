/*
 * Builds a set of 54-slot chest menus through which a player browses configured titles, drafts and
 * saves a new title, and grants an existing title to an online player. Each menu inventory is
 * tagged with a MenuHolder that records which screen it is, plus a target player or a badge page,
 * and the one click handler reads that tag to route the click and block item movement. Drafts live
 * in memory per player UUID until saved, so leaving and reopening the create screen keeps earlier
 * values. Text fields are filled in two steps: a click records the field in pendingInput and
 * closes the menu, then acceptInput applies the next text the player supplies and reopens the
 * create screen. Saving writes the draft under titles.<key> in the custom titles config and
 * persists it.
 */
package me.obvonex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Registered as a listener when constructed, so one instance both builds the menus and receives
 * their clicks; the two maps below are shared by all viewers and keyed by player UUID.
 */
public final class TitleGui implements Listener {

    /**
     * Identifies which screen an inventory shows; onClick switches on it, so a new screen also
     * needs a branch there to react to clicks.
     */
    private enum Menu { MAIN, ACTIVE, CREATE, BADGES, PLAYERS, GIVE }
    /**
     * Each label is spliced into the chat prompt and the confirmation, e.g. COLOR yields 'type the
     * hex colour in chat' and 'hex colour updated.'
     */
    private enum DraftField {
        NAME("title name"), PERMISSION("permission node"), DURATION("time override"),
        COLOR("hex colour"), DESCRIPTION("description"), BLOCK("block trigger");
        final String label; DraftField(String label) { this.label = label; }
    }

    private final ObvoNexPlugin plugin;
    /**
     * Unsaved draft per player; entries are created lazily through computeIfAbsent and removed
     * only when createTitle succeeds.
     */
    private final Map<UUID, DraftTitle> drafts = new HashMap<>();
    /**
     * The draft field that the player's next text input will fill; an entry exists only between a
     * create-screen click and acceptInput.
     */
    private final Map<UUID, DraftField> pendingInput = new HashMap<>();

    public TitleGui(ObvoNexPlugin plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    /**
     * Slots 11, 13 and 15 here must match the slot numbers tested in the MAIN branch of onClick.
     */
    public void openMain(Player viewer) {
        MenuHolder holder = holder(Menu.MAIN, null);
        Inventory inv = create(holder, Component.text("ObvoNex | Sigma Control Panel", NamedTextColor.DARK_GRAY));
        // Panes go in first, so every slot not overwritten below shows filler instead of being
        // empty; every screen follows this pattern.
        fill(inv, Material.GRAY_STAINED_GLASS_PANE, Component.empty());
        inv.setItem(11, item(Material.BOOK, "Active Titles", NamedTextColor.GOLD, "See every configured title.", "Click to open the title list."));
        inv.setItem(13, item(Material.ANVIL, "Create Title", NamedTextColor.GREEN, "Create a title with a name, permission and duration.", "Click to start a title draft."));
        inv.setItem(15, item(Material.NAME_TAG, "Give a Title", NamedTextColor.AQUA, "Choose an online player, then grant a configured title."));
        inv.setItem(31, item(Material.NETHER_STAR, "Sigma Settings", NamedTextColor.LIGHT_PURPLE, "ObvoNex 1.8.0-beta", "Minecraft-style title control panel."));
        viewer.openInventory(inv);
    }

    private void openActive(Player viewer) {
        MenuHolder holder = holder(Menu.ACTIVE, null);
        Inventory inv = create(holder, Component.text("ObvoNex | Active Titles", NamedTextColor.GOLD));
        fill(inv, Material.BLACK_STAINED_GLASS_PANE, Component.empty());
        ConfigurationSection titles = plugin.getCustomTitlesConfig().getConfigurationSection("titles");
        // getKeys(false) lists only direct children, so each title key counts once regardless of
        // its nested settings.
        if (titles == null || titles.getKeys(false).isEmpty()) {
            inv.setItem(22, item(Material.BARRIER, "No titles configured", NamedTextColor.RED, "Use Create Title to make the first one."));
        } else {
            int slot = 0;
            for (String key : titles.getKeys(false)) {
                // Titles fill slots 0 to 44 in key order; the bottom row from slot 45 is kept for
                // navigation, so titles past the 45th are not shown.
                if (slot >= 45) break;
                String p = "titles." + key;
                String title = plugin.getCustomTitlesConfig().getString(p + ".title", key);
                String permission = plugin.getCustomTitlesConfig().getString(p + ".permission", "<unset>");
                String duration = plugin.getCustomTitlesConfig().getString(p + ".duration", "perm");
                String description = plugin.getCustomTitlesConfig().getString(p + ".description", "No description.");
                // A stored colour without a leading # makes color() return null, and the name is
                // then shown without a colour.
                inv.setItem(slot++, item(Material.NAME_TAG, title, color(plugin.getCustomTitlesConfig().getString(p + ".color", "#FFFFFF")), "Key: " + key, "Permission: " + permission, "Duration: " + duration, description));
            }
        }
        inv.setItem(49, item(Material.ARROW, "Back", NamedTextColor.YELLOW, "Return to the Sigma Control Panel."));
        viewer.openInventory(inv);
    }

    private void openCreate(Player viewer) {
        // Reuses the player's existing draft, so leaving via Back and returning restores every
        // value entered so far.
        DraftTitle d = drafts.computeIfAbsent(viewer.getUniqueId(), ignored -> new DraftTitle());
        MenuHolder holder = holder(Menu.CREATE, null);
        Inventory inv = create(holder, Component.text("ObvoNex | Create Title", NamedTextColor.GREEN));
        fill(inv, Material.GRAY_STAINED_GLASS_PANE, Component.empty());
        inv.setItem(10, item(Material.NAME_TAG, "Title Name", NamedTextColor.GOLD, "Current: " + value(d.title, "<click to name>"), "Click, then type the name in chat."));
        inv.setItem(12, item(Material.TRIPWIRE_HOOK, "Permission Node", NamedTextColor.AQUA, "Current: " + value(d.permission, "<automatic>"), "Example: obvonex.title.legend"));
        inv.setItem(14, item(Material.CLOCK, "Time Override", NamedTextColor.LIGHT_PURPLE, "Current: " + d.duration, "Use perm, 7d, 4h, 30m or 10s."));
        // An empty badge string is how the No Badge choice is stored.
        inv.setItem(16, item(Material.FEATHER, "Badge Character", NamedTextColor.WHITE, "Current: " + (d.badge.isEmpty() ? "None" : d.badge), "Click to select a badge."));
        inv.setItem(28, item(Material.LIME_DYE, "Title Colour", NamedTextColor.GREEN, "Current: " + d.color, "Use a hex colour like #55FFFF."));
        inv.setItem(30, item(Material.WRITABLE_BOOK, "Hover Description", NamedTextColor.YELLOW, "Current: " + value(d.description, "<none>"), "Shown when players hover the title."));
        inv.setItem(32, item(Material.DIAMOND_BLOCK, "Block Trigger", NamedTextColor.BLUE, "Current: " + value(d.block, "<optional>"), "Enter a Minecraft block ID, or 'none'."));
        inv.setItem(34, item(Material.EMERALD, "CREATE TITLE", NamedTextColor.GREEN, "Save this title into custom-titles.yml."));
        inv.setItem(49, item(Material.ARROW, "Back", NamedTextColor.YELLOW, "Keep this draft and return."));
        viewer.openInventory(inv);
    }

    private void openBadges(Player viewer, int page) {
        MenuHolder holder = holder(Menu.BADGES, null, page);
        Inventory inv = create(holder, Component.text("ObvoNex | Select Badge", NamedTextColor.AQUA));
        fill(inv, Material.GRAY_STAINED_GLASS_PANE, Component.empty());
        // Pages of 45 over 100 badges: page 0 covers indices 0 to 44, page 1 covers 45 to 89, and
        // page 2 covers 90 to 99, leaving slots 10 to 44 as filler.
        int start = page * 45;
        int end = Math.min(start + 45, 100);
        // Badges are private-use glyphs from U+E000, rendered with the plugin's badge font.
        for (int i = start; i < end; i++) {
            String badge = new String(Character.toChars(0xE000 + i));
            ItemStack paper = new ItemStack(Material.PAPER);
            ItemMeta meta = paper.getItemMeta();
            meta.displayName(Component.text(badge).font(Key.key("obvonex", "badges")));
            // The shown number is one-based, so index 0 is labelled Badge 1.
            meta.lore(List.of(Component.text("Badge " + (i + 1), NamedTextColor.GRAY)));
            paper.setItemMeta(meta);
            inv.setItem(i - start, paper);
        }
        // Previous and Next appear only where another page exists; handleBadgeClick repeats the
        // same bounds, so a filler pane in slot 45 or 53 does nothing.
        if (page > 0) inv.setItem(45, item(Material.ARROW, "Previous Page", NamedTextColor.YELLOW));
        inv.setItem(48, item(Material.BARRIER, "Back to Draft", NamedTextColor.YELLOW));
        inv.setItem(49, item(Material.MAP, "No Badge", NamedTextColor.RED, "Use no badge for this title."));
        if (end < 100) inv.setItem(53, item(Material.ARROW, "Next Page", NamedTextColor.YELLOW));
        viewer.openInventory(inv);
    }

    private void openPlayers(Player viewer) {
        MenuHolder holder = holder(Menu.PLAYERS, null);
        Inventory inv = create(holder, Component.text("ObvoNex | Choose Player", NamedTextColor.AQUA));
        fill(inv, Material.BLACK_STAINED_GLASS_PANE, Component.empty());
        int slot = 0;
        // Only the first 45 online players get heads, in the order the server's collection yields
        // them.
        for (Player target : Bukkit.getOnlinePlayers()) {
            if (slot >= 45) break;
            ItemStack head = item(Material.PLAYER_HEAD, target.getName(), NamedTextColor.WHITE, "Click to choose this player.");
            SkullMeta meta = (SkullMeta) head.getItemMeta();
            // The owning player stored in the skull is what the PLAYERS click branch reads back to
            // find the target, so the slot position carries no meaning.
            meta.setOwningPlayer(target);
            head.setItemMeta(meta);
            inv.setItem(slot++, head);
        }
        inv.setItem(49, item(Material.ARROW, "Back", NamedTextColor.YELLOW, "Return to the Sigma Control Panel."));
        viewer.openInventory(inv);
    }

    private void openGive(Player viewer, UUID targetId) {
        Player target = Bukkit.getPlayer(targetId);
        // The target may have left since being picked; falling back to the player list avoids
        // building a menu for an absent player.
        if (target == null) { openPlayers(viewer); return; }
        MenuHolder holder = holder(Menu.GIVE, targetId);
        Inventory inv = create(holder, Component.text("ObvoNex | Give to " + target.getName(), NamedTextColor.AQUA));
        fill(inv, Material.GRAY_STAINED_GLASS_PANE, Component.empty());
        ConfigurationSection titles = plugin.getCustomTitlesConfig().getConfigurationSection("titles");
        if (titles != null) {
            int slot = 0;
            // Titles are laid out in getKeys order from slot 0, the same order keyAt uses to turn
            // a clicked slot back into a key.
            for (String key : titles.getKeys(false)) {
                if (slot >= 45) break;
                String p = "titles." + key;
                String title = plugin.getCustomTitlesConfig().getString(p + ".title", key);
                String duration = plugin.getCustomTitlesConfig().getString(p + ".duration", "perm");
                inv.setItem(slot++, item(Material.NAME_TAG, title, color(plugin.getCustomTitlesConfig().getString(p + ".color", "#FFFFFF")), "Give to " + target.getName(), "Duration: " + duration, "Click to grant."));
            }
        }
        inv.setItem(49, item(Material.ARROW, "Back", NamedTextColor.YELLOW, "Choose another player."));
        viewer.openInventory(inv);
    }

    /**
     * ignoreCancelled skips clicks that another listener already cancelled.
     */
    @EventHandler(ignoreCancelled = true)
    public void onClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;
        // Only inventories built by create() carry a MenuHolder, which is how these menus are told
        // apart from any other inventory.
        if (!(event.getView().getTopInventory().getHolder() instanceof MenuHolder holder)) return;
        // Cancelled before the slot check, so clicks and shift-clicks in the player's own
        // inventory below the menu are blocked too and no filler or button item can be taken.
        event.setCancelled(true);
        // Raw slots at or above the top size belong to the player's own inventory, and negative
        // ones are clicks outside the window; neither maps to a button.
        if (event.getRawSlot() < 0 || event.getRawSlot() >= event.getView().getTopInventory().getSize()) return;
        int slot = event.getRawSlot();
        switch (holder.menu) {
            case MAIN -> {
                if (slot == 11) openActive(player);
                else if (slot == 13) openCreate(player);
                else if (slot == 15) openPlayers(player);
            }
            case ACTIVE -> { if (slot == 49) openMain(player); }
            case CREATE -> handleCreateClick(player, slot);
            case BADGES -> handleBadgeClick(player, holder, slot);
            case PLAYERS -> {
                if (slot == 49) { openMain(player); return; }
                ItemStack item = event.getCurrentItem();
                if (item == null || item.getType() != Material.PLAYER_HEAD || !item.hasItemMeta()) return;
                // The target is recovered from the clicked head itself rather than from the slot
                // number.
                OfflinePlayer target = ((SkullMeta) item.getItemMeta()).getOwningPlayer();
                if (target != null) openGive(player, target.getUniqueId());
            }
            case GIVE -> {
                if (slot == 49) { openPlayers(player); return; }
                ItemStack item = event.getCurrentItem();
                // Filler panes are not name tags, so clicks on them stop here.
                if (item == null || item.getType() != Material.NAME_TAG || holder.target == null) return;
                Player target = Bukkit.getPlayer(holder.target);
                if (target == null) { player.sendMessage(Component.text("That player is no longer online.", NamedTextColor.RED)); openPlayers(player); return; }
                // The slot maps back to a key through the same getKeys order used to lay out this
                // screen.
                String key = keyAt(slot);
                // The sender and the target are told only when grantConfiguredTitle reports
                // success; in either case the screen is rebuilt below.
                if (key != null && plugin.grantConfiguredTitle(target, key)) {
                    player.sendMessage(Component.text("Granted " + key + " to " + target.getName() + ".", NamedTextColor.GREEN));
                    target.sendMessage(Component.text("You received the " + key + " title!", NamedTextColor.GOLD));
                }
                // Reopening rebuilds the menu, which also re-checks that the target is still
                // online.
                openGive(player, holder.target);
            }
        }
    }

    /**
     * Slots 49 and 16 navigate, text-field slots start a chat prompt, and slot 34 saves; any other
     * slot, such as a filler pane, falls through and does nothing.
     */
    private void handleCreateClick(Player player, int slot) {
        if (slot == 49) { openMain(player); return; }
        if (slot == 16) { openBadges(player, 0); return; }
        DraftField field = switch (slot) {
            case 10 -> DraftField.NAME;
            case 12 -> DraftField.PERMISSION;
            case 14 -> DraftField.DURATION;
            case 28 -> DraftField.COLOR;
            case 30 -> DraftField.DESCRIPTION;
            case 32 -> DraftField.BLOCK;
            default -> null;
        };
        if (field != null) {
            pendingInput.put(player.getUniqueId(), field);
            // The menu is closed so the player can type; acceptInput reopens it once the value is
            // applied or the prompt is cancelled.
            player.closeInventory();
            player.sendMessage(Component.text("ObvoNex: type the " + field.label + " in chat. Type 'cancel' to stop.", NamedTextColor.YELLOW));
        } else if (slot == 34) {
            createTitle(player);
        }
    }

    private void handleBadgeClick(Player player, MenuHolder holder, int slot) {
        // The draft is fetched before any branch, so choosing No Badge or a glyph always has a
        // draft to write to.
        DraftTitle d = drafts.computeIfAbsent(player.getUniqueId(), ignored -> new DraftTitle());
        if (slot == 48) { openCreate(player); return; }
        if (slot == 49) { d.badge = ""; openCreate(player); return; }
        if (slot == 45 && holder.page > 0) { openBadges(player, holder.page - 1); return; }
        if (slot == 53 && (holder.page + 1) * 45 < 100) { openBadges(player, holder.page + 1); return; }
        // Remaining bottom-row slots, including Previous or Next on a page that lacks them, are
        // ignored.
        if (slot < 0 || slot >= 45) return;
        int index = holder.page * 45 + slot;
        // On the last page, slot 10 gives index 2*45+10 = 100, past the final badge, so clicks on
        // filler there are dropped.
        if (index >= 100) return;
        // Recomputed from the index rather than read from the item, which matches the glyph
        // openBadges drew in that slot.
        d.badge = new String(Character.toChars(0xE000 + index));
        openCreate(player);
    }

    /**
     * True between a create-screen field click and the next acceptInput call.
     */
    public boolean isAwaitingInput(Player player) { return pendingInput.containsKey(player.getUniqueId()); }

    public void acceptInput(Player player, String raw) {
        // Removing first makes each prompt consume exactly one input; a second call finds nothing
        // and returns.
        DraftField field = pendingInput.remove(player.getUniqueId());
        if (field == null) return;
        String value = raw.trim();
        // Cancelling leaves the draft unchanged and returns to the create screen.
        if (value.equalsIgnoreCase("cancel")) { player.sendMessage(Component.text("Input cancelled.", NamedTextColor.GRAY)); openCreate(player); return; }
        DraftTitle d = drafts.computeIfAbsent(player.getUniqueId(), ignored -> new DraftTitle());
        switch (field) {
            case NAME -> d.title = value;
            case PERMISSION -> d.permission = value;
            // Stored as typed apart from case; no format check happens here or in createTitle.
            case DURATION -> d.duration = value.toLowerCase(Locale.ROOT);
            // A missing # is added and hex digits are uppercased, so '55ffff' becomes '#55FFFF';
            // validity is only tested at save time through color().
            case COLOR -> d.color = value.startsWith("#") ? value.toUpperCase(Locale.ROOT) : "#" + value.toUpperCase(Locale.ROOT);
            case DESCRIPTION -> d.description = value;
            // 'none' clears the trigger, and createTitle treats an empty block as no trigger.
            case BLOCK -> d.block = value.equalsIgnoreCase("none") ? "" : value.toLowerCase(Locale.ROOT);
        }
        player.sendMessage(Component.text(field.label + " updated.", NamedTextColor.GREEN));
        openCreate(player);
    }

    /**
     * Checks run in the order name, duplicate key, colour; a failure returns with the draft kept
     * so the player can correct it.
     */
    private void createTitle(Player player) {
        DraftTitle d = drafts.computeIfAbsent(player.getUniqueId(), ignored -> new DraftTitle());
        String key = key(d.title);
        // A name made only of symbols, such as '!!!', becomes '___', then '_', then an empty key,
        // and is rejected here.
        if (key.isEmpty()) { player.sendMessage(Component.text("Set a title name first.", NamedTextColor.RED)); return; }
        // Different names can reduce to the same key, e.g. 'Sigma Boss' and 'sigma boss!' both
        // give sigma_boss, so the second is refused.
        if (plugin.getCustomTitlesConfig().contains("titles." + key)) { player.sendMessage(Component.text("A title with that key already exists.", NamedTextColor.RED)); return; }
        TextColor colour = color(d.color);
        if (colour == null) { player.sendMessage(Component.text("Use a hex colour like #55FFFF.", NamedTextColor.RED)); return; }
        // A blank permission defaults to obvonex.title.<key>, e.g. obvonex.title.sigma_boss.
        if (d.permission.isBlank()) d.permission = "obvonex.title." + key;
        String p = "titles." + key;
        plugin.getCustomTitlesConfig().set(p + ".permission", d.permission);
        plugin.getCustomTitlesConfig().set(p + ".title", d.title);
        plugin.getCustomTitlesConfig().set(p + ".badge", d.badge);
        plugin.getCustomTitlesConfig().set(p + ".color", d.color);
        plugin.getCustomTitlesConfig().set(p + ".duration", d.duration);
        plugin.getCustomTitlesConfig().set(p + ".description", d.description);
        // The when_block settings are written only when a block was given, with touched set true
        // and picked set false.
        if (!d.block.isBlank()) {
            plugin.getCustomTitlesConfig().set(p + ".settings.when_block.block", d.block);
            plugin.getCustomTitlesConfig().set(p + ".settings.when_block.touched", true);
            plugin.getCustomTitlesConfig().set(p + ".settings.when_block.picked", false);
        }
        // Saved once after every field is set, then the draft is dropped so the next Create Title
        // starts from defaults.
        plugin.saveCustomTitlesConfig();
        drafts.remove(player.getUniqueId());
        player.sendMessage(Component.text("Created '" + d.title + "' with permission " + d.permission + ".", NamedTextColor.GREEN));
        openActive(player);
    }

    private String keyAt(int slot) {
        ConfigurationSection titles = plugin.getCustomTitlesConfig().getConfigurationSection("titles");
        // Returns null for a negative slot or one past the last key.
        if (titles == null || slot < 0 || slot >= titles.getKeys(false).size()) return null;
        // Copying the key set into a list gives index access in the same order the GIVE screen
        // used for its layout.
        return new ArrayList<>(titles.getKeys(false)).get(slot);
    }

    /**
     * Screens without pages start at page 0.
     */
    private MenuHolder holder(Menu menu, UUID target) { return new MenuHolder(menu, target, 0); }
    private MenuHolder holder(Menu menu, UUID target, int page) { return new MenuHolder(menu, target, page); }
    /**
     * The holder has to exist before the inventory, so the inventory is attached afterwards for
     * getInventory to return.
     */
    private Inventory create(MenuHolder holder, Component title) { Inventory inv = Bukkit.createInventory(holder, 54, title); holder.inventory = inv; return inv; }

    private void fill(Inventory inv, Material material, Component name) { for (int i = 0; i < inv.getSize(); i++) inv.setItem(i, item(material, name)); }
    /**
     * Treats null and whitespace-only text as unset and shows the fallback instead.
     */
    private String value(String text, String fallback) { return text == null || text.isBlank() ? fallback : text; }
    private String key(String text) {
        if (text == null) return "";
        // Lowercases, replaces every character outside a-z, 0-9, _ and - with _, collapses runs of
        // _ and trims one _ at each end, e.g. 'Sigma Boss!' becomes 'sigma boss!', then
        // 'sigma_boss_', then 'sigma_boss'.
        return text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_-]", "_").replaceAll("_+", "_").replaceAll("^_|_$", "");
    }

    /**
     * Returns null for text without a leading #, otherwise whatever fromHexString gives;
     * createTitle treats null as an invalid colour.
     */
    private TextColor color(String value) { return value != null && value.startsWith("#") ? TextColor.fromHexString(value) : null; }

    private ItemStack item(Material material, String name, TextColor color, String... lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(Component.text(name, color));
        List<Component> lines = new ArrayList<>();
        // Every lore line is grey, whatever colour the name uses.
        for (String line : lore) lines.add(Component.text(line, NamedTextColor.GRAY));
        meta.lore(lines);
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack item(Material material, Component name) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(name);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Mutable per-player draft; empty strings mean unset, and the defaults give duration perm, the
     * first badge glyph (Badge 1) and colour #55FFFF.
     */
    private static final class DraftTitle {
        String title = "", permission = "", duration = "perm", badge = "\uE000", color = "#55FFFF", description = "", block = "";
    }

    /**
     * Tag attached to each menu inventory; page matters only on the badge screen and target only
     * on the give screen, and both are fixed when the holder is created.
     */
    private static final class MenuHolder implements InventoryHolder {
        final Menu menu; final UUID target; final int page; Inventory inventory;
        MenuHolder(Menu menu, UUID target, int page) { this.menu = menu; this.target = target; this.page = page; }
        @Override public Inventory getInventory() { return inventory; }
    }
}
