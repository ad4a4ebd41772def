/*
 * Supplies the 1.8 server forms of the shared hooks, built on the v1_8_R1 server classes. Item
 * tags are read and written through a server copy of the stack, and coloring covers only & codes.
 * An anvil input window comes from createInputInventoryNBT, whose result getInventoryFromAnvilNBT
 * and openInputInventoryNBT both take. Potions use the legacy Potion and custom-effect API.
 */
package me.pelvotix.version;

import java.util.Collection;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_8_R1.ChatMessage;
import net.minecraft.server.v1_8_R1.ContainerAnvil;
import net.minecraft.server.v1_8_R1.EntityPlayer;
import net.minecraft.server.v1_8_R1.NBTBase;
import net.minecraft.server.v1_8_R1.NBTTagCompound;
import net.minecraft.server.v1_8_R1.NBTTagInt;
import net.minecraft.server.v1_8_R1.NBTTagString;
import net.minecraft.server.v1_8_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R1.PacketPlayOutOpenWindow;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R1.inventory.CraftItemStack;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Version_1_8 extends Version {

    @Override
    protected ColorSystem getColorSystemABS() {
        return new ColorSystem() {
            @Override
            public String color(String val) {
                // Only & codes are translated; hex and gradient tags pass through unchanged.
                return ChatColor.translateAlternateColorCodes('&', val);
            }
        };
    }

    @Override
    protected ItemStack addTag(ItemStack item, String key, Object valueObject) {

        // The value must be an NBT tag, such as those from getNBTStringNBT or getNBTIntegerNBT, or
        // the cast fails.
        NBTBase value = (NBTBase) valueObject;

        // Work happens on a converted copy, so the caller must keep the returned stack.
        net.minecraft.server.v1_8_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound;

        // Without a tag a new compound is used, and set then replaces any entry under key.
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
        net.minecraft.server.v1_8_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound;

        if(nmsItem.hasTag()) {
            compound = nmsItem.getTag();
        }

        else compound = new NBTTagCompound();

        // A tagless item is checked against an empty compound, giving false.
        return compound.hasKey(key);
    }

    @Override
    protected String getItemTagNBT(ItemStack item, String key) {
        net.minecraft.server.v1_8_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound;

        if(nmsItem.hasTag()) {
            compound = nmsItem.getTag();
        }

        else compound = new NBTTagCompound();

        String value = null;

        // Null is returned when the key is absent.
        if(compound.hasKey(key)) {
            value = compound.getString(key);
        }

        return value;
    }

    @Override
    protected ItemStack clearNBTFromItemNBT(ItemStack item) {
        // hides every tooltip section except enchantments
        return addTag(item, "HideFlags", new NBTTagInt(0x3E));
    }

    @Override
    public void setNoAI(LivingEntity entity) {
        net.minecraft.server.v1_8_R1.Entity nms = ((CraftEntity) entity).getHandle();
        NBTTagCompound nbt = new NBTTagCompound();
        // The compound passed to c gets NoAI set to 1 and is then passed to f.
        nms.c(nbt);
        nbt.setInt("NoAI", 1);
        nms.f(nbt);
    }

    @Override
    public String getNBT(org.bukkit.entity.Entity entity) {
        net.minecraft.server.v1_8_R1.Entity nms = ((CraftEntity) entity).getHandle();
        NBTTagCompound nbt = new NBTTagCompound();
        // The compound passed to c is returned in text form.
        nms.c(nbt);
        return nbt.toString();
    }

    @Override
    public void despawnEntityNBT(org.bukkit.entity.Entity entity, Player player) {
        net.minecraft.server.v1_8_R1.Entity centity = ((CraftEntity)entity).getHandle();
        // The packet goes only to this player, so the entity remains on the server and for other
        // players.
        PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[] { centity.getId() });
        ((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    protected Object createInputInventoryNBT(Player player) {
        EntityPlayer entityPlayer = ((CraftPlayer)player).getHandle();
        // The anvil is tied to the player's inventory and world at block 0,0,0. Turning off
        // checkReachable skips the reach check against that position.
        ContainerAnvil fakeAnvil = new ContainerAnvil(entityPlayer.inventory, entityPlayer.world, new net.minecraft.server.v1_8_R1.BlockPosition(0, 0, 0), entityPlayer);
        fakeAnvil.checkReachable = false;
        return fakeAnvil;
    }

    @Override
    protected Inventory getInventoryFromAnvilNBT(Object anvil) {
        // The argument must be the ContainerAnvil returned by createInputInventoryNBT.
        ContainerAnvil anv = (ContainerAnvil) anvil;
        return anv.getBukkitView().getTopInventory();
    }

    @Override
    protected void playSoundNBT(Player player, VSound sound, float volume, float pitch) {

        String play;

        // Only ITEM_BREAK and ITEM_PICKUP have names here; any other sound throws
        // IllegalStateException.
        switch (sound) {
            case ITEM_BREAK: play = "ITEM_BREAK"; break;
            case ITEM_PICKUP: play = "ITEM_PICKUP"; break;
            default: throw new IllegalStateException("Unexpected value: " + sound);
        }

        playSound(player, play, volume, pitch);

    }

    @Override
    protected Collection<PotionEffect> getPotionEffectFromItemStackABS(ItemStack item) {
        // Effects come from the item's legacy potion data.
        return Potion.fromItemStack(item).getEffects();
    }

    @Override
    protected ItemStack getPotionItemStackABS(PotionEffectType type) {
        ItemStack potion = new ItemStack(Material.POTION, 1);

        PotionMeta meta = (PotionMeta) potion.getItemMeta();
        meta.setMainEffect(type);

        // The effect has duration 1 and amplifier 1. Passing true overwrites an existing custom
        // effect of this type.
        meta.addCustomEffect(new PotionEffect(type, 1, 1), true);

        potion.setItemMeta(meta);

        return potion;
    }

    @Override
    protected void openInputInventoryNBT(Object inventory, Player player) {
        EntityPlayer entityPlayer = ((CraftPlayer)player).getHandle();
        ContainerAnvil anvil = (ContainerAnvil) inventory;

        // A fresh window id links the open-window packet to this container. The packet opens an
        // anvil titled Repairing with a slot count of 0.
        int containerId = entityPlayer.nextContainerCounter();
        ((CraftPlayer)player).getHandle().playerConnection.sendPacket(new PacketPlayOutOpenWindow(containerId, "minecraft:anvil",
                new ChatMessage("Repairing", new Object[0]), 0));

        // Making the anvil the active container under that id lets the player's clicks reach it.
        entityPlayer.activeContainer = anvil;
        entityPlayer.activeContainer.windowId = containerId;

        // The player is registered as a slot listener, so slot contents are sent to the client.
        entityPlayer.activeContainer.addSlotListener(entityPlayer);

        entityPlayer.activeContainer = anvil;
        entityPlayer.activeContainer.windowId = containerId;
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
