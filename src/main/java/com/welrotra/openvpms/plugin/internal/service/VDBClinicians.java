/*
 * Looks up clinicians through the OpenVPMS user query and copies each matching employee into a
 * VDBUser carrying id, title, names and version; one method fetches a single active clinician, the
 * other pages through clinicians.
 */
package com.welrotra.openvpms.plugin.internal.service;

import com.welrotra.openvpms.plugin.model.VDBUser;

import java.util.ArrayList;
import java.util.List;

import org.openvpms.domain.service.user.Users;
import org.openvpms.domain.user.Employee;

public class VDBClinicians {

    private final Users users;

    public VDBClinicians(Users users) {
        this.users = users;
    }

    /**
     * Returns null when no active clinician has this id, including when the employee exists but is
     * inactive or not a clinician.
     */
    public VDBUser getClinician(long id) {
        Employee user = users.getQuery().employees().clinicians().id(id).active().findFirst();
        return (user != null) ? mapEmployee(user) : null;
    }

    /**
     * start and limit go straight to firstResult and maxResults; unlike getClinician, no active()
     * filter is added here.
     */
    public List<VDBUser> getClinicians(int start, int limit) {
        List<VDBUser> result = new ArrayList<>();
        Iterable<Employee> employees = users.getQuery().employees().clinicians().firstResult(start).maxResults(limit)
                .query();
        for (Employee employee : employees) {
            result.add(mapEmployee(employee));
        }
        return result;
    }

    private VDBUser mapEmployee(Employee employee) {
        VDBUser result = new VDBUser();
        result.setId(employee.getId());
        result.setTitle(employee.getTitle());
        result.setFirstName(employee.getFirstName());
        result.setLastName(employee.getLastName());
        result.setVersion(employee.getVersion());
        return result;
    }
}
