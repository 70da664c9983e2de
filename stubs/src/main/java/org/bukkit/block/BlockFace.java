// Stand-in for the Bukkit API's BlockFace.
package org.bukkit.block;

public enum BlockFace {
    UP
}
