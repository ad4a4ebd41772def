/*
 * Routes every version-dependent server operation through one Version instance held in a static
 * field. updateVersion reads the Bukkit version string, picks a subclass by prefix and stores it.
 * Each public static method then forwards to that instance's protected abstract counterpart.
 * Version-specific tag and container objects travel as Object, so a tag from getNBTString or an
 * anvil from createInputInventory has to be handed back to the same Version that made it.
 * updateVersion or setVersion must run before any delegating call, because the field starts null.
 */
package me.pelvotix.pe.version;

import me.pelvotix.pe.enums.VSound;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public abstract class Version {

    /**
     * Shared by all static delegates; stays null until updateVersion finds a matching prefix or
     * setVersion is called, and any later call replaces it.
     */
    private static Version version = null;

    /**
     * Updates the version and sets the Version class
     */
    public static void updateVersion() {
        // Keeps only the part before the first hyphen, e.g. "1.8.8-R0.1-SNAPSHOT" becomes "1.8.8".
        String version = Bukkit.getBukkitVersion().split("-")[0];

        // Order matters: "1.8.8" is tested before the broader "1.8" prefix, which would also match
        // it. A string with none of these prefixes, such as "1.13.2", leaves the current instance
        // unchanged.
        if (version.startsWith("1.8.8")) setVersion(new Version_1_8_8());
        else if (version.startsWith("1.8")) setVersion(new Version1_8());
        else if (version.startsWith("1.12")) setVersion(new Version_12_2());
        else if (version.startsWith("1.9")) setVersion(new Version_1_9());
        else if (version.startsWith("1.14")) setVersion(new Version_1_14());
        else if (version.startsWith("1.16")) setVersion(new Version_1_16_4());
        else if (version.startsWith("1.17")) setVersion(new Version_1_17());
    }

    public static void setVersion(Version version) {
        Version.version = version;
    }

    protected abstract ItemStack addTag(ItemStack item, String key, Object value);

    /**
     * Expects value to already be a tag object from the current Version, e.g. one from
     * getNBTString; the String and Integer overloads below build that tag themselves.
     */
    public static ItemStack addItemTag(ItemStack item, String key, Object value) {
        return version.addTag(item, key, value);
    }

    public static ItemStack addItemTag(ItemStack item, String key, String value) {
        return version.addTag(item, key, getNBTString(value));
    }

    public static ItemStack addItemTag(ItemStack item, String key, Integer value) {
        // The Integer is unboxed for getNBTInteger, so a null value throws NullPointerException
        // before any tag is written.
        return version.addTag(item, key, getNBTInteger(value));
    }

    protected abstract ItemStack clearNBTFromItemNBT(ItemStack item);

    public static ItemStack clearNBTFromItem(ItemStack item) {
        return version.clearNBTFromItemNBT(item);
    }

    private static void setNoAIEntity(LivingEntity entity) {
        version.setNoAI(entity);
    }

    protected abstract void setNoAI(LivingEntity entity);

    public abstract String getNBT(Entity entity);

    public abstract void despawnEntityNBT(Entity entity, Player player);

    public static void despawnEntity(Entity entity, Player player) {
        version.despawnEntityNBT(entity, player);
    }

    protected abstract Object getNBTStringNBT(String text);

    public static Object getNBTString(String text) {
        return version.getNBTStringNBT(text);
    }

    protected abstract Object getNBTIntegerNBT(int value);

    public static Object getNBTInteger(int value) {
        return version.getNBTIntegerNBT(value);
    }

    protected abstract boolean hasTagItemStackNBT(ItemStack item, String string);

    public static boolean hasTagItemStack(ItemStack item, String string) {
        return version.hasTagItemStackNBT(item, string);
    }

    protected abstract String getItemTagNBT(ItemStack item, String string);

    public static String getItemTag(ItemStack item, String string) {
        return version.getItemTagNBT(item, string);
    }

    protected abstract void openInputInventoryNBT(Object inventory, Player player);

    public static void openInputInventory(Object object, Player player) {
        version.openInputInventoryNBT(object, player);
    }

    protected abstract Object createInputInventoryNBT(Player player);

    public static Object createInputInventory(Player player) {
        return version.createInputInventoryNBT(player);
    }

    protected abstract Inventory getInventoryFromAnvilNBT(Object anvil);

    public static Inventory getInventoryFromAnvil(Object o) {
        return version.getInventoryFromAnvilNBT(o);
    }

    protected abstract void playSoundNBT(Player player, VSound sound, float volume, float pitch);

    /**
     * Plays at the player's own location, and no Version instance is involved, so this works even
     * before updateVersion has run.
     */
    public static void playSound(Player player, Sound sound, float volume, float pitch) {
        player.playSound(player.getLocation(), sound, volume, pitch);
    }

    public static void playSound(Player player, String sound, float volume, float pitch) {
        // Turns a readable name into a Sound constant, e.g. "item pickup" becomes "ITEM_PICKUP"; a
        // name with no matching constant makes Sound.valueOf throw IllegalArgumentException.
        player.playSound(player.getLocation(), Sound.valueOf(sound.toUpperCase().replace(" ", "_")), volume, pitch);
    }

    public static void playSound(Player player, VSound sound, float volume, float pitch) {
        // The current Version translates the VSound into the constant name its server uses and
        // then plays it through the String overload.
        version.playSoundNBT(player, sound, volume, pitch);
    }
}
