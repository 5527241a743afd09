// Stand-in for OpenVPMS's Entity.
package org.openvpms.component.model.entity;

import org.openvpms.component.model.object.IMObject;

public class Entity extends IMObject {

    public Entity(String archetype, String name) {
        super(archetype, name);
    }
}
