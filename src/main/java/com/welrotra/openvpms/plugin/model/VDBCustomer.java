/*
 * Holds a customer for a reply. The service sets each field, and the field bindings write the
 * values out under their own names, with the addresses nested as a list of address objects. There
 * are no getters, so Java code here never reads a customer back.
 */
package com.welrotra.openvpms.plugin.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * WelroTra customer.
 */
@XmlRootElement(name = "customer")
public class VDBCustomer {

    @XmlAttribute
    private long id;

    @XmlAttribute
    private long version;

    @XmlAttribute
    private String title;

    @XmlAttribute
    private String firstName;

    @XmlAttribute
    private String lastName;

    /**
     * Phone numbers are written as the stored text, with punctuation and spaces kept, such as
     * '(02) 9555 1000' for customer 7's work phone in the tests.
     */
    @XmlAttribute
    private String workPhone;

    @XmlAttribute
    private String homePhone;

    @XmlAttribute
    private String mobilePhone;

    @XmlAttribute
    private String email;

    /**
     * Addresses are written in list order; the tests expect customer 7's two addresses at index 0
     * and 1.
     */
    @XmlAttribute
    private List<VDBAddress> addresses;

    public void setId(long id) {
        this.id = id;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddresses(List<VDBAddress> addresses) {
        this.addresses = addresses;
    }
}
