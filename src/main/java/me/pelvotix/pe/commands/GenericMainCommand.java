/*
 * Dispatches a command to the first registered subcommand whose regex pattern is found in the
 * first argument. When nothing matches, it runs an optional error subcommand with the untouched
 * arguments.
 */
package me.pelvotix.pe.commands;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class GenericMainCommand extends GenericCommand implements Argumentative {

    protected List<SubCommand> arguments;
    protected SubCommand error;

    public GenericMainCommand() {
        this.arguments = new ArrayList<>();
    }

    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        // With no arguments the patterns are tested against an empty string, so a pattern that can
        // match empty text still fires.
        String arg = "";
        if (args.length > 0) {
            arg = args[0];
        }

        // List order sets priority: the first match runs and ends dispatch. Entries with a null
        // pattern never match here.
        for (SubCommand cmd : arguments) {
            if (cmd.getArgument() != null) {
                Pattern pattern = Pattern.compile(cmd.getArgument());
                Matcher matcher = pattern.matcher(arg);
                // find() matches anywhere in the argument, so "(reset$)" also accepts "xreset".
                if (matcher.find()) {
                    String[] newArgs = args;
                    // Unless the subcommand keeps it, the matched word is dropped: [reset, Steve]
                    // becomes [Steve].
                    if (!cmd.keepFirstArgument() && args.length > 0) {
                        newArgs = new String[args.length - 1];
                        for (int i = 0; i < newArgs.length; i++) {
                            newArgs[i] = args[i + 1];
                        }
                    }
                    cmd.execute(commandSender, newArgs);
                    return true;
                }
            }
        }

        // With no fallback set, unmatched input does nothing. True is returned either way, so
        // Bukkit never prints the usage text.
        if (error != null) {
            error.execute(commandSender, args);
        }

        return true;
    }

    @Override
    public Collection<SubCommand> getArguments() {
        return arguments;
    }
}
