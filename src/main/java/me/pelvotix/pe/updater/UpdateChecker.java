package me.pelvotix.pe.updater;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.Consumer;

import me.pelvotix.pe.PermanentEffect;

import org.bukkit.Bukkit;

/**
 * Checks the published version of a resource id against version strings, using a network call that
 * runs off the main thread.
 */
public class UpdateChecker {

    private PermanentEffect plugin;
    private int resourceId;

    /**
     * Creates instance of a {@link UpdateChecker}
     * @param plugin - Plugin the updater is intended to be used with.
     * @param resourceId - the id of the resource at spigotmc.org for the plugin
     */
    public UpdateChecker(PermanentEffect plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * Pads the shorter list with trailing zeros so both lists have the same size, so "1.2"
     * compares as "1.2.0". Both lists are changed in place.
     */
    private static void fillToSame(List<Integer> list1, List<Integer> list2) {
        if (list1.size() < list2.size()) {
            int zeros = list2.size() - list1.size();
            for (int i = 0; i < zeros; i++) {
                list1.add(0);
            }
        }
        else if (list2.size() < list1.size()) {
            int zeros = list1.size() - list2.size();
            for (int i = 0; i < zeros; i++) {
                list2.add(0);
            }
        }
    }

    /**
     * Compares two dot-separated version strings
     * @param one one version
     * @param two second version
     * @return true if the first version is newer than the second
     */
    public static boolean check(String one, String two) {
        // Each side gets a 0/1 flag per component, and the hashes are compared. For "1.2.0" vs
        // "1.1.5" the flags are "010" and "001", and "010" hashes higher, so the result is true.
        // Equal versions give equal flags and return false.
        return isNewer(one, two) > isNewer(two, one);
    }

    private static int isNewer(String firstS, String secondS) {
        // Any component that is not an int, such as "0-SNAPSHOT", makes parseInt throw
        // NumberFormatException.
        String[] numStr = firstS.split("\\.");
        String[] num2Str = secondS.split("\\.");

        List<Integer> num1 = new ArrayList<Integer>();
        List<Integer> num2 = new ArrayList<Integer>();

        for (int i = 0; i < numStr.length; i++) {
            num1.add(Integer.parseInt(numStr[i]));
        }

        for (int i = 0; i < num2Str.length; i++) {
            num2.add(Integer.parseInt(num2Str[i]));
        }

        UpdateChecker.fillToSame(num1, num2);

        int index = 0;
        String binary = "";

        for (Integer value : num1) {
            // A 1 marks a position where the first version's component is strictly larger. Equal
            // or smaller components give 0.
            binary += value > num2.get(index) ? 1 : 0;
            index++;
        }

        return binary.hashCode();
    }

    /**
     * Returns the latest version of the plugin as returned by spigotmc.org
     * @param consumer - A consumer which will run after the version is retrieved from spigotmc.
     */
    public void getVersion(final Consumer<String> consumer) {
        // The consumer runs on an async scheduler thread, not the main server thread.
        Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () -> {
            try (InputStream inputStream = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + this.resourceId).openStream(); Scanner scanner = new Scanner(inputStream)) {
                // Only the first whitespace-separated token is passed on. An empty response means
                // the consumer is never called.
                if (scanner.hasNext()) {
                    consumer.accept(scanner.next());
                }
            } catch (IOException exception) {
                this.plugin.output("Cannot look for updates");
            }
        });
    }

}
