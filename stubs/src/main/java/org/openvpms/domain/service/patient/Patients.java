// Stand-in for OpenVPMS's Patients service over the in-memory store.
package org.openvpms.domain.service.patient;

import org.openvpms.component.model.act.Act;
import org.openvpms.component.service.archetype.ArchetypeService;
import org.openvpms.domain.patient.Patient;
import org.openvpms.domain.patient.record.builder.VisitBuilder;

public class Patients {

    private final ArchetypeService service;

    public Patients(ArchetypeService service) {
        this.service = service;
    }

    public Patient getPatient(long id) {
        return service.get(id, Patient.class);
    }

    public PatientQuery getQuery() {
        return new PatientQuery(service.getObjects(Patient.class));
    }

    /**
     * Determines if a stored act of an archetype holds an identity.
     */
    public boolean exists(String archetype, String identityArchetype, String identity) {
        return service.getObjects(Act.class).anyMatch(act -> act.getArchetype().equals(archetype)
                                                             && act.hasIdentity(identityArchetype, identity));
    }

    public VisitBuilder getVisitBuilder() {
        return new VisitBuilder(service, null);
    }

    public VisitBuilder getVisitBuilder(Act visit) {
        return new VisitBuilder(service, visit);
    }
}
