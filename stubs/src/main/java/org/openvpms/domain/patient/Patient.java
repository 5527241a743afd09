// Stand-in for OpenVPMS's Patient.
package org.openvpms.domain.patient;

import java.time.LocalDate;

import org.openvpms.component.model.entity.Entity;
import org.openvpms.component.model.object.Identity;
import org.openvpms.domain.customer.Customer;

public class Patient extends Entity {

    public enum Sex {
        MALE, FEMALE
    }

    private final Customer owner;
    private final LocalDate dateOfBirth;
    private final String speciesCode;
    private final String speciesName;
    private final String breedCode;
    private final String breedName;
    private final Identity microchip;
    private final Sex sex;
    private final boolean desexed;
    private final String colourName;

    public Patient(String name, Customer owner, LocalDate dateOfBirth, String speciesCode, String speciesName,
                   String breedCode, String breedName, String microchip, Sex sex, boolean desexed,
                   String colourName) {
        super("party.patientpet", name);
        this.owner = owner;
        this.dateOfBirth = dateOfBirth;
        this.speciesCode = speciesCode;
        this.speciesName = speciesName;
        this.breedCode = breedCode;
        this.breedName = breedName;
        this.microchip = (microchip != null) ? new Identity("entityIdentity.microchip", microchip) : null;
        this.sex = sex;
        this.desexed = desexed;
        this.colourName = colourName;
    }

    public Customer getOwner() {
        return owner;
    }

    public LocalDate getDateOfBirth() {
        return dateOfBirth;
    }

    public String getSpeciesCode() {
        return speciesCode;
    }

    public String getSpeciesName() {
        return speciesName;
    }

    public String getBreedCode() {
        return breedCode;
    }

    public String getBreedName() {
        return breedName;
    }

    public Identity getMicrochip() {
        return microchip;
    }

    public Sex getSex() {
        return sex;
    }

    public boolean isDesexed() {
        return desexed;
    }

    public String getColourName() {
        return colourName;
    }
}
