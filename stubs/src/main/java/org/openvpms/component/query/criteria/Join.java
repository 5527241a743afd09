// Stand-in for OpenVPMS's criteria Join: an inner join that follows a node of its parent.
package org.openvpms.component.query.criteria;

import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import org.openvpms.component.model.object.IMObject;

public class Join<Z, X> {

    final List<Predicate<IMObject>> conditions;
    private final Join<?, Z> parent;
    private final String node;

    Join(Join<?, Z> parent, String node, List<Predicate<IMObject>> conditions) {
        this.parent = parent;
        this.node = node;
        this.conditions = conditions;
        if (parent != null) {
            conditions.add(object -> resolve(object) != null);
        }
    }

    public Join<X, IMObject> join(String node) {
        return new Join<>(this, node, conditions);
    }

    public Function<IMObject, Object> get(String node) {
        return object -> {
            IMObject from = resolve(object);
            return (from != null) ? from.getValue(node) : null;
        };
    }

    /**
     * Adds a condition that applies to the whole query.
     */
    public Join<Z, X> on(Predicate<IMObject> predicate) {
        conditions.add(predicate);
        return this;
    }

    /**
     * Returns the object this reaches from a root object, or null.
     */
    IMObject resolve(IMObject object) {
        if (parent == null) {
            return object;
        }
        IMObject from = parent.resolve(object);
        Object value = (from != null) ? from.getValue(node) : null;
        return (value instanceof IMObject) ? (IMObject) value : null;
    }
}
