// Stand-in for the Bukkit server API: a creature that can die, and the player who killed it.
package org.bukkit.entity;

public class LivingEntity {
    private final Player killer;

    public LivingEntity(Player killer) {
        this.killer = killer;
    }

    public Player getKiller() {
        return killer;
    }
}
