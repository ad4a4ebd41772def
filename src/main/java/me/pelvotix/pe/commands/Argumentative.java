/*
 * Exposes the collection of subcommands a command can dispatch to.
 */
package me.pelvotix.pe.commands;

import java.util.Collection;

public interface Argumentative {

    Collection<SubCommand> getArguments();

}
