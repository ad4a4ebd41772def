/*
 * Delays restoring a player's permanent effect until a temporary effect has run out. Entries can
 * be queued from any thread into a concurrent queue. Each run drains the queue. For an entry past
 * its end time whose player lacks that effect type, it schedules the re-add on the main thread.
 * Entries not yet due are queued again.
 */
package me.pelvotix.pe;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.Bukkit;
import org.bukkit.potion.PotionEffect;

public class PotionReadder implements Runnable {

	private static final PermanentEffect plugin = PermanentEffect.getPlugin(PermanentEffect.class);
	private static final PotionReadder instance = new PotionReadder();

	public static PotionReadder getInstance() {
		return instance;
	}

	private class EntryPlayer {
		private PotionPlayer player;
		private long end;
		private PotionEffect effect;

		public EntryPlayer(PotionPlayer player, PotionEffect effect, long cooldown) {
			this.player = player;
			// 50 ms a tick and 200 ms extra: 50 ticks end 2700 ms from now.
			this.end = System.currentTimeMillis() + (cooldown * 50) + 200;
			this.effect = effect;
		}
	}

	private Queue<EntryPlayer> players = new ConcurrentLinkedQueue<EntryPlayer>();

	public void addPlayer(PotionPlayer player, PotionEffect effect, long cooldown) {
		players.offer(new EntryPlayer(player, effect, cooldown));
	}

	@Override
	public void run() {
		List<EntryPlayer> readd = new ArrayList<EntryPlayer>();
		// Entries not yet due are offered back only after the loop; offering them inside it would
		// keep the queue non-empty and the drain would never end.
		while (!players.isEmpty()) {
			EntryPlayer each;
			if ((each = players.poll()) == null)
				break;
			long now = System.currentTimeMillis();
			if (now > each.end) {
				if (!each.player.getPlayer().hasPotionEffect(each.effect.getType()))
					Bukkit.getScheduler().runTask(plugin, () -> each.player.giveEffect(each.effect));
			} else {
				readd.add(each);
			}

		}
		readd.forEach(x -> players.offer(x));

	}

}
