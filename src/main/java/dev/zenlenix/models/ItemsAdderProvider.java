/*
 * Connects ItemsAdder to the Provider interface. It looks up items, blocks and furniture by
 * namespaced id, places and removes custom blocks and furniture, and lists the registry. It also
 * passes ItemsAdder's place, break and click events to HyperModelsPlugin.happened with the
 * namespaced id, the player and a location. Lookups answer null or false when ItemsAdder does not
 * know the id or object, which lets the plugin try its next provider. Event handlers skip
 * cancelled events.
 */
package dev.zenlenix.models;

import dev.lone.itemsadder.api.CustomBlock;
import dev.lone.itemsadder.api.CustomFurniture;
import dev.lone.itemsadder.api.CustomStack;
import dev.lone.itemsadder.api.Events.CustomBlockBreakEvent;
import dev.lone.itemsadder.api.Events.CustomBlockInteractEvent;
import dev.lone.itemsadder.api.Events.CustomBlockPlaceEvent;
import dev.lone.itemsadder.api.Events.FurnitureBreakEvent;
import dev.lone.itemsadder.api.Events.FurnitureInteractEvent;
import dev.lone.itemsadder.api.Events.FurniturePlaceSuccessEvent;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/**
 * ItemsAdder: custom items, custom blocks and furniture, plus their place, break and click events.
 */
final class ItemsAdderProvider implements Provider, Listener {

    /**
     * Used only to forward events through happened.
     */
    private final HyperModelsPlugin plugin;

    ItemsAdderProvider(HyperModelsPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String name() {
        return "ItemsAdder";
    }

    @Override
    public ItemStack item(String id) {
        CustomStack stack = CustomStack.getInstance(id);
        // Returns a clone, so the amount changes give makes apply to the copy.
        return stack == null ? null : stack.getItemStack().clone();
    }

    @Override
    public String id(ItemStack stack) {
        CustomStack mine = CustomStack.byItemStack(stack);
        return mine == null ? null : mine.getNamespacedID();
    }

    @Override
    public String blockAt(Block block) {
        // Null for blocks ItemsAdder did not place, so vanilla blocks answer null.
        CustomBlock mine = CustomBlock.byAlreadyPlaced(block);
        return mine == null ? null : mine.getNamespacedID();
    }

    @Override
    public boolean placeBlock(String id, Location at) {
        // An id that is not in the registry returns false without CustomBlock.place being called.
        // A null result from place also counts as failure.
        return CustomBlock.isInRegistry(id) && CustomBlock.place(id, at) != null;
    }

    @Override
    public boolean removeBlock(Location at) {
        // Only a block that ItemsAdder placed is removed.
        return CustomBlock.byAlreadyPlaced(at.getBlock()) != null && CustomBlock.remove(at);
    }

    @Override
    public boolean placeFurniture(String id, Location at) {
        // A non-null spawned furniture counts as success.
        return CustomFurniture.spawn(id, at.getBlock()) != null;
    }

    @Override
    public boolean removeFurniture(Location at) {
        // Look for a furniture entity around the centre of the block and remove the first one found.
        if (at.getWorld() == null) return false;
        // A block location is its corner, so adding 0.5 on each axis centres the search.
        Location middle = at.getBlock().getLocation().add(0.5, 0.5, 0.5);
        // The search box reaches 0.6 horizontally and 1 vertically from the centre, so furniture
        // standing slightly off the block is still found. Only the first furniture entity found is
        // removed.
        for (Entity near : at.getWorld().getNearbyEntities(middle, 0.6, 1, 0.6)) {
            CustomFurniture furniture = CustomFurniture.byAlreadySpawned(near);
            if (furniture != null) {
                furniture.remove(false);
                return true;
            }
        }
        return false;
    }

    @Override
    public Collection<String> ids() {
        // The plugin merges these ids with other providers' ids into a sorted, duplicate-free
        // list.
        return CustomStack.getNamespacedIdsInRegistry();
    }

    @EventHandler(ignoreCancelled = true)
    public void onFurniturePlace(FurniturePlaceSuccessEvent event) {
        plugin.happened("model furniture place", event.getNamespacedID(),
            event.getPlayer(), event.getBukkitEntity().getLocation());
    }

    @EventHandler(ignoreCancelled = true)
    public void onFurnitureBreak(FurnitureBreakEvent event) {
        plugin.happened("model furniture break", event.getNamespacedID(),
            event.getPlayer(), event.getBukkitEntity().getLocation());
    }

    @EventHandler(ignoreCancelled = true)
    public void onBreak(CustomBlockBreakEvent event) {
        plugin.happened("model block break", event.getNamespacedID(),
            event.getPlayer(), event.getBlock().getLocation());
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlace(CustomBlockPlaceEvent event) {
        plugin.happened("model block place", event.getNamespacedID(),
            event.getPlayer(), event.getBlock().getLocation());
    }

    @EventHandler(ignoreCancelled = true)
    public void onClick(CustomBlockInteractEvent event) {
        // Right clicks only.
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            plugin.happened("model block click", event.getNamespacedID(),
                event.getPlayer(), event.getBlockClicked().getLocation());
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onFurniture(FurnitureInteractEvent event) {
        plugin.happened("model furniture click", event.getNamespacedID(),
            event.getPlayer(), event.getBukkitEntity().getLocation());
    }
}
