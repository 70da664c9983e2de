// Stand-in for the Bukkit API's server access: the plug-in manager, worlds by name, online players.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static PluginManager plugins = new PluginManager();
    private static final Map<String, World> worlds = new HashMap<>();
    private static final Map<String, Player> players = new HashMap<>();

    public static PluginManager getPluginManager() {
        return plugins;
    }

    public static World getWorld(String name) {
        return worlds.get(name);
    }

    public static Player getPlayerExact(String name) {
        return players.get(name);
    }

    /** Host side: an empty server, with no plug-in, world or player. */
    public static void reset() {
        plugins = new PluginManager();
        worlds.clear();
        players.clear();
    }

    /** Host side: a loaded world. */
    public static World add(World world) {
        worlds.put(world.getName(), world);
        return world;
    }

    /** Host side: an online player. */
    public static Player add(Player player) {
        players.put(player.getName(), player);
        return player;
    }
}
