// Stand-in for OpenVPMS's ArchetypeService: the one in-memory store of the practice's objects, ids handed out in order.
package org.openvpms.component.service.archetype;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;

import org.openvpms.component.model.act.Act;
import org.openvpms.component.model.bean.IMObjectBean;
import org.openvpms.component.model.object.IMObject;
import org.openvpms.component.model.object.Identity;
import org.openvpms.component.query.TypedQuery;
import org.openvpms.component.query.criteria.CriteriaBuilder;
import org.openvpms.component.query.criteria.CriteriaQuery;

public class ArchetypeService {

    private final Map<Long, IMObject> objects = new TreeMap<>();
    private final Set<String> archetypes = new HashSet<>();
    private long nextId = 1;

    public synchronized void addArchetype(String archetype) {
        archetypes.add(archetype);
    }

    /**
     * Stores an object, giving a new one the next id. An act holding an identity of an archetype that was
     * never installed is refused.
     */
    public synchronized void save(IMObject object) {
        if (object instanceof Act) {
            for (Identity identity : ((Act) object).getIdentities()) {
                if (!archetypes.contains(identity.getArchetype())) {
                    throw new IllegalStateException("Archetype not installed: " + identity.getArchetype());
                }
            }
        }
        if (object.getId() == 0) {
            object.setId(nextId++);
        } else {
            object.setVersion(object.getVersion() + 1);
        }
        objects.put(object.getId(), object);
    }

    public synchronized IMObject get(String archetype, long id) {
        IMObject object = objects.get(id);
        return (object != null && object.getArchetype().equals(archetype)) ? object : null;
    }

    public synchronized <T> T get(long id, Class<T> type) {
        IMObject object = objects.get(id);
        return type.isInstance(object) ? type.cast(object) : null;
    }

    /**
     * Returns the stored objects of a type, in id order.
     */
    public synchronized <T> Stream<T> getObjects(Class<T> type) {
        return new ArrayList<>(objects.values()).stream().filter(type::isInstance).map(type::cast);
    }

    public CriteriaBuilder getCriteriaBuilder() {
        return new CriteriaBuilder();
    }

    public <T> TypedQuery<T> createQuery(CriteriaQuery<T> query) {
        return new TypedQuery<>(query, this);
    }

    public IMObjectBean getBean(IMObject object) {
        return new IMObjectBean(object, this);
    }
}
