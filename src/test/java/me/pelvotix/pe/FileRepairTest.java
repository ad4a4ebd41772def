/*
 * Starts the plug-in over a folder whose messages.yml and config.yml lack needed keys. It then
 * checks that each original was moved to the next free backup name and that older backups were
 * kept. It also checks that the defaults were written and read.
 */
package me.pelvotix.pe;

import static me.pelvotix.pe.TestServer.dataFile;
import static me.pelvotix.pe.TestServer.plain;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.pelvotix.pe.enums.ConfigData;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * A messages.yml or config.yml missing a needed key is backed up under the next free name
 * and replaced by the defaults, which are then read.
 */
class FileRepairTest {

	/**
	 * Static, so one temporary folder serves the whole class.
	 */
	@TempDir
	static Path folder;

	private static void write(String name, String text) throws Exception {
		File file = dataFile(folder, name);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}

	private static String read(String name) throws Exception {
		return Files.readString(dataFile(folder, name).toPath());
	}

	@Test
	void brokenFilesAreBackedUpAndRebuiltFromTheDefaults() throws Exception {
		// Backups without a number and with (1) already exist for messages, so the broken file
		// must land at (2); config has only the unnumbered backup and gets (1).
		write("messages.yml", "plugin-reloaded: Mine\n");
		write("messages_backup.yml", "first\n");
		write("messages_backup (1).yml", "second\n");
		write("config.yml", "format-high-numbers: false\nreplace-with-higher-amplifier: true\n");
		write("config_backup.yml", "older\n");

		StandInServer server = TestServer.start(folder);

		assertEquals("plugin-reloaded: Mine\n", read("messages_backup (2).yml"));
		assertEquals("first\n", read("messages_backup.yml"));
		assertTrue(read("messages.yml").contains("cmd-no-perms"));
		server.dispatch(server.getConsole(), "effects");
		assertEquals("Only players can use this command.", plain(server.getConsoleMessages().get(0)));

		assertTrue(read("config_backup (1).yml").contains("format-high-numbers: false"));
		assertTrue(read("config.yml").contains("commands:"));
		// These values come from the rebuilt defaults, not from the broken config, which had set
		// format-high-numbers to false.
		assertEquals(List.of("effect"), ConfigData.COMMANDS.getData().getValue());
		assertEquals(true, ConfigData.FORMAT_HIGH_NUMBERS.getData().getBooleanValue());
		assertEquals(false, ConfigData.REPLACE_WITH_HIGHER_AMPLIFIER.getData().getBooleanValue());
	}
}
