// Stand-in for a Paper server: loads plug-ins from plugin.yml, takes one player action a line and prints what the players see.
package org.bukkit;

import io.papermc.paper.event.player.AsyncChatEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.kyori.adventure.text.Component;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {
    final Map<UUID, Player> players = new LinkedHashMap<>();
    final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override public String getName() { return "console"; }
        @Override public void sendMessage(Component message) { System.out.println("[console] " + Player.plain(message)); }
    };

    public StandInServer() { Bukkit.server = this; }

    public static void main(String[] jars) throws Exception {
        StandInServer server = new StandInServer();
        for (String jar : jars) server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, StandInServer.class.getClassLoader()), new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) server.run(line);
        server.plugins.forEach(JavaPlugin::onDisable);
    }

    // Reads plugin.yml through the loader, creates its main class with the data folder pluginsDir/NAME and enables it.
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader, File pluginsDir) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) { description = new Yaml().load(in); }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init((String) description.get("name"), new File(pluginsDir, (String) description.get("name")));
        ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet().forEach(name -> commands.put(name, plugin));
        plugins.add(plugin);
        plugin.onEnable();
    }

    public void run(String line) {
        String[] words = line.split(" ", 3);
        Player player = words.length < 2 ? null : players.values().stream().filter(p -> p.getName().equals(words[words[0].matches("join|quit") ? 1 : 0])).findFirst().orElse(null);
        if (words[0].equals("join") && words.length == 2) { Player joined = new Player(words[1]); players.put(joined.getUniqueId(), joined); }
        else if (words[0].equals("quit") && player != null) players.remove(player.getUniqueId());
        else if (line.startsWith("/")) command(console, line.substring(1));
        else if (player != null && words[1].startsWith("/")) command(player, line.substring(words[0].length() + 2));
        else if (player != null && words.length == 3 && words[1].equals("click") && words[2].matches("-?\\d{1,9}")) click(player, Integer.parseInt(words[2]));
        else if (player != null && words.length == 3 && words[1].equals("chat")) chat(player, words[2]);
        else if (player != null && words.length == 3 && words[1].equals("has")) System.out.println(player.hasPermission(words[2]));
        else System.out.println("usage: join NAME | quit NAME | [NAME] /COMMAND | NAME click SLOT | NAME chat TEXT | NAME has PERMISSION | stop");
    }

    private void command(CommandSender sender, String text) {
        String[] words = text.split(" ");
        JavaPlugin plugin = commands.get(words[0]);
        if (plugin == null) sender.sendMessage(Component.text("Unknown command: " + words[0]));
        else plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private void click(Player player, int rawSlot) {
        InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), rawSlot);
        fire(event);
        System.out.println("click " + (event.isCancelled() ? "cancelled" : "allowed"));
    }

    private void chat(Player player, String text) {
        AsyncChatEvent event = new AsyncChatEvent(player, Component.text(text));
        fire(event);
        if (!event.isCancelled()) players.values().forEach(p -> p.sendMessage(Component.text("<" + player.getName() + "> " + text)));
    }

    /**
     * Queued tasks run on the same thread right after each event, so a runTask callback from a
     * chat handler has finished before run returns. Paper fires chat off the main thread and runs
     * such a task on a later tick.
     */
    private void fire(Event event) { pluginManager.callEvent(event); scheduler.runQueued(); }
}
