// Stand-in for the Bukkit API's Player: a name, a unique id, a place and an inventory.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, Location at) {
        super(at);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public PlayerInventory getInventory() {
        return inventory;
    }
}
