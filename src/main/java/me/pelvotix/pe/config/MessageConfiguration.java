/*
 * Loads the text for every CMessage constant into a map keyed by constant name. If any constant is
 * missing from the file, the file is copied to a numbered backup, deleted, recreated through
 * create, and loaded again.
 */
package me.pelvotix.pe.config;

import java.io.File;
import java.util.HashMap;

import me.pelvotix.pe.enums.CMessage;

import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.FileUtil;

public class MessageConfiguration extends Configuration {

    private HashMap<String, String> values = new HashMap<>();

    public MessageConfiguration(JavaPlugin plugin) {
        super(plugin, plugin.getDataFolder() + File.separator, "messages", true, true);
    }

    @Override
    public void load() {
        // Cleared first so a reload drops texts from the previous file.
        values.clear();

        for (CMessage message : CMessage.values()) {
            // Both spellings are accepted, PLUGIN_RELOADED or plugin-reloaded; the exact constant
            // name wins when both exist.
            String dashedKey = message.name().toLowerCase().replace("_", "-");
            if(config.contains(message.name()) || config.contains(dashedKey)){
                String key = config.contains(message.name()) ? message.name() : dashedKey;
                values.put(message.name(), config.getString(key));
                continue;
            }
            // Backup naming: with no backup the copy is messages_backup.yml; with only
            // messages_backup.yml present getNumber returns 0, giving messages_backup (1).yml.
            int num = getNumber(file.getParentFile());
            String name = "messages_backup" +(num > -1 ? (" ("+(num+1)+")"): "")+".yml";

            FileUtil.copy(file, new File(file.getParent(), name));
            file.delete();
            // The nested load refills the map, and break stops this outer loop from continuing
            // over the old file.
            create();
            reload();
            load();
            break;
        }

    }

    public HashMap<String, String> getValues() {
        return values;
    }

    /**
     * Returns the highest backup number present, 0 when only the unnumbered backup exists, or -1
     * when there is none.
     */
    public int getNumber(File parent){
        int counter = -1;
        boolean first = false;

        for(File file : parent.listFiles()){
            // Numbered names are longer than messages_backup.yml. For example "messages_backup
            // (3).yml" cuts from index 16 to "(3)", then the brackets are stripped to "3".
            if(file.getName().startsWith("messages_backup") && (file.getName().length() > ("messages_backup").length() + 1 + ".yml".length())){
                first = true;
                String name = file.getName().substring(("messages_backup" + 1).length(), file.getName().length()-".yml".length());
                name = name.replace(" ", "");
                name = name.substring(1, name.length()-1);
                int val = Integer.parseInt(name);
                if (val > counter){
                    counter = val;
                }
            }else if(file.getName().equals("messages_backup.yml") && !first){
                counter = 0;
                first = true;
            }
        }
        return counter;
    }
}
