// Stand-in for the Bukkit API's Item: a stack lying in the world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private final ItemStack stack;

    public Item(Location at, ItemStack stack) {
        super(at);
        this.stack = stack;
    }

    public ItemStack getItemStack() {
        return stack;
    }
}
