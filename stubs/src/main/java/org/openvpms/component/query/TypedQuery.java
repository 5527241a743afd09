// Stand-in for OpenVPMS's TypedQuery: runs a criteria query over the in-memory store.
package org.openvpms.component.query;

import java.util.List;

import org.openvpms.component.model.object.IMObject;
import org.openvpms.component.query.criteria.CriteriaQuery;
import org.openvpms.component.service.archetype.ArchetypeService;

public class TypedQuery<T> {

    private final CriteriaQuery<T> query;
    private final ArchetypeService service;

    public TypedQuery(CriteriaQuery<T> query, ArchetypeService service) {
        this.query = query;
        this.service = service;
    }

    public List<T> getResultList() {
        return query.getResultList(service.getObjects(IMObject.class));
    }
}
