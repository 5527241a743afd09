// Stand-in for OpenVPMS's IMObject: an archetyped object of the in-memory store, its nodes held by name.
package org.openvpms.component.model.object;

import java.util.HashMap;
import java.util.Map;

public class IMObject {

    private final String archetype;
    private final Map<String, Object> nodes = new HashMap<>();
    private long id;
    private long version;
    private String name;
    private boolean active = true;

    public IMObject(String archetype, String name) {
        this.archetype = archetype;
        this.name = name;
    }

    public String getArchetype() {
        return archetype;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Object getValue(String node) {
        return "id".equals(node) ? (Object) id : nodes.get(node);
    }

    public void setValue(String node, Object value) {
        nodes.put(node, value);
    }
}
