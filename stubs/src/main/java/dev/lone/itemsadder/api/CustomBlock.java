// Stand-in for ItemsAdder's CustomBlock: a custom block of the ItemsAdder stand-in's registry.
package dev.lone.itemsadder.api;

import org.bukkit.Location;
import org.bukkit.block.Block;

import stubs.Model;
import stubs.Registry;

public class CustomBlock extends Model {
    CustomBlock(String id) {
        super(Registry.of("ItemsAdder"), id);
    }

    public static CustomBlock byAlreadyPlaced(Block block) {
        String id = Registry.of("ItemsAdder").blockAt(block.getLocation());
        return id == null ? null : new CustomBlock(id);
    }

    public static boolean isInRegistry(String id) {
        return Registry.of("ItemsAdder").is("block", id);
    }

    public static CustomBlock place(String id, Location at) {
        return Registry.of("ItemsAdder").place(id, at) ? new CustomBlock(id) : null;
    }

    public static boolean remove(Location at) {
        return Registry.of("ItemsAdder").remove(at);
    }

    public String getNamespacedID() {
        return getItemID();
    }
}
