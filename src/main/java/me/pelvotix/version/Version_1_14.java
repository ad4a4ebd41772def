/*
 * Supplies the Version hooks for another server revision, going through the Bukkit wrappers to
 * internal item, entity, container and packet classes. Item tags are read and written on an
 * internal copy of the stack, and addTag hands back a new ItemStack built from that copy. The
 * anvil container is built from the player's inventory and passed to callers as a plain Object,
 * whose top inventory getInventoryFromAnvilNBT returns. Colours use '&' codes, two VSound values
 * map to sound names, and potions convert between effect types and base data.
 */
package me.pelvotix.version;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_14_R1.ContainerAnvil;
import net.minecraft.server.v1_14_R1.Entity;
import net.minecraft.server.v1_14_R1.EntityPlayer;
import net.minecraft.server.v1_14_R1.NBTBase;
import net.minecraft.server.v1_14_R1.NBTTagCompound;
import net.minecraft.server.v1_14_R1.NBTTagInt;
import net.minecraft.server.v1_14_R1.NBTTagString;
import net.minecraft.server.v1_14_R1.PacketPlayOutEntityDestroy;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftItemStack;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

public class Version_1_14 extends Version{


    @Override
    protected ColorSystem getColorSystemABS() {
        return new ColorSystem() {
            @Override
            public String color(String val) {
                return ChatColor.translateAlternateColorCodes('&', val);
            }
        };
    }


    @Override
    protected ItemStack addTag(ItemStack item, String key, Object tagValue) {
        // The cast requires an NBTBase, as made by getNBTStringNBT or getNBTIntegerNBT; the input
        // stack is never changed, only the returned copy carries the tag.
        NBTBase value = (NBTBase) tagValue;

        net.minecraft.server.v1_14_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = (nmsItem.hasTag()) ? nmsItem.getTag() : new NBTTagCompound();
        compound.set(key, value);
        nmsItem.setTag(compound);

        return CraftItemStack.asBukkitCopy(nmsItem);
    }

    @Override
    protected boolean hasTagItemStackNBT(ItemStack item, String key) {
        net.minecraft.server.v1_14_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        // A stack with no tag is checked against an empty compound, so the answer is false rather
        // than a null dereference.
        NBTTagCompound compound = (nmsItem.hasTag()) ? nmsItem.getTag() : new NBTTagCompound();
        return compound.hasKey(key);
    }

    @Override
    protected String getItemTagNBT(ItemStack item, String key) {
        net.minecraft.server.v1_14_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = (nmsItem.hasTag()) ? nmsItem.getTag() : new NBTTagCompound();
        String value = null;
        // An absent key returns null, which callers can tell apart from a stored string.
        if(compound.hasKey(key)){
            value = compound.getString(key);
        }
        return value;
    }

    @Override
    protected ItemStack clearNBTFromItemNBT(ItemStack item) {
        // 63 - 1 = 62, binary 111110, sets bits 1 through 5 of the HideFlags mask and leaves bit 0
        // clear.
        return addTag(item, "HideFlags", new NBTTagInt(63-1));
    }

    @Override
    public void setNoAI(LivingEntity entity) {
        Entity nms = ((CraftEntity) entity).getHandle();
        NBTTagCompound compound = new NBTTagCompound();
        // c receives the compound before NoAI is set and f receives it afterwards, carrying NoAI =
        // 1 with whatever c left.
        nms.c(compound);
        compound.setInt("NoAI", 1);
        nms.f(compound);
    }

    @Override
    public String getNBT(org.bukkit.entity.Entity entity) {
        Entity nms = ((CraftEntity) entity).getHandle();
        NBTTagCompound tag = new NBTTagCompound();
        nms.c(tag);
        return tag.toString();
    }

    @Override
    public void despawnEntityNBT(org.bukkit.entity.Entity entity,Player player) {
        Entity centity = ((CraftEntity) entity).getHandle();
        // Only this player's connection gets the destroy packet for the entity's id.
        PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(centity.getId());
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);

    }

    @Override
    protected Object createInputInventoryNBT(Player player) {
        EntityPlayer entityPlayer = ((CraftPlayer) player).getHandle();
        // This constructor takes only a window id and the player's inventory; 0 is given as the
        // id, with no world or block position.
        ContainerAnvil fakeAnvil = new ContainerAnvil(0, entityPlayer.inventory);
        // Clearing checkReachable keeps the reach check from applying to a container that has no
        // block behind it.
        fakeAnvil.checkReachable = false;
        return fakeAnvil;
    }

    @Override
    protected Inventory getInventoryFromAnvilNBT(Object anvil) {
        ContainerAnvil anv = (ContainerAnvil)anvil;
        return anv.getBukkitView().getTopInventory();
    }

    @Override
    protected void playSoundNBT(Player player, VSound sound, float volume, float pitch) {
        String play = null;
        // Any VSound other than ITEM_PICKUP or ITEM_BREAK throws IllegalStateException.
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
        // With no matching type, a plain potion with the meta's default base data is returned.
        if(potionType != null){
            meta.setBasePotionData(new PotionData(potionType, false, false));
        }
        potion.setItemMeta(meta);
        return potion;
    }

    private PotionType getPotionTypeFromEffectType(PotionEffectType type){
        // First match in declaration order wins; types with no effect are skipped so equals is
        // never called on null.
        for (PotionType each : PotionType.values())
            if (each.getEffectType() != null && each.getEffectType().equals(type))
                return each;
        return null;
    }

    @Override
    protected Collection<PotionEffect> getPotionEffectFromItemStackABS(ItemStack item) {
        // Needs PotionMeta; a base type without an effect type gives none. Ticks at 20 per second:
        // 9600 = 8 min extended, 1800 = 1.5 min upgraded, 3600 = 3 min plain. Extended wins when
        // both flags are set.
        PotionMeta meta = (PotionMeta) item.getItemMeta();
        PotionData data = meta.getBasePotionData();
        if (data.getType().getEffectType() == null)
            return new ArrayList<>();
        // The amplifier is 1 only for upgraded potions, so a potion both extended and upgraded
        // gets 9600 ticks at amplifier 1.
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
        return new NBTTagString(text);
    }

    @Override
    protected Object getNBTIntegerNBT(int value) {
        return new NBTTagInt(value);
    }

}
