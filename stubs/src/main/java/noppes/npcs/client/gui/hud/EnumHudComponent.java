// Stand-in of CustomNPC+'s EnumHudComponent (stubs/: the host is not available here).
package noppes.npcs.client.gui.hud;

public enum EnumHudComponent {
    QuestTracker, QuestCompass
}
