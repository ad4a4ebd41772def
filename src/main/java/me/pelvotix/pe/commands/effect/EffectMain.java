/*
 * Wires the effects command: a reset subcommand matched by argument, and a menu fallback for
 * anything else.
 */
package me.pelvotix.pe.commands.effect;

import me.pelvotix.pe.commands.GenericMainCommand;

public class EffectMain extends GenericMainCommand {


    public EffectMain(){
        super();

        error = new EffectsNoArgsFound();
        arguments.add(new EffectsReset());
    }

    @Override
    public String getPluginCommand() {
        return "effects";
    }
}
