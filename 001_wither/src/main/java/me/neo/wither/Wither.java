/*
 * Adds a Wither-kill reward to a Bukkit server. When a player kills a Wither, it gives them a
 * player-head item, can announce the kill, and can record their name under Settings.slayers. While
 * a recorded player's name is in the in-memory list, their chat lines get a configured tag.
 * reload() copies the colour-translated settings into fields that onCommand and startup use, and
 * the death handler reads most settings straight from the config. The slayers list is filled at
 * enable, added to by the death handler and read by the asynchronous chat handler.
 */
package me.neo.wither;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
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
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Wither extends JavaPlugin implements Listener {
	
	//default configurations
	public String prefix; 
	/**
	 * Owner name for the head item, shown by /wither version; the skull itself reads Settings.head
	 * again from the config.
	 */
	public String head;
	public String broadcast;
	public String color1;
	public String color2;
	
	//players who have killed the Wither
	List<String> slayers = new CopyOnWriteArrayList<String>();
	
	public void onEnable() {
		// Writes the bundled config.yml to disk only when no file exists yet, so the Settings keys
		// read below are present.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		
		//Step aside if the BossSlayer plugin is installed
		Plugin plugin = getServer().getPluginManager().getPlugin("BossSlayer");
		// Returning here skips registering the command, the listeners and reload(), so nothing
		// else in the plugin runs.
		if(plugin != null) {
			getLogger().log(Level.WARNING, "Found bossslayer plugin!");
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		//Commands and events
		getCommand("wither").setExecutor(this);
		// One registration covers both handlers, the Wither-death handler and the chat handler.
		getServer().getPluginManager().registerEvents(this, this);
		
		//loads the settings, also used by the /wither reload command
		reload();
		
		//Gets all players who have killed the Wither
		// The in-memory list is what the chat handler checks, so it must be filled at startup.
		slayers.addAll(getConfig().getStringList("Settings.slayers"));
		getServer().getConsoleSender().sendMessage(prefix + " Wither Slayer Enabled");

	}
	/**
	 * Every branch returns true, so Bukkit never prints the usage text from plugin.yml; an unknown
	 * subcommand gets the hint at the end.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		// The length test comes first, so a bare /wither shows help without reading args[0].
		if (args.length == 0 || args[0].equalsIgnoreCase("Help")) {
			sender.sendMessage(color1 + "=======" + prefix + color1 + "=======");
			sender.sendMessage(color1 + "Available commands:");
			sender.sendMessage(color2 + "/wither | wither help" + color1 + "Get all commands available.");
			sender.sendMessage(color2 + "/wither reload" + color1 + "reloads the config");
			sender.sendMessage(color2 + "/wither version" + color1 + "Shows current version");
			sender.sendMessage(color1 + "=======" + prefix + color1 + "=======");
			return true;
		}

		
		else 
			if(args[0].equalsIgnoreCase("version")) {
			String version = this.getDescription().getVersion();
			sender.sendMessage(color1 + "=======" + prefix + color1 + "=======");
			sender.sendMessage(color1 + "Version: " + color2 + version );
			sender.sendMessage(color1 + "Made by: " + color2 + "ExampleDev"); 
			sender.sendMessage(color1 + "Current head: " + color2 + head);
			sender.sendMessage(color1 + "=======" + prefix + color1 + "=======");
			return true;
		}
		
		else
			if (args[0].equalsIgnoreCase("reload")) {
			// Only reload is gated by a permission; help and version are open to any sender.
			if (!sender.hasPermission("wither.reload")) {
				sender.sendMessage(prefix + " " + color1 + "insufficient permission!");
				return true;
			}
			// The slayers list is not reread here, so names edited in the file take effect only at
			// the next enable.
			this.reload();
			sender.sendMessage(prefix+ color1 + " You reloaded the config.");
			return true;
		}
		sender.sendMessage(prefix + color1 + " Please try /wither instead");
		return true;
		
	}
	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {
		// Fully qualified because this class's own name hides the entity type.
		if (event.getEntity() instanceof org.bukkit.entity.Wither) {
			Player killer = event.getEntity().getKiller();
			// Deaths from non-player causes give no reward.
			if (killer == null)
				return;
			String killername = killer.getName();
			ItemStack item = killer.getItemInHand();
			String name = null;
			// An empty hand is reported as "their fist" in the broadcast.
			if(item == null || item.getType().equals(Material.AIR))
				name = "their fist";
			else{
				ItemMeta meta = item.getItemMeta();
				if(meta.getDisplayName() != null)
					name = meta.getDisplayName();
				else
				{
					// Turns the material constant into words: DIAMOND_SWORD splits to DIAMOND and
					// SWORD, becomes "Diamond_Sword_", then "Diamond Sword " with a trailing
					// space.
					name = item.getType().toString();
					String[] words = name.split("_"); 
					StringBuilder wordstacker = new StringBuilder();
					 for( String word : words )
					 {
						 word = word.toCharArray()[0] + word.substring(1, word.length()).toLowerCase();
						 wordstacker.append(word).append("_");
					 }
					 name = wordstacker.toString();
					 name = name.replaceAll("_", " ");
				}
                        }
			// Any case of "false" ends here, before the skull, the broadcast and the slayer
			// record.
			if (getConfig().getString("Settings.giveskull").equalsIgnoreCase("false"))
				return;			
			ItemStack skull = new ItemStack(Material.SKULL_ITEM);
			// Damage value 3 picks the player-head variant of the skull item.
			skull.setDurability((short) 3);
			org.bukkit.inventory.meta.SkullMeta meta = (org.bukkit.inventory.meta.SkullMeta) skull.getItemMeta();
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',getConfig().getString("Settings.skullname")));
			List<String> lore = new ArrayList<String>();
			lore.add(ChatColor.translateAlternateColorCodes('&',getConfig().getString("Settings.lore")));
			meta.setLore(lore);
			meta.setOwner(getConfig().getString("Settings.head"));
			skull.setItemMeta(meta);
			killer.getInventory().addItem(skull);
			killer.updateInventory();
		
			if (getConfig().getString("Settings.broadcast") == "true") { 
			// These locals shadow the fields and are read fresh from the config, so they reflect
			// the file as last loaded.
			String prefix =  ChatColor.translateAlternateColorCodes('&',getConfig().getString("Settings.prefix"));
			String color1 = ChatColor.translateAlternateColorCodes('&',getConfig().getString("Settings.color1"));
			String color2 = ChatColor.translateAlternateColorCodes('&',getConfig().getString("Settings.color2"));
			String message = prefix + " " + color2 + killername + color1 + " killed the Wither using " + color2 + name
					+ color1 + " and got its head"; 
		getServer().broadcastMessage(message);
			}
	
			if(getConfig().getString("Settings.multislayer") == "true") {
				// A name already recorded is not added twice.
				if(slayers.contains(killername))
					return;
				
				slayers.add(killername);
				// The whole list is written back, so the file matches memory.
				getConfig().set("Settings.slayers", slayers);
				saveConfig();
			
				getConfig().set("Settings.multislayer", true);
				saveConfig();
				
				
				}
		 
			else if ("off".equals(getConfig().getString("Settings.multislayer")))
				return;
			
			else if(getConfig().getString("Settings.multislayer") == "false") {
				// Clearing first keeps only the most recent killer recorded.
				slayers.clear();
				
				slayers.add(killername);
				getConfig().set("Settings.slayers", slayers);
				saveConfig();
				  
				 
			}
			
		
			else {
				
				// Operators online at that moment receive a warning about the multislayer value.
				for(Player p : Bukkit.getOnlinePlayers()) {
					if(p.isOp()) {
						p.sendMessage(prefix + color1 + " Config error please look at the multislayer settings. Valid: true/false");
					}
					
				}
				return;
				}
				

					
		}

	
	}
	
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		String killername = event.getPlayer().getName();
		
		if(slayers.contains(killername)) {
			// The slain tag is read per message and put in front of the existing format, so it
			// shows before the player's name.
			event.setFormat(ChatColor.translateAlternateColorCodes('&',getConfig().getString("Settings.slain")) + event.getFormat());
		}
	}
    
	//They are set here so no need to save them
	public void reload() {
		// The file is reread first, so the fields pick up edits made on disk.
		reloadConfig();
		prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.prefix"));
		head = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.head"));
		broadcast = getConfig().getString("Settings.broadcast");
		color1 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.color1"));
		color2 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.color2"));
	}

}
