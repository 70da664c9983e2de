/*
 * Finds the installed model plugins when the server enables it, wraps each one as a Provider in a
 * fixed order, and registers script syntax and events with ZenleNix only after checking that
 * ZenleNix has the fire overload it calls. Scripts reach the providers through the
 * ModelSyntax.Models methods. These walk the providers list in order and take the first non-null
 * or true answer. A RuntimeException or LinkageError from one provider is swallowed, so the next
 * provider still gets a turn. Provider listeners and onUse report game events through happened,
 * which fires them into ZenleNix, and onDisable unregisters only if registration completed.
 */
package dev.zenlenix.models;

import dev.zenlenix.api.ZenleNixAPI;
import dev.zenlenix.runtime.ExecutionContext;
import dev.zenlenix.runtime.LocationValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The addon's lifecycle owner. It registers every model provider it can find, registers the
 * script syntax, and fires model events into ZenleNix.
 *
 * <h3>Which provider wins</h3>
 * The first provider, in a fixed order, to answer about an id is the one that acts or speaks:
 * ItemsAdder, then Nexo, then Oraxen.
 */
public final class HyperModelsPlugin extends JavaPlugin implements ModelSyntax.Models, Listener {

    /**
     * Order is priority: ItemsAdder, then Nexo, then Oraxen. The list is filled only in onEnable
     * and emptied in onDisable.
     */
    private final List<Provider> providers = new ArrayList<>();
    /**
     * Set only after ModelSyntax.register returns. The plugin can be disabled early for lack of a
     * provider or an old ZenleNix, and in that case onDisable does not unregister anything.
     */
    private boolean registered;

    @Override
    public void onEnable() {
        // ItemsAdder first.
        if (Bukkit.getPluginManager().getPlugin("ItemsAdder") != null) {
            // Building or registering the provider touches ItemsAdder API classes, and a missing
            // or mismatched API shows up as a LinkageError. It is caught so Nexo and Oraxen can
            // still load. The provider is added only after its listener registers.
            try {
                ItemsAdderProvider itemsAdder = new ItemsAdderProvider(this);
                Bukkit.getPluginManager().registerEvents(itemsAdder, this);
                providers.add(itemsAdder);
            } catch (RuntimeException | LinkageError failure) {
                getLogger().warning("ItemsAdder is installed but could not be reached: " + failure);
            }
        }
        // Nexo, then Oraxen; each is null when its plugin is not running.
        for (NamedProvider named : new NamedProvider[] {NamedProvider.nexo(this), NamedProvider.oraxen(this)}) {
            // A null entry means that plugin is not running, so it is skipped.
            if (named != null) {
                named.listen();
                providers.add(named);
            }
        }
        // Returning here, before any ZenleNix call, leaves registered false.
        if (providers.isEmpty()) {
            // Without a provider the addon has nothing to do.
            getLogger().severe(
                "HyperModels needs ItemsAdder, Oraxen or Nexo, and none of them is running. "
                + "Install one and restart.");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        // getMethod throws NoSuchMethodException on an older ZenleNix, before anything is
        // registered, so a failed check leaves nothing half-registered.
        try {
            // Probe for the fire overload this addon relies on.
            ZenleNixAPI.class.getMethod("fire", String.class, String.class, Map.class, UUID.class);
            // Reached only when the probe found the overload, so syntax is never registered
            // against an API that lacks it.
            ModelSyntax.register(this);
            registered = true;
            // The plugin's own listener (onUse) is registered last, so model item click can only
            // fire once the events exist in ZenleNix.
            Bukkit.getPluginManager().registerEvents(this, this);
        } catch (ReflectiveOperationException | LinkageError wrong) {
            getLogger().severe("HyperModels needs ZenleNix 1.7.4 or newer. Update ZenleNix and restart.");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        // Provider names in priority order joined with "and", for example "ItemsAdder and Nexo".
        List<String> names = new ArrayList<>();
        for (Provider provider : providers) names.add(provider.name());
        getLogger().info(
            "Scripts can now use 'give model', 'place model block' and 'on model block break' with "
            + String.join(" and ", names) + ".");
    }

    @Override
    public void onDisable() {
        // Take this addon's syntax and events back out of ZenleNix.
        if (registered) ZenleNixAPI.unregister(ModelSyntax.ADDON);
        providers.clear();
    }

    /** A model-shaped thing happened to a player: fire the matching hooks across every script. */
    void happened(String event, String id, Player player, Location at) {
        // An event with no id or no player is dropped. The location local is set only when the
        // location has a world, so scripts may see model without location.
        if (id == null || player == null) return;
        Map<String, Object> locals = new HashMap<>();
        locals.put("model", id);
        if (at != null && at.getWorld() != null) {
            locals.put("location", new LocationValue(at.getWorld().getName(), at.getX(), at.getY(), at.getZ()));
        }
        // The id used to match hooks is lower-cased with Locale.ROOT, so "Pack:Chair" matches
        // hooks written as "pack:chair". The model local keeps the original case.
        ZenleNixAPI.fire(event, id.toLowerCase(Locale.ROOT), locals, player.getUniqueId());
    }

    /**
     * Right-clicking with the main hand while holding a model item fires {@code model item click},
     * at the clicked block or, for a click into the air, at the player.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onUse(PlayerInteractEvent event) {
        // Bukkit raises PlayerInteractEvent once per hand, so keeping only the main hand makes one
        // click fire once.
        if (event.getHand() != EquipmentSlot.HAND) return;
        // Left clicks and physical interactions (pressure plates, farmland) are ignored. At
        // MONITOR priority without ignoreCancelled, cancelled clicks still reach this handler.
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        ItemStack held = event.getItem();
        // Only a stack that some provider recognises fires the event.
        String id = held == null ? null : idOf(held);
        if (id != null) {
            happened("model item click", id, event.getPlayer(),
                event.getClickedBlock() == null ? event.getPlayer().getLocation() : event.getClickedBlock().getLocation());
        }
    }

    // ------------------------------------------------ environment

    private void warn(ExecutionContext ctx, String what) {
        // The message is prefixed "script:line" so the warning can be traced back to the script
        // that caused it.
        getLogger().warning(ctx.script + ":" + ctx.line + " " + what);
    }

    /**
     * A null value means the script's own player, if the context holds a Player. Otherwise the
     * string form is looked up as an exact online name, and a player who is offline or unknown
     * yields null.
     */
    private static Player online(ExecutionContext ctx, Object value) {
        return value == null
            ? (ctx.player instanceof Player ? (Player) ctx.player : null)
            : Bukkit.getPlayerExact(String.valueOf(value));
    }

    /**
     * Only a LocationValue whose world is currently loaded becomes a Location. Anything else
     * yields null, which callers treat as "not a place".
     */
    private static Location place(Object value) {
        if (!(value instanceof LocationValue)) return null;
        LocationValue at = (LocationValue) value;
        World world = Bukkit.getWorld(at.world);
        return world == null ? null : new Location(world, at.x, at.y, at.z);
    }

    /** The first provider to build the id, tried in fixed order, or null. */
    private ItemStack item(ExecutionContext ctx, String id) {
        // Each provider is asked in priority order. A provider that throws counts as not knowing
        // the id, and the warning is logged only when no provider built the item.
        for (Provider provider : providers) {
            try {
                ItemStack built = provider.item(id);
                if (built != null) return built;
            } catch (RuntimeException | LinkageError ignore) {
            }
        }
        warn(ctx, "there is no custom item called '" + id + "'");
        return null;
    }

    /** The first provider to name the stack, or null. */
    private String idOf(ItemStack stack) {
        // Air and null can never be custom items, so the providers are not asked about them.
        if (stack == null || stack.getType() == Material.AIR) return null;
        for (Provider provider : providers) {
            try {
                String id = provider.id(stack);
                if (id != null) return id;
            } catch (RuntimeException | LinkageError ignore) {
            }
        }
        return null;
    }

    // ---------------------------------------------- ModelSyntax.Models

    @Override
    public Object ask(ExecutionContext ctx, String what, Object a, Object b) {
        // Any unknown question answers null.
        switch (what) {
            case "exists": {
                for (Provider provider : providers) {
                    try {
                        // Existence means some provider can build the item. An id known to only
                        // one provider still answers true.
                        if (provider.item(String.valueOf(a)) != null) return true;
                    } catch (RuntimeException | LinkageError ignore) {
                    }
                }
                return false;
            }
            case "all": {
                // Sorted and without duplicates across providers.
                TreeSet<String> ids = new TreeSet<String>();
                // The TreeSet sorts the ids and collapses ones several providers report. A
                // provider that throws adds nothing.
                for (Provider provider : providers) {
                    try {
                        ids.addAll(provider.ids());
                    } catch (RuntimeException | LinkageError ignore) {
                    }
                }
                return new ArrayList<String>(ids);
            }
            case "held": {
                // a is the audience; when no player is found the answer is null rather than an id.
                Player player = online(ctx, a);
                return player == null ? null : idOf(player.getInventory().getItemInMainHand());
            }
            case "amount": {
                // a is the id, b the audience. Stacks are matched case-insensitively and their
                // sizes summed into a double. For example, stacks of 64 and 10 of the same model
                // give 74.0, and a missing player gives 0.0.
                Player player = online(ctx, b);
                double count = 0;
                if (player != null)
                    for (ItemStack stack : player.getInventory().getContents())
                        if (stack != null && String.valueOf(a).equalsIgnoreCase(idOf(stack)))
                            count += stack.getAmount();
                return count;
            }
            // The first provider that identifies the block answers, so the answer is the
            // ItemsAdder id when ItemsAdder claims the block.
            case "block": {
                Location at = place(a);
                if (at == null) return null;
                for (Provider provider : providers) {
                    try {
                        String id = provider.blockAt(at.getBlock());
                        if (id != null) return id;
                    } catch (RuntimeException | LinkageError ignore) {
                    }
                }
                return null;
            }
            default:
                return null;
        }
    }

    @Override
    public void give(ExecutionContext ctx, Object who, String id, int amount) {
        Player player = online(ctx, who);
        // The item is built only once a player is found, so a missing player produces no
        // unknown-item warning.
        ItemStack base = player == null ? null : item(ctx, id);
        if (base == null) return;
        // Requesting 100 of an item that stacks to 64 hands out a stack of 64, then a stack of 36.
        int left = Math.min(amount, 2304); // at most 36 stacks of 64
        while (left > 0) {
            ItemStack stack = base.clone();
            // Math.max(1, ...) guarantees each pass takes at least one item, so the loop always
            // ends.
            stack.setAmount(Math.min(left, Math.max(1, stack.getMaxStackSize())));
            left -= stack.getAmount();
            // A full inventory puts the rest at the player's feet - it never deletes items.
            for (ItemStack over : player.getInventory().addItem(stack).values())
                player.getWorld().dropItemNaturally(player.getLocation(), over);
        }
    }

    @Override
    public void take(ExecutionContext ctx, Object who, String id, int amount) {
        // Items are removed slot by slot in inventory order until the amount is met. If the player
        // holds fewer, everything matching is taken and nothing is reported.
        Player player = online(ctx, who);
        if (player == null) return;
        int left = amount;
        ItemStack[] contents = player.getInventory().getContents();
        for (int slot = 0; slot < contents.length && left > 0; slot++) {
            ItemStack stack = contents[slot];
            if (stack == null || !id.equalsIgnoreCase(idOf(stack))) continue;
            // With 70 to take and matching slots of 40 and 64, the first slot is emptied and the
            // second is left with 34.
            int taken = Math.min(left, stack.getAmount());
            left -= taken;
            // Writing the stack back through setItem makes the inventory reflect the change
            // instead of relying on the array from getContents.
            if (taken >= stack.getAmount()) player.getInventory().setItem(slot, null);
            else {
                stack.setAmount(stack.getAmount() - taken);
                player.getInventory().setItem(slot, stack);
            }
        }
    }

    @Override
    public void drop(ExecutionContext ctx, String id, Object where) {
        Location at = place(where);
        if (at == null) {
            warn(ctx, "that is not a place in a loaded world");
            return;
        }
        // item logs its own warning when no provider knows the id.
        ItemStack stack = item(ctx, id);
        if (stack != null) at.getWorld().dropItemNaturally(at, stack);
    }

    @Override
    public void place(ExecutionContext ctx, String kind, String id, Object where) {
        Location at = place(where);
        if (at == null) {
            warn(ctx, "that is not a place in a loaded world");
            return;
        }
        for (Provider provider : providers) {
            try {
                // A kind of "block" calls placeBlock, and any other kind calls placeFurniture. The
                // first provider that reports success stops the search.
                if (kind.equals("block") ? provider.placeBlock(id, at) : provider.placeFurniture(id, at))
                    return;
            } catch (RuntimeException | LinkageError ignore) {
            }
        }
        // Logged only after every provider declined or failed.
        warn(ctx, "there is no custom " + kind + " called '" + id + "', or it could not be placed there");
    }

    @Override
    public void removeFurniture(ExecutionContext ctx, Object where) {
        // Silent when nothing is there; the first provider that removes something wins.
        Location at = place(where);
        if (at == null) return;
        for (Provider provider : providers) {
            try {
                if (provider.removeFurniture(at)) return;
            } catch (RuntimeException | LinkageError ignore) {
            }
        }
    }

    @Override
    public void remove(ExecutionContext ctx, Object where) {
        Location at = place(where);
        if (at == null) return;
        // Silent when nothing is removed. The first provider that removes a block wins, matching
        // removeFurniture.
        for (Provider provider : providers) {
            try {
                if (provider.removeBlock(at)) return;
            } catch (RuntimeException | LinkageError ignore) {
            }
        }
    }
}
