// Stand-in for a model as the provider plug-ins hand it out: ItemsAdder's custom stack, block and
// furniture, and Nexo's and Oraxen's item builder and mechanic.
package stubs;

import org.bukkit.inventory.ItemStack;

public class Model {
    private final Registry registry;
    private final String id;

    public Model(Registry registry, String id) {
        this.registry = registry;
        this.id = id;
    }

    public String getItemID() {
        return id;
    }

    public ItemStack build() {
        return registry.item(id);
    }
}
