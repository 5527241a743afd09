// Stand-in for OpenVPMS's VisitBuilder: stores a new or continued visit of a patient with the acts added to it.
package org.openvpms.domain.patient.record.builder;

import java.util.ArrayList;
import java.util.List;

import org.openvpms.component.model.act.Act;
import org.openvpms.component.service.archetype.ArchetypeService;
import org.openvpms.domain.patient.Patient;

public class VisitBuilder {

    private final ArchetypeService service;
    private final Act visit;
    private final List<Act> acts = new ArrayList<>();
    private Patient patient;

    public VisitBuilder(ArchetypeService service, Act visit) {
        this.service = service;
        this.visit = (visit != null) ? visit : new Act("act.patientClinicalEvent");
    }

    public VisitBuilder patient(Patient patient) {
        this.patient = patient;
        return this;
    }

    public VisitWeightBuilder newWeight() {
        return new VisitWeightBuilder(this, new Act("act.patientWeight"));
    }

    public VisitNoteBuilder newNote() {
        return new VisitNoteBuilder(this, new Act("act.patientClinicalNote"));
    }

    public VisitBuilder add(Act act) {
        acts.add(act);
        return this;
    }

    @SuppressWarnings("unchecked")
    public Act build() {
        List<Act> items = (List<Act>) visit.getValue("items");
        if (items == null) {
            items = new ArrayList<>();
        }
        service.getBean(visit).setTarget("patient", patient);
        for (Act act : acts) {
            service.getBean(act).setTarget("patient", patient);
            service.save(act);
            items.add(act);
        }
        visit.setValue("items", items);
        service.save(visit);
        acts.clear();
        return visit;
    }
}
