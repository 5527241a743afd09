/*
 * Holds one customer address for a reply. The service fills it through the setters, and because
 * each field carries @XmlAttribute, the binding reads the private fields directly and writes each
 * one under its own name.
 */
package com.welrotra.openvpms.plugin.model;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * WelroTra customer address.
 */
@XmlRootElement(name = "address")
public class VDBAddress {

    @XmlAttribute
    private long id;

    /**
     * Street text, such as '1 Main Street' for the first address of seeded customer 7 in the
     * tests.
     */
    @XmlAttribute
    private String address;

    @XmlAttribute
    private String suburb;

    @XmlAttribute
    private String state;

    @XmlAttribute
    private String postcode;

    @XmlAttribute
    private String country;

    public void setId(long id) {
        this.id = id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
