// The example: a stand-in for the server's part. It makes the world "world", puts Steve online,
// starts the provider stand-ins named after the jar with a few models each, loads HyperModels from
// the jar as a server does, runs each line of standard input as Steve's script, and disables it at
// the end. Usage: java -cp stubs/target/stubs.jar stubs.Server target/HyperModels.jar [ItemsAdder] [Nexo] [Oraxen]
package stubs;

import dev.zenlenix.api.ZenleNixAPI;
import dev.zenlenix.runtime.ExecutionContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Server {
    /** Each provider's API packages, which a plug-in sees only while that provider runs. */
    private static final Map<String, String> APIS = Map.of(
        "ItemsAdder", "dev.lone.", "Nexo", "com.nexomc.", "Oraxen", "io.th0rgal.");

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = start(new File(args[0]).toURI().toURL(), Arrays.asList(args).subList(1, args.length));
        Player steve = Bukkit.getPlayerExact("Steve");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        int number = 0;
        for (String line; (line = in.readLine()) != null; ) {
            number++;
            if (line.isBlank()) continue;
            try {
                String value = ZenleNixAPI.run(new ExecutionContext("console", number, steve), line);
                if (value != null) System.out.println("console:" + number + " = " + value);
            } catch (RuntimeException e) {
                System.out.println("console:" + number + " error: " + e.getMessage());
            }
        }
        Bukkit.getPluginManager().disablePlugin(plugin);
    }

    /**
     * A new server with the providers named, each knowing Ruby and its own pearl (an item of 16 a
     * stack), ore (a custom block) and chair (furniture), and the plug-in whose plugin.yml and
     * classes are at code, loaded and enabled.
     */
    public static JavaPlugin start(URL code, List<String> providers) throws Exception {
        Bukkit.reset();
        World world = Bukkit.add(new World("world"));
        Bukkit.add(new Player("Steve", new Location(world, 0, 64, 0)));
        List<String> hidden = new ArrayList<>(List.of("dev.zenlenix.models."));
        for (String name : APIS.keySet()) {
            if (!providers.contains(name)) hidden.add(APIS.get(name));
        }
        for (String name : providers) {
            String own = name.toLowerCase(Locale.ROOT);
            Bukkit.getPluginManager().addPlugin(new Registry(name).declare("item", "Ruby", Material.PAPER)
                .declare("item", own + "_pearl", Material.ENDER_PEARL)
                .declare("block", own + "_ore", Material.STONE)
                .declare("furniture", own + "_chair", Material.PAPER));
        }
        // The plug-in's own classes come from its code alone, and a provider's only while it runs.
        ClassLoader server = new ClassLoader(Server.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                for (String prefix : hidden) {
                    if (name.startsWith(prefix)) throw new ClassNotFoundException(name);
                }
                return super.loadClass(name, resolve);
            }
        };
        URLClassLoader loader = new URLClassLoader(new URL[] {code}, server);
        Properties yml = new Properties();
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            yml.load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(yml.getProperty("main")).getConstructor().newInstance();
        plugin.init(yml.getProperty("name"));
        Bukkit.getPluginManager().addPlugin(plugin);
        Bukkit.getPluginManager().enablePlugin(plugin);
        return plugin;
    }
}
