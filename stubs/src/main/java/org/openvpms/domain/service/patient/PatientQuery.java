// Stand-in for OpenVPMS's PatientQuery over the in-memory store.
package org.openvpms.domain.service.patient;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openvpms.domain.patient.Patient;
import org.openvpms.domain.query.Filter;

public class PatientQuery {

    private Stream<Patient> patients;

    PatientQuery(Stream<Patient> patients) {
        this.patients = patients;
    }

    public PatientQuery active() {
        patients = patients.filter(Patient::isActive);
        return this;
    }

    public PatientQuery name(String name) {
        patients = patients.filter(patient -> name.equals(patient.getName()));
        return this;
    }

    public PatientQuery microchip(Filter<String> filter) {
        patients = patients.filter(patient -> patient.getMicrochip() != null
                                              && filter.matches(patient.getMicrochip().getIdentity()));
        return this;
    }

    public PatientQuery orderById(boolean ascending) {
        Comparator<Patient> order = Comparator.comparingLong(Patient::getId);
        patients = patients.sorted(ascending ? order : order.reversed());
        return this;
    }

    public List<Patient> query() {
        return patients.collect(Collectors.toList());
    }

    public Patient findFirst() {
        return patients.findFirst().orElse(null);
    }
}
