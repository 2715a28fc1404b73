// Stand-in for the Bukkit server API: the item types that the plugins and the console use.
package org.bukkit;

public enum Material {
    AIR, SKULL_ITEM, DIAMOND_SWORD, IRON_AXE, BOW
}
