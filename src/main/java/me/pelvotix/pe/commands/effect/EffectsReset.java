/*
 * Handles "effects reset <player>" by looking up an online player by name and calling reset on
 * that player's record from the player manager, reporting the outcome to the sender.
 */
package me.pelvotix.pe.commands.effect;

import me.pelvotix.pe.PermanentEffect;
import me.pelvotix.pe.enums.CMessage;
import me.pelvotix.pe.util.ChatUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EffectsReset extends EffectsSubCommand {

    PermanentEffect plugin;

    public EffectsReset(){
        // The plugin is fetched once at construction, so the plugin must already be loaded when
        // this subcommand is built.
        plugin = PermanentEffect.getPlugin(PermanentEffect.class);
    }

    @Override
    protected void executeABS(CommandSender sender, String args[]){
        // "reset" is already stripped because keepFirstArgument is false, so args[0] is the target
        // name; extra arguments are ignored.
        if(args.length >= 1) {
            String playerName = args[0];
            // Bukkit.getPlayer looks only at online players, so an offline target reports not
            // found.
            Player player = Bukkit.getPlayer(playerName);
            if(player == null){
                ChatUtil.sendFormatted(sender, CMessage.PLAYER_NOT_FOUND);
                return;
            }

            plugin.getPlayerManager().getPlayer(player.getUniqueId()).reset();
            // The player's name is passed under the player key for the message text.
            ChatUtil.sendFormatted(sender, CMessage.PLAYER_RESET_SUCCESFUL, "player::"+player.getName());

        } else {
            ChatUtil.sendFormatted(sender, CMessage.MISSING_ARGUMENT_PLAYER);
        }
    }

    @Override
    public String getArgument() {
        return "(reset$)";
    }

    @Override
    public String getPermission() {
        return "pe.cmd.reset";
    }

    @Override
    public boolean keepFirstArgument() {
        return false;
    }
}
