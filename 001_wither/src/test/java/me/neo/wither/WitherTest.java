package me.neo.wither;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class WitherTest extends WitherHarness {
    private static final String SKULL = "[Steve] got SKULL_ITEM durability=3 name=Wither Skull lore=[Taken from a slain Wither] owner=MHF_Wither\n";

    @Test
    public void enableWritesConfigAndReadsSlayersBack() throws Exception {
        assertEquals("[Wither] Wither Slayer Enabled\n", run());
        assertTrue(Files.readString(config()).contains("giveskull: true"));
        run("kill Steve");
        start();
        assertEquals("[Wither] Wither Slayer Enabled\n[Wither Slayer]<Steve> hi\n", run("Steve: hi"));
    }

    @Test
    public void help() throws Exception {
        run();
        assertEquals(run("/wither"), run("/wither help"));
        assertTrue(run("/wither").startsWith("=======[Wither]=======\nAvailable commands:\n"));
    }

    @Test
    public void version() throws Exception {
        run();
        assertTrue(run("/wither version").contains("Version: 1.0\nMade by: ExampleDev\nCurrent head: MHF_Wither\n"));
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
    public void noKillerBroadcastOffAndGiveskullOff() throws Exception {
        run();
        assertEquals("", run("kill"));
        edit("broadcast: true", "broadcast: false");
        assertEquals(SKULL, run("kill Steve"));
        edit("giveskull: true", "giveskull: false");
        assertEquals("", run("kill Alex"));
        assertEquals("slayers:\n  - Steve\n", slayers());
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

    @Test
    public void chatTagsSlayersOnly() throws Exception {
        run("kill Steve");
        assertEquals("[Wither Slayer]<Steve> hi\n<Alex> hi\n", run("Steve: hi", "Alex: hi"));
    }

    @Test
    public void stepsAsideBesideBossSlayer() throws Exception {
        File boss = folder.newFolder("boss");
        Files.writeString(boss.toPath().resolve("plugin.yml"), "name: BossSlayer\nmain: org.bukkit.plugin.java.JavaPlugin\n");
        run();
        start(boss);
        assertEquals("Unknown command\n<Steve> hi\n", run("/wither", "kill Steve", "Steve: hi"));
    }
}
