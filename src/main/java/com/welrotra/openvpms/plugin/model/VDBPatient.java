/*
 * Holds a patient for a reply. The service fills it through the setters, and the field bindings
 * write it out. The date of birth passes through LocalDateAdapter, so it is written as text such
 * as '2019-03-14' rather than as an object.
 */
package com.welrotra.openvpms.plugin.model;

import com.welrotra.openvpms.plugin.internal.service.LocalDateAdapter;

import java.time.LocalDate;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * WelroTra patient.
 */
@XmlRootElement(name = "patient")
public class VDBPatient {

    @XmlAttribute
    private long id;

    @XmlAttribute
    private long version;

    @XmlAttribute
    private String name;

    /**
     * The date of birth, as yyyy-MM-dd.
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(LocalDateAdapter.class)
    private LocalDate dob;

    /**
     * Species and breed each travel as a separate code and display name.
     */
    @XmlAttribute
    private String speciesCode;

    @XmlAttribute
    private String speciesName;

    @XmlAttribute
    private String breedCode;

    @XmlAttribute
    private String breedName;

    /**
     * The microchip number as text; patient/query matches against it, and the tests read
     * '956000012345678' for patient 8.
     */
    @XmlAttribute
    private String microchip;

    /**
     * Sex as text, such as 'MALE' for patient 8 in the tests.
     */
    @XmlAttribute
    private String sex;

    /**
     * A primitive boolean, so it stays false unless it is set.
     */
    @XmlAttribute
    private boolean desexed;

    @XmlAttribute
    private String colour;

    /**
     * The owner's identifier; null for a patient without an owner.
     */
    @XmlAttribute
    private Long customer;

    public void setId(long id) {
        this.id = id;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDob(LocalDate dob) {
        this.dob = dob;
    }

    public void setSpeciesCode(String speciesCode) {
        this.speciesCode = speciesCode;
    }

    public void setSpeciesName(String speciesName) {
        this.speciesName = speciesName;
    }

    public void setBreedCode(String breedCode) {
        this.breedCode = breedCode;
    }

    public void setBreedName(String breedName) {
        this.breedName = breedName;
    }

    public void setMicrochip(String microchip) {
        this.microchip = microchip;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setDesexed(boolean desexed) {
        this.desexed = desexed;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public void setCustomer(Long customer) {
        this.customer = customer;
    }
}
