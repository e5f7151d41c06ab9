/*
 * Keeps the title definitions from custom-titles.yml in the plug-in's data folder and runs a
 * TitleGui panel from one command and from chat. onEnable loads the file once and builds the GUI
 * before it registers for events. After that, the loaded configuration is handed out and written
 * back through its two accessors. Chat from a player whom the GUI is waiting on is swallowed and
 * passed to the GUI on the main thread. grantConfiguredTitle turns a title's stored permission and
 * duration into a permanent or timed permission attachment.
 */
package me.obvonex;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.papermc.paper.event.player.AsyncChatEvent;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class ObvoNexPlugin extends JavaPlugin implements Listener {

    // The forms that the Create menu asks for: a count of days, hours, minutes or seconds.
    private static final Pattern DURATION = Pattern.compile("(\\d{1,9})([dhms])");

    private File customTitlesFile;
    private YamlConfiguration customTitles;
    private TitleGui gui;

    @Override
    public void onEnable() {
        customTitlesFile = new File(getDataFolder(), "custom-titles.yml");
        // A missing file gives an empty configuration, so every title lookup then falls back to
        // its default.
        customTitles = YamlConfiguration.loadConfiguration(customTitlesFile);
        // Built before registerEvents, so onChat never finds gui null.
        gui = new TitleGui(this);
        Bukkit.getPluginManager().registerEvents(this, this);
    }

    public YamlConfiguration getCustomTitlesConfig() { return customTitles; }

    public void saveCustomTitlesConfig() {
        // A failed write is only logged, so callers see no error and the in-memory settings stay
        // as they were.
        try { customTitles.save(customTitlesFile); }
        catch (IOException e) { getLogger().log(Level.SEVERE, "Could not save " + customTitlesFile, e); }
    }

    public boolean grantConfiguredTitle(Player target, String key) {
        String permission = customTitles.getString("titles." + key + ".permission", "");
        String duration = customTitles.getString("titles." + key + ".duration", "perm");
        // Checked before the duration, so an entry with no permission is refused even when its
        // duration is perm.
        if (permission.isBlank()) return false;
        if (duration.equals("perm")) { target.addAttachment(this, permission, true); return true; }
        Matcher m = DURATION.matcher(duration);
        // matches needs the whole string: 4h passes, while soon, 4hours or an upper-case 7D return
        // false and grant nothing.
        if (!m.matches()) return false;
        long seconds = Long.parseLong(m.group(1)) * switch (m.group(2)) { case "d" -> 86400; case "h" -> 3600; case "m" -> 60; default -> 1; };
        // Example: 4h is 4 × 3600 = 14400 seconds, × 20 = 288000 ticks. The cap keeps a huge count
        // such as 999999999d within int.
        target.addAttachment(this, permission, true, (int) Math.min(seconds * 20, Integer.MAX_VALUE));
        return true;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Arguments and label are ignored, so every form of the command opens the main panel.
        if (sender instanceof Player player) gui.openMain(player);
        else sender.sendMessage(Component.text("Only players can open the ObvoNex panel.", NamedTextColor.RED));
        return true;
    }

    // Paper fires chat off the main thread, so the typed value is handed to the GUI on the next tick.
    @EventHandler(ignoreCancelled = true)
    public void onChat(AsyncChatEvent event) {
        Player player = event.getPlayer();
        if (!gui.isAwaitingInput(player)) return;
        // Cancelling keeps the answer out of everyone's chat.
        event.setCancelled(true);
        String text = PlainTextComponentSerializer.plainText().serialize(event.message());
        Bukkit.getScheduler().runTask(this, () -> gui.acceptInput(player, text));
    }
}
