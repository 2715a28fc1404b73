// Stand-in for the Bukkit server API: a player's inventory; each item given is printed.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class PlayerInventory {
    private final Player player;

    public PlayerInventory(Player player) {
        this.player = player;
    }

    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            System.out.println("[" + player.getName() + "] got " + item);
        }
    }
}
