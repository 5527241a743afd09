// Stand-in for OpenVPMS's CriteriaQuery: selects the root's objects that pass every condition, in order.
package org.openvpms.component.query.criteria;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openvpms.component.model.object.IMObject;

public class CriteriaQuery<T> {

    private Root<?> root;
    private Comparator<IMObject> order;

    public <X> Root<X> from(Class<X> type, String archetype) {
        Root<X> result = new Root<>(type, archetype);
        root = result;
        return result;
    }

    /**
     * This stub ignores the selection and always returns the root's objects; the real select sets
     * what the query returns.
     */
    public CriteriaQuery<T> select(Root<?> selection) {
        return this;
    }

    public CriteriaQuery<T> where(Predicate<IMObject> predicate) {
        root.conditions.add(predicate);
        return this;
    }

    public CriteriaQuery<T> orderBy(Comparator<IMObject> order) {
        this.order = order;
        return this;
    }

    @SuppressWarnings("unchecked")
    public List<T> getResultList(Stream<IMObject> objects) {
        Stream<IMObject> result = objects.filter(root::matches);
        if (order != null) {
            result = result.sorted(order);
        }
        return result.map(object -> (T) object).collect(Collectors.toList());
    }
}
