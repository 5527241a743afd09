/*
 * Holds one charge posted to the charge endpoint, which VDBService hands as is to VDBInvoicer.
 * Every field is read from an XML attribute of the charge element. The identifier fields are
 * primitive longs, so an attribute that is absent leaves 0, while an absent uuid or quantity stays
 * null.
 */
package com.welrotra.openvpms.plugin.model;

import java.math.BigDecimal;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * WelroTra charge.
 *
 */
@XmlRootElement(name = "charge")
public class VDBCharge {

    /**
     * Unique identifier for the charge.
     */
    @XmlAttribute
    private String uuid;

    /**
     * The practice location identifier.
     */
    @XmlAttribute
    private long location;

    /**
     * The customer identifier.
     */
    @XmlAttribute
    private long customer;

    /**
     * The patient identifier.
     */
    @XmlAttribute
    private long patient;

    /**
     * The product identifier.
     */
    @XmlAttribute
    private long product;

    /**
     * The clinician identifier.
     */
    @XmlAttribute
    private long clinician;

    /**
     * The charge quantity.
     */
    @XmlAttribute
    private BigDecimal quantity;

    /**
     * The list of vaccinations associated with the charge.
     */
    @XmlAttribute(name = "vaccinations")
    List<VDBVaccination> vaccinations;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getLocation() {
        return location;
    }

    public void setLocation(long location) {
        this.location = location;
    }

    public long getCustomer() {
        return customer;
    }

    public void setCustomer(long customer) {
        this.customer = customer;
    }

    public long getPatient() {
        return patient;
    }

    public void setPatient(long patient) {
        this.patient = patient;
    }

    public long getProduct() {
        return product;
    }

    public void setProduct(long product) {
        this.product = product;
    }

    /**
     * May be null when the request carries no quantity, since BigDecimal has no primitive default.
     */
    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public long getClinician() {
        return clinician;
    }

    public void setClinician(long clinician) {
        this.clinician = clinician;
    }

    /**
     * Returns the stored list reference itself, which is null if no vaccinations were bound.
     */
    public List<VDBVaccination> getVaccinations() {
        return vaccinations;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through this charge.
     */
    public void setVaccinations(List<VDBVaccination> vaccinations) {
        this.vaccinations = vaccinations;
    }
}
