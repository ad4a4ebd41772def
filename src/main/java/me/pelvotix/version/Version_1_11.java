/*
 * Implements the Version hooks against the 1_11 server internals by moving between Bukkit objects
 * and their server-side counterparts. Item tag methods copy the Bukkit stack to a server item,
 * read or change its tag compound and, when writing, return a freshly converted Bukkit stack.
 * Entity methods read an entity's tag data or send packets to one player, and the anvil methods
 * build a container, expose its Bukkit inventory and open it as a client window. Tag values and
 * containers arrive as plain Objects and are cast back, so they must be created by this class.
 */
package me.pelvotix.version;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_11_R1.BlockPosition;
import net.minecraft.server.v1_11_R1.ChatMessage;
import net.minecraft.server.v1_11_R1.ContainerAnvil;
import net.minecraft.server.v1_11_R1.Entity;
import net.minecraft.server.v1_11_R1.EntityPlayer;
import net.minecraft.server.v1_11_R1.NBTBase;
import net.minecraft.server.v1_11_R1.NBTTagCompound;
import net.minecraft.server.v1_11_R1.NBTTagInt;
import net.minecraft.server.v1_11_R1.NBTTagString;
import net.minecraft.server.v1_11_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_11_R1.PacketPlayOutOpenWindow;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_11_R1.inventory.CraftItemStack;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

public class Version_1_11 extends Version {

    /**
     * A new anonymous ColorSystem on each call; it rewrites & followed by a colour or format code
     * into the section-sign form and leaves other text alone.
     */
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
    protected ItemStack addTag(ItemStack item, String key, Object value) {
        // Throws ClassCastException unless value is an NBTBase, such as the tags from
        // getNBTStringNBT or getNBTIntegerNBT.
        NBTBase nbtValue = (NBTBase) value;
        net.minecraft.server.v1_11_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        // An untagged item starts from an empty compound, so the first key creates the tag; set
        // replaces any value already stored under key.
        NBTTagCompound compound = (nmsItem.hasTag()) ? nmsItem.getTag() : new NBTTagCompound();
        compound.set(key, nbtValue);
        nmsItem.setTag(compound);
        // The caller must keep this returned stack, since the changes were made on the server-side
        // copy.
        return CraftItemStack.asBukkitCopy(nmsItem);
    }
    @Override
    protected boolean hasTagItemStackNBT(final ItemStack item, final String key){
        final net.minecraft.server.v1_11_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        final NBTTagCompound compound = (nmsItem.hasTag())? nmsItem.getTag() : new NBTTagCompound();
        return compound.hasKey(key);
    }
    @Override
    protected String getItemTagNBT(final ItemStack item, final String key){
        final net.minecraft.server.v1_11_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        final NBTTagCompound compound = (nmsItem.hasTag())? nmsItem.getTag() : new NBTTagCompound();
        // Stays null when the key is absent, and the static getItemTag passes that null on.
        String value = null;
        if (compound.hasKey(key)) {
            value = compound.getString(key);
        }
        return value;
    }

    @Override
    protected ItemStack clearNBTFromItemNBT(ItemStack item) {
        // Existing tags stay; HideFlags is set to the integer 62 through addTag, overwriting any
        // earlier HideFlags value.
        return addTag(item, "HideFlags", new NBTTagInt(62));
    }

    @Override
    public void setNoAI(LivingEntity entity) {
        net.minecraft.server.v1_11_R1.Entity nms = ((CraftEntity) entity).getHandle();
        NBTTagCompound nbt = new NBTTagCompound();

        // The compound is handed to c, gains NoAI set to 1, then is handed to f; the flag has to
        // be set between those two calls to be part of what f receives.
        nms.c(nbt);
        nbt.setInt("NoAI",1);
        nms.f(nbt);
    }

    @Override
    public String getNBT(org.bukkit.entity.Entity entity) {
        net.minecraft.server.v1_11_R1.Entity nms = ((CraftEntity) entity).getHandle();
        NBTTagCompound nbt = new NBTTagCompound();
        nms.c(nbt);
        return nbt.toString();
    }

    @Override
    public void despawnEntityNBT(org.bukkit.entity.Entity entity, Player p) {
        net.minecraft.server.v1_11_R1.Entity centity = ((CraftEntity) entity).getHandle();

        // The packet carries only the entity id and goes to p alone, so other players still see
        // the entity.
        PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(centity.getId());

        ((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    protected Object createInputInventoryNBT(Player p) {
        EntityPlayer entityPlayer = ((CraftPlayer) p).getHandle();

        ContainerAnvil fakeAnvil = new ContainerAnvil(entityPlayer.inventory, entityPlayer.world, new BlockPosition(0, 0, 0), entityPlayer);
        // Turning off checkReachable stops the container from being judged out of reach of
        // position 0,0,0, which the player is not standing at.
        fakeAnvil.checkReachable = false;

        return fakeAnvil;
    }

    @Override
    protected Inventory getInventoryFromAnvilNBT(Object anvil) {
        ContainerAnvil anv = (ContainerAnvil) anvil;

        // The top inventory holds the anvil's own slots, not the player's inventory shown below
        // them.
        return anv.getBukkitView().getTopInventory();
    }

    @Override
    protected void playSoundNBT(Player p, VSound sound, float volume, float pitch) {
        String play;
        // Both VSound constants have a case; the default throws IllegalStateException for a
        // constant without one, and a null sound fails at the switch with NullPointerException.
        switch (sound) {
            case ITEM_BREAK -> play = "ENTITY_ITEM_BREAK";
            case ITEM_PICKUP -> play = "ENTITY_ITEM_PICKUP";
            default -> throw new IllegalStateException("Unexpected value: " + sound);
        }
        playSound(p, play, volume, pitch);
    }

    @Override
    protected Collection<PotionEffect> getPotionEffectFromItemStackABS(ItemStack item) {
        // The cast throws ClassCastException if the item's meta is not PotionMeta.
        PotionMeta meta = ((PotionMeta) item.getItemMeta());
        PotionData data = meta.getBasePotionData();
        // Base types without an effect type yield an empty list instead of an effect.
        if (data.getType().getEffectType() == null) {
            return new ArrayList<>();
        }
        // Duration is 9600 if extended, else 1800 if upgraded, else 3600; the amplifier is 1 when
        // upgraded, else 0. So a plain base potion gives 3600 at amplifier 0 and an upgraded one
        // 1800 at amplifier 1.
        return new ArrayList<>(Arrays.asList(
                (meta.getBasePotionData().getType().getEffectType().createEffect(data.isExtended() ? 9600 : (data.isUpgraded()) ? 1800 : 3600, (data.isUpgraded()) ? 1 : 0))
        ));
    }

    @Override
    protected ItemStack getPotionItemStackABS(PotionEffectType type) {
        ItemStack potion = new ItemStack(Material.POTION, 1);
        PotionMeta meta = ((PotionMeta) potion.getItemMeta());

        PotionType potionType = getPotionTypeFromEffectType(type);
        // Without a matching PotionType the potion keeps its default base data; a match is set
        // neither extended nor upgraded.
        if (potionType != null) {
            meta.setBasePotionData(new PotionData(potionType, false, false));
        }
        potion.setItemMeta(meta);
        return potion;
    }
    private PotionType getPotionTypeFromEffectType(PotionEffectType type) {
        // Scans PotionType in declaration order and returns the first whose effect type equals
        // type, skipping types with none; null if none matches.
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

        // One id from the player's counter is used both in the anvil open-window packet and as the
        // container's windowId, so clicks the client sends for that window are matched to this
        // anvil.
        int containerId = entityPlayer.nextContainerCounter();
        (((CraftPlayer) p).getHandle()).playerConnection.sendPacket(new PacketPlayOutOpenWindow(containerId, "minecraft:anvil", new ChatMessage("Repairing"), 0));
        entityPlayer.activeContainer = anvil;
        entityPlayer.activeContainer.windowId = containerId;
        // Registers the player as a listener on the anvil so slot changes in it are sent to that
        // player's client.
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
