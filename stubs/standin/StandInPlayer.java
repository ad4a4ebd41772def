// Stand-in for CraftBukkit's player: permissions, op, effects that run out, an open view, and what the player is told.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final UUID uuid;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final StandInInventory inventory;
    private final StandInInventory crafting = new StandInInventory(InventoryType.CRAFTING, 5, "Crafting");
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private boolean op;
    private StandInView view;

    StandInPlayer(StandInServer server, String name) {
        this.server = server;
        this.name = name;
        // Offline-mode servers derive the id from the name, so it stays the same on every join.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        this.inventory = new StandInInventory(InventoryType.PLAYER, 36, name);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public Location getLocation() {
        return new Location(server.getWorld("world"), 0, 64, 0);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.print(name + " sees: " + message);
    }

    public List<String> getMessages() {
        return messages;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
        server.print(name + " hears " + sound + " (volume " + volume + ", pitch " + pitch + ")");
    }

    public List<Sound> getSounds() {
        return sounds;
    }

    /**
     * As Bukkit: a permission set on the player wins, then the plug-in's default, else op only.
     */
    @Override
    public boolean hasPermission(String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("Permission name cannot be null");
        }
        Boolean set = permissions.get(permission.toLowerCase());
        return set != null ? set : server.permissionDefault(permission, op);
    }

    public void setPermission(String permission, boolean value) {
        permissions.put(permission.toLowerCase(), value);
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /**
     * As the game does: a stronger effect replaces the active one, as does an equal one that
     * lasts longer; a weaker one is not added.
     */
    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        PotionEffect old = effects.get(effect.getType());
        if (old == null || effect.getAmplifier() > old.getAmplifier()
                || (effect.getAmplifier() == old.getAmplifier() && effect.getDuration() > old.getDuration())) {
            effects.put(effect.getType(), effect);
            server.print(name + " gets effect " + describe(effect));
        }
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        if (effects.remove(type) != null) {
            server.print(name + " loses effect " + type.getName());
        }
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    void clearEffects() {
        new ArrayList<>(effects.keySet()).forEach(this::removePotionEffect);
    }

    /**
     * One tick: every effect has a tick less, and one that reaches 0 runs out.
     */
    void tickEffects() {
        for (PotionEffect effect : new ArrayList<>(effects.values())) {
            if (effect.getDuration() <= 1) {
                removePotionEffect(effect.getType());
            } else {
                effects.put(effect.getType(), new PotionEffect(effect.getType(), effect.getDuration() - 1, effect.getAmplifier()));
            }
        }
    }

    static String describe(PotionEffect effect) {
        String duration = effect.getDuration() >= 32760 ? "permanent" : effect.getDuration() / 20 + "s";
        return effect.getType().getName() + " " + (effect.getAmplifier() + 1) + " (" + duration + ")";
    }

    /**
     * Opening a view closes the one before, with its close event.
     */
    @Override
    public InventoryView openInventory(Inventory top) {
        closeInventory();
        view = new StandInView((StandInInventory) top, inventory, this);
        server.printView(this, view);
        return view;
    }

    @Override
    public void closeInventory() {
        if (view != null) {
            server.callEvent(new InventoryCloseEvent(view));
            server.print(name + " closes " + view.getTitle());
            view = null;
        }
    }

    /**
     * The open view, or the player's own inventory under its crafting grid.
     */
    public StandInView getView() {
        return view != null ? view : new StandInView(crafting, inventory, this);
    }

    public boolean hasViewOpen() {
        return view != null;
    }
}
