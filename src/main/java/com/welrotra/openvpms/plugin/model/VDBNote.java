/*
 * Holds a clinical note read from a request body. It has only getters, and the tests expect a
 * repeated uuid to be refused with 409.
 */
package com.welrotra.openvpms.plugin.model;

import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * WelroTra patient clinical note.
 */
@XmlRootElement(name = "note")
public class VDBNote {

    @XmlAttribute
    private String uuid;

    @XmlAttribute
    private String note;

    @XmlAttribute
    private Date date;

    public String getUuid() {
        return uuid;
    }

    public String getNote() {
        return note;
    }

    public Date getDate() {
        return date;
    }
}
