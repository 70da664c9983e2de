// Stand-in for Nexo's NexoItems: the items of the Nexo stand-in's registry.
package com.nexomc.nexo.api;

import java.util.Collection;

import org.bukkit.inventory.ItemStack;

import stubs.Model;
import stubs.Registry;

public final class NexoItems {
    public static boolean exists(String id) {
        return Registry.of("Nexo").model(id) != null;
    }

    public static Model itemFromId(String id) {
        return Registry.of("Nexo").model(id);
    }

    public static String idFromItem(ItemStack item) {
        return Registry.of("Nexo").id(item);
    }

    public static Collection<String> itemNames() {
        return Registry.of("Nexo").ids();
    }
}
