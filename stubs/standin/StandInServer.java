// Stand-in for the Minecraft server behind the Bukkit API: loads the plug-in from plugin.yml, holds players, calls events and commands, and ticks.
package standin;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionType;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, ServicesManager {
    private static final Logger logger = Logger.getLogger("Minecraft");

    private final PrintStream out;
    private final World world = () -> "world";
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, StandInPlayer> known = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandInEconomy economy = new StandInEconomy();
    private final List<String> consoleMessages = new CopyOnWriteArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            consoleMessages.add(message);
            print("Console sees: " + message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private JavaPlugin plugin;

    private StandInServer(PrintStream out) {
        this.out = out;
    }

    /**
     * Does the host's part: reads plugin.yml, makes the data folder under pluginsFolder, creates
     * the plug-in's main class and enables it.
     */
    @SuppressWarnings("unchecked")
    public static StandInServer start(File pluginsFolder, PrintStream out) throws Exception {
        StandInServer server = new StandInServer(out);
        Bukkit.setServer(server);
        Map<String, Object> yml;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        // Only the bare command names from plugin.yml are registered, in lower case. Bukkit also
        // registers their aliases and a label prefixed with the plug-in's name; these are not
        // registered here, so dispatch finds neither.
        String name = (String) yml.get("name");
        PluginDescriptionFile description = new PluginDescriptionFile(name, String.valueOf(yml.get("version")), (String) yml.get("main"));
        ((Map<String, Object>) yml.getOrDefault("commands", Map.of())).keySet()
                .forEach(command -> server.commands.put(command.toLowerCase(), new PluginCommand()));
        ((Map<String, Map<String, Object>>) yml.getOrDefault("permissions", Map.of()))
                .forEach((permission, values) -> server.permissionDefaults.put(permission.toLowerCase(), String.valueOf(values.get("default"))));
        File dataFolder = new File(pluginsFolder, name);
        dataFolder.mkdirs();
        server.plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        server.plugin.init(server, description, dataFolder);
        out.println("Enabling " + name + " v" + description.getVersion() + " on " + server.getBukkitVersion());
        // onLoad is never called. A real server calls it on the plug-in before onEnable.
        server.plugin.onEnable();
        return server;
    }

    public void stop() {
        out.println("Disabling " + plugin.getDescription().getName());
        // Listeners stay in handlers and tasks stay scheduled after this. Bukkit unregisters a
        // disabled plug-in's listeners and cancels its tasks.
        plugin.onDisable();
    }

    void print(String line) {
        out.println(line);
    }

    public StandInEconomy getEconomy() {
        return economy;
    }

    public CommandSender getConsole() {
        return console;
    }

    public List<String> getConsoleMessages() {
        return consoleMessages;
    }

    /**
     * The version the adapters are chosen by; the system property standin.version names another.
     */
    @Override
    public String getBukkitVersion() {
        return System.getProperty("standin.version", "1.17.1-R0.1-SNAPSHOT");
    }

    // Players

    /**
     * A player who was here before comes back with op, permissions and effects, as the game keeps
     * them.
     */
    public StandInPlayer join(String name) {
        StandInPlayer player = known.computeIfAbsent(name.toLowerCase(), key -> new StandInPlayer(this, name));
        players.put(name.toLowerCase(), player);
        print(name + " joined the game");
        // The player is already among the online players when PlayerLoginEvent fires, and a
        // disallowed login still lets them in. No PlayerJoinEvent follows. A real server fires the
        // login event before the player is online and refuses the player if a handler disallows
        // it.
        callEvent(new PlayerLoginEvent(player));
        return player;
    }

    public void quit(StandInPlayer player) {
        callEvent(new PlayerQuitEvent(player));
        player.closeInventory();
        players.remove(player.getName().toLowerCase());
        print(player.getName() + " left the game");
    }

    public StandInPlayer getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    /**
     * As Bukkit: the exact name, else the online name it begins with that is closest in length.
     */
    @Override
    public Player getPlayer(String name) {
        StandInPlayer found = getPlayerExact(name);
        for (StandInPlayer player : players.values()) {
            if (found == null || found.getName().length() > player.getName().length()) {
                if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
                    found = player;
                }
            }
        }
        return found;
    }

    boolean permissionDefault(String permission, boolean op) {
        // Only the exact strings true, false and "not op" are matched, and anything else counts as
        // op. Bukkit also accepts aliases such as notop or !op.
        switch (permissionDefaults.getOrDefault(permission.toLowerCase(), "op")) {
            case "true":
                return true;
            case "false":
                return false;
            case "not op":
                return !op;
            default:
                return op;
        }
    }

    /**
     * A player types a line; a command goes through PlayerCommandPreprocessEvent first.
     */
    public void chat(StandInPlayer player, String line) {
        if (line.startsWith("/")) {
            // The command runs even if a handler cancels the event, and it always uses the typed
            // line, not the event's message. Chat lines fire no chat event at all, unlike a real
            // server.
            callEvent(new PlayerCommandPreprocessEvent(player, line));
            dispatch(player, line.substring(1));
        } else {
            print("<" + player.getName() + "> " + line);
        }
    }

    /**
     * Runs a command line without its slash: the plug-in's commands, and the game's "effect
     * clear [player]".
     */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command != null) {
            try {
                command.execute(sender, words[0], args);
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "Unhandled exception executing '" + line + "'", t);
                sender.sendMessage("An internal error occurred while attempting to perform this command");
            }
        } else if (words[0].equalsIgnoreCase("effect") && args.length > 0 && args[0].equalsIgnoreCase("clear")) {
            Player target = args.length > 1 ? getPlayer(args[1]) : sender instanceof Player ? (Player) sender : null;
            if (target == null) {
                sender.sendMessage("No player was found");
            } else {
                ((StandInPlayer) target).clearEffects();
            }
        } else {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        }
    }

    /**
     * A click on a raw slot: the open view's top slots first, then the player's own 36.
     */
    public InventoryClickEvent click(StandInPlayer player, int rawSlot, ClickType click) {
        // The action comes from the click type alone, whatever the slots hold. No items move,
        // whether the event is cancelled or not.
        InventoryAction action = click == ClickType.SHIFT_LEFT ? InventoryAction.MOVE_TO_OTHER_INVENTORY
                : click == ClickType.DOUBLE_CLICK ? InventoryAction.COLLECT_TO_CURSOR
                : click == ClickType.RIGHT ? InventoryAction.PICKUP_HALF : InventoryAction.PICKUP_ALL;
        InventoryClickEvent event = new InventoryClickEvent(player.getView(), rawSlot, click, action);
        callEvent(event);
        print(player.getName() + " " + click + " click on slot " + rawSlot + (event.isCancelled() ? ": cancelled" : ": allowed"));
        return event;
    }

    public InventoryDragEvent drag(StandInPlayer player) {
        InventoryDragEvent event = new InventoryDragEvent(player.getView());
        callEvent(event);
        print(player.getName() + " drags" + (event.isCancelled() ? ": cancelled" : ": allowed"));
        return event;
    }

    /**
     * Drinking: the consume event first, then milk clears the effects and a potion adds its own.
     */
    public void drink(StandInPlayer player, ItemStack item) {
        // The effects are applied even if a handler cancels the event. The drunk item is not used
        // up.
        callEvent(new PlayerItemConsumeEvent(player, item));
        print(player.getName() + " drinks " + item.getType());
        if (item.getType() == Material.MILK_BUCKET) {
            player.clearEffects();
        } else {
            for (PotionEffect effect : Potion.fromItemStack(item).getEffects()) {
                player.addPotionEffect(effect);
            }
        }
    }

    /**
     * A drinkable potion of a base type, at level II when upgraded.
     */
    public static ItemStack potion(PotionType type, boolean upgraded) {
        ItemStack potion = new ItemStack(Material.POTION);
        PotionMeta meta = (PotionMeta) potion.getItemMeta();
        meta.setBasePotionData(new PotionData(type, false, upgraded));
        potion.setItemMeta(meta);
        return potion;
    }

    /**
     * Dying took the player's effects; then the respawn event.
     */
    public void respawn(StandInPlayer player) {
        player.clearEffects();
        print(player.getName() + " respawns");
        callEvent(new PlayerRespawnEvent(player));
    }

    public void tick() {
        scheduler.tick();
        players.values().forEach(StandInPlayer::tickEffects);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    void printView(StandInPlayer player, StandInView view) {
        StandInInventory top = view.getTopInventory();
        print(player.getName() + " sees " + top.getTitle() + " (" + top.getSize() + " slots, then " + player.getName() + "'s own 36)");
        for (int slot = 0; slot < top.getSize(); slot++) {
            ItemStack item = top.getItem(slot);
            if (item != null && item.getType() != Material.AIR) {
                StandInItemMeta meta = (StandInItemMeta) item.getItemMeta();
                List<String> lore = meta.getLore() == null ? List.of() : meta.getLore();
                print("  " + slot + ": " + item.getType() + " \"" + meta.getDisplayName() + "\" " + lore);
            }
        }
    }

    public void show(StandInPlayer player) {
        print(player.getName() + (player.isOp() ? " (op)" : "") + ", balance " + economy.getBalance(player));
        player.getActivePotionEffects().forEach(effect -> print("  effect " + StandInPlayer.describe(effect)));
        if (player.hasViewOpen()) {
            printView(player, player.getView());
        }
    }

    // Server

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size) {
        return createInventory(owner, size, "Chest");
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is not passed on, so the inventory does not report it as its holder, as
        // Bukkit's would.
        return new StandInInventory(InventoryType.CHEST, size, title);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        return new StandInInventory(type, type.getDefaultSize(), title);
    }

    // PluginManager

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            // EventHandler priority and ignoreCancelled are ignored. Handlers run in the order
            // they were registered, and a cancelled event still reaches every later handler.
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Object[] { listener, method });
            }
        }
    }

    /**
     * Calls every handler whose parameter takes the event; a handler's exception is logged, as
     * Bukkit does, and does not stop the others.
     */
    @Override
    public void callEvent(Event event) {
        for (Object[] handler : handlers) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (InvocationTargetException e) {
                    logger.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    // ServicesManager: the stand-in economy stands for a Vault economy plug-in.

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return service == Economy.class ? new RegisteredServiceProvider<>((T) economy) : null;
    }
}
