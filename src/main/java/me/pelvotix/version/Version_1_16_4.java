/*
 * Supplies the Version hooks for a later server revision, adding hex and gradient colour tags to
 * the usual '&' codes. The HEXColor system rewrites text in three passes: gradient tags become one
 * hex colour per character, single hex tags become colour codes, and '&' codes are translated
 * last. Item tags are edited on an internal copy of the stack and returned as a new ItemStack,
 * while the sound and potion hooks match the other revisions.
 */
package me.pelvotix.version;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_16_R3.ContainerAnvil;
import net.minecraft.server.v1_16_R3.NBTBase;
import net.minecraft.server.v1_16_R3.NBTTagCompound;
import net.minecraft.server.v1_16_R3.NBTTagInt;
import net.minecraft.server.v1_16_R3.NBTTagString;
import net.minecraft.server.v1_16_R3.PacketPlayOutEntityDestroy;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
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

public class Version_1_16_4 extends Version{

    @Override
    protected ColorSystem getColorSystemABS() {
        return new HEXColor();
    }


    /**
     * Passes run in a fixed order: gradient tags, then single hex tags, then '&' codes, so codes
     * written inside either tag's text are still translated.
     */
    private class HEXColor extends ColorSystem{
        /**
         * Matches a tag like <#FF8800>; the group only repeats a digit, so the whole match is used
         * to read the colour.
         */
        private Pattern hexPattern = Pattern.compile("<#([A-Fa-f0-9]){6}>");
        /**
         * Groups 1 and 4 hold the start and end digits and group 3 the text; the lazy match pairs
         * each opening tag with the nearest closing tag, and the text cannot span a line break.
         */
        private Pattern gradientPattern = Pattern.compile("<gradient:#(([A-Fa-f0-9]){6})>(.*?)<\\/gradient:#(([A-Fa-f0-9]){6})>");

        @Override
        public String color(String val) {
            Matcher matcher = gradientPattern.matcher(val);
            // The matcher is rebuilt after every replacement because the string and its offsets
            // change; the loop ends when no gradient tag remains.
            while (matcher.find()){
                ChatColor hexColor1 = ChatColor.of("#" + matcher.group(1));
                ChatColor hexColor2 = ChatColor.of("#" + matcher.group(4));
                String before = val.substring(0, matcher.start());
                String after = val.substring(matcher.end());
                // RESET after the gradient keeps its last colour from running into the text that
                // follows.
                val = before + gradient(matcher.group(3), hexColor1.getColor(), hexColor2.getColor()) + ChatColor.RESET + after;
                matcher  = gradientPattern.matcher(val);
            }

            matcher = hexPattern.matcher(val);

            while (matcher.find()) {
                // Dropping the first and last characters turns <#FF8800> into #FF8800 for
                // ChatColor.of.
                ChatColor hexColor = ChatColor.of(matcher.group().substring(1, matcher.group().length() - 1));
                String before = val.substring(0, matcher.start());
                String after = val.substring(matcher.end());

                val = before + hexColor + after;
                matcher = hexPattern.matcher(val);
            }
            return ChatColor.translateAlternateColorCodes('&', val);
        }

        /**
         * Empty text gives an empty builder, so nothing but the trailing RESET replaces the tag.
         */
        private String gradient(String val, java.awt.Color color1, java.awt.Color color2){
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < val.length(); i++) {
                // Each channel mixes the two colours by i/length and truncates; for "abcd" from
                // (255,0,0) to (0,0,255), i = 2 gives red 127.5 → 127 and blue 127. i/length stays
                // below 1, so the last character stops short of color2 (i = 3 gives 63, 0, 191).
                int r = (int) (color2.getRed() * ((double) i / val.length()) + color1.getRed() * (1 - (double) i / val.length()));
                int g = (int) (color2.getGreen() * ((double) i / val.length()) + color1.getGreen() * (1 - (double) i / val.length()));
                int b = (int) (color2.getBlue() * ((double) i / val.length()) + color1.getBlue() * (1 - (double) i / val.length()));

                ChatColor hexColor = ChatColor.of(new java.awt.Color(r,g,b));
                builder.append("" + hexColor + val.charAt(i));
            }

            // The coloured string goes through a new HEXColor from getColorSystemABS, which runs
            // the same passes on it.
            return getColorSystemABS().color(builder.toString());
        }

    }

    @Override
    protected ItemStack addTag(ItemStack item, String key, Object tagValue) {
        NBTBase value = (NBTBase) tagValue;

        net.minecraft.server.v1_16_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = (nmsItem.hasTag()) ? nmsItem.getTag() : new NBTTagCompound();
        compound.set(key, value);
        nmsItem.setTag(compound);

        return CraftItemStack.asBukkitCopy(nmsItem);
    }

    @Override
    protected boolean hasTagItemStackNBT(ItemStack item, String key) {
        net.minecraft.server.v1_16_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = (nmsItem.hasTag()) ? nmsItem.getTag() : new NBTTagCompound();
        return compound.hasKey(key);
    }

    @Override
    protected String getItemTagNBT(ItemStack item, String key) {
        net.minecraft.server.v1_16_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = (nmsItem.hasTag()) ? nmsItem.getTag() : new NBTTagCompound();
        String value = null;
        if(compound.hasKey(key)){
            value = compound.getString(key);
        }
        return value;
    }

    @Override
    protected ItemStack clearNBTFromItemNBT(ItemStack item) {
        // 63 is binary 111111, setting bits 0 through 5 of the HideFlags mask.
        return addTag(item, "HideFlags", NBTTagInt.a(63));
    }

    @Override
    public void setNoAI(LivingEntity entity) {
    }

    @Override
    public String getNBT(org.bukkit.entity.Entity entity) {
        ((CraftEntity) entity).getHandle();
        NBTTagCompound tag = new NBTTagCompound();
        return tag.toString();
    }

    @Override
    public void despawnEntityNBT(org.bukkit.entity.Entity entity,Player player) {
        net.minecraft.server.v1_16_R3.Entity centity = ((CraftEntity) entity).getHandle();
        // Only this player's connection receives the destroy packet for the entity's id.
        PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(centity.getId());
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);

    }

    @Override
    protected Object createInputInventoryNBT(Player player) {
        return null;
    }

    @Override
    protected Inventory getInventoryFromAnvilNBT(Object anvil) {
        ContainerAnvil anv = (ContainerAnvil)anvil;
        return anv.getBukkitView().getTopInventory();
    }

    @Override
    protected void playSoundNBT(Player player, VSound sound, float volume, float pitch) {
        String play = null;
        // Any VSound other than the two mapped ones throws before playSound runs.
        switch (sound){
            case ITEM_PICKUP:
                play = "ENTITY_ITEM_PICKUP";
                break;
            case ITEM_BREAK:
                play  = "ENTITY_ITEM_BREAK";
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + sound);
        }
        playSound(player, play, volume, pitch);
    }

    @Override
    protected ItemStack getPotionItemStackABS(PotionEffectType type) {
        ItemStack potion = new ItemStack(Material.POTION, 1);
        PotionMeta meta = (PotionMeta) potion.getItemMeta();
        PotionType potionType = getPotionTypeFromEffectType(type);
        if(potionType != null){
            meta.setBasePotionData(new PotionData(potionType, false, false));
        }
        potion.setItemMeta(meta);
        return potion;
    }

    private PotionType getPotionTypeFromEffectType(PotionEffectType type){
        for (PotionType each : PotionType.values())
            if (each.getEffectType() != null && each.getEffectType().equals(type))
                return each;
        return null;
    }

    @Override
    protected Collection<PotionEffect> getPotionEffectFromItemStackABS(ItemStack item) {
        PotionMeta meta = (PotionMeta) item.getItemMeta();
        PotionData data = meta.getBasePotionData();
        if (data.getType().getEffectType() == null)
            return new ArrayList<>();
        // Extended potions get 9600 ticks, upgraded ones 1800, others 3600; upgraded ones also get
        // amplifier 1.
        return new ArrayList<>(Arrays.asList(meta
                .getBasePotionData()
                .getType()
                .getEffectType()
                .createEffect(data.isExtended()? 9600:data.isUpgraded()?1800:3600,data.isUpgraded()?1:0)));
    }

    @Override
    protected void openInputInventoryNBT(Object inventory, Player player) {
    }

    @Override
    protected NBTTagString getNBTStringNBT(String text) {
        // The tag objects come from NBTTagString.a and NBTTagInt.a; addTag casts them back to
        // NBTBase.
        return NBTTagString.a(text);
    }

    @Override
    protected Object getNBTIntegerNBT(int value) {
        return NBTTagInt.a(value);
    }

}
