/*
 * Checks what only the second plugin version does: multislayer written to the config, slayers kept
 * across a restart, the chat tag put after the name, and its version text.
 */
package me.neo.wither;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;

public class WitherTest extends WitherHarness {
    @Test
    public void enableWritesConfigAndReadsSlayersBack() throws Exception {
        assertEquals("[Wither] Wither Slayer Enabled\n", run());
        assertTrue(Files.readString(config()).contains("multislayer: true"));
        run("kill Steve");
        // Restarts over the same folder, so Steve's tag must come from the saved slayer list.
        start();
        assertEquals("[Wither] Wither Slayer Enabled\n<Steve> [Wither Slayer] hi\n", run("Steve: hi"));
    }

    @Test
    public void version() throws Exception {
        run();
        assertTrue(run("/wither version").contains("Version: 2.0\nMade by: Mapleforge\nCurrent head: MHF_Wither\n"));
    }

    @Test
    public void noKillerAndBroadcastOff() throws Exception {
        run();
        assertEquals("", run("kill"));
        edit("broadcast: true", "broadcast: false");
        // With broadcast off, the kill prints only the skull line.
        assertEquals(SKULL, run("kill Steve"));
    }

    @Test
    public void chatTagsSlayersOnly() throws Exception {
        run("kill Steve");
        assertEquals("<Steve> [Wither Slayer] hi\n<Alex> hi\n", run("Steve: hi", "Alex: hi"));
    }
}
