// Stand-in for OpenVPMS's PracticeService over the in-memory store.
package org.openvpms.domain.service.practice;

import java.util.List;
import java.util.stream.Collectors;

import org.openvpms.component.service.archetype.ArchetypeService;
import org.openvpms.domain.practice.Location;

public class PracticeService {

    private final ArchetypeService service;

    public PracticeService(ArchetypeService service) {
        this.service = service;
    }

    public Location getLocation(long id) {
        return service.get(id, Location.class);
    }

    public List<Location> getLocations() {
        return service.getObjects(Location.class).collect(Collectors.toList());
    }
}
