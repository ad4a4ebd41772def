/*
 * Implements the version operations against the v1_12_R1 server classes; updateVersion picks it
 * for any version string starting with "1.12". Item tag methods copy the Bukkit stack to a server
 * stack, work on its tag compound and, when writing, return a fresh Bukkit copy.
 * createInputInventoryNBT builds an anvil container handed out as Object, and
 * openInputInventoryNBT and getInventoryFromAnvilNBT cast that same object back to ContainerAnvil.
 * Sound names on this server carry the ENTITY_ prefix.
 */
package me.pelvotix.pe.version;

import me.pelvotix.pe.enums.VSound;

import net.minecraft.server.v1_12_R1.BlockPosition;
import net.minecraft.server.v1_12_R1.ChatMessage;
import net.minecraft.server.v1_12_R1.ContainerAnvil;
import net.minecraft.server.v1_12_R1.Entity;
import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.NBTBase;
import net.minecraft.server.v1_12_R1.NBTTagCompound;
import net.minecraft.server.v1_12_R1.NBTTagInt;
import net.minecraft.server.v1_12_R1.NBTTagString;
import net.minecraft.server.v1_12_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_12_R1.PacketPlayOutOpenWindow;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Version_12_2 extends Version {

    @Override
    protected ItemStack addTag(ItemStack item, String key, Object value) {
        // Only a v1_12_R1 tag passes this cast; getNBTStringNBT and getNBTIntegerNBT produce such
        // tags, and anything else throws ClassCastException.
        NBTBase nbtValue = (NBTBase) value;
        net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        // Untagged stacks start from an empty compound; a key that already exists is replaced by
        // the new value.
        NBTTagCompound compound = (nmsItem.hasTag()) ? nmsItem.getTag() : new NBTTagCompound();
        compound.set(key, nbtValue);
        nmsItem.setTag(compound);

        // The edit lives on the converted copy, so the caller's original stack is left as it was
        // and the returned stack must be used.
        return CraftItemStack.asBukkitCopy(nmsItem);
    }

    @Override
    protected boolean hasTagItemStackNBT(ItemStack item, String key) {
        net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        // With no tag at all the lookup runs on an empty compound and yields false.
        NBTTagCompound compound = (nmsItem.hasTag()) ? nmsItem.getTag() : new NBTTagCompound();
        return compound.hasKey(key);
    }

    @Override
    protected String getItemTagNBT(ItemStack item, String key) {
        net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = (nmsItem.hasTag()) ? nmsItem.getTag() : new NBTTagCompound();

        String value = null;
        // Null is returned for a missing key instead of a default string.
        if (compound.hasKey(key)) value = compound.getString(key);

        return value;
    }

    @Override
    protected ItemStack clearNBTFromItemNBT(ItemStack item) {
        // Existing tags are kept; addTag only sets HideFlags to 62, overwriting any HideFlags
        // already present.
        return addTag(item, "HideFlags", new NBTTagInt(62));
    }

    public void setNoAI(LivingEntity entity) {
        Entity nms = ((CraftEntity) entity).getHandle();
        NBTTagCompound nbt = new NBTTagCompound();
        // NoAI is written between the call to c and the call to f, so f is given the compound that
        // already holds NoAI set to 1.
        nms.c(nbt);
        nbt.setInt("NoAI", 1);
        nms.f(nbt);
    }

    public String getNBT(org.bukkit.entity.Entity entity) {
        Entity nms = ((CraftEntity) entity).getHandle();
        NBTTagCompound nbt = new NBTTagCompound();
        // A fresh, empty compound is passed to c and its string form is returned.
        nms.c(nbt);
        return nbt.toString();
    }

    public void despawnEntityNBT(org.bukkit.entity.Entity entity, Player player) {
        Entity centity = ((CraftEntity) entity).getHandle();
        // The destroy packet goes to this single player's connection; the entity itself is not
        // removed from the server here.
        PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(centity.getId());
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }

    protected Object createInputInventoryNBT(Player player) {
        EntityPlayer entityPlayer = (((CraftPlayer) player).getHandle());
        // Uses the player's inventory and world with block position 0,0,0; switching off
        // checkReachable stops the container from applying its reach check.
        ContainerAnvil fakeAnvil = new ContainerAnvil(entityPlayer.inventory, entityPlayer.world, new BlockPosition(0, 0, 0), entityPlayer);
        fakeAnvil.checkReachable = false;
        return fakeAnvil;
    }

    @Override
    protected Inventory getInventoryFromAnvilNBT(Object anvil) {
        ContainerAnvil anv = (ContainerAnvil) anvil;
        // Gives the anvil's own slots, which sit in the view's top inventory.
        return anv.getBukkitView().getTopInventory();
    }

    @Override
    protected void playSoundNBT(Player player, VSound sound, float volume, float pitch) {
        String play;
        // These constant names, with the ENTITY_ prefix, are the ones this server's Sound enum
        // uses; an unmapped VSound falls to the default branch and throws IllegalStateException.
        switch (sound) {
            case ITEM_BREAK:
                play = "ENTITY_ITEM_BREAK";
                break;
            case ITEM_PICKUP:
                play = "ENTITY_ITEM_PICKUP";
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + sound);
        }
        // The name is resolved by the String overload through Sound.valueOf.
        playSound(player, play, volume, pitch);
    }

    protected void openInputInventoryNBT(Object inventory, Player player) {
        //Get the entityPlayer
        EntityPlayer entityPlayer = ((CraftPlayer) player).getHandle();
        //Get anvil (container)
        ContainerAnvil anvil = (ContainerAnvil) inventory;
        //Get new container id
        int containerId = entityPlayer.nextContainerCounter();
        //Send open window packet for anvil to player
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutOpenWindow(containerId, "minecraft:anvil", new ChatMessage("Repairing", new Object[]{}), 0));
        //force open new inventory
        entityPlayer.activeContainer = anvil;
        // Must equal the id in the packet just sent, otherwise the client's window and this
        // container would not correspond.
        entityPlayer.activeContainer.windowId = containerId;
        // Adds the player as a slot listener of the container.
        entityPlayer.activeContainer.addSlotListener(entityPlayer);
        entityPlayer.activeContainer = anvil;
        entityPlayer.activeContainer.windowId = containerId;
    }

    protected NBTTagString getNBTStringNBT(String text) {
        return new NBTTagString(text);
    }

    protected Object getNBTIntegerNBT(int value) {
        return new NBTTagInt(value);
    }
}
