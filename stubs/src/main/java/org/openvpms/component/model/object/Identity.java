// Stand-in for OpenVPMS's identities (act identities, microchips): an archetype and its identity.
package org.openvpms.component.model.object;

public class Identity extends IMObject {

    private final String identity;

    public Identity(String archetype, String identity) {
        super(archetype, identity);
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }
}
