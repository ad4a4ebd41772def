/*
 * Provides the Version hooks for the 1_12_R1 server internals, translating between Bukkit objects
 * and the server's own classes. Tag reads and writes go through a server copy of the item; writes
 * set the key on its compound and hand back a new Bukkit stack. Entity helpers turn an entity's
 * data into a string or send a destroy packet to one player, while the anvil helpers create a
 * container, reveal its Bukkit inventory and open it as a window for the player. Anything passed
 * in as Object is cast to this class's server types, so it must originate here.
 */
package me.pelvotix.version;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import net.md_5.bungee.api.ChatColor;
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

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

public class Version_1_12_2 extends Version {

    @Override
    protected ColorSystem getColorSystemABS() {
        // Each call builds a new ColorSystem that replaces & plus a valid colour or format code
        // with the section-sign form.
        return new ColorSystem() {
            @Override
            public String color(String val) {
                return ChatColor.translateAlternateColorCodes('&', val);
            }
        };
    }

    @Override
    protected ItemStack addTag(ItemStack item, String key, Object value) {
        // Any value that is not an NBTBase fails here with ClassCastException.
        NBTBase nbtValue = (NBTBase) value;
        net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        // With no tag yet, a new compound is used so the key can still be stored; writing an
        // existing key overwrites it.
        NBTTagCompound compound = (nmsItem.hasTag()) ? nmsItem.getTag() : new NBTTagCompound();
        compound.set(key, nbtValue);
        nmsItem.setTag(compound);
        // The stack passed in is not the one changed; callers must use this returned stack.
        return CraftItemStack.asBukkitCopy(nmsItem);
    }
    @Override
    protected boolean hasTagItemStackNBT(final ItemStack item, final String key){
        final net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        // For an untagged item the empty compound makes hasKey return false.
        final NBTTagCompound compound = (nmsItem.hasTag())? nmsItem.getTag() : new NBTTagCompound();
        return compound.hasKey(key);
    }
    @Override
    protected String getItemTagNBT(final ItemStack item, final String key){
        final net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        final NBTTagCompound compound = (nmsItem.hasTag())? nmsItem.getTag() : new NBTTagCompound();
        String value = null;
        if (compound.hasKey(key)) {
            // Only reached when the key exists; otherwise null is returned.
            value = compound.getString(key);
        }
        return value;
    }

    @Override
    protected ItemStack clearNBTFromItemNBT(ItemStack item) {
        // Adds rather than removes: HideFlags is written as the integer 62 via addTag and the
        // other tags are kept.
        return addTag(item, "HideFlags", new NBTTagInt(62));
    }

    @Override
    public void setNoAI(LivingEntity entity) {
        net.minecraft.server.v1_12_R1.Entity nms = ((CraftEntity) entity).getHandle();
        NBTTagCompound nbt = new NBTTagCompound();

        // NoAI is set on the compound after c receives it and before f receives it; moving the
        // setInt outside that window would leave the flag out of what f gets.
        nms.c(nbt);
        nbt.setInt("NoAI",1);
        nms.f(nbt);

    }
    @Override
    public String getNBT(org.bukkit.entity.Entity entity) {
        net.minecraft.server.v1_12_R1.Entity nms = ((CraftEntity) entity).getHandle();
        NBTTagCompound nbt = new NBTTagCompound();
        nms.c(nbt);
        return nbt.toString();
    }

    @Override
    public void despawnEntityNBT(org.bukkit.entity.Entity entity, Player p) {
        net.minecraft.server.v1_12_R1.Entity centity = ((CraftEntity) entity).getHandle();

        // Only the entity id is sent, and only to p; the entity stays on the server and visible to
        // everyone else.
        PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(centity.getId());

        ((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    protected Object createInputInventoryNBT(Player p) {
        EntityPlayer entityPlayer = ((CraftPlayer) p).getHandle();

        // The container uses the player's inventory and world and sits at position 0,0,0.
        ContainerAnvil fakeAnvil = new ContainerAnvil(entityPlayer.inventory, entityPlayer.world, new BlockPosition(0, 0, 0), entityPlayer);
        // With checkReachable off, the player's distance from that position does not count against
        // the container.
        fakeAnvil.checkReachable = false;

        return fakeAnvil;
    }

    @Override
    protected Inventory getInventoryFromAnvilNBT(Object anvil) {
        ContainerAnvil anv = (ContainerAnvil) anvil;


        // Returns the anvil's own slots, which is the view's top part, not the player's inventory.
        return anv.getBukkitView().getTopInventory();
    }

    @Override
    protected void playSoundNBT(Player p, VSound sound, float volume, float pitch) {
        String play;
        // Each of the two VSound constants maps to a Sound name; a constant without a case throws
        // IllegalStateException and null throws NullPointerException.
        switch (sound) {
            case ITEM_BREAK -> play = "ENTITY_ITEM_BREAK";
            case ITEM_PICKUP -> play = "ENTITY_ITEM_PICKUP";
            default -> throw new IllegalStateException("Unexpected value: " + sound);
        }
        playSound(p, play, volume, pitch);
    }

    @Override
    protected Collection<PotionEffect> getPotionEffectFromItemStackABS(ItemStack item) {

        PotionMeta meta = ((PotionMeta) item.getItemMeta());
        PotionData data = meta.getBasePotionData();
        // No effect type on the base potion means no effect, so an empty list is returned.
        if (data.getType().getEffectType() == null) {
            return new ArrayList<>();
        }
        // Example: an extended potion gives duration 9600, an upgraded one 1800 with amplifier 1,
        // and any other 3600 with amplifier 0; extended wins the duration if both flags are set.
        return new ArrayList<>(Arrays.asList(
                (meta.getBasePotionData().getType().getEffectType().createEffect(data.isExtended() ? 9600 : (data.isUpgraded()) ? 1800 : 3600, (data.isUpgraded()) ? 1 : 0))
        ));
    }

    @Override
    protected ItemStack getPotionItemStackABS(PotionEffectType type) {
        ItemStack potion = new ItemStack(Material.POTION, 1);
        PotionMeta meta = ((PotionMeta) potion.getItemMeta());

        PotionType potionType = getPotionTypeFromEffectType(type);
        // A match becomes base data that is neither extended nor upgraded; no match leaves the
        // meta's default.
        if (potionType != null) {
            meta.setBasePotionData(new PotionData(potionType, false, false));
        }
        potion.setItemMeta(meta);
        return potion;
    }
    private PotionType getPotionTypeFromEffectType(PotionEffectType type) {
        // First match in declaration order wins; types without an effect type are skipped and null
        // means nothing matched.
        for (PotionType each : PotionType.values()) {
            if (each.getEffectType() != null && each.getEffectType().equals(type)) {
                return each;
            }
        }
        return null;
    }
    @Override
    protected void openInputInventoryNBT(Object inventory, Player p) {
        EntityPlayer entityPlayer = ((CraftPlayer) p).getHandle();
        ContainerAnvil anvil = (ContainerAnvil) inventory;

        // The new id ties three things together: the window the packet tells the client to open,
        // the container's windowId, and therefore the clicks that come back.
        int containerId = entityPlayer.nextContainerCounter();
        (((CraftPlayer) p).getHandle()).playerConnection.sendPacket(new PacketPlayOutOpenWindow(containerId, "minecraft:anvil", new ChatMessage("Repairing"), 0));
        entityPlayer.activeContainer = anvil;
        entityPlayer.activeContainer.windowId = containerId;
        // Adding the player as slot listener makes changes in the anvil's slots reach that
        // player's client.
        entityPlayer.activeContainer.addSlotListener(entityPlayer);
        entityPlayer.activeContainer = anvil;
        entityPlayer.activeContainer.windowId = containerId;

    }

    @Override
    protected NBTTagString getNBTStringNBT(String text) {
        // Returns the concrete tag type, which addTag later accepts through its NBTBase cast.
        return new NBTTagString(text);
    }

    @Override
    protected Object getNBTIntegerNBT(int value) {
        return new NBTTagInt(value);
    }
}
