/*
 * Reloads the potion, inventory, ChatUtil and plugin configurations in that sequence. It then
 * trims and reapplies effects for every tracked player and confirms to the sender.
 */
package me.pelvotix.pe.commands;

import me.pelvotix.pe.PermanentEffect;
import me.pelvotix.pe.enums.CMessage;
import me.pelvotix.pe.util.ChatUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class PECommand extends GenericCommand {

    @Override
    public String getPluginCommand() {
        return "pereload";
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        // Senders lacking the permission get no reply at all.
        if (!commandSender.hasPermission("pe.cmd.reload")) {
            return true;
        }

        // Every configuration runs create, reload and load in that order.
        PermanentEffect.getInstance().getPotionConfiguration().create();
        PermanentEffect.getInstance().getPotionConfiguration().reload();
        PermanentEffect.getInstance().getPotionConfiguration().load();

        PermanentEffect.getInstance().getInventoryConfiguration().create();
        PermanentEffect.getInstance().getInventoryConfiguration().reload();
        PermanentEffect.getInstance().getInventoryConfiguration().load();

        ChatUtil.getConfig().create();
        ChatUtil.getConfig().reload();
        ChatUtil.getConfig().load();

        PermanentEffect.getInstance().getPluginConfiguration().create();
        PermanentEffect.getInstance().getPluginConfiguration().reload();
        PermanentEffect.getInstance().getPluginConfiguration().load();

        // Players are processed only after all four files are reloaded, so giveEffects runs
        // against the newly loaded settings.
        PermanentEffect.getInstance().getPlayerManager().getPlayers().forEach(x -> {
            x.trim();
            x.giveEffects();
        });

        // The confirmation goes to whoever ran the command, console included.
        ChatUtil.sendFormatted(commandSender, CMessage.PLUGIN_RELOADED);
        return true;
    }
}
