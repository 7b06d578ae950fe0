// Stand-in of Minecraft Forge's config Property (stubs/: the host is not available here).
package net.minecraftforge.common.config;

public class Property {
    String value;
    String comment;
    /** Set since the last load or save. */
    boolean changed;
    private String defaultValue;

    Property(String value) {
        this.value = value;
    }

    /** The value as a whole number; one that doesn't parse reads as the default. */
    public int getInt() {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return Integer.parseInt(defaultValue);
        }
    }

    public void set(int v) {
        value = String.valueOf(v);
        changed = true;
    }

    Property describe(String def, String comment) {
        this.defaultValue = def;
        if (comment != null) this.comment = comment;
        return this;
    }
}
