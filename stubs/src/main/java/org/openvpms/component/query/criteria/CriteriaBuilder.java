// Stand-in for OpenVPMS's CriteriaBuilder: predicates and orders are evaluated on the store's objects.
package org.openvpms.component.query.criteria;

import java.util.Comparator;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

import org.openvpms.component.model.object.IMObject;

public class CriteriaBuilder {

    public <T> CriteriaQuery<T> createQuery(Class<T> type) {
        return new CriteriaQuery<>();
    }

    public Predicate<IMObject> equal(Function<IMObject, Object> path, Object value) {
        return object -> Objects.equals(path.apply(object), value);
    }

    @SuppressWarnings("unchecked")
    public Comparator<IMObject> asc(Function<IMObject, Object> path) {
        return Comparator.comparing(object -> (Comparable<Object>) path.apply(object));
    }
}
