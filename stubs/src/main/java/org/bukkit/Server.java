// Stand-in of the Bukkit API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * Declares only three of the many methods of the Bukkit Server interface.
 */
public interface Server {
    PluginManager getPluginManager();

    Player getPlayerExact(String name);

    Collection<? extends Player> getOnlinePlayers();
}
