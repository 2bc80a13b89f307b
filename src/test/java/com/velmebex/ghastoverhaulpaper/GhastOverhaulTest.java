/*
 * Exercises the plug-in end to end through a text console that simulates a server, checking what
 * each command line prints. Every test begins with the config file deleted, System.out captured in
 * a buffer and a new Console. run feeds it lines and returns only the output they added, and has
 * checks that each expected fragment appears in that output. Config changes go through reloadWith,
 * which writes YAML and then issues the reload command. The first group of tests covers whole
 * features, and the second covers the limits and refusals those features rely on.
 */
package com.velmebex.ghastoverhaulpaper;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Console;

/** Drives the plug-in as the stand-in server's console does, one fresh server a test. */
class GhastOverhaulTest {

    /**
     * Kept so that restoreOutput can undo the redirect made in start; without it, later code would
     * keep printing into this test's buffer.
     */
    private static final PrintStream STDOUT = System.out;
    /**
     * Relative to the working directory; start deletes it so that each new server writes its
     * defaults afresh.
     */
    private static final Path CONFIG = Path.of("plugins", "GhastOverhaul", "config.yml");
    /** Alice, at 10 64 0, holds a horn bound to Bob, an unowned, unharnessed ghast at 0 80 0. */
    private static final String[] BOUND = {"spawn g 0 80 0", "nametag g Bob", "join alice 10 64 0",
        "alice hold goat_horn", "alice click g"};

    /**
     * Collects every line printed during one test; run returns only the part after the size the
     * buffer had before the call.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Console console;

    @BeforeEach
    void start() throws Exception {
        Files.deleteIfExists(CONFIG);
        // Redirected before the Console is built, so the plug-in's enable message lands in out,
        // where the first test reads it.
        System.setOut(new PrintStream(out, true));
        console = new Console();
    }

    @AfterEach
    void restoreOutput() {
        System.setOut(STDOUT);
    }

    /** Runs the lines and returns what they printed. */
    private String run(String... lines) {
        // Offset into the shared buffer, so output from earlier commands and the enable log is
        // left out of the result.
        int from = out.size();
        for (String line : lines) {
            console.run(line);
        }
        return out.toString().substring(from);
    }

    private String reloadWith(String yaml) throws IOException {
        // The whole file is replaced before the reload, so the reload sees only this YAML and
        // every other key falls back to its default.
        Files.writeString(CONFIG, yaml);
        return run("/ghast reload");
    }

    private static void has(String output, String... parts) {
        for (String part : parts) {
            assertTrue(output.contains(part), "no \"" + part + "\" in:\n" + output);
        }
    }

    // ---- the jobs ----

    @Test
    void enablesWritesConfigAndDisableStopsTheTask() {
        // Read from the whole buffer, because this message was printed in start before any run
        // call.
        has(out.toString(), "[GhastOverhaul] INFO: Happy Ghast Overhaul (Paper Edition) enabled.");
        assertTrue(Files.exists(CONFIG));
        run("spawn g 0 80 0", "join alice 0 64 0", "alice mount g", "tick");
        // After stop, dismounting and ticking leave the boosted 0.0750 in place, so nothing
        // remains running to strip the modifier.
        assertFalse(console.run("stop"));
        has(run("alice dismount", "tick", "show g"), "FLYING_SPEED 0.0750");
    }

    @Test
    void riddenGhastIsBoostedAndCappedThenLosesTheBoost() {
        // The push of 20 shows as 8.00 after one tick. 0.0750 is the 0.05 base times 1 + 0.5,
        // where 0.5 is the default multiplier 1.5 minus 1.
        has(run("spawn g 0 80 0", "join alice 0 64 0", "alice mount g", "push g 20 0 0", "tick", "show g"),
                "velocity (8.00, 0.00, 0.00)", "FLYING_SPEED 0.0750", "MOVEMENT_SPEED 0.0750",
                "key=ghastoverhaul:speed_boost, amount=0.5, operation=ADD_SCALAR");
        has(run("alice dismount", "tick", "show g"), "FLYING_SPEED 0.0500 []", "MOVEMENT_SPEED 0.0500 []");
    }

    @Test
    void sneakClickParksAboveGroundPinsAndReleases() {
        has(run("spawn g 0 80 0", "harness g on", "join alice 0 64 0", "alice sneak on", "alice click g"),
                "[alice] (aqua) Parked.");
        // Solid blocks reach y 63, so the ground surface is 64, and the default hover height 2.0
        // holds the ghast at 66.00 despite the push, with gravity off and the anchor stored.
        has(run("push g 3 3 0", "tick 20", "show g"), "[particles] 2 CLOUD", "world (0.00, 66.00, 0.00)",
                "gravity false", "anchor_y=66.0");
        // Releasing turns gravity back on and empties the stored data.
        has(run("alice click g", "show g"), "[alice] (aqua) Released.", "gravity true, passengers [], data {}");
    }

    @Test
    void hornBindsToNamedGhastOnly() {
        has(run(BOUND), "[alice] (aqua) This horn now calls Bob.");
        has(run("show alice"), "HAND GOAT_HORN, name (light_purple) Bob, glint true", "ghast_name=Bob");
        // A new ghast h with no name is refused, so a horn can only be bound to a named ghast.
        has(run("spawn h 0 80 0", "alice hold goat_horn", "alice click h"),
                "[alice] (red) Name this happy ghast with a name tag before binding a horn to it.");
    }

    @Test
    void hornCallFliesInRangeAndTeleportsBeyond() throws IOException {
        // A cooldown of 0 lets the second horn use later in this test go through.
        reloadWith("call:\n  cooldown-seconds: 0\n");
        run(BOUND);
        has(run("alice use"), "[alice] (aqua) Bob is flying to you.");
        // Bob starts about 19 blocks from alice and arrives within 15 ticks.
        has(run("tick 15"), "[sound] ENTITY_HAPPY_GHAST_AMBIENT", "HAPPY_VILLAGER", "[alice] (aqua) Bob has arrived.");
        // Out of flying range, the ghast is teleported to the caller at the same x, one block
        // higher and three blocks toward -Z.
        has(run("alice tp 100 64 0", "alice use", "show g"), "Bob has arrived.", "world (100.00, 65.00, -3.00)");
    }

    @Test
    void mountingClaimsHarnessedUnownedGhastAndReleasesPark() {
        run("spawn g 0 80 0", "join alice 0 64 0", "alice mount g", "alice dismount");
        // Mounting a ghast with no harness claims nothing.
        assertFalse(run("show g").contains("owner"));
        // Parks the ghast once it has a harness, so the next mount can be seen to release the park
        // (gravity true).
        run("harness g on", "alice sneak on", "alice click g");
        has(run("alice mount g", "show g"), "[alice] (aqua) You are now This happy ghast's owner.", "gravity true",
                "data {ghastoverhaul:owner=" + ownerId("alice") + "}");
    }

    private String ownerId(String player) {
        // Reads the player's id from the show output, between "id " and ", SURVIVAL", so it
        // depends on that format and on the player being in survival mode.
        String shown = run("show " + player);
        return shown.substring(shown.indexOf("id ") + 3, shown.indexOf(", SURVIVAL"));
    }

    @Test
    void commandCallsWithHornInEitherHand() {
        run(BOUND);
        // The swap moves the horn to the other hand, so the call has to check both hands.
        has(run("alice swap", "alice /ghast call"), "[alice] (aqua) Bob is flying to you.");
    }

    @Test
    void commandInfoShowsStatePlaceAndDistance() {
        run(BOUND);
        // Alice is at (10, 64, 0) and Bob at (0, 80, 0): sqrt(10² + 16²) = sqrt(356) ≈ 18.9, shown
        // as 19.
        has(run("alice /ghast info"), "This horn is bound to Bob.", "Roaming in world at 0, 80, 0.",
                "19 blocks away.");
    }

    @Test
    void commandUnbindClearsTheHorn() {
        run(BOUND);
        has(run("alice /ghast unbind", "show alice"), "[alice] (aqua) This horn no longer calls Bob.",
                "HAND GOAT_HORN, name none, glint null, data {}");
    }

    @Test
    void commandAbandonGivesUpOwnership() {
        run(BOUND);
        run("harness g on", "alice mount g", "alice dismount");
        has(run("alice /ghast abandon", "show g"), "You gave up ownership of Bob.", "data {}");
    }

    @Test
    void commandReloadNeedsPermissionAndReportsConfig() throws IOException {
        run("join bob 0 64 0");
        Files.writeString(CONFIG, "speed:\n  multiplier: 3\nhover:\n  height: 4\n");
        // Bob is not an operator, so the reload word's requirement fails and the dispatcher
        // answers as it does for an unknown command.
        has(run("bob /ghast reload"), "[bob] (red) Unknown or incomplete command: /ghast reload");
        has(run("bob op", "bob /ghast reload"), "[bob] (aqua) Config reloaded. Speed x3.0, hover height 4.0.");
    }

    @Test
    void consoleIsToldPlayerOnlyCommandsAreForPlayers() {
        has(run("/ghast info"), "[console] (red) Only players can use this.");
    }

    // ---- the rules the jobs rest on ----

    @Test
    void configClampsOutOfRangeAndDefaultsMissingOrWrongKind() throws IOException {
        // 20 is clamped to the top value of 10; "high" is not a number, so the default 2.0 is
        // used.
        has(reloadWith("speed:\n  multiplier: 20\nhover:\n  height: high\n"), "Speed x10.0, hover height 2.0.");
        // Zero is raised to the minimums, 0.1 and 0.5.
        has(reloadWith("speed:\n  multiplier: 0\nhover:\n  height: 0\n"), "Speed x0.1, hover height 0.5.");
        // An empty file gives the defaults for both values.
        has(reloadWith(""), "Speed x1.5, hover height 2.0.");
    }

    @Test
    void groundScanStopsAtItsClampedDepth() throws IOException {
        reloadWith("hover:\n  ground-scan-depth: 1\n");
        run("spawn near 0 67.5 0", "spawn far 5 200 0", "harness near on", "harness far on", "join alice 0 64 0",
                "alice sneak on", "alice click near", "alice click far");
        // near, starting at 67.5, ends at 66.50; far, with the ground well beyond the scan depth,
        // ends at 202.00, 2 above where it started.
        has(run("show near", "show far"), "world (0.00, 66.50, 0.00)", "world (5.00, 202.00, 0.00)");
    }

    @Test
    void onlyOwnerCreativeOrAnyoneWithoutOwnerRuleMayPark() throws IOException {
        run("spawn g 0 80 0", "harness g on", "join alice 0 64 0", "alice mount g", "alice dismount",
                "join bob 0 64 0", "bob sneak on");
        // Alice owns the ghast because she mounted it while it wore a harness, so bob in survival
        // mode is refused.
        has(run("bob click g"), "[bob] (red) You don't own this happy ghast.");
        // Creative mode gets past the owner check.
        has(run("bob gamemode creative", "bob click g"), "[bob] (aqua) Parked.");
        reloadWith("call:\n  requires-owner: false\n");
        // With requires-owner false, a non-owner in survival mode may toggle the park, so bob's
        // second click releases it.
        has(run("bob gamemode survival", "bob click g"), "[bob] (aqua) Released.");
    }

    @Test
    void parkNeedsHarness() {
        has(run("spawn g 0 80 0", "join alice 0 64 0", "alice sneak on", "alice click g"),
                "[alice] (red) This happy ghast needs a harness before it can be parked.");
        // No anchor is stored when parking is refused.
        assertFalse(run("show g").contains("anchor"));
    }

    @Test
    void callIsRefusedOnCooldownFromAnotherWorldForStrangersAndWhenUnloaded() throws InterruptedException {
        run(BOUND);
        run("alice use");
        Thread.sleep(5);
        // The second use comes while the default cooldown is still running.
        has(run("alice use"), "[alice] (red) That happy ghast needs 5s before it can be called again.");
        // Creates a world named nether with its floor at 30; once alice is there, the ghast in
        // world cannot reach her.
        has(run("world nether 30", "alice tp 0 64 0 nether", "alice use"),
                "[alice] (red) Your happy ghast is in a different dimension and can't reach you.");
        // Bob mounts the harnessed, unowned ghast and so becomes its owner, which turns alice into
        // a stranger to it.
        run("harness g on", "join bob 0 64 0", "bob mount g", "bob dismount");
        has(run("alice tp 10 64 0 world", "alice use"), "[alice] (red) You don't own this happy ghast.");
        // Once removed, the ghast is no longer among the loaded entities.
        has(run("remove g", "alice use"), "[alice] (red) That happy ghast isn't loaded right now.");
    }

    @Test
    void flightThatTimesOutTeleportsBehindTheCaller() throws IOException {
        // At 0.1 per tick with a 1-second timeout, the flight ends by timing out rather than by
        // arriving.
        reloadWith("call:\n  fly-speed: 0.1\n  fly-timeout-seconds: 1\n");
        run(BOUND);
        // After 19 ticks the ghast is still on its way.
        has(run("alice use", "tick 19"), "flying to you.");
        // The 20th tick, one second at 20 ticks a second, ends the flight with a teleport to (10,
        // 65, -3), one block above alice and three toward -Z.
        has(run("tick", "show g"), "[alice] (aqua) Bob has arrived.", "world (10.00, 65.00, -3.00)");
    }
}
