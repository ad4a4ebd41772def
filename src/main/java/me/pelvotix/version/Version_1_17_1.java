/*
 * Provides the 1.17.1 server forms of the shared hooks: chat coloring, item NBT tags, potion
 * lookup, entity NBT text and client-side entity removal. Item tag methods convert the Bukkit
 * stack to a server copy and work on its compound, and addTag turns the edited copy back into a
 * Bukkit stack. The string and integer tag factories at the end produce the values addTag casts.
 * Coloring handles gradient tags first, then hex tags, then & codes.
 */
package me.pelvotix.version;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.network.protocol.game.PacketPlayOutEntityDestroy;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_17_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_17_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_17_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

public class Version_1_17_1 extends Version {

    @Override
    protected ColorSystem getColorSystemABS() {
        return new ColorSystem() {

            // Matches a tag such as <#00FF00>; because the digit group repeats, the full code is
            // only in the whole match.
            private Pattern hexPattern = Pattern.compile("<#([A-Fa-f0-9]){6}>");

            // Group 1 holds the start color, group 3 the lazily matched text up to the first
            // closing tag, and group 4 the end color.
            private Pattern gradientPattern = Pattern.compile("<gradient:#(([A-Fa-f0-9]){6})>(.*?)<\\/gradient:#(([A-Fa-f0-9]){6})>");

            @Override
            public String color(String val) {
                Matcher matcher = gradientPattern.matcher(val);

                // Every pass replaces the leftmost gradient and then rescans with a new matcher,
                // because the old offsets no longer fit the changed string.
                while (matcher.find()) {

                    ChatColor hexColor1 = ChatColor.of("#" + matcher.group(1));
                    ChatColor hexColor2 = ChatColor.of("#" + matcher.group(4));

                    String before = val.substring(0, matcher.start());
                    String after = val.substring(matcher.end());

                    // The RESET keeps the final gradient color off the text that follows the tag.
                    val = before + gradient(matcher.group(3), hexColor1.getColor(), hexColor2.getColor()) + ChatColor.RESET + after;

                    matcher = gradientPattern.matcher(val);
                }

                matcher = hexPattern.matcher(val);

                while (matcher.find()) {
                    // Removing the first and last characters strips < and >, leaving #RRGGBB.
                    ChatColor hexColor = ChatColor.of(matcher.group().substring(1, matcher.group().length() - 1));
                    String before = val.substring(0, matcher.start());
                    String after = val.substring(matcher.end());
                    val = before + hexColor + after;
                    matcher = hexPattern.matcher(val);
                }

                // & codes are converted last, after every tag is resolved.
                return ChatColor.translateAlternateColorCodes('&', val);
            }

            // Each character's color mixes the two colors by t = i/n, with channels truncated. For
            // example, "abcd" from 255,0,0 to 0,0,255 gives 255,0,0 at i=0, 127,0,127 at i=2 and
            // 63,0,191 at i=3, so the last character stops short of color2. Empty text returns an
            // empty string.
            private String gradient(String val, Color color1, Color color2) {
                StringBuilder builder = new StringBuilder();

                for(int i = 0; i < val.length(); ++i) {
                    int r = (int) (color2.getRed() * ((double) i / val.length()) + color1.getRed() * (1 - (double) i / val.length()));
                    int g = (int) (color2.getGreen() * ((double) i / val.length()) + color1.getGreen() * (1 - (double) i / val.length()));
                    int b = (int) (color2.getBlue() * ((double) i / val.length()) + color1.getBlue() * (1 - (double) i / val.length()));
                    ChatColor hexColor = ChatColor.of(new Color(r, g, b));
                    builder.append("" + hexColor + val.charAt(i));
                }

                // The result is colored again by a new ColorSystem, so & codes within the gradient
                // text are translated as well.
                return getColorSystemABS().color(builder.toString());
            }

        };
    }

    @Override
    protected ItemStack addTag(ItemStack item, String key, Object valueObject) {

        // The value must be an NBT tag, such as those from the factories below, or this cast
        // fails.
        NBTBase value = (NBTBase) valueObject;

        // The work is done on a converted copy, so callers must take the returned stack.
        net.minecraft.world.item.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound;

        // An item without a tag gets a new compound, and set overwrites any existing entry under
        // key.
        if(nmsItem.hasTag()) {
            compound = nmsItem.getTag();
        }

        else compound = new NBTTagCompound();

        compound.set(key, value);

        nmsItem.setTag(compound);

        return CraftItemStack.asBukkitCopy(nmsItem);
    }

    @Override
    protected boolean hasTagItemStackNBT(ItemStack item, String key) {
        net.minecraft.world.item.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound;

        // A tagless item is checked against an empty compound, so the result is false.
        if(nmsItem.hasTag()) {
            compound = nmsItem.getTag();
        }

        else compound = new NBTTagCompound();

        return compound.hasKey(key);
    }

    @Override
    protected String getItemTagNBT(ItemStack item, String key) {
        net.minecraft.world.item.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound;

        if(nmsItem.hasTag()) {
            compound = nmsItem.getTag();
        }

        else compound = new NBTTagCompound();

        String value = null;

        // An absent key leaves the result null.
        if(compound.hasKey(key)) {
            value = compound.getString(key);
        }

        return value;
    }

    @Override
    protected void openInputInventoryNBT(Object object, Player player) {

    }

    @Override
    protected Object createInputInventoryNBT(Player player) {
        return null;
    }

    @Override
    protected Inventory getInventoryFromAnvilNBT(Object anvil) {
        return null;
    }

    @Override
    protected void playSoundNBT(Player player, VSound sound, float volume, float pitch) {
        // For example, ITEM_PICKUP becomes ENTITY_ITEM_PICKUP.
        playSound(player, "ENTITY_" + sound.name(), volume, pitch);
    }

    @Override
    protected Collection<PotionEffect> getPotionEffectFromItemStackABS(ItemStack item) {

        PotionMeta meta = (PotionMeta) item.getItemMeta();

        PotionData data = meta.getBasePotionData();

        if(data.getType().getEffectType() == null) return new ArrayList<>();
        // Duration is 9600 when extended, otherwise 1800 when upgraded, otherwise 3600. The
        // amplifier is 1 when upgraded, otherwise 0.
        return new ArrayList<>(Arrays.asList(meta.getBasePotionData().getType().getEffectType().createEffect(data.isExtended() ? 9600 : data.isUpgraded() ? 1800 : 3600, data.isUpgraded() ? 1 : 0)));
    }

    @Override
    protected ItemStack clearNBTFromItemNBT(ItemStack item) {
        // hides every tooltip section except enchantments
        return addTag(item, "HideFlags", getNBTIntegerNBT(0x3E));
    }

    @Override
    protected void setNoAI(LivingEntity entity) {

    }

    @Override
    protected ItemStack getPotionItemStackABS(PotionEffectType type) {
        ItemStack potion = new ItemStack(Material.POTION, 1);
        PotionMeta meta = (PotionMeta) potion.getItemMeta();

        PotionType potionType = getPotionTypeFromEffectType(type);
        // If no base type has this effect, the potion keeps its default base data.
        if(potionType != null) meta.setBasePotionData(new PotionData(potionType, false, false));

        potion.setItemMeta(meta);

        return potion;
    }

    /**
     * Walks PotionType in declaration order and returns the first type whose non-null effect
     * equals type. Returns null when nothing matches.
     */
    private PotionType getPotionTypeFromEffectType(PotionEffectType type) {
        for(PotionType each : PotionType.values()) {
            if(each.getEffectType() != null && each.getEffectType().equals(type)) return each;
        }
        return null;
    }

    @Override
    public String getNBT(Entity entity) {
        net.minecraft.world.entity.Entity nms = ((CraftEntity) entity).getHandle();
        NBTTagCompound nbt = new NBTTagCompound();
        // save fills the new compound with the entity's data, and the compound's text form is
        // returned.
        nms.save(nbt);
        return nbt.toString();
    }

    @Override
    public void despawnEntityNBT(Entity entity, Player player) {
        net.minecraft.world.entity.Entity centity = ((CraftEntity)entity).getHandle();
        // This constructor receives an int array holding the single entity id. The packet reaches
        // only this player, so the entity remains on the server and for other players.
        PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[] { centity.getId() });
        ((CraftPlayer)player).getHandle().b.sendPacket(packet);
    }

    @Override
    protected NBTTagString getNBTStringNBT(String text) {
        return NBTTagString.a(text);
    }

    @Override
    protected Object getNBTIntegerNBT(int value) {
        return NBTTagInt.a(value);
    }

}
