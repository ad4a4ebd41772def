// Stand-in server start: loads the plug-in into run/plugins, ticks 20 times a second, and reads console lines in which a person acts as players and as the console.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Material;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionType;

/**
 * Unlike a real server console, which passes each line on as a command, a line here may also make
 * a named player join, quit, click, drag, drink, respawn or type a command, and may set a balance,
 * permission or op; only a line starting with a slash runs as a console command, and stop calls
 * server.stop() and exits the process instead of being dispatched.
 */
public class StandInConsole {

    private static final String HELP = String.join("\n",
            "join <player> | quit <player>",
            "<player> /<command>           a player types a command",
            "/<command>                    the console types a command (also: /effect clear <player>)",
            "click <player> <slot> [left|right|shift|double]   slots of the open view, then the player's own",
            "drag <player> | close <player> | respawn <player>",
            "drink <player> milk | drink <player> <potion, e.g. SPEED> [level 1|2]",
            "money <player> <amount> | perm <player> <permission> [true|false] | op <player> [true|false]",
            "show <player> | stop");

    public static void main(String[] args) throws Exception {
        StandInServer server = StandInServer.start(new File("run/plugins"), System.out);
        System.out.println(HELP);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null;) {
                    lines.add(line);
                }
            } catch (Exception e) {
                System.out.println("Console closed: " + e);
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        while (true) {
            for (String line; (line = lines.poll()) != null;) {
                if (line.trim().equals("stop")) {
                    server.stop();
                    System.exit(0);
                }
                try {
                    run(server, line.trim());
                } catch (RuntimeException e) {
                    System.out.println("Cannot do '" + line + "': " + e);
                }
            }
            server.tick();
            next += 50_000_000L;
            Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000));
        }
    }

    private static void run(StandInServer server, String line) {
        String[] words = line.split(" +");
        if (line.isEmpty()) {
            return;
        }
        if (line.startsWith("/")) {
            server.dispatch(server.getConsole(), line.substring(1));
            return;
        }
        if (words[0].equals("join")) {
            server.join(words[1]);
            return;
        }
        if (words.length > 1 && words[1].startsWith("/") && server.getPlayerExact(words[0]) != null) {
            server.chat(server.getPlayerExact(words[0]), line.substring(words[0].length() + 1));
            return;
        }
        StandInPlayer player = words.length > 1 ? server.getPlayerExact(words[1]) : null;
        if (player == null) {
            System.out.println(HELP);
            return;
        }
        switch (words[0]) {
            case "quit" -> server.quit(player);
            case "click" -> server.click(player, Integer.parseInt(words[2]), words.length < 4 ? ClickType.LEFT
                    : ClickType.valueOf(switch (words[3]) {
                        case "shift" -> "SHIFT_LEFT";
                        case "double" -> "DOUBLE_CLICK";
                        default -> words[3].toUpperCase();
                    }));
            case "drag" -> server.drag(player);
            case "close" -> player.closeInventory();
            case "respawn" -> server.respawn(player);
            case "drink" -> {
                if (words[2].equalsIgnoreCase("milk")) {
                    server.drink(player, new ItemStack(Material.MILK_BUCKET));
                } else {
                    server.drink(player, StandInServer.potion(PotionType.valueOf(words[2].toUpperCase()),
                            words.length > 3 && words[3].equals("2")));
                }
            }
            case "money" -> server.getEconomy().setBalance(player, Double.parseDouble(words[2]));
            case "perm" -> player.setPermission(words[2], words.length < 4 || Boolean.parseBoolean(words[3]));
            case "op" -> player.setOp(words.length < 3 || Boolean.parseBoolean(words[2]));
            case "show" -> server.show(player);
            default -> System.out.println(HELP);
        }
    }
}
