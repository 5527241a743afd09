// Stand-in for OpenVPMS's InvoiceObjects: the visits stored with an invoice.
package org.openvpms.billing.charge;

import java.util.Map;
import java.util.Optional;

import org.openvpms.component.model.act.Act;
import org.openvpms.domain.patient.Patient;

public class InvoiceObjects {

    private final Map<Patient, Act> visits;

    InvoiceObjects(Map<Patient, Act> visits) {
        this.visits = visits;
    }

    public Optional<Act> getVisit(Patient patient) {
        return Optional.ofNullable(visits.get(patient));
    }
}
