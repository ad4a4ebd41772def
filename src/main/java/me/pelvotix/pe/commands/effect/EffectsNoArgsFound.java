/*
 * Fallback for the effects command that opens the SHOW_POTIONS inventory for the sending player.
 */
package me.pelvotix.pe.commands.effect;

import me.pelvotix.pe.PermanentEffect;
import me.pelvotix.pe.enums.CMessage;
import me.pelvotix.pe.enums.InventoryType;
import me.pelvotix.pe.util.ChatUtil;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EffectsNoArgsFound extends EffectsSubCommand {

    @Override
    protected void executeABS(CommandSender sender, String args[]) {
        // Console and other non-player senders get an error message instead, since only a player
        // can view an inventory.
        if(!(sender instanceof Player)){
            ChatUtil.sendFormatted(sender, CMessage.PLAYER_COMMAND_ONLY);
            return;
        }

        PermanentEffect.getInstance().getInventoryManager().getInventory(InventoryType.SHOW_POTIONS).openInventory(0,(Player) sender);
    }

    @Override
    public String getArgument() {
        return null;
    }

    @Override
    public String getPermission() {
        return "pe.cmd.menu";
    }

    @Override
    public boolean keepFirstArgument() {
        return false;
    }
}
