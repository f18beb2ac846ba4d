package dev.rusty.scrollfix;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Filters out duplicate scroll events.
 *
 * A scroll event in the same direction as the last accepted one that arrives within a
 * short window (configurable, default 25 ms, see config/scrollfix-wayland.properties)
 * is treated as a duplicate and dropped. The config file is created with the default
 * value if it does not exist.
 */
public final class ScrollDebounce {

    /** Same-direction events closer together than this are treated as duplicates, in nanoseconds. */
    private static final long THRESHOLD_NS;

    private static long lastNs = 0L;
    /**
     * Starting at 0, the first event never matches and is always accepted.
     */
    private static int lastSign = 0;
    private static boolean announced = false;

    static {
        long ms = 25;
        Path cfg = Paths.get("config", "scrollfix-wayland.properties");
        try {
            Properties p = new Properties();
            if (Files.exists(cfg)) {
                try (InputStream in = Files.newInputStream(cfg)) {
                    p.load(in);
                }
                ms = Long.parseLong(p.getProperty("thresholdMs", "25").trim());
            } else {
                Files.createDirectories(cfg.getParent());
                p.setProperty("thresholdMs", "25");
                try (OutputStream out = Files.newOutputStream(cfg)) {
                    p.store(out,
                            "Scroll events in the same direction closer together than this (milliseconds) are treated as duplicates and ignored.\n"
                                    + "Raise it if the hotbar still skips; lower it if fast scrolling feels like it drops notches.");
                }
            }
        } catch (Exception e) {
            // Any read, parse or write failure leaves ms at 25.
            System.out.println("[ScrollFix Wayland] Could not read config, using 25 ms: " + e);
        }
        // Negative values clamp to 0, which turns dropping off because the elapsed time is never
        // below 0. For example, 25 ms becomes 25,000,000 ns.
        THRESHOLD_NS = Math.max(0, ms) * 1_000_000L;
        System.out.println("[ScrollFix Wayland] Loaded, duplicate window = " + ms + " ms");
    }

    private ScrollDebounce() {
    }

    /** Called for every scroll event. Returns true to drop the event. */
    public static boolean shouldDrop(double yOffset) {
        // A zero offset has no direction, so it passes without changing the state.
        if (yOffset == 0.0) {
            return false;
        }
        long now = System.nanoTime();
        int sign = yOffset > 0 ? 1 : -1;
        if (sign == lastSign && now - lastNs < THRESHOLD_NS) {
            // This logs only the first drop.
            if (!announced) {
                announced = true;
                System.out.println("[ScrollFix Wayland] Dropped a duplicate scroll event (fix is working)");
            }
            return true;
        }
        // Only accepted events move the window, so a steady same-direction burst is dropped until
        // 25 ms has passed since the last accepted event.
        lastNs = now;
        lastSign = sign;
        return false;
    }
}
