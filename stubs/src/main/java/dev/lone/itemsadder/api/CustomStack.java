// Stand-in for ItemsAdder's CustomStack: an item of the ItemsAdder stand-in's registry.
package dev.lone.itemsadder.api;

import java.util.Collection;

import org.bukkit.inventory.ItemStack;

import stubs.Model;
import stubs.Registry;

public class CustomStack extends Model {
    CustomStack(String id) {
        super(Registry.of("ItemsAdder"), id);
    }

    public static CustomStack getInstance(String id) {
        return Registry.of("ItemsAdder").model(id) == null ? null : new CustomStack(id);
    }

    public static CustomStack byItemStack(ItemStack stack) {
        String id = Registry.of("ItemsAdder").id(stack);
        return id == null ? null : new CustomStack(id);
    }

    public static Collection<String> getNamespacedIdsInRegistry() {
        return Registry.of("ItemsAdder").ids();
    }

    public ItemStack getItemStack() {
        return build();
    }

    public String getNamespacedID() {
        return getItemID();
    }
}
