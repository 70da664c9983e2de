// Stand-in for what ItemsAdder, Nexo and Oraxen keep: one such plug-in, under its name, with the
// models declared in it, the custom blocks it placed and the furniture it spawned.
package stubs;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class Registry extends JavaPlugin {
    private record Declared(String kind, Material material) {
    }

    private final Map<String, Declared> models = new HashMap<>();
    private final Map<Block, String> blocks = new HashMap<>();
    private final Map<Entity, String> furniture = new HashMap<>();

    public Registry(String name) {
        init(name);
    }

    /** The running plug-in of that name. */
    public static Registry of(String name) {
        return (Registry) Bukkit.getPluginManager().getPlugin(name);
    }

    /** Host side: a model of kind item, block or furniture; each has an item of that material. */
    public Registry declare(String kind, String id, Material material) {
        models.put(id, new Declared(kind, material));
        return this;
    }

    public Collection<String> ids() {
        return models.keySet();
    }

    public boolean is(String kind, String id) {
        return models.containsKey(id) && models.get(id).kind.equals(kind);
    }

    /** The model, or null when there is no such model (or no id). */
    public Model model(String id) {
        return models.containsKey(id) ? new Model(this, id) : null;
    }

    /** A fresh stack of one, which id knows again; null when there is no such model. */
    public ItemStack item(String id) {
        if (!models.containsKey(id)) return null;
        ItemStack stack = new ItemStack(models.get(id).material, 1);
        stack.tag = getName() + " " + id;
        return stack;
    }

    public String id(ItemStack stack) {
        String mine = getName() + " ";
        return stack.tag != null && stack.tag.startsWith(mine) ? stack.tag.substring(mine.length()) : null;
    }

    public String blockAt(Location at) {
        return blocks.get(at.getBlock());
    }

    public boolean place(String id, Location at) {
        if (!is("block", id)) return false;
        blocks.put(at.getBlock(), id);
        return true;
    }

    public boolean remove(Location at) {
        return blocks.remove(at.getBlock()) != null;
    }

    /** The furniture's entity at the centre of the block, or null when the id is not furniture. */
    public Entity spawn(String id, Location at) {
        if (!is("furniture", id)) return null;
        Entity entity = new Entity(at.getBlock().getLocation().add(0.5, 0.5, 0.5));
        furniture.put(entity, id);
        entity.getWorld().getEntities().add(entity);
        System.out.println(getName() + ": furniture " + id + " stands at " + entity.getLocation());
        return entity;
    }

    public String furnitureOf(Entity entity) {
        return furniture.get(entity);
    }

    /** The furniture's entity in that block, or null. */
    public Entity furnitureAt(Location at) {
        for (Entity entity : furniture.keySet()) {
            if (entity.getLocation().getBlock().equals(at.getBlock())) return entity;
        }
        return null;
    }

    public boolean removeFurniture(Entity entity) {
        String id = furniture.remove(entity);
        if (id == null) return false;
        entity.getWorld().getEntities().remove(entity);
        System.out.println(getName() + ": furniture " + id + " removed from " + entity.getLocation());
        return true;
    }
}
