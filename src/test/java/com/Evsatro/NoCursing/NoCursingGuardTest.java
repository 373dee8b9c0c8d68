/*
 * Drives the plugin end to end through the stub server. Each run feeds console lines made of a
 * name, optional comma-separated permissions, a space, then chat text or a slash command, and
 * returns everything printed. Before each test the config file is deleted and an empty run lets
 * the plugin write its defaults. Tests then read or alter that file on disk with editConfig before
 * the next run.
 */
package com.Evsatro.NoCursing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class NoCursingGuardTest {
	static final File CONFIG = new File("plugins/NoCursingGuard/config.yml");
	static final String MESSAGE = "Swearing is not allowed! Attempting to circumvent the filter can get you banned!";
	static final String ADMIN = "Alex,nocursing.admin /nocursing ";

	@Before
	public void firstStart() throws Exception {
		CONFIG.delete();
		run();
	}

	/**
	 * Joins lines with \n so the stub's Scanner sees one console line per argument, and decodes
	 * the captured bytes as UTF-8 so the § colour codes survive.
	 */
	static String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes("UTF-8")));
		System.setOut(new PrintStream(bytes));
		Server.main(null);
		System.setOut(out);
		return bytes.toString("UTF-8");
	}

	static String editConfig(String from, String to) throws Exception {
		// Plain text replacement over the whole file, so one from value can change several keys.
		// replace("", "") leaves the text as it is, which turns this into a read.
		String text = new String(Files.readAllBytes(CONFIG.toPath()), "UTF-8").replace(from, to);
		Files.write(CONFIG.toPath(), text.getBytes("UTF-8"));
		return text;
	}

	@Test
	public void adminsEditTheWordsAndConfigKeepsThem() throws Exception {
		assertEquals("Kick-On-Curse: false\nNo-Caps-Use: false\nOn-Curse-Message: '&4" + MESSAGE + "'\nBannedWords: [fuck, faggot, gay, shit]\n", editConfig("", ""));
		// Steve lacks nocursing.admin, so his command is refused. The later list shows DARN stored
		// as darn, so adding darn finds it already registered. The second remove of gay finds
		// nothing.
		String out = run("Steve /nocursing", ADMIN, ADMIN + "add DARN", ADMIN + "add darn", ADMIN + "remove gay", ADMIN + "remove gay");
		assertTrue(out.startsWith("[Steve] §3[NoCursingGuard] §4You don't have permission to do that!\n[Alex] §2---"));
		assertTrue(out.replace("[Alex] §3[NoCursingGuard] §6The word §4", "").endsWith("DARN §6was added to NoCurse Config.\n"
				+ "darn §6is already registered on the NoCurse Config.\ngay §6was removed from the NoCurse Config.\ngay §6is not registered on the NoCurse Config.\n"));
		assertEquals("[Steve] §3List of words considered swears: §6fuck, faggot, shit, darn.\n", run("Steve /curses"));
	}

	@Test
	public void chatHidesBannedWordsInAnyCase() throws Exception {
		// SHITTY is caught despite its case and extra letters, while Bob's bypass permission lets
		// his message through unchanged.
		assertEquals("[Steve] §4" + MESSAGE + "\n<Steve> hi\n<Bob> shit\n", run("Steve SHITTY", "Steve hi", "Bob,nocursing.bypass.curse shit"));
	}

	@Test
	public void kickAndNoCapsTakeEffectWhenSetInTheFile() throws Exception {
		// Replacing ": false" turns on both Kick-On-Curse and No-Caps-Use at once.
		editConfig(": false", ": true");
		// The kicked message is not echoed, HELLO THERE comes out as Hello there, and Bob's caps
		// bypass keeps HI intact.
		assertEquals("[Steve] Kicked: §4" + MESSAGE + "\n<Steve> Hello there\n<Bob> HI\n", run("Steve fuck", "Steve HELLO THERE", "Bob,nocursing.bypass.caps HI"));
	}
}
