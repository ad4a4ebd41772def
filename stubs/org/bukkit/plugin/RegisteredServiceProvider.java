// Stand-in for Bukkit's org.bukkit.plugin.RegisteredServiceProvider (1.17 API): the provider registered for a service.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
    private final T provider;

    public RegisteredServiceProvider(T provider) {
        this.provider = provider;
    }

    public T getProvider() {
        return provider;
    }
}
