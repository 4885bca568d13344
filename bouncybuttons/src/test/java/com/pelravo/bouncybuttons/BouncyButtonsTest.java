package com.pelravo.bouncybuttons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each run starts the client with the mod in a new process, the way the README does, so Mixin's
 * global state is fresh every time. The window is 400x300: the config screen's Enabled button is at
 * y 75, the sliders at 103 and 131, the style button at 159, Reset at 187, Done and Cancel at 248.
 */
class BouncyButtonsTest {
    private static final String[] OPEN = {"key B", "tick"};
    private static final String DONE = "click 150 250";
    private static final String STYLE = "click 150 165";
    private static final String MAX_SIZE = "click 296 110";

    @TempDir
    Path gameDir;

    @Test
    void startRegistersTheKeyThatOpensTheScreenOverTheGame() throws Exception {
        String out = this.run("tick", "key B", "tick", DONE);
        assertTrue(out.contains("key binding: Open Config [B] in Bouncy Buttons"), out);
        assertEquals(List.of("screen: Bouncy Buttons", "screen: game"), lines(out, "screen: "));
    }

    @Test
    void modMenuOpensTheScreenOverItsOwnAndDoneReturnsThere() throws Exception {
        assertEquals(List.of("screen: Mods", "screen: Bouncy Buttons", "screen: Mods"), lines(this.run("modmenu bouncybuttons", DONE), "screen: "));
    }

    @Test
    void screenShowsEveryLabelAndTheStyleButtonCyclesAllStyles() throws Exception {
        String out = this.run(OPEN, "render", STYLE, "render", STYLE, "render", STYLE, "render", STYLE, "render");
        for (String text : List.of("Bouncy Buttons", "Buttons grow while hovered or focused and bounce when pressed", "Enabled: ON",
                "Size: +8%", "Speed: 1.00x", "Reset", "Done", "Cancel")) {
            assertTrue(out.contains("text \"" + text + "\""), text);
        }
        List<String> styles = List.of("Bounce", "Fade", "Scale", "Pulse");
        assertEquals(List.of("Bounce", "Fade", "Scale", "Pulse", "Bounce"), lines(out, "text ").stream()
                .map(line -> line.split("\"")[1]).filter(styles::contains).toList());
    }

    @Test
    void doneSetsTheLiveConfigAndWritesTheFileThatTheNextStartReads() throws Exception {
        String[] edit = {MAX_SIZE, "click 104 140", STYLE, DONE};
        String live = this.run(OPEN, edit, OPEN, "render");
        String file = Files.readString(this.gameDir.resolve("config/bouncybuttons.json"));
        assertTrue(file.contains("\"size\": 1.25") && file.contains("\"speed\": 0.35") && file.contains("\"animationStyle\": \"FADE\""), file);
        for (String out : List.of(live, this.run(OPEN, "render"))) {
            assertTrue(out.contains("\"Size: +25%\"") && out.contains("\"Speed: 0.35x\"") && out.contains("\"Fade\""), out);
        }
    }

    @Test
    void cancelEscapeAndResetSaveNothing() throws Exception {
        for (String close : List.of("click 250 250", "key ESCAPE")) {
            String out = this.run(OPEN, STYLE, MAX_SIZE, close, OPEN, "render");
            assertEquals(List.of("screen: Bouncy Buttons", "screen: game", "screen: Bouncy Buttons"), lines(out, "screen: "));
            assertTrue(out.contains("\"Bounce\"") && out.contains("\"Size: +8%\""), out);
        }
        String reset = this.run(OPEN, STYLE, MAX_SIZE, "click 150 197", "render");
        assertTrue(reset.contains("\"Bounce\"") && reset.contains("\"Size: +8%\""), reset);
        assertFalse(Files.exists(this.gameDir.resolve("config/bouncybuttons.json")));
    }

    @Test
    void configFileIsClampedAndFallsBackToDefaults() throws Exception {
        this.writeConfig("{\"size\": 2.0, \"speed\": 0.1, \"animationStyle\": \"WOBBLE\"}");
        String out = this.run(OPEN, "render");
        assertTrue(out.contains("\"Enabled: ON\"") && out.contains("\"Size: +25%\"") && out.contains("\"Speed: 0.35x\"") && out.contains("\"Bounce\""), out);
        for (String broken : List.of("{", "")) {
            this.writeConfig(broken);
            out = this.run(OPEN, "render");
            assertTrue(out.contains("\"Size: +8%\"") && out.contains("\"Speed: 1.00x\""), out);
        }
    }

    @Test
    void hoveredButtonScalesAboutItsCentreAndTextDrawnAfterItDoesNot() throws Exception {
        String out = this.run(OPEN, "mouse 150 197", "render");
        assertEquals("sprite widget/button 92.00,186.20 308.00,207.80", sprites(out, "Reset").get(0));
        assertTrue(out.contains("text \"Bouncy Buttons\" 200.00,22.00"), out);
    }

    @Test
    void highlightedSpriteFollowsTheEnabledSetting() throws Exception {
        List<String> enabled = sprites(this.run(OPEN, "key TAB", "render", "mouse 150 85", "render"), "Enabled: ON");
        assertEquals(List.of("sprite widget/button_highlighted 92.00,74.20 308.00,95.80", "sprite widget/button 92.00,74.20 308.00,95.80"), enabled);
        this.writeConfig("{\"enabled\": false}");
        assertEquals("sprite widget/button_highlighted 100.00,187.00 300.00,207.00", sprites(this.run(OPEN, "mouse 150 197", "render"), "Reset").get(0));
    }

    @Test
    void clickAndEnterPushTheScaleBelowItsTarget() throws Exception {
        for (String press : List.of(STYLE, "key ENTER")) {
            String[] commands = {"key TAB", "key TAB", "key TAB", "key TAB", "mouse 150 165", "render", press, "wait 20", "render"};
            String out = this.run(OPEN, commands);
            assertEquals(92.0f, left(sprites(out, "Bounce").get(0)));
            assertTrue(left(sprites(out, "Fade").get(0)) > 92.5f, out);
            // With the mod disabled the pressed button stays at rest.
            this.writeConfig("{\"enabled\": false}");
            assertEquals(100.0f, left(sprites(this.run(OPEN, commands), "Fade").get(0)), press);
            this.writeConfig("{}");
        }
    }

    @Test
    void styleDecidesHowAButtonMovesBack() throws Exception {
        for (String[] style : new String[][] {{"FADE", "78.00"}, {"SCALE", "81.25"}, {"PULSE", "79.50"}, {"BOUNCE", null}}) {
            this.writeConfig("{\"size\": 1.25, \"animationStyle\": \"" + style[0] + "\"}");
            List<String> frames = sprites(this.run(OPEN, "mouse 150 197", "render", "mouse 0 0", "wait 20", "render"), "Reset");
            assertEquals("sprite widget/button 75.00,184.50 325.00,209.50", frames.get(0));
            float left = left(frames.get(1));
            if (style[1] != null) {
                assertEquals(style[1], String.format("%.2f", left), style[0]);
            } else {
                assertTrue(left > 75.0f && left < 100.0f, frames.get(1));
            }
        }
    }

    private void writeConfig(String json) throws IOException {
        Files.createDirectories(this.gameDir.resolve("config"));
        Files.writeString(this.gameDir.resolve("config/bouncybuttons.json"), json);
    }

    /** Runs the client with the mod on these commands, each a string or an array of them. */
    private String run(Object... commands) throws Exception {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.launch.Launcher", "--gameDir", this.gameDir.toString())
                .redirectError(ProcessBuilder.Redirect.INHERIT)
                .start();
        try (OutputStream in = process.getOutputStream()) {
            for (Object command : commands) {
                for (String line : command instanceof String[] array ? array : new String[] {(String) command}) {
                    in.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), out);
        return out;
    }

    private static List<String> lines(String out, String prefix) {
        return Arrays.stream(out.split("\n")).filter(line -> line.startsWith(prefix)).toList();
    }

    /** The sprite drawn for the button labelled {@code label}, in each frame. */
    private static List<String> sprites(String out, String label) {
        String[] lines = out.split("\n");
        List<String> sprites = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            if (lines[i].startsWith("text \"" + label + "\"")) {
                sprites.add(lines[i - 1]);
            }
        }
        return sprites;
    }

    private static float left(String sprite) {
        return Float.parseFloat(sprite.split(" ")[2].split(",")[0]);
    }
}
