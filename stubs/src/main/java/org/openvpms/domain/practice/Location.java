// Stand-in for OpenVPMS's practice Location.
package org.openvpms.domain.practice;

import org.openvpms.component.model.entity.Entity;

public class Location extends Entity {

    public Location(String name) {
        super("party.organisationLocation", name);
    }
}
