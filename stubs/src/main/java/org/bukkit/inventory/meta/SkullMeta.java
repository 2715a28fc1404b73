// Stand-in for the Bukkit server API: a skull's meta, which names the player whose head it shows.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
    private String owner;

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    public String toString() {
        return super.toString() + " owner=" + owner;
    }
}
