// Stand-in for OpenVPMS's Investigation: the domain view of an act.patientInvestigation.
package org.openvpms.domain.patient.record;

import org.openvpms.component.model.act.Act;
import org.openvpms.component.model.document.DocumentBuilder;
import org.openvpms.component.service.archetype.ArchetypeService;

public class Investigation {

    private final Act act;
    private final ArchetypeService service;

    public Investigation(Act act, ArchetypeService service) {
        this.act = act;
        this.service = service;
    }

    public void setDescription(String description) {
        act.setValue("description", description);
    }

    public DocumentBuilder getDocumentBuilder() {
        return new DocumentBuilder(act, service);
    }
}
