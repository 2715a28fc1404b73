/*
 * Checks what only the first plugin version does: its config keys, slayers kept across a restart,
 * the chat tag put before the name, its version text, the giveskull switch, and standing aside
 * beside a plugin named BossSlayer.
 */
package me.neo.wither;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class WitherTest extends WitherHarness {
    @Test
    public void enableWritesConfigAndReadsSlayersBack() throws Exception {
        assertEquals("[Wither] Wither Slayer Enabled\n", run());
        assertTrue(Files.readString(config()).contains("giveskull: true"));
        run("kill Steve");
        // A fresh server over the same folder, so Steve's tag below can only come from the slayer
        // list saved in config.yml.
        start();
        assertEquals("[Wither] Wither Slayer Enabled\n[Wither Slayer]<Steve> hi\n", run("Steve: hi"));
    }

    @Test
    public void version() throws Exception {
        run();
        assertTrue(run("/wither version").contains("Version: 1.0\nMade by: ExampleDev\nCurrent head: MHF_Wither\n"));
    }

    @Test
    public void noKillerBroadcastOffAndGiveskullOff() throws Exception {
        run();
        assertEquals("", run("kill"));
        edit("broadcast: true", "broadcast: false");
        assertEquals(SKULL, run("kill Steve"));
        edit("giveskull: true", "giveskull: false");
        // With giveskull off the kill prints nothing, and Alex is not added to the slayer list.
        assertEquals("", run("kill Alex"));
        assertEquals("slayers:\n  - Steve\n", slayers());
    }

    @Test
    public void chatTagsSlayersOnly() throws Exception {
        run("kill Steve");
        assertEquals("[Wither Slayer]<Steve> hi\n<Alex> hi\n", run("Steve: hi", "Alex: hi"));
    }

    @Test
    public void stepsAsideBesideBossSlayer() throws Exception {
        File boss = folder.newFolder("boss");
        // The main class is the bare JavaPlugin, so this plugin brings no code or commands of its
        // own.
        Files.writeString(boss.toPath().resolve("plugin.yml"), "name: BossSlayer\nmain: org.bukkit.plugin.java.JavaPlugin\n");
        run();
        start(boss);
        // There is no enable line, no command, no skull and no tag, so the plugin ends up disabled
        // when BossSlayer is loaded ahead of it.
        assertEquals("Unknown command\n<Steve> hi\n", run("/wither", "kill Steve", "Steve: hi"));
    }
}
