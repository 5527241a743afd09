// Stand-in for OpenVPMS's DomainObjectService: gives the domain view of a stored act.
package org.openvpms.domain.service.object;

import org.openvpms.component.model.act.Act;
import org.openvpms.component.model.object.IMObject;
import org.openvpms.component.service.archetype.ArchetypeService;
import org.openvpms.domain.patient.record.Investigation;

public class DomainObjectService {

    private final ArchetypeService service;

    public DomainObjectService(ArchetypeService service) {
        this.service = service;
    }

    public <T> T create(IMObject object, Class<T> type) {
        // Always builds an Investigation; OpenVPMS builds the requested type.
        return type.cast(new Investigation((Act) object, service));
    }
}
