// Stand-in of Minecraft Forge's GuiOpenEvent (stubs/: the host is not available here).
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.client.gui.GuiScreen;

/**
 * Not cancelable here, unlike Forge's event.
 */
public class GuiOpenEvent extends Event {
    /** The screen about to open; a handler may put another in its place. */
    public GuiScreen gui;

    public GuiOpenEvent(GuiScreen gui) {
        this.gui = gui;
    }
}
