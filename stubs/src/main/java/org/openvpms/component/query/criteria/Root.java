// Stand-in for OpenVPMS's criteria Root: the objects of one type and archetype, a join from nothing.
package org.openvpms.component.query.criteria;

import java.util.ArrayList;

import org.openvpms.component.model.object.IMObject;

public class Root<X> extends Join<X, X> {

    private final Class<X> type;
    private final String archetype;

    Root(Class<X> type, String archetype) {
        super(null, null, new ArrayList<>());
        this.type = type;
        this.archetype = archetype;
    }

    boolean matches(IMObject object) {
        return type.isInstance(object) && object.getArchetype().equals(archetype)
               && conditions.stream().allMatch(condition -> condition.test(object));
    }
}
