// Stand-in for the Bukkit server API: a plain server that loads the plugins given on its command
// line, enables them, and plays the typed console lines to them (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wither;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

public class Server {
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager;
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(message);
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };

    public Server(File pluginFolder) {
        pluginManager = new PluginManager(this, pluginFolder);
        // Each new Server overwrites the static reference, so the harness can build one per start,
        // whereas Bukkit's setServer refuses a second server.
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        for (String arg : args) {
            server.getPluginManager().loadPlugin(new File(arg));
        }
        server.getPluginManager().enablePlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.handle(line);
        }
        server.getPluginManager().disablePlugins();
    }

    public void handle(String line) throws Exception {
        String[] words = line.trim().split(" ", 4);
        if (line.startsWith("/")) {
            pluginManager.dispatchCommand(console, line.substring(1));
        } else if (words[0].endsWith(":")) {
            Player player = player(words[0].substring(0, words[0].length() - 1));
            String text = line.substring(line.indexOf(':') + 1).trim();
            if (text.startsWith("/")) {
                pluginManager.dispatchCommand(player, text.substring(1));
                return;
            }
            AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, text);
            pluginManager.callEvent(chat);
            System.out.println(String.format(chat.getFormat(), player.getName(), chat.getMessage()));
        } else if (words[0].equals("op")) {
            player(words[1]).setOp(true);
        } else if (words[0].equals("hold")) {
            ItemStack item = new ItemStack(Material.valueOf(words[2]));
            if (words.length > 3) {
                item.getItemMeta().setDisplayName(words[3]);
            }
            player(words[1]).setItemInHand(item);
        } else if (words[0].equals("kill")) {
            pluginManager.callEvent(new EntityDeathEvent(new Wither(words.length > 1 ? player(words[1]) : null)));
        } else {
            System.out.println("Unknown command");
        }
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /**
     * Every name ever used in a console line stays online, since no line removes a player, unlike
     * Bukkit's list of connected players.
     */
    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /**
     * Sends to the console and then to each known player, and returns nothing, whereas Bukkit's
     * broadcastMessage returns the number of recipients.
     */
    public void broadcastMessage(String message) {
        console.sendMessage(message);
        players.values().forEach(player -> player.sendMessage(message));
    }
}
