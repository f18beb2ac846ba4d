/*
 * Stand-in for Minecraft's mouse handler, which can't be had here. It also plays Fabric Loader and
 * Mixin in the plainest way: it runs the @Inject handlers of the client mixins that the mod names.
 */
package net.minecraft.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The game's mouse handler. */
public class Mouse {

    /** The hotbar slot, 0 to 8. */
    public int selectedSlot;

    /** Runs the mixins' handlers; unless one cancels, a positive offset moves the slot left. */
    public void onMouseScroll(long window, double horizontal, double vertical) throws Exception {
        CallbackInfo ci = new CallbackInfo("onMouseScroll", true);
        for (JsonElement name : read("fabric.mod.json").getAsJsonArray("mixins")) {
            JsonObject config = read(name.getAsString());
            for (JsonElement mixin : config.getAsJsonArray("client")) {
                Class<?> type = Class.forName(config.get("package").getAsString() + "." + mixin.getAsString());
                for (Method m : type.getDeclaredMethods()) {
                    Inject inject = m.getAnnotation(Inject.class);
                    if (inject != null && Arrays.asList(inject.method()).contains("onMouseScroll")) {
                        m.setAccessible(true);
                        m.invoke(type.getDeclaredConstructor().newInstance(), window, horizontal, vertical, ci);
                    }
                }
            }
        }
        if (!ci.isCancelled()) {
            selectedSlot = Math.floorMod(selectedSlot - (int) Math.signum(vertical), 9);
        }
    }

    private static JsonObject read(String resource) {
        return new JsonParser().parse(new InputStreamReader(Mouse.class.getResourceAsStream("/" + resource)))
                .getAsJsonObject();
    }

    /** Each argument is a burst of offsets joined by commas; bursts come 100 ms apart. */
    public static void main(String[] args) throws Exception {
        Mouse mouse = new Mouse();
        for (String burst : args) {
            for (String offset : burst.split(",")) {
                mouse.onMouseScroll(0, 0, Double.parseDouble(offset));
                System.out.println("scroll " + offset + " -> slot " + mouse.selectedSlot);
            }
            Thread.sleep(100);
        }
    }
}
