// Stand-in for the Bukkit server API: the static entry to the running server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }
}
