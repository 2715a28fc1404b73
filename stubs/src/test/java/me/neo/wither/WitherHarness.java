package me.neo.wither;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Shared by both plugins' tests: drives the plugin, loaded from its build output, through the stand-in server, and holds the tests that both versions pass alike. */
public abstract class WitherHarness {
    static final String SKULL = "[Steve] got SKULL_ITEM durability=3 name=Wither Skull lore=[Taken from a slain Wither] owner=MHF_Wither\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @Before
    public void setUp() throws Exception {
        System.setOut(new PrintStream(out, true, "UTF-8"));
        start();
    }

    void start(File... others) throws Exception {
        server = new Server(folder.getRoot());
        for (File other : others) {
            server.getPluginManager().loadPlugin(other);
        }
        server.getPluginManager().loadPlugin(new File("target/classes"));
        server.getPluginManager().enablePlugins();
    }

    String run(String... lines) throws Exception {
        for (String line : lines) {
            server.handle(line);
        }
        String printed = out.toString("UTF-8").replaceAll("\u00a7.", "");
        out.reset();
        return printed;
    }

    Path config() {
        return folder.getRoot().toPath().resolve("Wither/config.yml");
    }

    String slayers() throws Exception {
        String saved = Files.readString(config());
        return saved.substring(saved.indexOf("slayers:"));
    }

    void edit(String from, String to) throws Exception {
        Files.writeString(config(), Files.readString(config()).replace(from, to));
        run("/wither reload");
    }

    @Test
    public void help() throws Exception {
        run();
        assertEquals(run("/wither"), run("/wither help"));
        assertTrue(run("/wither").startsWith("=======[Wither]=======\nAvailable commands:\n"));
    }

    @Test
    public void reloadNeedsPermissionAndReadsTheEditedFile() throws Exception {
        run();
        assertEquals("[Steve] [Wither] insufficient permission!\n", run("Steve: /wither reload"));
        assertEquals("[Wither] Please try /wither instead\n", run("/wither nope"));
        edit("&8[&5Wither&8]", "[Edited]");
        assertEquals("[Steve] [Edited] You reloaded the config.\n", run("op Steve", "Steve: /wither reload"));
    }

    @Test
    public void killGivesSkullAndBroadcastsTheWeapon() throws Exception {
        run();
        assertEquals(SKULL + "[Wither] Steve killed the Wither using their fist and got its head\n"
                + "[Steve] [Wither] Steve killed the Wither using their fist and got its head\n", run("kill Steve"));
        assertTrue(run("hold Steve DIAMOND_SWORD", "kill Steve").contains("using Diamond Sword  and"));
        assertTrue(run("hold Steve BOW Longbow", "kill Steve").contains("using Longbow and"));
    }

    @Test
    public void slayerListFollowsMultislayer() throws Exception {
        run("kill Steve", "kill Alex", "kill Steve");
        assertEquals("slayers:\n  - Steve\n  - Alex\n", slayers());
        edit("multislayer: true", "multislayer: false");
        run("kill Bob");
        assertEquals("slayers:\n  - Bob\n", slayers());
        edit("multislayer: false", "multislayer: maybe");
        String printed = run("op Opie", "kill Steve");
        assertTrue(printed.endsWith("[Opie] [Wither] Config error please look at the multislayer settings. Valid: true/false\n"));
        assertFalse(printed.contains("[Steve] [Wither] Config error"));
        edit("multislayer: maybe", "multislayer: 'off'");
        assertFalse(run("kill Steve").contains("Config error"));
        assertEquals("slayers:\n  - Bob\n", slayers());
    }
}
