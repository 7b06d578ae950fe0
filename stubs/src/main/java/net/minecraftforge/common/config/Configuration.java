// Stand-in of Minecraft Forge's Configuration (stubs/: the host is not available here). The file
// is plain text: categories in braces, one key=value a line, each key with its comment above it;
// a list is one line of comma-separated entries.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class Configuration {
    private final File file;
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<String, ConfigCategory>();
    /** A category or key was created or removed since the last load or save. */
    private boolean changed;

    public Configuration(File file) {
        this.file = file;
        load();
    }

    /** Rereads the file from disk; a missing file gives an empty configuration. */
    public void load() {
        categories.clear();
        changed = false;
        // A missing file is left uncreated here; Forge's load creates it, with its folders.
        if (!file.exists()) return;
        ConfigCategory cat = null;
        try {
            for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String line = raw.trim();
                int eq = line.indexOf('=');
                if (line.startsWith("#") || line.isEmpty()) continue;
                if (line.endsWith("{")) cat = getCategory(line.substring(0, line.length() - 1).trim());
                else if (line.equals("}")) cat = null;
                else if (cat != null && eq > 0) {
                    // Keys are kept as written, so a Forge file's type prefixes such as I: stay in
                    // the key and its angle-bracket lists are not read.
                    cat.properties.put(line.substring(0, eq).trim(), new Property(line.substring(eq + 1).trim()));
                }
            }
        } catch (IOException e) {
            // Read failures are thrown here; Forge prints them and goes on.
            throw new UncheckedIOException(e);
        }
    }

    public void save() {
        StringBuilder out = new StringBuilder();
        for (ConfigCategory cat : categories.values()) {
            if (cat.comment != null) out.append("# ").append(cat.comment).append('\n');
            out.append(cat.name).append(" {\n");
            for (Map.Entry<String, Property> e : cat.properties.entrySet()) {
                if (e.getValue().comment != null) out.append("    # ").append(e.getValue().comment).append('\n');
                out.append("    ").append(e.getKey()).append('=').append(e.getValue().value).append("\n\n");
            }
            out.append("}\n\n");
        }
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Write failures are thrown here; Forge prints them and goes on.
            throw new UncheckedIOException(e);
        }
        changed = false;
        for (ConfigCategory cat : categories.values()) {
            for (Property p : cat.properties.values()) p.changed = false;
        }
    }

    public boolean hasChanged() {
        if (changed) return true;
        for (ConfigCategory cat : categories.values()) {
            for (Property p : cat.properties.values()) if (p.changed) return true;
        }
        return false;
    }

    public boolean hasCategory(String name) {
        return categories.containsKey(name);
    }

    /** The category of that name, created empty when missing. */
    public ConfigCategory getCategory(String name) {
        ConfigCategory cat = categories.get(name);
        if (cat == null) categories.put(name, cat = new ConfigCategory(name));
        return cat;
    }

    public void removeCategory(ConfigCategory cat) {
        if (categories.remove(cat.name) != null) changed = true;
    }

    public void setCategoryComment(String category, String comment) {
        getCategory(category).comment = comment;
    }

    public Property get(String category, String key, int defaultValue) {
        return get(category, key, defaultValue, null);
    }

    public Property get(String category, String key, int defaultValue, String comment) {
        return get(category, key, String.valueOf(defaultValue), comment);
    }

    /** The key's property, created with its default when missing. */
    private Property get(String category, String key, String defaultValue, String comment) {
        ConfigCategory cat = getCategory(category);
        Property p = cat.properties.get(key);
        if (p == null) {
            cat.properties.put(key, p = new Property(defaultValue));
            changed = true;
        }
        return p.describe(defaultValue, comment);
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        String v = get(category, name, String.valueOf(defaultValue), comment + " [default: " + defaultValue + "]").value;
        return v.equalsIgnoreCase("true") || (!v.equalsIgnoreCase("false") && defaultValue);
    }

    public int getInt(String name, String category, int defaultValue, int min, int max, String comment) {
        int v = get(category, name, defaultValue, comment + range(min, max, defaultValue)).getInt();
        return Math.max(min, Math.min(max, v));
    }

    public float getFloat(String name, String category, float defaultValue, float min, float max, String comment) {
        Property p = get(category, name, String.valueOf(defaultValue), comment + range(min, max, defaultValue));
        float v;
        try {
            v = Float.parseFloat(p.value);
        } catch (NumberFormatException e) {
            v = defaultValue;
        }
        return Math.max(min, Math.min(max, v));
    }

    public String getString(String name, String category, String defaultValue, String comment) {
        return get(category, name, defaultValue, comment + " [default: " + defaultValue + "]").value;
    }

    /** The valid values are only named in the comment. */
    public String getString(String name, String category, String defaultValue, String comment, String[] validValues) {
        return getString(name, category, defaultValue, comment + " [valid: " + String.join(", ", validValues) + "]");
    }

    public String[] getStringList(String name, String category, String[] defaultValue, String comment) {
        String v = get(category, name, String.join(",", defaultValue), comment).value;
        // A list is one comma-separated line, so an entry holding a comma splits in two; Forge
        // writes each entry on its own line.
        return v.isEmpty() ? new String[0] : v.split(",");
    }

    private static String range(Object min, Object max, Object def) {
        return " [range: " + min + " ~ " + max + ", default: " + def + "]";
    }
}
