// Stand-in of CustomNPC+'s MarkData (stubs/: the host is not available here): the marks of an NPC.
package noppes.npcs.controllers.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import noppes.npcs.entity.EntityNPCInterface;

public class MarkData {
    private static final Map<EntityNPCInterface, MarkData> DATA = new WeakHashMap<EntityNPCInterface, MarkData>();

    public List<Mark> marks = new ArrayList<Mark>();

    public static MarkData get(EntityNPCInterface npc) {
        MarkData data = DATA.get(npc);
        if (data == null) DATA.put(npc, data = new MarkData());
        return data;
    }

    public static class Mark {
        private final int type;
        public Availability availability = new Availability();

        public Mark(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
