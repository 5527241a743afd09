// Stand-in for OpenVPMS's Users service over the in-memory store.
package org.openvpms.domain.service.user;

import org.openvpms.component.service.archetype.ArchetypeService;
import org.openvpms.domain.user.Employee;

public class Users {

    private final ArchetypeService service;

    public Users(ArchetypeService service) {
        this.service = service;
    }

    public UserQuery getQuery() {
        return new UserQuery(service.getObjects(Employee.class));
    }
}
