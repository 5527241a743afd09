/*
 * Holds a practice location for a reply; the tests expect location 1 to be written exactly as
 * {"id":1,"name":"Main Street Clinic","version":0}.
 */
package com.welrotra.openvpms.plugin.model;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * WelroTra practice location.
 */
@XmlRootElement(name = "location")
public class VDBLocation {

    @XmlAttribute
    private long id;

    @XmlAttribute
    private String name;

    @XmlAttribute
    private long version;

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
