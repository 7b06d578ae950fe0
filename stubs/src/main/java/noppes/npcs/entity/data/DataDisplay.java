// Stand-in of CustomNPC+'s DataDisplay (stubs/: the host is not available here).
package noppes.npcs.entity.data;

public class DataDisplay {
    public String name = "Noppes";
    public String title = "";
    public boolean nameHidden;

    /** Whether the name tag is drawn over the NPC. */
    public boolean showName() {
        return !nameHidden;
    }
}
