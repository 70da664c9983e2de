// Stand-in for Oraxen's OraxenItems: the items of the Oraxen stand-in's registry.
package io.th0rgal.oraxen.api;

import org.bukkit.inventory.ItemStack;

import stubs.Model;
import stubs.Registry;

public final class OraxenItems {
    public static boolean exists(String id) {
        return Registry.of("Oraxen").model(id) != null;
    }

    public static Model getItemById(String id) {
        return Registry.of("Oraxen").model(id);
    }

    public static String getIdByItem(ItemStack item) {
        return Registry.of("Oraxen").id(item);
    }

    public static String[] getItemNames() {
        return Registry.of("Oraxen").ids().toArray(new String[0]);
    }
}
