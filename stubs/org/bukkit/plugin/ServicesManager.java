// Stand-in for Bukkit's org.bukkit.plugin.ServicesManager (1.17 API): only the members this plug-in calls.
package org.bukkit.plugin;

public interface ServicesManager {

    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
