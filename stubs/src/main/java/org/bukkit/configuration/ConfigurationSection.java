// Stand-in for the Paper server API: a section of settings, in insertion order, addressed by dotted paths.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * The deep flag is ignored and only top-level keys are returned, whereas Bukkit's
     * getKeys(true) also lists nested paths such as titles.alpha.
     */
    public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(values.keySet()); }
    public boolean contains(String path) { return get(path) != null; }
    public ConfigurationSection getConfigurationSection(String path) { return get(path) instanceof ConfigurationSection section ? section : null; }
    public String getString(String path, String def) { Object value = get(path); return value == null || value instanceof ConfigurationSection ? def : value.toString(); }

    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) return values.get(path);
        return values.get(path.substring(0, dot)) instanceof ConfigurationSection section ? section.get(path.substring(dot + 1)) : null;
    }

    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) { if (value == null) values.remove(path); else values.put(path, value); return; }
        String head = path.substring(0, dot);
        ConfigurationSection section = values.get(head) instanceof ConfigurationSection s ? s : new ConfigurationSection();
        values.put(head, section);
        section.set(path.substring(dot + 1), value);
    }

    protected void load(Map<?, ?> map) { map.forEach((key, value) -> values.put(String.valueOf(key), value instanceof Map<?, ?> child ? section(child) : value)); }
    private static ConfigurationSection section(Map<?, ?> map) { ConfigurationSection section = new ConfigurationSection(); section.load(map); return section; }

    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((key, value) -> map.put(key, value instanceof ConfigurationSection section ? section.toMap() : value));
        return map;
    }
}
