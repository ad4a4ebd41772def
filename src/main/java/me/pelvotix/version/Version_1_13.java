/*
 * Supplies the Version hooks for one server revision by reaching through the Bukkit wrappers to
 * the server's internal item, entity, container and packet classes. Item tag methods work on an
 * internal copy of the stack, and addTag converts the result back into a new ItemStack. The anvil
 * methods build a container, expose its top inventory and open it for a player, and the same
 * object is passed from one step to the next. Colours use '&' codes, two VSound values map to
 * sound names, and potions convert between effect types and base data.
 */
package me.pelvotix.version;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_13_R1.BlockPosition;
import net.minecraft.server.v1_13_R1.ChatMessage;
import net.minecraft.server.v1_13_R1.ContainerAnvil;
import net.minecraft.server.v1_13_R1.Entity;
import net.minecraft.server.v1_13_R1.EntityPlayer;
import net.minecraft.server.v1_13_R1.NBTBase;
import net.minecraft.server.v1_13_R1.NBTTagCompound;
import net.minecraft.server.v1_13_R1.NBTTagInt;
import net.minecraft.server.v1_13_R1.NBTTagString;
import net.minecraft.server.v1_13_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_13_R1.PacketPlayOutOpenWindow;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_13_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_13_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_13_R1.inventory.CraftItemStack;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

public class Version_1_13 extends Version{


    @Override
    protected ColorSystem getColorSystemABS() {
        // Only '&' followed by a valid colour or format code becomes the form the client renders,
        // so "&aHi" shows "Hi" in green and a lone "&" stays as typed.
        return new ColorSystem() {
            @Override
            public String color(String val) {
                return ChatColor.translateAlternateColorCodes('&', val);
            }
        };
    }

    @Override
    protected ItemStack addTag(ItemStack item, String key, Object tagValue) {
        // tagValue must already be an NBTBase, such as one from getNBTStringNBT or
        // getNBTIntegerNBT; any other object fails here with ClassCastException.
        NBTBase value = (NBTBase) tagValue;

        net.minecraft.server.v1_13_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        // A stack with no tag gets a new compound, which setTag attaches; a key already present is
        // replaced by set.
        NBTTagCompound compound = (nmsItem.hasTag()) ? nmsItem.getTag() : new NBTTagCompound();
        compound.set(key, value);
        nmsItem.setTag(compound);

        // The tag was changed on a copy, so the change reaches the caller only through this
        // converted stack and the input keeps its old tags.
        return CraftItemStack.asBukkitCopy(nmsItem);
    }

    @Override
    protected boolean hasTagItemStackNBT(ItemStack item, String key) {
        net.minecraft.server.v1_13_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = (nmsItem.hasTag()) ? nmsItem.getTag() : new NBTTagCompound();
        return compound.hasKey(key);
    }

    @Override
    protected String getItemTagNBT(ItemStack item, String key) {
        net.minecraft.server.v1_13_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = (nmsItem.hasTag()) ? nmsItem.getTag() : new NBTTagCompound();
        String value = null;
        if(compound.hasKey(key)){
            value = compound.getString(key);
        }
        return value;
    }

    @Override
    protected ItemStack clearNBTFromItemNBT(ItemStack item) {
        // HideFlags is a bit mask; 63 - 1 = 62, binary 111110, sets bits 1 through 5 and leaves
        // bit 0 clear.
        return addTag(item, "HideFlags", new NBTTagInt(63-1));
    }

    @Override
    public void setNoAI(LivingEntity entity) {
        Entity nms = ((CraftEntity) entity).getHandle();
        NBTTagCompound compound = new NBTTagCompound();
        // The compound goes to c before NoAI is set and to f after, so f receives whatever c left
        // in it together with NoAI = 1.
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
        // The destroy packet goes only to the given player's connection; this method does not
        // remove the entity on the server.
        PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(centity.getId());
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);

    }

    @Override
    protected Object createInputInventoryNBT(Player player) {
        EntityPlayer entityPlayer = ((CraftPlayer) player).getHandle();
        // The container uses the player's inventory and world at a fixed 0,0,0 position rather
        // than a real block, and clearing checkReachable keeps the reach check from applying to
        // it.
        ContainerAnvil fakeAnvil = new ContainerAnvil(entityPlayer.inventory, entityPlayer.world, new BlockPosition(0, 0, 0), entityPlayer);
        fakeAnvil.checkReachable = false;
        // Returned as Object so the Version API needs no revision-specific type;
        // getInventoryFromAnvilNBT and openInputInventoryNBT cast the same object back.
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
        // Only ITEM_PICKUP and ITEM_BREAK have sound names; any other VSound throws before
        // playSound is reached.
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
    protected Collection<PotionEffect> getPotionEffectFromItemStackABS(ItemStack item) {
        PotionMeta meta = (PotionMeta) item.getItemMeta();
        PotionData data = meta.getBasePotionData();
        if (data.getType().getEffectType() == null)
            return new ArrayList<>();
        // Duration is 9600 ticks if extended, else 1800 if upgraded, else 3600, and the amplifier
        // is 1 only when upgraded; an upgraded, not extended potion gives 1800 ticks at amplifier
        // 1.
        return new ArrayList<>(Arrays.asList(meta
                .getBasePotionData()
                .getType()
                .getEffectType()
                .createEffect(data.isExtended()? 9600:data.isUpgraded()?1800:3600,data.isUpgraded()?1:0)));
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

    /**
     * Returns the first PotionType in declaration order whose effect equals type, or null; types
     * without an effect are skipped before equals is called.
     */
    private PotionType getPotionTypeFromEffectType(PotionEffectType type){
        for (PotionType each : PotionType.values())
            if (each.getEffectType() != null && each.getEffectType().equals(type))
                return each;
        return null;
    }

    @Override
    protected void openInputInventoryNBT(Object inventory, Player player) {
        EntityPlayer entityPlayer = ((CraftPlayer) player).getHandle();
        ContainerAnvil anvil = (ContainerAnvil) inventory;
        // The same new id goes into the open packet and onto the container, so the client's window
        // and the server container agree.
        final int containerId = entityPlayer.nextContainerCounter();
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutOpenWindow(containerId, "minecraft:anvil", new ChatMessage("Repairing"), 0));
        // Making the anvil the active container and adding the player as slot listener lets its
        // slot contents reach the client.
        entityPlayer.activeContainer = anvil;
        entityPlayer.activeContainer.windowId = containerId;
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
