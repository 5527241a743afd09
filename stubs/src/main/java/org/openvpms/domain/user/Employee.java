// Stand-in for OpenVPMS's Employee.
package org.openvpms.domain.user;

import org.openvpms.component.model.entity.Entity;

public class Employee extends Entity {

    private final String title;
    private final String firstName;
    private final String lastName;
    private final boolean clinician;

    public Employee(String title, String firstName, String lastName, boolean clinician) {
        super("security.user", firstName + " " + lastName);
        this.title = title;
        this.firstName = firstName;
        this.lastName = lastName;
        this.clinician = clinician;
    }

    public String getTitle() {
        return title;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public boolean isClinician() {
        return clinician;
    }
}
