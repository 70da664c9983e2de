package dev.zenlenix.models;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nexomc.nexo.api.events.custom_block.NexoBlockBreakEvent;
import com.nexomc.nexo.api.events.custom_block.NexoBlockInteractEvent;
import com.nexomc.nexo.api.events.custom_block.NexoBlockPlaceEvent;
import com.nexomc.nexo.api.events.furniture.NexoFurnitureBreakEvent;
import com.nexomc.nexo.api.events.furniture.NexoFurnitureInteractEvent;
import com.nexomc.nexo.api.events.furniture.NexoFurniturePlaceEvent;
import dev.lone.itemsadder.api.Events.CustomBlockBreakEvent;
import dev.lone.itemsadder.api.Events.CustomBlockInteractEvent;
import dev.lone.itemsadder.api.Events.CustomBlockPlaceEvent;
import dev.lone.itemsadder.api.Events.FurnitureBreakEvent;
import dev.lone.itemsadder.api.Events.FurnitureInteractEvent;
import dev.lone.itemsadder.api.Events.FurniturePlaceSuccessEvent;
import dev.zenlenix.api.ZenleNixAPI;
import dev.zenlenix.runtime.ExecutionContext;
import io.th0rgal.oraxen.api.events.furniture.OraxenFurnitureBreakEvent;
import io.th0rgal.oraxen.api.events.furniture.OraxenFurnitureInteractEvent;
import io.th0rgal.oraxen.api.events.furniture.OraxenFurniturePlaceEvent;
import io.th0rgal.oraxen.api.events.noteblock.OraxenNoteBlockBreakEvent;
import io.th0rgal.oraxen.api.events.noteblock.OraxenNoteBlockInteractEvent;
import io.th0rgal.oraxen.api.events.noteblock.OraxenNoteBlockPlaceEvent;
import io.th0rgal.oraxen.api.events.stringblock.OraxenStringBlockBreakEvent;
import io.th0rgal.oraxen.api.events.stringblock.OraxenStringBlockInteractEvent;
import io.th0rgal.oraxen.api.events.stringblock.OraxenStringBlockPlaceEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import stubs.Happened;
import stubs.Server;

/**
 * The jobs of ../shared/jobs.md, with HyperModels loaded from target/classes and enabled as the
 * server does it, its words run through ZenleNix and events called through the plug-in manager.
 * Each provider knows Ruby and its own pearl (16 a stack), ore (a block) and chair (furniture).
 */
class HyperModelsTest {
    /**
     * Kept so stop can restore the real System.out, which start replaces.
     */
    private final PrintStream console = System.out;
    /**
     * Everything printed after start lands here: the plug-in's log, ZenleNix fire lines and drops.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Set by start, so start must run before any other helper or stop.
     */
    private JavaPlugin plugin;
    private Player steve;
    private World world;

    private void start(String... providers) throws Exception {
        // Redirected before the server starts, so the log written during enable is captured;
        // autoflush makes each println visible to said() at once.
        System.setOut(new PrintStream(out, true));
        plugin = Server.start(new File("target/classes").toURI().toURL(), List.of(providers));
        steve = Bukkit.getPlayerExact("Steve");
        world = Bukkit.getWorld("world");
    }

    @AfterEach
    void stop() {
        // Disabling removes HyperModels' registrations, so the next test starts with none left
        // over.
        Bukkit.getPluginManager().disablePlugin(plugin);
        System.setOut(console);
    }

    /**
     * Statement lines give null and expression lines give their value as text; the context's
     * "test" and 7 show up in warnings as "test:7".
     */
    private String run(String line) {
        return ZenleNixAPI.run(new ExecutionContext("test", 7, steve), line);
    }

    /** What was printed since the last call: log lines, fired events, drops. */
    private String said() {
        String text = out.toString();
        out.reset();
        return text;
    }

    /**
     * Empty slots count as 0. Only the first four are kept: after giving 1 and then 40 pearls that
     * stack to 16, this gives [16, 16, 9, 0].
     */
    private List<Integer> firstSlots() {
        List<Integer> amounts = new ArrayList<>();
        for (ItemStack stack : steve.getInventory().getContents()) amounts.add(stack == null ? 0 : stack.getAmount());
        return amounts.subList(0, 4);
    }

    /**
     * Matches ZenleNixAPI.fire's output. The locals are printed as a sorted map, so location comes
     * before model, and the event name gains a "model " prefix. For example, ("item click",
     * "ruby", "Ruby", "1.0 64.0 1.0") gives ZenleNix: on model item click "ruby" {location=1.0
     * 64.0 1.0 in "world", model=Ruby} for Steve's UUID.
     */
    private String fired(String event, String key, String model, String at) {
        return "ZenleNix: on model " + event + " \"" + key + "\" {location=" + at + " in \"world\", model=" + model
            + "} for " + steve.getUniqueId() + "\n";
    }

    @Test
    void loadsProvidersInOrderAndUnloads() throws Exception {
        start("Oraxen", "Nexo", "ItemsAdder");
        // The enable log lists the running providers alphabetically, whatever order they were
        // started in.
        assertTrue(said().contains("INFO: Scripts can now use 'give model', 'place model block' and "
            + "'on model block break' with ItemsAdder and Nexo and Oraxen."));
        run("give model \"Ruby\" to player");
        // With all three running, Ruby is built by ItemsAdder.
        assertEquals("ItemsAdder Ruby", steve.getInventory().getItemInMainHand().tag);
        Bukkit.getPluginManager().disablePlugin(plugin);
        // Once disabled, no rule is left registered, so ZenleNixAPI.run finds no match and throws.
        assertThrows(IllegalArgumentException.class, () -> run("all models"));

        start("Oraxen", "Nexo");
        run("give model \"Ruby\" to player");
        // Without ItemsAdder, Ruby comes from Nexo, even though Oraxen also knows it.
        assertEquals("Nexo Ruby", steve.getInventory().getItemInMainHand().tag);
    }

    @Test
    void refusesAndDisablesItselfWithNoProvider() throws Exception {
        start();
        assertEquals("[HyperModels] SEVERE: HyperModels needs ItemsAdder, Oraxen or Nexo, and none of them is running. "
            + "Install one and restart.\n", said());
        assertFalse(Bukkit.getPluginManager().isPluginEnabled(plugin));
        // Nothing was registered before it disabled itself, so even this expression is not
        // understood.
        assertThrows(IllegalArgumentException.class, () -> run("model exists \"Ruby\""));
    }

    @Test
    void allModelsAreSortedWithoutDuplicates() throws Exception {
        start("ItemsAdder", "Nexo", "Oraxen");
        // The list is in String order, so "Ruby" (upper case) sorts first and appears once,
        // although every provider knows it.
        assertEquals("[Ruby, itemsadder_chair, itemsadder_ore, itemsadder_pearl, nexo_chair, nexo_ore, nexo_pearl, "
            + "oraxen_chair, oraxen_ore, oraxen_pearl]", run("all models"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"ItemsAdder", "Nexo", "Oraxen"})
    void itemWords(String provider) throws Exception {
        start(provider);
        String pearl = "\"" + provider.toLowerCase(Locale.ROOT) + "_pearl\"";
        assertEquals("none", run("held model of player"));
        run("give model " + pearl + " to player");
        // 1 + 40 = 41 pearls, spread over stacks of at most 16.
        run("give 40 of model " + pearl + " to player");
        assertEquals(List.of(16, 16, 9, 0), firstSlots());
        // The id is upper-cased here (the quotes stay the same), and the count is still 41, so the
        // lookup ignores case.
        assertEquals("41", run("amount of model " + pearl.toUpperCase(Locale.ROOT) + " of player"));
        // The held model comes back as the bare id, so quotes are added before comparing.
        assertEquals(pearl, "\"" + run("held model of player") + "\"");
        assertEquals("true", run("model exists " + pearl));
        run("take 20 of model " + pearl + " from player");
        // Taking 20 from [16, 16, 9] empties the first slot and leaves 12 in the second, so the
        // earliest slots go first.
        assertEquals(List.of(0, 12, 9, 0), firstSlots());
        // Taking more than is held just empties every slot.
        run("take 99 of model " + pearl + " from player");
        assertEquals(List.of(0, 0, 0, 0), firstSlots());
        run("drop model " + pearl + " at 3 64 3 in \"world\"");
        // The drop is the only entity in the world at this point.
        Item dropped = (Item) world.getEntities().get(0);
        assertEquals(provider + " " + pearl.replace("\"", ""), dropped.getItemStack().tag);
        assertEquals("3.0 64.0 3.0 in world", dropped.getLocation().toString());
        assertFalse(said().contains("WARNING"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"ItemsAdder", "Nexo", "Oraxen"})
    void blockAndFurnitureWords(String provider) throws Exception {
        start(provider);
        String own = provider.toLowerCase(Locale.ROOT);
        run("place model block \"" + own + "_ore\" at 1 64 1 in \"world\"");
        // A point inside the same block, 1.5 64.2 1.9, still finds the ore placed at 1 64 1.
        assertEquals(own + "_ore", run("model block at 1.5 64.2 1.9 in \"world\""));
        run("remove model block at 1 64 1 in \"world\"");
        assertEquals("none", run("model block at 1 64 1 in \"world\""));
        run("place model furniture \"" + own + "_chair\" at 2 64 2 in \"world\"");
        // The furniture entity is expected at 2.5 64.5 2.5 for the spot 2 64 2.
        assertEquals("2.5 64.5 2.5 in world", world.getEntities().get(0).getLocation().toString());
        run("remove model furniture at 2 64 2 in \"world\"");
        assertEquals(List.of(), world.getEntities());
        assertFalse(said().contains("WARNING"));
    }

    @Test
    void giveSplitsStacksCapsAndDropsTheRestAtTheFeet() throws Exception {
        start("ItemsAdder");
        // A fractional amount below 1 gives nothing.
        run("give 0.9 of model \"itemsadder_pearl\" to player");
        assertEquals(List.of(0, 0, 0, 0), firstSlots());
        // 9999 is capped at 36 × 64 = 2304. The 36 slots take 36 × 16 = 576, and the other 1728
        // are dropped at Steve's location.
        run("give 9999 of model \"itemsadder_pearl\" to player");
        int held = 0;
        for (ItemStack stack : steve.getInventory().getContents()) held += stack.getAmount();
        assertEquals(36 * 16, held);
        int dropped = 0;
        for (Entity entity : world.getEntities()) {
            dropped += ((Item) entity).getItemStack().getAmount();
            assertEquals(steve.getLocation(), entity.getLocation());
        }
        assertEquals(36 * 64 - 36 * 16, dropped);
    }

    @Test
    void unknownIdsAndBadPlacesWarnOnlyWhereTheyShould() throws Exception {
        start("ItemsAdder", "Nexo", "Oraxen");
        // Drains the enable log so the next check sees only these lines.
        said();
        assertEquals("false", run("model exists \"nope\""));
        run("remove model block at 1 64 1 in \"nether\"");
        run("remove model furniture at 1 64 1 in \"world\"");
        // An unknown id in "model exists", removal in an unloaded world, and removing furniture
        // where there is none must all stay silent.
        assertEquals("", said());
        run("give model \"nope\" to player");
        assertEquals("[HyperModels] WARNING: test:7 there is no custom item called 'nope'\n", said());
        run("drop model \"Ruby\" at 1 64 1 in \"nether\"");
        assertEquals("[HyperModels] WARNING: test:7 that is not a place in a loaded world\n", said());
        // nexo_chair is furniture, not a block, so placing it as a block warns.
        run("place model block \"nexo_chair\" at 1 64 1 in \"world\"");
        assertEquals("[HyperModels] WARNING: test:7 there is no custom block called 'nexo_chair', "
            + "or it could not be placed there\n", said());
    }

    @Test
    void itemClickFiresForMainHandRightClicksOnly() throws Exception {
        start("Nexo");
        run("give model \"Ruby\" to player");
        ItemStack ruby = steve.getInventory().getItemInMainHand();
        Block block = new Location(world, 1, 64, 1).getBlock();
        PluginManager server = Bukkit.getPluginManager();
        said();
        // Off-hand right clicks and main-hand left clicks must print nothing.
        server.callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, ruby, block, EquipmentSlot.OFF_HAND));
        server.callEvent(new PlayerInteractEvent(steve, Action.LEFT_CLICK_BLOCK, ruby, block, EquipmentSlot.HAND));
        assertEquals("", said());
        server.callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, ruby, block, EquipmentSlot.HAND));
        // A click in the air has no block; its event is expected at 0.0 64.0 0.0.
        server.callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR, ruby, null, EquipmentSlot.HAND));
        assertEquals(fired("item click", "ruby", "Ruby", "1.0 64.0 1.0") + fired("item click", "ruby", "Ruby", "0.0 64.0 0.0"),
            said());
    }

    /**
     * Each row pairs one provider event with the ZenleNix event it should fire. Oraxen has nine
     * rows because its note and string blocks both map to the block names.
     */
    private static Object[][] events(String provider) {
        if (provider.equals("ItemsAdder")) return new Object[][] {
            {new CustomBlockBreakEvent(), "block break"}, {new CustomBlockPlaceEvent(), "block place"},
            {new CustomBlockInteractEvent(), "block click"}, {new FurniturePlaceSuccessEvent(), "furniture place"},
            {new FurnitureBreakEvent(), "furniture break"}, {new FurnitureInteractEvent(), "furniture click"}};
        if (provider.equals("Nexo")) return new Object[][] {
            {new NexoBlockBreakEvent(), "block break"}, {new NexoBlockPlaceEvent(), "block place"},
            {new NexoBlockInteractEvent(), "block click"}, {new NexoFurniturePlaceEvent(), "furniture place"},
            {new NexoFurnitureBreakEvent(), "furniture break"}, {new NexoFurnitureInteractEvent(), "furniture click"}};
        return new Object[][] {
            {new OraxenNoteBlockBreakEvent(), "block break"}, {new OraxenNoteBlockPlaceEvent(), "block place"},
            {new OraxenNoteBlockInteractEvent(), "block click"}, {new OraxenStringBlockBreakEvent(), "block break"},
            {new OraxenStringBlockPlaceEvent(), "block place"}, {new OraxenStringBlockInteractEvent(), "block click"},
            {new OraxenFurniturePlaceEvent(), "furniture place"}, {new OraxenFurnitureBreakEvent(), "furniture break"},
            {new OraxenFurnitureInteractEvent(), "furniture click"}};
    }

    @ParameterizedTest
    @ValueSource(strings = {"ItemsAdder", "Nexo", "Oraxen"})
    void providerEventsFireIntoZenleNix(String provider) throws Exception {
        start(provider);
        Block block = new Location(world, 1, 64, 1).getBlock();
        Entity seat = new Entity(new Location(world, 2.5, 64, 2.5));
        said();
        for (Object[] row : events(provider)) {
            boolean furniture = ((String) row[1]).startsWith("furniture");
            // set fills in the player, the model "Seat" and the block or entity; the expected key
            // is the lower-cased "seat".
            Bukkit.getPluginManager().callEvent(((Happened) row[0]).set(steve, "Seat", furniture ? seat : block));
            assertEquals(fired((String) row[1], "seat", "Seat", furniture ? "2.5 64.0 2.5" : "1.0 64.0 1.0"), said());
        }
    }

    @Test
    void cancelledAndLeftClickProviderEventsFireNothing() throws Exception {
        start("ItemsAdder", "Nexo");
        Block block = new Location(world, 1, 64, 1).getBlock();
        said();
        for (Happened event : List.of(new CustomBlockBreakEvent(), new NexoBlockBreakEvent())) {
            // Both break events are cancelled, so neither may fire.
            event.setCancelled(true);
            Bukkit.getPluginManager().callEvent(event.set(steve, "Seat", block));
        }
        CustomBlockInteractEvent click = new CustomBlockInteractEvent();
        // The stub defaults to a right click; setting a left click must fire nothing.
        click.action = Action.LEFT_CLICK_BLOCK;
        Bukkit.getPluginManager().callEvent(click.set(steve, "Seat", block));
        assertEquals("", said());
    }
}
