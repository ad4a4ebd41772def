// Stand-in for Bukkit's org.bukkit.event.Event (1.17 API): the base of every event the server calls.
package org.bukkit.event;

public abstract class Event {
}
