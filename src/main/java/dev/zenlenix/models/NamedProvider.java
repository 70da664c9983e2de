package dev.zenlenix.models;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

/// A provider backed by Oraxen or Nexo. Both are reached only through
/// reflection, so neither has to be present to compile or load this class.
/// The two APIs use different names for some methods and for their events;
/// `nexo` picks which set of names is used.
final class NamedProvider implements Provider, Listener {
    private final HyperModelsPlugin plugin;
    private final String name;
    private final Class<?> items;
    private final Class<?> blocks;
    private final Class<?> furniture;
    private final boolean nexo;
    /// Whether a failed call has already been reported: the operator is told
    /// once, not on every call.
    private boolean told;

    private NamedProvider(HyperModelsPlugin plugin, String name, Class<?> items, Class<?> blocks, Class<?> furniture) {
        this.plugin = plugin;
        this.name = name;
        this.items = items;
        this.blocks = blocks;
        this.furniture = furniture;
        // Only the exact name "Nexo" selects Nexo's method and event names; any other name gets
        // Oraxen's.
        this.nexo = name.equals("Nexo");
    }

    static NamedProvider oraxen(HyperModelsPlugin plugin) {
        return find(plugin, "Oraxen", "io.th0rgal.oraxen.api.Oraxen");
    }

    static NamedProvider nexo(HyperModelsPlugin plugin) {
        return find(plugin, "Nexo", "com.nexomc.nexo.api.Nexo");
    }

    /**
     * Each class name is the prefix plus a suffix, so "com.nexomc.nexo.api.Nexo" becomes
     * "com.nexomc.nexo.api.NexoItems". If any one of the three classes is absent or cannot be
     * linked, the result is null and the caller must check for it.
     */
    private static NamedProvider find(HyperModelsPlugin plugin, String name, String prefix) {
        try {
            return new NamedProvider(plugin, name,
                Class.forName(prefix + "Items"),
                Class.forName(prefix + "Blocks"),
                Class.forName(prefix + "Furniture"));
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /// Invokes a static method of the framework's API. Any failure yields
    /// null; the first one is logged as a warning.
    private Object call(Class<?> owner, String method, Class<?>[] types, Object... args) {
        try {
            // getMethod finds only public methods, and the null target means the method must be
            // static. An instance method would throw NullPointerException, which is caught below
            // as a RuntimeException.
            return owner.getMethod(method, types).invoke(null, args);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            // One warning per provider covers every method that fails, so a second, different
            // failure is never logged.
            if (!told) {
                told = true;
                plugin.getLogger().warning("This version of " + name + " does not answer '" + method
                    + "' the way HyperModels expects (" + e + "). Some of what scripts ask of it will do nothing.");
            }
            return null;
        }
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public ItemStack item(String id) {
        // A null result from a failed call counts the same as "no such model".
        if (!Boolean.TRUE.equals(call(items, "exists", new Class[]{String.class}, id))) {
            return null;
        }
        // Both return an item builder; the stack it builds is handed out as
        // a clone.
        Object builder = call(items, nexo ? "itemFromId" : "getItemById", new Class[]{String.class}, id);
        if (builder == null) {
            return null;
        }
        try {
            Object built = builder.getClass().getMethod("build").invoke(builder);
            return built instanceof ItemStack ? ((ItemStack) built).clone() : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public String id(ItemStack item) {
        Object id = call(items, nexo ? "idFromItem" : "getIdByItem", new Class[]{ItemStack.class}, item);
        return id == null ? null : String.valueOf(id);
    }

    @Override
    public String blockAt(Block block) {
        // Both look the block's mechanic up by its location.
        Object mechanic = call(blocks, nexo ? "customBlockMechanic" : "getOraxenBlock",
            new Class[]{Location.class}, block.getLocation());
        return idOf(mechanic);
    }

    /// The id of a block or furniture mechanic, which both frameworks expose
    /// as getItemID.
    private static String idOf(Object mechanic) {
        if (mechanic == null) {
            return null;
        }
        try {
            Object id = mechanic.getClass().getMethod("getItemID").invoke(mechanic);
            return id == null ? null : String.valueOf(id);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public boolean placeBlock(String id, Location at) {
        if (!Boolean.TRUE.equals(call(blocks, nexo ? "isCustomBlock" : "isOraxenBlock",
            new Class[]{String.class}, id))) {
            return false;
        }
        // The result of place is not checked. True means the id named a custom block, not that the
        // block was placed.
        call(blocks, "place", new Class[]{String.class, Location.class}, id, at);
        return true;
    }

    @Override
    public boolean removeBlock(Location at) {
        // Only a custom block of this framework is ever removed.
        if (blockAt(at.getBlock()) == null) {
            return false;
        }
        Object gone = nexo
            ? call(blocks, "remove", new Class[]{Location.class}, at)
            // Oraxen's remove also takes the breaking player; there is none.
            : call(blocks, "remove", new Class[]{Location.class, Player.class}, at, null);
        // A failed call returns null here, so it counts as not removed.
        return Boolean.TRUE.equals(gone);
    }

    @Override
    public boolean placeFurniture(String id, Location at) {
        if (!Boolean.TRUE.equals(call(furniture, "isFurniture", new Class[]{String.class}, id))) {
            return false;
        }
        // The furniture faces up and is turned to the location's yaw. Any non-null return counts
        // as placed.
        return call(furniture, "place",
            new Class[]{String.class, Location.class, float.class, BlockFace.class},
            id, at, at.getYaw(), BlockFace.UP) != null;
    }

    @Override
    public boolean removeFurniture(Location at) {
        // No player: the removal is not done by anyone.
        return Boolean.TRUE.equals(call(furniture, "remove", new Class[]{Location.class, Player.class}, at, null));
    }

    @Override
    public Collection<String> ids() {
        Object names = call(items, nexo ? "itemNames" : "getItemNames", new Class[0]);
        if (names instanceof String[]) {
            // The list is a fixed-size view over the framework's array.
            return Arrays.asList((String[]) names);
        }
        if (names instanceof Collection) {
            // Elements are turned into strings one by one, so a null element becomes "null".
            Collection<String> out = new ArrayList<>();
            for (Object each : (Collection<?>) names) {
                out.add(String.valueOf(each));
            }
            return out;
        }
        // This covers both a failed call and a return of any other type.
        return Collections.emptyList();
    }

    /// Event classes are looked up by name; any the installed version lacks
    /// are skipped.
    void listen() {
        String events = nexo ? "com.nexomc.nexo.api.events." : "io.th0rgal.oraxen.api.events.";
        if (nexo) {
            hear(events + "custom_block.NexoBlockBreakEvent", "model block break");
            hear(events + "custom_block.NexoBlockPlaceEvent", "model block place");
            hear(events + "custom_block.NexoBlockInteractEvent", "model block click");
            hear(events + "furniture.NexoFurnitureInteractEvent", "model furniture click");
            hear(events + "furniture.NexoFurniturePlaceEvent", "model furniture place");
            hear(events + "furniture.NexoFurnitureBreakEvent", "model furniture break");
        } else {
            // Oraxen has separate events for note blocks and string blocks, and both map to the
            // same script events. For example, "noteblock.OraxenNoteBlock" plus "BreakEvent" gives
            // "noteblock.OraxenNoteBlockBreakEvent".
            for (String kind : new String[]{"noteblock.OraxenNoteBlock", "stringblock.OraxenStringBlock"}) {
                hear(events + kind + "BreakEvent", "model block break");
                hear(events + kind + "PlaceEvent", "model block place");
                hear(events + kind + "InteractEvent", "model block click");
            }
            hear(events + "furniture.OraxenFurnitureInteractEvent", "model furniture click");
            hear(events + "furniture.OraxenFurniturePlaceEvent", "model furniture place");
            hear(events + "furniture.OraxenFurnitureBreakEvent", "model furniture break");
        }
    }

    @SuppressWarnings("unchecked")
    private void hear(String className, String event) {
        Class<? extends Event> type;
        try {
            type = (Class<? extends Event>) Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            return;
        }
        // At MONITOR priority the event is only observed after other listeners have decided. The
        // final true means cancelled events never reach it.
        Bukkit.getPluginManager().registerEvent(type, this, EventPriority.MONITOR, (listener, happened) -> {
            // The executor can be handed events of other types, so anything not of this class is
            // dropped.
            if (!type.isInstance(happened)) {
                return;
            }
            try {
                Object player = type.getMethod("getPlayer").invoke(happened);
                String id = idOf(type.getMethod("getMechanic").invoke(happened));
                Location at = null;
                // If getBlock is missing, getBaseEntity is tried. If both are missing, the
                // exception reaches the outer catch and the event is ignored.
                try { // blocks: the block's location
                    Object block = type.getMethod("getBlock").invoke(happened);
                    at = block instanceof Block ? ((Block) block).getLocation() : null;
                } catch (NoSuchMethodException e) {
                    Object entity = type.getMethod("getBaseEntity").invoke(happened); // furniture: its base entity's location
                    at = entity instanceof Entity ? ((Entity) entity).getLocation() : null;
                }
                // An event with no player or no mechanic id is not passed on, but a null location
                // still is.
                if (id != null && player instanceof Player) {
                    plugin.happened(event, id, (Player) player, at);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // events of another shape are ignored
            }
        }, plugin, true);
    }
}
