// Stand-in for the Bukkit server API: the Wither boss.
package org.bukkit.entity;

public class Wither extends LivingEntity {
    public Wither(Player killer) {
        super(killer);
    }
}
