/*
 * Picks one server-specific implementation at startup and routes most static helpers through it.
 * updateVersion reads the running server version, turns it into a class name and stores a new
 * instance of that class in the private static field; setVersion can also install one directly.
 * Most static methods call the matching protected abstract method on that instance, so one of the
 * two must run first or they throw NullPointerException. Tag values and anvil containers travel
 * between helpers as plain Objects and must come from the same implementation that later casts
 * them back.
 */
package me.pelvotix.version;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public abstract class Version {
    /**
     * Installed implementation; null until updateVersion or setVersion assigns it, and a later
     * assignment replaces it for every delegating helper.
     */
    private static Version version = null;

    /**
     * Example: a version string of 1.12.2-R0.1-SNAPSHOT splits to 1.12.2, becomes 1_12_2, matches
     * the 1_12 check and loads Version_1_12_2, while 1.16.5 becomes 1_16_5 and is remapped to
     * 1_16_4. A version matching no check keeps its own digits, so 1.8.8 looks up Version_1_8_8,
     * and a missing class surfaces as the exception thrown from here.
     */
    public static void updateVersion() throws Exception {
        // Getting Version Num
        String version = Bukkit.getBukkitVersion().split("-")[0];
        version = version.replace(".", "_");


        // All 1.16, 1.12, 1.11 and 1.14 releases share one implementation each
        if(version.contains("1_16")) {
            version = "1_16_4";
        }
        if(version.contains("1_12")) {
            version = "1_12_2";
        }
        if(version.contains("1_11")) {
            version = "1_11";
        }
        if(version.contains("1_14")) {
            version = "1_14";
        }
        // Implementation class names are of the form Version_1_12_2
        version = "_" + version;


        Class<?> cls = Class.forName("me.pelvotix.version.Version" + version);
        Version versionObj = (Version) cls.getDeclaredConstructor().newInstance();
        setVersion(versionObj);
    }
    public static void setVersion(Version version) {
        Version.version = version;
    }

    protected abstract ColorSystem getColorSystemABS();

    public static ColorSystem getColorSystem() {
        return version.getColorSystemABS();
    }

    protected abstract ItemStack addTag(final ItemStack item, final String key, final Object value);

    /**
     * value must already be a tag object, e.g. from getNBTString or getNBTInteger, because the
     * shown implementations cast it to their NBT base type.
     */
    public static ItemStack addItemTag(final ItemStack item, final String key, final Object value){

        return version.addTag(item, key, value);
    }
    public static ItemStack addItemTag(final ItemStack item, final String key, final String value){

        return version.addTag(item, key, getNBTString(value));
    }
    /**
     * An int argument also resolves to this overload; a null Integer throws NullPointerException
     * when unboxed for getNBTInteger.
     */
    public static ItemStack addItemTag(final ItemStack item, final String key, final Integer value){

        return version.addTag(item, key, getNBTInteger(value));
    }

    protected abstract ItemStack clearNBTFromItemNBT(ItemStack item);

    /**
     * In the shown implementations nothing is removed: the item keeps its tags, gains an integer
     * HideFlags entry and comes back as a new stack.
     */
    public static ItemStack clearNBTFromItem(final ItemStack item){
        return version.clearNBTFromItemNBT(item);
    }

    private static void setNoAIEntity(LivingEntity entity) {
        version.setNoAI(entity);
    }
    protected abstract void setNoAI(LivingEntity entity);

    public abstract String getNBT(Entity entity);

    public abstract void despawnEntityNBT(Entity entity, Player p);
    /**
     * Only player p's client is told to drop the entity; nothing here removes it from the server.
     */
    public static void despawnEntity(Entity entity, Player p) {
        version.despawnEntityNBT(entity, p);
    }

    protected abstract Object getNBTStringNBT(String text);

    public static Object getNBTString(String text) {
        return version.getNBTStringNBT(text);
    }

    protected abstract Object getNBTIntegerNBT(int value);
    public static Object getNBTInteger(int value) {
        return version.getNBTIntegerNBT(value);
    }
    protected abstract boolean hasTagItemStackNBT(final ItemStack item, final String key);

    public static boolean hasTagItemStack(final ItemStack item, final String key){
        return version.hasTagItemStackNBT(item, key);
    }
    protected abstract String getItemTagNBT(final ItemStack item, final String key);

    /**
     * Returns null when the key is absent, so callers should check hasTagItemStack or null first.
     */
    public static String getItemTag(final ItemStack item, final String key){
        return version.getItemTagNBT(item, key);
    }

    protected abstract void openInputInventoryNBT(Object inventory, Player p);

    /**
     * object must be the value returned by createInputInventory, since implementations cast it
     * back to their own anvil container type.
     */
    public static void openInputInventory(Object object, Player p) {
        version.openInputInventoryNBT(object, p);
    }

    protected abstract Object createInputInventoryNBT(Player p);

    public static Object createInputInventory(Player p) {
        return version.createInputInventoryNBT(p);
    }

    protected abstract Inventory getInventoryFromAnvilNBT(Object anvil);

    public static Inventory getInventoryFromAnvil(Object o) {
        return version.getInventoryFromAnvilNBT(o);
    }

    protected abstract void playSoundNBT(Player p, VSound sound, float volume, float pitch);
    public static void playSound(Player p, Sound sound, float volume, float pitch) {
        p.playSound(p.getLocation(), sound, volume, pitch);

    }
    public static void playSound(Player p, String sound, float volume, float pitch) {
        // Normalises a readable name, e.g. "item pickup" becomes ITEM_PICKUP; a name with no Sound
        // constant makes Sound.valueOf throw IllegalArgumentException.
        p.playSound(p.getLocation(), Sound.valueOf(sound.toUpperCase().replace(" ", "_")), volume, pitch);
    }
    protected abstract Collection<PotionEffect> getPotionEffectFromItemStackABS(ItemStack itemStack);
    public static Collection<PotionEffect> getPotionEffectFromItemStack(ItemStack item) {
        return version.getPotionEffectFromItemStackABS(item);
    }

    protected abstract ItemStack getPotionItemStackABS(PotionEffectType type);
    public static ItemStack getPotionItemStack(PotionEffectType type) {
        return version.getPotionItemStackABS(type);
    }
    /**
     * Unlike the Sound and String overloads this one needs the installed implementation, which in
     * the shown classes maps the key to a Sound name and plays it through the String overload.
     */
    public static void playSound(Player p, VSound sound, float volume, float pitch) {
        version.playSoundNBT(p, sound, volume, pitch);
    }
}
