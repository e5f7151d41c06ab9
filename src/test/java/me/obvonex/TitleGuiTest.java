/*
 * Tests the title panel end to end by feeding StandInServer text lines and checking what it
 * prints. start may write custom-titles.yml into a fresh plugins folder, redirects System.out into
 * a buffer, loads the plug-in and joins Alice and Bob. restore puts the real output back after
 * each test. run clears the buffer first, so each call returns only the output of its own lines.
 * The cases cover the main panel, the title list, creating and refusing titles, the badge picker,
 * giving titles, click cancelling and chat capture.
 */
package me.obvonex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.StandInServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test loads the plug-in from plugin.yml into the stand-in server and types the lines a player would.
class TitleGuiTest {
    /**
     * alpha is permanent by default, beta lasts 4h, soon has a duration the plug-in cannot parse,
     * and bare has no permission, so only alpha and beta can be granted.
     */
    private static final String TITLES = """
            titles:
              alpha: {title: Alpha, permission: perm.alpha, description: First one}
              beta: {title: Beta, permission: perm.beta, duration: 4h, description: Second one}
              soon: {permission: perm.soon, duration: soon}
              bare: {title: Bare}
            """;
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;
    /**
     * load names the data folder after plugin.yml's name, which the paths here expect to be
     * ObvoNex.
     */
    @TempDir Path plugins;

    private void start(String titles) throws Exception {
        if (titles != null) Files.writeString(Files.createDirectories(plugins.resolve("ObvoNex")).resolve("custom-titles.yml"), titles);
        // Redirected before the server exists, so the output of onEnable and of the joins is
        // captured too.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        server = new StandInServer();
        server.load(getClass().getClassLoader(), plugins.toFile());
        // Join order is kept by the server's player map; the give tests expect Bob at slot 1 of
        // the player chooser.
        run("join Alice", "join Bob");
    }

    // Runs the typed lines and returns what they printed.
    private String run(String... lines) {
        out.reset();
        for (String line : lines) server.run(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    @AfterEach
    void restore() { System.setOut(stdout); }

    @Test
    void panelOpensForPlayersAndRefusesTheConsole() throws Exception {
        start(null);
        String shown = run("Alice /obvonex");
        assertTrue(shown.startsWith("[Alice] opens ObvoNex | Sigma Control Panel\n"));
        assertTrue(shown.contains("  11 BOOK Active Titles |") && shown.contains("  13 ANVIL Create Title |") && shown.contains("  15 NAME_TAG Give a Title |"));
        // Console lines print no click result, so the refusal is the whole output.
        assertEquals("[console] Only players can open the ObvoNex panel.\n", run("/obvonex"));
    }

    @Test
    void activeTitlesListsTheFileInOrderAndGoesBack() throws Exception {
        start(TITLES);
        assertTrue(run("Alice /obvonex", "Alice click 11").contains("""
                  0 NAME_TAG Alpha | Key: alpha | Permission: perm.alpha | Duration: perm | First one
                  1 NAME_TAG Beta | Key: beta | Permission: perm.beta | Duration: 4h | Second one
                """));
        // Slot 49 of Active Titles leads back to the main panel.
        assertTrue(run("Alice click 49").startsWith("[Alice] opens ObvoNex | Sigma Control Panel\n"));
    }

    @Test
    void activeTitlesWithoutAFileSaysNoneAreConfigured() throws Exception {
        start(null);
        assertTrue(run("Alice /obvonex", "Alice click 11").contains("  22 BARRIER No titles configured |"));
    }

    @Test
    void createTitleWritesTheDraftToCustomTitlesYml() throws Exception {
        start(null);
        // Slots 10, 28, 14, 30 and 32 prompt for name, colour, duration, description and block,
        // and each chat line answers the prompt just opened.
        run("Alice /obvonex", "Alice click 13", "Alice click 10", "Alice chat Legend of Sky!", "Alice click 28", "Alice chat ffaa00", "Alice click 14", "Alice chat 7D",
                "Alice click 30", "Alice chat Sky high", "Alice click 32", "Alice chat Diamond_Block");
        // The key comes from the name: Legend of Sky! is lower-cased, spaces become underscores
        // and the ! is dropped, giving legend_of_sky.
        assertTrue(run("Alice click 34").startsWith("[Alice] Created 'Legend of Sky!' with permission obvonex.title.legend_of_sky.\n[Alice] opens ObvoNex | Active Titles\n"));
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(plugins.resolve("ObvoNex/custom-titles.yml").toFile());
        // A null default makes a missing field show up as null in the list instead of being
        // hidden.
        assertEquals(List.of("obvonex.title.legend_of_sky", "Legend of Sky!", "\uE000", "#FFAA00", "7d", "Sky high", "diamond_block", "true", "false"),
                Stream.of("permission", "title", "badge", "color", "duration", "description", "settings.when_block.block", "settings.when_block.touched", "settings.when_block.picked")
                        .map(field -> saved.getString("titles.legend_of_sky." + field, null)).toList());
    }

    @Test
    void createTitleRefusesWithTheDraftKeptAndCancelChangesNothing() throws Exception {
        start(TITLES);
        run("Alice /obvonex", "Alice click 13");
        // A refused create keeps the click cancelled and prints only the reason.
        assertEquals("[Alice] Set a title name first.\nclick cancelled\n", run("Alice click 34"));
        run("Alice click 10", "Alice chat Alpha");
        assertEquals("[Alice] A title with that key already exists.\nclick cancelled\n", run("Alice click 34"));
        run("Alice click 10", "Alice chat Gamma", "Alice click 28", "Alice chat zz");
        // The bad colour zz is stored in the draft and only refused at create time.
        assertEquals("[Alice] Use a hex colour like #55FFFF.\nclick cancelled\n", run("Alice click 34"));
        // Typing cancel at the name prompt ends the prompt but keeps Gamma and #ZZ in the draft.
        String shown = run("Alice click 10", "Alice chat cancel");
        assertTrue(shown.contains("[Alice] Input cancelled.") && shown.contains("Current: Gamma") && shown.contains("Current: #ZZ"));
        // Comparing the raw text proves no save happened, since a save rewrites the file in block
        // style.
        assertEquals(TITLES, Files.readString(plugins.resolve("ObvoNex/custom-titles.yml")));
    }

    @Test
    void badgePickerPagesPicksAndClears() throws Exception {
        start(null);
        run("Alice /obvonex", "Alice click 13", "Alice click 16", "Alice click 53");
        // Slot 3 on the second badge page picks a badge and returns to the draft.
        assertTrue(run("Alice click 3").contains("  16 FEATHER Badge Character | Current: \uE030 |"));
        run("Alice click 16", "Alice click 53");
        String last = run("Alice click 53");
        // The third page is the last: it ends at Badge 100 and has no Next Page item.
        assertTrue(last.contains("| Badge 100\n") && !last.contains("Next Page"));
        assertEquals("click cancelled\n", run("Alice click 10"));
        // Slot 49 in the picker clears the badge.
        assertTrue(run("Alice click 49").contains("  16 FEATHER Badge Character | Current: None |"));
    }

    @Test
    void giveGrantsOnlyTheClickedTitleToTheChosenPlayer() throws Exception {
        start(TITLES);
        // Slot 15 opens Give, slot 1 picks Bob and the next slot 1 picks beta, the second title.
        String shown = run("Alice /obvonex", "Alice click 15", "Alice click 1", "Alice click 1");
        assertTrue(shown.contains("[Alice] opens ObvoNex | Give to Bob\n") && shown.contains("[Alice] Granted beta to Bob.\n[Bob] You received the beta title!\n"));
        // beta lasts 4h, so it is still held right after the grant.
        assertEquals("true\nfalse\n", run("Bob has perm.beta", "Bob has perm.alpha"));
    }

    @Test
    void giveGrantsNothingWithoutAValidDurationOrPermissionAndLeavesForAGonePlayer() throws Exception {
        start(TITLES);
        run("Alice /obvonex", "Alice click 15", "Alice click 1");
        // soon fails on its duration and bare on its missing permission.
        assertFalse(run("Alice click 2", "Alice click 3").contains("Granted"));
        assertEquals("false\n", run("Bob has perm.soon"));
        // Bob quits after being chosen, so picking alpha reports him gone and reopens the chooser.
        String shown = run("quit Bob", "Alice click 0");
        assertTrue(shown.startsWith("[Alice] That player is no longer online.\n[Alice] opens ObvoNex | Choose Player\n"));
        // The rejoined Bob is a new Player with no permissions, so this shows alpha was never
        // granted to the old one.
        assertEquals("false\n", run("join Bob", "Bob has perm.alpha"));
    }

    @Test
    void panelClicksAreCancelledBelowAndOutsideTooButOtherInventoriesAreNot() throws Exception {
        start(null);
        run("Alice /obvonex");
        // Raw slots with no panel item, and far outside the window, are still cancelled while the
        // panel is open.
        assertEquals("click cancelled\nclick cancelled\n", run("Alice click 60", "Alice click -999"));
        // Bob has only his own inventory open, so his click is left alone.
        assertEquals("click allowed\n", run("Bob click 0"));
    }

    @Test
    void theChatLineThatAnswersAPromptIsNotBroadcastButTheNextIs() throws Exception {
        start(null);
        run("Alice /obvonex", "Alice click 13", "Alice click 10");
        assertFalse(run("Alice chat Legend").contains("<Alice>"));
        // The prompt ended with the previous line, so this line is broadcast to both players.
        assertTrue(run("Alice chat hello").contains("[Bob] <Alice> hello\n"));
    }
}
