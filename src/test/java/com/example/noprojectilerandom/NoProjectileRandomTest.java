package com.example.noprojectilerandom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

// Each test loads the plug-in as the stand-in server does.
class NoProjectileRandomTest {

    @TempDir
    Path folder;
    private final StandInServer server = new StandInServer();
    // Online, looking along +z.
    private final Player steve = server.join("Steve", 0, 0);
    private NoProjectileRandom plugin;
    private ConfigManager config;
    private Path file;

    @BeforeEach
    void enable() throws Exception {
        // Enables the plug-in named in plugin.yml, with its data folder at plugins/<name> under
        // the temporary folder.
        plugin = (NoProjectileRandom) server.load(getClass().getClassLoader(), folder.toFile());
        config = plugin.getConfigManager();
        file = folder.resolve("plugins/NoProjectileRandom/config.yml");
    }

    private void run(String... lines) {
        for (String line : lines) {
            server.dispatch(line);
        }
    }

    @Test
    void enableWritesDefaultsAndDisableSavesForTheNextEnable() throws Exception {
        assertEquals("server-wide-disabled: false\nplayer-overrides: {}\n", Files.readString(file));
        run("pr FALSE Server", "pr true Steve");
        assertEquals("Projectile randomness disabled server-wide.", server.messages.get(0));
        // Emptied, so that only the save on disabling brings the settings back.
        Files.writeString(file, "");
        plugin.onDisable();
        enable();
        // Steve's true override keeps his randomness despite the server-wide setting.
        assertTrue(config.isServerWideDisabled() && !config.shouldRemoveRandomness("Steve"));
    }

    @Test
    void playerOverrideTakesTheOnlineNameOrTheTypedOne() {
        // steve is online, so the reply names Steve; offline NoTcH is still stored, with a note as
        // the third reply.
        run("pr false steve", "pr false NoTcH");
        assertEquals("Projectile randomness disabled for player Steve.", server.messages.get(0));
        assertTrue(server.messages.get(2).startsWith("Note:") && config.shouldRemoveRandomness("notch"));
    }

    @Test
    void usageErrorsStoreNothing() {
        run("pr false", "pr false server now", "pr yes server");
        String usage = "Usage: /pr <true|false> <server|playerName>";
        String notBoolean = "First argument must be 'true' or 'false'.";
        // A non-boolean first word gives both its own error and the usage line, hence four replies
        // for three commands.
        assertEquals(List.of(usage, usage, notBoolean, usage), server.messages);
        assertTrue(!config.isServerWideDisabled() && config.getOverriddenPlayerNames().isEmpty());
    }

    @Test
    void tabCompletion() {
        server.join("Alex", 0, 0);
        assertEquals(List.of("true", "false"), server.tabComplete("pr "));
        assertEquals(List.of("false"), server.tabComplete("pr F"));
        // After the boolean come server and then the online names in join order.
        assertEquals(List.of("server", "Steve", "Alex"), server.tabComplete("pr false "));
        assertEquals(List.of("Steve"), server.tabComplete("pr false st"));
        assertEquals(List.of(), server.tabComplete("pr false server "));
    }

    @Test
    void arrowsAndTridentsFollowTheLookKeepingTheirSpeed() throws Exception {
        run("pr false server");
        // Yaw atan2(-0.6, 0.8) in degrees looks along (0.6, 0, 0.8), so speed 3 becomes (1.8, 0,
        // 2.4).
        Player alex = server.join("Alex", (float) Math.toDegrees(Math.atan2(-0.6, 0.8)), 0);
        for (String kind : List.of("arrow", "trident")) {
            Vector velocity = server.launch(kind, alex, new Vector(3, 0, 0));
            assertEquals(1.8, velocity.getX(), 1e-6);
            assertEquals(2.4, velocity.getZ(), 1e-6);
        }
    }

    @Test
    void playerOverrideWinsBothWaysAndOtherLaunchesAreLeftAlone() throws Exception {
        Vector velocity = new Vector(1, 0, 0);
        run("pr true server", "pr false Steve");
        // Steve's false override beats the server-wide true: (1, 0, 0) turns to his +z look at
        // speed 1.
        assertEquals(1, server.launch("arrow", steve, velocity).getZ());
        run("pr false server", "pr TRUE Steve");
        // Randomness is kept, so the handler leaves the very same vector.
        assertSame(velocity, server.launch("arrow", steve, velocity));
        run("pr false Steve");
        assertSame(velocity, server.launch("snowball", steve, velocity));
        assertSame(velocity, server.launch("arrow", new ProjectileSource() { }, velocity));
        Vector still = new Vector(0, 0, 0);
        assertSame(still, server.launch("arrow", steve, still));
    }

    @Test
    void configEditedByHand() throws Exception {
        config.setPlayerOverride("Alex", true);
        Files.writeString(file, "player-overrides:\n  StEvE: true\n");
        // Loading replaces the settings in memory: Alex's override goes and the key StEvE matches
        // steve.
        config.load();
        assertTrue(config.shouldRemoveRandomness("steve") && !config.shouldRemoveRandomness("Alex"));
        config.clearPlayerOverride("Steve");
        // Clearing ignores case; the empty overrides are left out and the absent flag is saved as
        // false.
        assertEquals("server-wide-disabled: false\n", Files.readString(file));
    }
}
