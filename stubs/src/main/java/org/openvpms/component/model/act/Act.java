// Stand-in for OpenVPMS's Act, with its identities.
package org.openvpms.component.model.act;

import java.util.ArrayList;
import java.util.List;

import org.openvpms.component.model.object.IMObject;
import org.openvpms.component.model.object.Identity;

public class Act extends IMObject {

    private final List<Identity> identities = new ArrayList<>();

    public Act(String archetype) {
        super(archetype, null);
    }

    public List<Identity> getIdentities() {
        return identities;
    }

    public void addIdentity(String archetype, String identity) {
        identities.add(new Identity(archetype, identity));
    }

    public boolean hasIdentity(String archetype, String identity) {
        return identities.stream().anyMatch(i -> i.getArchetype().equals(archetype)
                                                 && i.getIdentity().equals(identity));
    }
}
