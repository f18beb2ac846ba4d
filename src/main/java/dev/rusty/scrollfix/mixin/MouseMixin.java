/*
 * Cancels mouse-scroll handling at its start whenever ScrollDebounce.shouldDrop returns true for
 * the vertical offset; the horizontal offset and window are ignored.
 */
package dev.rusty.scrollfix.mixin;

import dev.rusty.scrollfix.ScrollDebounce;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hands every scroll event to ScrollDebounce and cancels the ones it drops. */
@Mixin(targets = "net.minecraft.client.Mouse")
public class MouseMixin {

    @Inject(method = "onMouseScroll", at = @At("HEAD"), cancellable = true)
    private void onMouseScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
        if (ScrollDebounce.shouldDrop(vertical)) {
            // Injected at HEAD, so cancelling skips the whole original handler for this event.
            ci.cancel();
        }
    }
}
