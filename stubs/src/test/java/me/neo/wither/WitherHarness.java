package me.neo.wither;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Shared by both plugins' tests: drives the plugin, loaded from its build output, through the stand-in server. */
public abstract class WitherHarness {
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
}
