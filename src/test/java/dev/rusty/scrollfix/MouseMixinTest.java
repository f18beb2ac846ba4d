/*
 * Expects a 300 ms threshold to drop same-direction repeats but pass reversals.
 */
package dev.rusty.scrollfix;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import net.minecraft.client.Mouse;
import org.junit.Test;

public class MouseMixinTest {

    @Test
    public void dropsRepeatsWithinTheWindow() throws Exception {
        Path config = Paths.get("config", "scrollfix-wayland.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, "thresholdMs=300".getBytes());
        Mouse mouse = new Mouse();
        mouse.onMouseScroll(0, 0, 1);
        mouse.onMouseScroll(0, 0, 1);
        Thread.sleep(100);
        mouse.onMouseScroll(0, 0, 1);
        // Only the first scroll counted: floorMod(0 - 1, 9) = 8; the next two were dropped.
        assertEquals(8, mouse.selectedSlot);
        mouse.onMouseScroll(0, 0, -1);
        // The reversal passes: floorMod(8 + 1, 9) = 0.
        assertEquals(0, mouse.selectedSlot);
        Thread.sleep(350);
        mouse.onMouseScroll(0, 0, -1);
        // After 350 ms, beyond 300, the repeat counts: floorMod(0 + 1, 9) = 1.
        assertEquals(1, mouse.selectedSlot);
    }
}
