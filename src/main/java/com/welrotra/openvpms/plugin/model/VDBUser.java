/*
 * Holds a user for a reply. The service fills it through setters, and the field bindings write
 * each value under its field name, with the title and the names kept as separate fields.
 */
package com.welrotra.openvpms.plugin.model;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * WelroTra user.
 */
@XmlRootElement(name = "user")
public class VDBUser {

    @XmlAttribute
    private long id;

    @XmlAttribute
    private String title;

    @XmlAttribute
    private String firstName;

    @XmlAttribute
    private String lastName;

    @XmlAttribute
    private long version;

    public void setId(long id) {
        this.id = id;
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

    public void setVersion(long version) {
        this.version = version;
    }
}
