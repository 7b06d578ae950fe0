// Stand-in of CustomNPC+'s Dialog (stubs/: the host is not available here).
package noppes.npcs.controllers.data;

import java.util.Map;
import java.util.TreeMap;

public class Dialog {
    public String text = "";
    public String sound = "";
    /** Options by slot. */
    public Map<Integer, DialogOption> options = new TreeMap<Integer, DialogOption>();
    public boolean showWheel;
    public boolean darkenScreen;
    public boolean givesQuest;

    public boolean hasQuest() {
        return givesQuest;
    }
}
