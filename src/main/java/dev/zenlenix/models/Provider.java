package dev.zenlenix.models;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/// Everything HyperModels needs from the model framework behind it.
interface Provider {
    /// The framework's name.
    String name();

    /// A fresh item for the model, or null when there is no such model.
    ItemStack item(String id);

    /// The model id of an item, or null.
    String id(ItemStack item);

    /// The id of the custom block at this block, or null.
    String blockAt(Block block);

    /// Places the custom block; false when the id is not a custom block.
    boolean placeBlock(String id, Location at);

    /// Removes the custom block there; false when there is none or it was not removed.
    boolean removeBlock(Location at);

    /// Places the furniture; false when the id is not furniture or placing failed.
    boolean placeFurniture(String id, Location at);

    /// Removes the furniture there; by default nothing is removed.
    default boolean removeFurniture(Location at) {
        // A provider that does not override this reports every furniture removal as failed, so
        // scripts receive false rather than an error. NamedProvider overrides it.
        return false;
    }

    /// The ids it knows, in no particular order.
    Collection<String> ids();
}
