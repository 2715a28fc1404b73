/*
 * A Bukkit plugin that rewards whoever kills a Wither with a configured player skull. It can also
 * broadcast the kill and keeps a list of "slayers" whose chat messages get a configured tag.
 * Settings live under "Settings." in the config. reload() caches the prefix, head, broadcast and
 * two colour values in fields used by command replies, while the death handler reads most keys
 * from the config on each kill. The slayers list is loaded on enable and changed and saved on
 * Wither deaths. The asynchronous chat handler reads it.
 */
package me.neo.wither;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Wither extends JavaPlugin implements Listener {

    public String prefix;
    public String head;
    public String broadcast;
    public String color1;
    public String color2;

    /**
     * Names of players counted as slayers. It is copy-on-write so the async chat thread can call
     * contains while the main thread adds or clears entries.
     */
    List<String> slayers = new CopyOnWriteArrayList<String>();




    public void onEnable(){
        this.getConfig().options().copyDefaults(true);
        this.saveDefaultConfig();
        this.getCommand("wither").setExecutor(this);
        getServer().getPluginManager().registerEvents(this,this);
        // Must run before the console message below, which reads prefix; before this call the
        // field is null.
        reload();
        // The slayers list is filled only here. The reload command re-reads the cached settings
        // but never repopulates this list.
        this.slayers.addAll(this.getConfig().getStringList("Settings.slayers"));


        getServer().getConsoleSender().sendMessage(prefix + " Wither Slayer Enabled");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The length check comes first, so args[0] is never read from an empty array.
        if(args.length == 0 || args[0].equalsIgnoreCase("Help")){
            sender.sendMessage(this.color1 + "=======" + this.prefix + this.color1 +  "=======");
            sender.sendMessage(this.color1 + "Available commands:");
            sender.sendMessage(this.color2 + "/wither | wither help" + this.color1 + "Get all commands available.");
            sender.sendMessage(this.color2 + "/wither reload" + this.color1 + "reloads the config");
            sender.sendMessage(this.color2 + "/wither version" + this.color1 + "Shows current version");
            sender.sendMessage(this.color1 + "=======" + this.prefix + this.color1 +  "=======");
            return true;

        } else if (args[0].equalsIgnoreCase("version")) {
            String version = this.getDescription().getVersion();
            sender.sendMessage(this.color1 + "=======" + this.prefix + this.color1 +  "=======");
            sender.sendMessage(this.color1 + "Version: " + this.color2 + version);
            sender.sendMessage(this.color1 + "Made by: " + this.color2 + "Mapleforge" );
            sender.sendMessage(this.color1 + "Current head: " + this.color2 + this.head);
            sender.sendMessage(this.color1 + "=======" + this.prefix + this.color1 +  "=======");
            return true;
        }
        else if (args[0].equalsIgnoreCase("reload")){
            // Only reload is permission-gated; help and version answer any sender.
            if(!(sender.hasPermission("wither.reload"))){
                sender.sendMessage(this.prefix + " " + this.color1 + "insufficient permission!");
                return true;
            }else {
                reload();
                sender.sendMessage(this.prefix + this.color1 + " You reloaded the config.");
                return true;
            }

        }
        else{
            sender.sendMessage(this.prefix + this.color1 + " Please try /wither instead");
            return true;
        }
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event){
        String name;
        String weaponmaterial;
        // The entity type is fully qualified because this plugin class is also named Wither.
        if(event.getEntity() instanceof org.bukkit.entity.Wither){
            Player killer = event.getEntity().getKiller();
            // Makes sure the Wither was actually murdered
            if (killer == null) {
                return;
            }
            String killername = killer.getName();
            ItemStack item = killer.getItemInHand();
            // An empty hand, null or AIR, is reported as "their fist".
            if (item == null || item.getType().equals(Material.AIR)) {
                name = "their fist";
            }else{
                ItemMeta meta = item.getItemMeta();
                // A renamed item is shown by its custom display name as is.
                if(meta.getDisplayName() != null){
                    name = meta.getDisplayName();
                }else {
                    // Builds a readable name from the material. For DIAMOND_SWORD the parts
                    // DIAMOND and SWORD each keep their first letter and lowercase the rest,
                    // giving "Diamond_Sword_". Replacing the underscores then yields "Diamond
                    // Sword " with a trailing space.
                    weaponmaterial = item.getType().toString();
                    String[] words = weaponmaterial.split("_");
                    StringBuilder wordstacker = new StringBuilder();
                    for(String word : words){
                        word = word.toCharArray()[0] + word.substring(1,word.length()).toLowerCase();
                        wordstacker.append(word).append("_");
                    }
                    weaponmaterial = wordstacker.toString();
                    name = weaponmaterial.replaceAll("_", " ");
                }
            }
            // Give the Wither killer a skull
            ItemStack skull = new ItemStack(Material.SKULL_ITEM);
            // Damage value 3 selects the player-head variant of the legacy skull item.
            skull.setDurability((short) 3);
            SkullMeta meta = (SkullMeta) skull.getItemMeta();
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Settings.skullname")));
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Settings.lore")));
            meta.setLore(lore);
            // The skull's owner is the raw Settings.head value, not the colour-translated head
            // field.
            meta.setOwner(this.getConfig().getString("Settings.head"));
            skull.setItemMeta(meta);
            killer.getInventory().addItem(skull);
            killer.updateInventory();
            // Compared as a string and read fresh from the config, not from the cached broadcast
            // field.
            if("true".equals(this.getConfig().getString("Settings.broadcast"))){
                // Local copies shadow the cached fields, so the broadcast reflects the config as
                // it is now.
                String prefix = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Settings.prefix"));
                String color1 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Settings.color1"));
                String color2 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Settings.color2"));
                String message = (prefix + " " + color2 + killername + color1 + " killed the Wither using " + color2 + name + color1 + " and got its head");
                this.getServer().broadcastMessage(message);
            }

            // Multislayer modes work as follows. With "true", each new killer is added once. With
            // "off", the list is left untouched. With "false", the list holds only the latest
            // killer. Any other value warns online operators.
            if("true".equals(this.getConfig().getString("Settings.multislayer"))){
                // A repeat killer changes nothing, so the config is not rewritten.
                if(this.slayers.contains(killername)){
                    return;
                }else {
                    this.slayers.add(killername);
                    this.getConfig().set("Settings.slayers", this.slayers);
                    this.saveConfig();
                    // Stores a boolean, but getString returns its text form "true", so this branch
                    // still matches on later kills.
                    this.getConfig().set("Settings.multislayer", true);
                    this.saveConfig();
                    return;
                }
            }else if("off".equals(this.getConfig().getString("Settings.multislayer"))){
                return;
            }else if("false".equals(this.getConfig().getString("Settings.multislayer"))){
                this.slayers.clear();
                this.slayers.add(killername);
                this.getConfig().set("Settings.slayers", this.slayers);
                this.saveConfig();
            }
            else {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    if (p.isOp()) {
                        p.sendMessage(this.prefix + this.color1 + " Config error please look at the multislayer settings. Valid: true/false");
                    }
                }
            }
        }
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        String killername = event.getPlayer().getName();
        if (this.slayers.contains(killername)){
            // Prepends the translated tag to the message text, not to the player's name. This runs
            // off the main thread, so it only reads the shared list.
            event.setMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Settings.slain")) + " " + event.getMessage());
        }else{
            return;
        }


    }

    // Re-reads the cached settings from the config
    public void reload(){
        // Reloads from disk first so the cached fields below reflect edits made to the file.
        this.reloadConfig();
        this.prefix = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Settings.prefix"));
        this.head = ChatColor.translateAlternateColorCodes('&',this.getConfig().getString("Settings.head"));
        this.broadcast = this.getConfig().getString("Settings.broadcast");
        this.color1 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Settings.color1"));
        this.color2 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Settings.color2"));
    }



}
