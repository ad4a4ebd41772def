/*
 * Supplies the 1.17 server forms of the shared hooks: chat coloring, item NBT tags, potion lookup,
 * entity NBT text and client-side entity removal. Item tags go from a Bukkit stack to its server
 * copy, the copy's compound is read or edited, and addTag converts it back. getNBTStringNBT and
 * getNBTIntegerNBT build the values addTag takes. Coloring resolves gradient tags, then hex tags,
 * then & codes.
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

public class Version_1_17 extends Version {

    @Override
    protected ColorSystem getColorSystemABS() {
        return new ColorSystem() {

            // Matches tags like <#FF8800>; the digit group repeats, so only the whole match holds
            // the full code.
            private Pattern hexPattern = Pattern.compile("<#([A-Fa-f0-9]){6}>");

            // Group 1 is the start color, group 3 the text and group 4 the end color; the text is
            // lazy, so it ends at the first closing tag.
            private Pattern gradientPattern = Pattern.compile("<gradient:#(([A-Fa-f0-9]){6})>(.*?)<\\/gradient:#(([A-Fa-f0-9]){6})>");

            @Override
            public String color(String val) {
                Matcher matcher = gradientPattern.matcher(val);

                // Each replacement changes the string, so a new matcher rescans from the start
                // rather than reusing stale offsets.
                while (matcher.find()) {

                    ChatColor hexColor1 = ChatColor.of("#" + matcher.group(1));
                    ChatColor hexColor2 = ChatColor.of("#" + matcher.group(4));

                    String before = val.substring(0, matcher.start());
                    String after = val.substring(matcher.end());

                    // RESET stops the last gradient color from running into the text after the
                    // closing tag.
                    val = before + gradient(matcher.group(3), hexColor1.getColor(), hexColor2.getColor()) + ChatColor.RESET + after;

                    matcher = gradientPattern.matcher(val);
                }

                matcher = hexPattern.matcher(val);

                while (matcher.find()) {
                    // Dropping the first and last characters removes < and >, leaving #RRGGBB.
                    ChatColor hexColor = ChatColor.of(matcher.group().substring(1, matcher.group().length() - 1));
                    String before = val.substring(0, matcher.start());
                    String after = val.substring(matcher.end());
                    val = before + hexColor + after;
                    matcher = hexPattern.matcher(val);
                }

                // & codes are translated only after all tags are resolved.
                return ChatColor.translateAlternateColorCodes('&', val);
            }

            // At index i of n, each channel is color2 weighted by i/n plus color1 weighted by
            // 1-i/n, truncated to int. For "abcd" going from 255,0,0 to 0,0,255, i=2 gives
            // 127,0,127 and i=3 gives 63,0,191, so the end color is never quite reached. Empty
            // text gives an empty string.
            private String gradient(String val, Color color1, Color color2) {
                StringBuilder builder = new StringBuilder();

                for(int i = 0; i < val.length(); ++i) {
                    int r = (int) (color2.getRed() * ((double) i / val.length()) + color1.getRed() * (1 - (double) i / val.length()));
                    int g = (int) (color2.getGreen() * ((double) i / val.length()) + color1.getGreen() * (1 - (double) i / val.length()));
                    int b = (int) (color2.getBlue() * ((double) i / val.length()) + color1.getBlue() * (1 - (double) i / val.length()));
                    ChatColor hexColor = ChatColor.of(new Color(r, g, b));
                    builder.append("" + hexColor + val.charAt(i));
                }

                // A new ColorSystem colors the result, so & codes inside the gradient text are
                // translated too.
                return getColorSystemABS().color(builder.toString());
            }

        };
    }

    @Override
    protected ItemStack addTag(ItemStack item, String key, Object valueObject) {

        // Only NBT tag values, such as those from the factories below, pass this cast.
        NBTBase value = (NBTBase) valueObject;

        // Edits happen on a converted copy, so callers must use the returned stack.
        net.minecraft.world.item.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound;

        // A tagless item gets a new compound; set replaces any entry already under key.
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

        // No tag means an empty compound, so the result is false.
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

        // A missing key gives null.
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
        // ITEM_BREAK, for example, is passed on as ENTITY_ITEM_BREAK.
        playSound(player, "ENTITY_" + sound.name(), volume, pitch);
    }

    @Override
    protected Collection<PotionEffect> getPotionEffectFromItemStackABS(ItemStack item) {

        PotionMeta meta = (PotionMeta) item.getItemMeta();

        PotionData data = meta.getBasePotionData();

        if(data.getType().getEffectType() == null) return new ArrayList<>();
        // Duration is 9600 if extended, else 1800 if upgraded, else 3600. Amplifier is 1 if
        // upgraded, else 0.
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
        // With no matching base type, the potion keeps its default base data.
        if(potionType != null) meta.setBasePotionData(new PotionData(potionType, false, false));

        potion.setItemMeta(meta);

        return potion;
    }

    /**
     * Returns the first PotionType in declaration order whose effect equals type, skipping types
     * without one. Returns null if none match.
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
        // save writes the entity's data into the fresh compound, and that compound's text form is
        // returned.
        nms.save(nbt);
        return nbt.toString();
    }

    @Override
    public void despawnEntityNBT(Entity entity, Player player) {
        net.minecraft.world.entity.Entity centity = ((CraftEntity)entity).getHandle();
        // Only this player's client is told to remove the entity; it stays on the server and for
        // everyone else.
        PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(centity.getId());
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
