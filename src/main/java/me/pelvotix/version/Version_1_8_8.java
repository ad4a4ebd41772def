/*
 * Adapts the plugin's version-neutral operations to the v1_8_R3 server internals: item tags,
 * entity NBT, per-player packets, a virtual anvil window, sounds, potions and colour codes. The
 * item tag helpers convert a Bukkit stack to a native copy, read or change its compound, and
 * return a new Bukkit stack, so the argument stack is never modified. Tag values are built by
 * getNBTStringNBT or getNBTIntegerNBT and handed to addTag as plain objects. The anvil takes two
 * calls in order: createInputInventoryNBT builds the container, then openInputInventoryNBT shows
 * it and binds it to the player. getInventoryFromAnvilNBT exposes the container's input slots.
 */
package me.pelvotix.version;

import java.util.Collection;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.ChatMessage;
import net.minecraft.server.v1_8_R3.ContainerAnvil;
import net.minecraft.server.v1_8_R3.Entity;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.NBTBase;
import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.minecraft.server.v1_8_R3.NBTTagInt;
import net.minecraft.server.v1_8_R3.NBTTagString;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutOpenWindow;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

public class Version_1_8_8 extends Version {

    @Override
    protected ItemStack addTag(ItemStack item, String key, Object valueObject) {
        // Throws ClassCastException unless the value is a native tag, such as one from
        // getNBTStringNBT or getNBTIntegerNBT.
        NBTBase value = (NBTBase) valueObject;
        net.minecraft.server.v1_8_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        // A stack with no tag gets a new compound, which setTag then attaches, so the first key
        // added creates the tag.
        NBTTagCompound compound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();
        compound.set(key, value);
        nmsItem.setTag(compound);
        // The result is a new Bukkit stack; callers must keep it, because the stack passed in is
        // left unchanged.
        return CraftItemStack.asBukkitCopy(nmsItem);
    }

    @Override
    protected boolean hasTagItemStackNBT(ItemStack item, String key) {
        net.minecraft.server.v1_8_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        // An untagged stack is checked against an empty compound, so it reports false for any key.
        NBTTagCompound compound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();
        return compound.hasKey(key);
    }

    @Override
    protected String getItemTagNBT(ItemStack item, String key) {
        net.minecraft.server.v1_8_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();
        // Null means the key is absent; a present key is read through getString whatever type it
        // was stored as.
        String value = null;
        if (compound.hasKey(key)) {
            value = compound.getString(key);
        }
        return value;
    }

    @Override
    protected ItemStack clearNBTFromItemNBT(ItemStack item) {
        // 62 hides every tooltip flag except enchantments
        return addTag(item, "HideFlags", new NBTTagInt(62));
    }

    @Override
    public void setNoAI(LivingEntity entity) {
        net.minecraft.server.v1_8_R3.Entity nms = ((CraftEntity)entity).getHandle();
        NBTTagCompound nbt = new NBTTagCompound();
        // save the entity's NBT, set NoAI and load it back
        nms.c(nbt);
        nbt.setInt("NoAI", 1);
        nms.f(nbt);
    }

    @Override
    public String getNBT(org.bukkit.entity.Entity entity) {
        net.minecraft.server.v1_8_R3.Entity nms = ((CraftEntity)entity).getHandle();
        NBTTagCompound nbt = new NBTTagCompound();
        nms.c(nbt);
        // The compound's text form is returned, giving the entity's whole saved state as one
        // string.
        return nbt.toString();
    }

    @Override
    public void despawnEntityNBT(org.bukkit.entity.Entity entity, Player player) {
        net.minecraft.server.v1_8_R3.Entity centity = ((CraftEntity)entity).getHandle();
        // Only this player's connection receives the packet, so the entity stays in the world and
        // visible to everyone else.
        PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[]{centity.getId()});
        ((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    protected Object createInputInventoryNBT(Player player) {
        net.minecraft.server.v1_8_R3.EntityPlayer entityPlayer = ((CraftPlayer)player).getHandle();
        // The anvil is bound to the player's inventory and world but placed at the origin, with no
        // anvil block behind it.
        ContainerAnvil fakeAnvil = new ContainerAnvil(entityPlayer.inventory, entityPlayer.world, new BlockPosition(0, 0, 0), entityPlayer);
        // Turning off the reachability check stops the server from closing the window because no
        // anvil is within reach.
        fakeAnvil.checkReachable = false;
        return fakeAnvil;
    }

    @Override
    protected Inventory getInventoryFromAnvilNBT(Object anvil) {
        ContainerAnvil anv = (ContainerAnvil) anvil;
        // Gives the Bukkit view of the container's input slots, for reading or placing the items
        // shown.
        return anv.getBukkitView().getTopInventory();
    }

    @Override
    protected void playSoundNBT(Player player, VSound sound, float volume, float pitch) {
        String play;
        // Each VSound maps to this version's sound name, for example ITEM_PICKUP stays
        // ITEM_PICKUP; any other constant throws before anything plays.
        switch (sound) {
            case ITEM_PICKUP: play = "ITEM_PICKUP"; break;
            case ITEM_BREAK: play = "ITEM_BREAK"; break;
            default: throw new IllegalStateException("Unexpected value: " + sound);
        }
        playSound(player, play, volume, pitch);
    }

    @Override
    protected Collection<PotionEffect> getPotionEffectFromItemStackABS(ItemStack item) {
        // Effects are read through the legacy Potion wrapper built from the stack.
        return Potion.fromItemStack(item).getEffects();
    }

    @Override
    protected ItemStack getPotionItemStackABS(PotionEffectType type) {
        // The effect type is mapped to its potion type and turned into a stack of one potion.
        return new Potion(PotionType.getByEffect(type)).toItemStack(1);
    }


    @Override
    protected void openInputInventoryNBT(Object inventory, Player player) {

        net.minecraft.server.v1_8_R3.EntityPlayer entityPlayer = ((CraftPlayer)player).getHandle();
        ContainerAnvil anvil = (ContainerAnvil) inventory;
        // A fresh window id from the player's counter links the client's window to this container.
        int containerId = entityPlayer.nextContainerCounter();
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutOpenWindow(containerId, "minecraft:anvil", new ChatMessage("Repairing", new Object[0]), 0));
        // After the packet, the anvil becomes the player's active container under the same id, so
        // clicks the client sends for that window reach it.
        entityPlayer.activeContainer = anvil;
        entityPlayer.activeContainer.windowId = containerId;
        // Registering the player as a slot listener sends the container's contents and later
        // changes to the client.
        entityPlayer.activeContainer.addSlotListener(entityPlayer);
        entityPlayer.activeContainer = anvil;
        entityPlayer.activeContainer.windowId = containerId;

    }

    @Override
    protected ColorSystem getColorSystemABS() {
        return new ColorSystem() {
            @Override
            public String color(String val) {
                // Turns '&' codes into colour codes, so "&aHi" becomes Hi preceded by the green
                // code.
                return ChatColor.translateAlternateColorCodes('&', val);
            }
        };
    }

    @Override
    protected NBTTagString getNBTStringNBT(String text) {
        // Wraps the text as a native string tag, the value form that addTag casts to.
        return new NBTTagString(text);
    }

    @Override
    protected Object getNBTIntegerNBT(int value) {
        // Gives an int tag typed as Object, ready to pass to addTag.
        return new NBTTagInt(value);
    }
}
