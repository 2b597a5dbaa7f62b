// Stand-in of a Minecraft server, not a real one: it loads one plug-in and runs a small console.
package standin;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.AbstractArrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Trident;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

// Also the console, which keeps and prints what it is told.
public class StandInServer implements Server, PluginManager, CommandSender {

    private static final Map<String, Class<? extends Projectile>> KINDS =
            Map.of("arrow", AbstractArrow.class, "trident", Trident.class, "snowball", Projectile.class);

    public final List<String> messages = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    // Keyed by lower-cased name, as names match ignoring case.
    private final Map<String, Player> players = new LinkedHashMap<>();
    private JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        URL jar = new File(args[0]).toURI().toURL();
        server.load(new URLClassLoader(new URL[] {jar}, StandInServer.class.getClassLoader()), new File("."));
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); ) {
            // Padded, so that yaw and pitch default to 0.
            String[] words = (line + " 0 0").split(" +");
            try {
                switch (words[0]) {
                    case "join" -> server.join(words[1], Float.parseFloat(words[2]), Float.parseFloat(words[3]));
                    case "shoot" -> {
                        // Along the look with a small random spread, as in the game.
                        Player player = server.getPlayerExact(words[1]);
                        Vector look = player.getEyeLocation().getDirection();
                        Vector velocity = new Vector(look.getX() + spread(), look.getY() + spread(),
                                look.getZ() + spread());
                        System.out.println("velocity " + server.launch(words[2], player, velocity.multiply(3)));
                    }
                    case "tab" -> System.out.println(server.tabComplete(line.substring(4)));
                    default -> server.dispatch(line);
                }
            } catch (Exception e) {
                System.out.println(e);
            }
        }
        server.plugin.onDisable();
    }

    public JavaPlugin load(ClassLoader loader, File workFolder) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        ((Map<String, ?>) description.get("commands")).keySet()
                .forEach(name -> commands.put(name, new PluginCommand()));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(workFolder, "plugins/" + description.get("name")), commands);
        Bukkit.setServer(this);
        plugin.onEnable();
        return plugin;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        listeners.add(listener);
    }

    // Answers the velocity that the launch event's handlers leave.
    public Vector launch(String kind, ProjectileSource shooter, Vector velocity) throws Exception {
        // getVelocity answers the very vector passed in until a setter replaces it; Bukkit builds
        // a new vector on each call.
        Projectile projectile = entity(KINDS.get(kind), Map.of("getType", EntityType.valueOf(kind.toUpperCase()),
                "getVelocity", velocity, "getShooter", shooter));
        ProjectileLaunchEvent event = new ProjectileLaunchEvent(projectile);
        for (Listener listener : listeners) {
            // Only public methods are seen, and priority and ignoreCancelled are not heeded;
            // Bukkit also finds non-public handlers and calls them in priority order.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class)
                        && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
        return projectile.getVelocity();
    }

    public Player join(String name, float yaw, float pitch) {
        Player player = entity(Player.class, Map.of("getName", name, "getEyeLocation", new Location(yaw, pitch)));
        players.put(name.toLowerCase(), player);
        return player;
    }

    @Override
    public Player getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // A live view that allows removals; Bukkit's collection cannot be changed.
        return players.values();
    }

    // Colour codes are dropped, as a plain terminal cannot show them.
    @Override
    public void sendMessage(String message) {
        String plain = message.replaceAll("\u00a7.", "");
        messages.add(plain);
        System.out.println(plain);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    public void dispatch(String line) {
        String[] words = line.split(" +");
        // The label is matched as typed; Bukkit lower-cases it first, so PR would work there.
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sendMessage("Unknown command: " + words[0]);
        } else {
            command.execute(this, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    // A trailing space starts an empty argument, as in the game.
    public List<String> tabComplete(String line) {
        String[] words = line.split(" ", -1);
        // An unknown command throws a NullPointerException here; Bukkit answers null.
        return commands.get(words[0]).tabComplete(this, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private static double spread() {
        return (Math.random() - 0.5) * 0.03;
    }

    // A proxy whose getters answer the values given under their names, here or to the setters.
    private static <T> T entity(Class<T> kind, Map<String, Object> values) {
        Map<String, Object> state = new HashMap<>(values);
        return kind.cast(Proxy.newProxyInstance(kind.getClassLoader(), new Class<?>[] {kind},
                (self, method, args) -> method.getName().startsWith("set")
                        ? state.put("get" + method.getName().substring(3), args[0]) : state.get(method.getName())));
    }
}
