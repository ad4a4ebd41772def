/*
 * Copies top-level config keys into matching ConfigData entries. Before copying, it checks that
 * the required keys exist. If one is missing, the file is backed up under a numbered name,
 * deleted, recreated and loaded afresh.
 */
package me.pelvotix.pe.config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.pelvotix.pe.enums.ConfigData;

import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.FileUtil;

public class PluginConfiguration extends Configuration {

    private static final String fileName = "config";
    private static final String fileNameBackup = "config_backup";
    /**
     * Keys that must exist, either in constant form or in lower-case dashed form such as
     * replace-with-higher-amplifier.
     */
    private static final Set<String> toCheck = new HashSet<>(Arrays.asList(
            "COMMANDS",
            "REPLACE_WITH_HIGHER_AMPLIFIER"
    ));

    public PluginConfiguration(JavaPlugin plugin) {
        super(plugin, plugin.getDataFolder() + File.separator, fileName, true, true);
    }

    /**
     * Same numbering as message backups: -1 with no backup, 0 with only config_backup.yml, and
     * otherwise the highest n in "config_backup (n).yml".
     */
    public int getNumber(File parent){
        int counter = -1;
        boolean first = false;

        for(File file : parent.listFiles()){
            if(file.getName().startsWith(fileNameBackup) && (file.getName().length() > (fileNameBackup.length() + 1 + ".yml".length()))){
                first = true;
                String name = file.getName().substring((fileNameBackup + 1).length(), file.getName().length()-".yml".length());
                name = name.replace(" ", "");
                name = name.substring(1, name.length()-1);
                int val = Integer.parseInt(name);
                if (val > counter){
                    counter = val;
                }
            }else if(file.getName().equals(fileNameBackup+".yml") && !first){
                counter = 0;
                first = true;
            }
        }
        return counter;
    }

    private boolean check(){

        for(String check : toCheck){
            if(!(config.contains(check)) && !(config.contains(check.toLowerCase().replace("_", "-")))) {
                int num = getNumber(file.getParentFile());
                // If config_backup (2).yml is the highest, the new copy becomes config_backup
                // (3).yml.
                String name = fileNameBackup+(num > -1 ? (" ("+(num+1)+")"): "")+".yml";

                FileUtil.copy(file, new File(file.getParent(), name));
                file.delete();
                create();
                reload();
                load();
                return false;
            }
        }
        return true;
    }

    public void load() {

        // Reads only the top-level keys, before check() runs.
        Set<String> nodes = config.getConfigurationSection("").getKeys(false);

        // A rebuild inside check() has already loaded the new file.
        if(!check()) return;
        // Entries not named in the file keep whatever value an earlier load gave them.
        ConfigData.COMMANDS.getData().setValue(new ArrayList<>());

        for (String node : nodes) {
            try {
                // A key such as replace-with-higher-amplifier becomes
                // REPLACE_WITH_HIGHER_AMPLIFIER. Values are stored as raw YAML objects, and Data's
                // typed getters convert them later.
                ConfigData dat = ConfigData.valueOf(node.toUpperCase().replace("-", "_"));
                dat.getData().setValue(config.get(node));
            } catch (IllegalArgumentException e) {
                // keys without a matching ConfigData entry are ignored
            }
        }
    }

}
