/*
 * Runs the plug-in from target/classes on a CraftServer in a temporary folder. Each test may write
 * a config.yml, then feeds console lines such as join, spawn, hold, click, damage and wait, and
 * checks what the run printed. Most checks use has, which counts exact occurrences, so a message
 * printed twice or not at all fails. Many tests build on OWNED's claimed wolf.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.server.v1_9_R2.Entity;

import org.bukkit.craftbukkit.v1_9_R2.CraftServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The plug-in's jobs, as the stand-in server loads it from plugin.yml and runs typed console lines. */
public class JobsTest {
	/**
	 * Fixed ids that the expected text can quote: A is alice's, B is bob's (one test also gives B
	 * to an entity), and E is rex's, which entitydata lines use.
	 */
	private static final String A = "00000000-0000-0000-0000-00000000000a";
	private static final String B = "00000000-0000-0000-0000-00000000000b";
	private static final String E = "00000000-0000-0000-0000-00000000000e";
	/** alice has claimed the wolf rex with a name tag "Rex", and her cooldown is over. */
	private static final String OWNED = "join alice " + A + "\nspawn rex WOLF " + E
			+ "\nhold alice NAME_TAG Rex\nclick alice rex\nwait 10";
	/**
	 * This must be exactly what saving this map writes, because one test compares the rewritten
	 * config.yml with it; it picks short damage messages and no death messages.
	 */
	private static final String SIMPLE = "version: '1.0'\ndegat:\n  affichage_simple: true\n  affichage_detaille: false\nmort: false\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * A folder works like a jar on the server's URLClassLoader; a reassignment lasts for one test
	 * only, since JUnit makes a new instance per test.
	 */
	private File plugin = new File("target/classes");

	/**
	 * The server names the data folder after plugin.yml's name, so this path must stay tpPets;
	 * file("") is the folder itself.
	 */
	private File file(String name) {
		return new File(folder.getRoot(), "plugins/tpPets/" + name);
	}

	private String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** Starts the server with this config.yml (none: a first start), types the lines, stops it. */
	private String start(String config, String... lines) throws Exception {
		if (config != null) {
			file("").mkdirs();
			Files.write(file("config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The server reads lines until the reader runs out, then disables the plug-in; a line that
		// throws prints error: and the run goes on.
		new CraftServer(folder.getRoot(), new PrintStream(out, true, "UTF-8")).run(plugin,
				new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString("UTF-8");
	}

	private static void has(String out, int times, String text) {
		// Limit -1 keeps trailing empty pieces, so "xAyA" split on A gives three pieces, which is
		// two matches; the whole output becomes the failure message.
		assertEquals(out, times, out.split(java.util.regex.Pattern.quote(text), -1).length - 1);
	}

	@Test
	public void enableWritesDefaultConfigAndRegistersItsListeners() throws Exception {
		// The damage and death lines prove the listeners work with the defaults: a fall of 4
		// reports 2.0❤ with its cause.
		String out = start(null, OWNED, "damage rex 4 FALL", "die rex");
		assertTrue(out, out.startsWith("[tpPets] chargement\n[tpPets] creation du fichier de config\n[tpPets] OK\n"));
		assertTrue(out, out.endsWith("[tpPets] arret en cours\n[tpPets] off\n"));
		assertEquals(read(new File("src/main/resources/config.yml")), read(file("config.yml")));
		has(out, 1, "[alice] §eRex a prit §c2.0❤§e de dégâts à cause d'une chute\n");
		has(out, 1, "[alice] §eRex est mort(e)");
	}

	@Test
	public void sameVersionKeepsConfigAndItsChoices() throws Exception {
		String out = start(SIMPLE, OWNED, "die rex");
		assertEquals(SIMPLE, read(file("config.yml")));
		has(out, 0, "update");
		has(out, 0, "mort(e)");
	}

	@Test
	public void otherVersionIsSavedAndItsValuesCarriedOverButVersion() throws Exception {
		// The old file is kept as "config 0.9.yml" and config.yml ends equal to SIMPLE, so ancien
		// and the old version are dropped while the choices stay: a fall of 3 gets the short 1.5❤
		// message.
		String out = start(SIMPLE.replace("1.0", "0.9") + "ancien: 1\n", OWNED, "damage rex 3 FALL", "die rex");
		has(out, 1, "[tpPets] update du fichier de config");
		assertTrue(read(file("config 0.9.yml")).startsWith("version: '0.9'"));
		assertEquals(SIMPLE, read(file("config.yml")));
		has(out, 1, "Rex a prit §c1.5❤§e de dégâts\n");
		has(out, 0, "mort(e)");
		// a newer plug-in whose default config.yml adds a key to a section keeps it
		plugin = folder.newFolder("newer");
		// resource searches this folder alone, never the parent loader's class path; classes
		// missing here are sought through the parent.
		Files.copy(new File("target/classes/plugin.yml").toPath(), new File(plugin, "plugin.yml").toPath());
		Files.write(new File(plugin, "config.yml").toPath(), "version: '1.0'\nson:\n  volume: 1\n  hauteur: 2\n".getBytes(StandardCharsets.UTF_8));
		// Enabling alone merges the files: the old volume stays and hauteur comes from the newer
		// default.
		start("version: '0.9'\nson:\n  volume: 5\n");
		assertEquals("version: '1.0'\nson:\n  volume: 5\n  hauteur: 2\n", read(file("config.yml")));
	}

	@Test
	public void tpeBringsOnlyThePlayersEntityOfThatName() throws Exception {
		// bob's max is named Rex too, so only the owner tag keeps it away; no name and two names
		// both give the usage.
		String out = start(null, OWNED, "spawn rex2 WOLF", "join bob " + B, "spawn max WOLF", "hold bob NAME_TAG Rex",
				"click bob max", "alice /tpe Rex", "alice /tpe", "alice /tpe Rex max");
		has(out, 1, "console: tp @e[type=!Player,name=Rex,tag=" + A + "] alice\nTeleported rex (Rex) to alice\n[alice] §e[tpPets] l'entité sélectionné a été téléporté\n");
		has(out, 2, "[alice] /tpe <nom>\n");
	}

	@Test
	public void tpgBringsAllOrAGroup() throws Exception {
		// rex2 is claimed but only rex joins chasse, so /tpg chasse brings rex alone and /tpg
		// brings both.
		String out = start(null, OWNED, "spawn rex2 WOLF " + B, "hold alice NAME_TAG", "click alice rex2", "wait 10",
				"hold alice STICK chasse", "click alice rex", "alice /tpg chasse", "alice /tpg", "alice /tpg a b");
		has(out, 1, "console: tp @e[type=!Player,tag=" + A + "_chasse] alice\nTeleported rex (Rex) to alice\n[alice] §e[tpPets]\n");
		has(out, 1, "console: tp @e[type=!Player,tag=" + A + "] alice\nTeleported rex (Rex) to alice\nTeleported rex2 (Wolf) to alice\n[alice] §e[tpPets] tout vos entité on été téléporté\n");
		has(out, 1, "[alice] /tpg [groupe]\n");
	}

	@Test
	public void joinGreetsOnlyThePluginsAuthor() throws Exception {
		// dev gets three messages including the greeting; bob, with another id, gets none.
		String out = start(null, "join dev 00000000-0000-4000-8000-000000000000", "join bob " + B);
		has(out, 3, "[dev] ");
		has(out, 1, "[dev] §ebonjour dev, ce serveur utilise votre plugin §atp pets\n");
		has(out, 0, "[bob]");
	}

	@Test
	public void nameTagClaimsRenamesOrRefuses() throws Exception {
		// alice re-tags her rex without a name, then renames it Rox, which /tpe Rox shows took
		// effect; bob claims the pig without a name and is refused rex with the click cancelled.
		String out = start(null, OWNED, "hold alice NAME_TAG", "click alice rex", "wait 10", "hold alice NAME_TAG Rox",
				"click alice rex", "spawn pig PIG", "join bob " + B, "hold bob NAME_TAG", "click bob pig", "wait 10",
				"click bob rex", "alice /tpe Rox");
		has(out, 1, "console: entitydata " + E + " {Tags:[\"" + A + "\",\"non\"]}\n[alice] §e[tpPets] l'entité vous appartient et à été renommé\n");
		has(out, 1, "[alice] §e[tpPets] l'entité vous appartient déjà\n");
		has(out, 1, "[alice] §e[tpPets] l'entité vous appartient déjà et a été renommé\n");
		has(out, 1, "[bob] §e[tpPets] l'entité vous appartient mais ne possède pas de nom\n");
		has(out, 1, "[bob] §c[tpPets] l'entité appartient déjà à quelqu'un!\ninteraction cancelled\n");
		has(out, 1, "Teleported rex (Rox) to alice");
	}

	@Test
	public void stickSetsOrClearsTheGroupOfOwnEntitiesOnly() throws Exception {
		// A named stick sets rex's group tag and a bare one puts non back; the unowned pig and
		// bob's click on rex are refused, and all four clicks are cancelled.
		String out = start(null, OWNED, "hold alice STICK chasse", "click alice rex", "wait 10", "hold alice STICK",
				"click alice rex", "wait 10", "spawn pig PIG", "click alice pig", "join bob " + B, "hold bob STICK", "click bob rex");
		has(out, 1, "{Tags:[\"" + A + "\",\"" + A + "_chasse\"]}\n[alice] §e[tpPets] l'entité a été ajouter au groupe\n");
		has(out, 1, "{Tags:[\"" + A + "\",\"non\"]}\n[alice] §e[tpPets] l'entité a été suprimer du groupe\n");
		has(out, 1, "[alice] §e[tpPets] l'entité appartient à personne\n");
		has(out, 1, "[bob] §c[tpPets] l'entité appartient à quelqu'un!\n");
		has(out, 4, "interaction cancelled");
	}

	@Test
	public void simpleReportForAnyDamage() throws Exception {
		// SIMPLE gives the short message even for a block, without the cause.
		has(start(SIMPLE, OWNED, "damage rex 3 block CACTUS"), 1, "[alice] §eRex a prit §c1.5❤§e de dégâts\n");
	}

	@Test
	public void detailedReportGivesOneMessagePerDamage() throws Exception {
		// Seven damages of 2 give seven messages at 1.0, each with its cause; STARVATION falls to
		// (cause inconue).
		String out = start(null, OWNED, "spawn sk SKELETON", "damage rex 2 block CACTUS", "damage rex 2 arrow sk",
				"damage rex 2 arrow alice", "damage rex 2 by alice", "damage rex 2 by sk", "damage rex 2 LAVA",
				"damage rex 2 STARVATION");
		has(out, 7, "[alice] §eRex a prit §c1.0❤§e de dégâts ");
		has(out, 1, "de dégâts à cause d'un bloc de CACTUS\n");
		has(out, 1, "de dégâts par une flèche de Skeleton\n");
		has(out, 1, "de dégâts par une flèche de alice\n");
		has(out, 1, "de dégâts par alice\n");
		has(out, 1, "de dégâts par un(e) Skeleton\n");
		has(out, 1, "de dégâts à cause de la lave\n");
		has(out, 1, "de dégâts (cause inconue)\n");
	}

	@Test
	public void deathOfAnOwnedEntityIsReported() throws Exception {
		String out = start(null, OWNED, "spawn pig PIG", "die pig", "die rex");
		has(out, 1, "mort(e)");
		has(out, 1, "[alice] §eRex est mort(e)\n");
	}

	@Test
	public void onlyAnOwnedCreeperExplosionIsReported() throws Exception {
		// Both c and z are claimed, yet only the creeper's explosion is reported.
		String out = start(null, "join alice " + A, "spawn c CREEPER", "spawn z ZOMBIE", "hold alice NAME_TAG",
				"click alice c", "wait 10", "click alice z", "explode z", "explode c");
		has(out, 1, "suicider");
		has(out, 1, "[alice] §eCreeper c'est suicider telle un bon §acreeper\n");
	}

	@Test
	public void getTagsGivesTheFirstTwoPartsOfTheTags() {
		// Three tags give the first two comma pieces of the handle's saved text
		// [0:"a",1:"b",2:"c"], with index and quotes kept.
		Entity entity = new Entity("Wolf");
		assertArrayEquals(new String[] { "no", "no" }, Main.getTags(entity));
		entity.tags.add("a");
		entity.tags.add("b");
		entity.tags.add("c");
		assertArrayEquals(new String[] { "[0:\"a\"", "1:\"b\"" }, Main.getTags(entity));
	}

	@Test
	public void ownerIsFoundInEitherSlotAndNoOneElseIsTold() throws Exception {
		// alice owns rex through the second tag alone; bob's /tpe selects his own id, so nothing
		// moves and only alice hears of the damage.
		String out = start(null, "join bob " + B, "join alice " + A, "spawn rex WOLF " + E,
				"entitydata " + E + " {Tags:[\"x\",\"" + A + "\"]}", "hold alice NAME_TAG", "click alice rex",
				"damage rex 2 FALL", "bob /tpe Wolf");
		has(out, 1, "[alice] §e[tpPets] l'entité vous appartient déjà\n");
		has(out, 1, "[alice] §eWolf a prit");
		has(out, 0, "[bob] §eWolf");
		has(out, 0, "Teleported");
	}

	@Test
	public void cooldownCancelsThePlayersInteractionsForTenTicks() throws Exception {
		// alice's next two clicks within nine ticks, one of them empty-handed, print only
		// interaction cancelled; bob has no cooldown, and the tenth tick frees alice.
		String out = start(null, OWNED, "join bob " + B, "hold alice NAME_TAG", "click alice rex", "hold alice AIR",
				"click alice rex", "wait 9", "hold alice NAME_TAG", "click alice rex", "hold bob STICK", "click bob rex",
				"wait 1", "click alice rex");
		has(out, 1, "[alice] §e[tpPets] l'entité vous appartient déjà\ninteraction cancelled\ninteraction cancelled\n"
				+ "[bob] §c[tpPets] l'entité appartient à quelqu'un!\ninteraction cancelled\n[alice] §e[tpPets] l'entité vous appartient déjà\n");
	}

	@Test
	public void namesOutsideLettersDigitsAndUnderscoreAreRefused() throws Exception {
		// Hyphens and spaces are refused everywhere, so rex keeps the name Rex and no tp names
		// a-b; hold splits into at most four parts, so "P ig" keeps its space.
		String out = start(null, OWNED, "alice /tpe R-x", "alice /tpg a-b", "hold alice NAME_TAG R-x", "click alice rex",
				"wait 10", "hold alice STICK a-b", "click alice rex", "wait 10", "spawn pig PIG",
				"hold alice NAME_TAG P ig", "click alice pig", "alice /tpe Rex");
		has(out, 1, "[alice] /tpe <nom>\n");
		has(out, 1, "[alice] /tpg [groupe]\n");
		has(out, 1, "[alice] §c[tpPets] le nom de votre entité contient autre chose que des letre ou des chifre et ne poura pas être tp.\ninteraction cancelled\n");
		has(out, 1, "[alice] §c[tpPets] le nom de votre groupe contient autre chose que des letre ou des chifre.\ninteraction cancelled\n");
		has(out, 1, "[alice] §c[tpPets] le nom de votre entité contient autre chose que des letre ou des chifre.\ninteraction cancelled\n");
		has(out, 1, "Teleported rex (Rex) to alice");
		has(out, 0, "a-b]");
	}
}
