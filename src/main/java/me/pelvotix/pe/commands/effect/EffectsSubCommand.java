/*
 * Common parent type for all subcommands of the effects command.
 */
package me.pelvotix.pe.commands.effect;

import me.pelvotix.pe.commands.SubCommand;

public abstract class EffectsSubCommand extends SubCommand {

}
