/*
 * Serves both directions: the setters fill an investigation listed for a patient, and the getters
 * read the update body sent for one investigation. Message has both, since it is listed and can
 * also be updated.
 */
package com.welrotra.openvpms.plugin.model;

import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * WelroTra investigation.
 */
@XmlRootElement(name = "investigation")
public class VDBInvestigation {

    @XmlAttribute
    private long id;

    @XmlAttribute
    private Date date;

    @XmlAttribute
    private String type;

    @XmlAttribute
    private String message;

    /**
     * Identifies one update; the tests expect a second update with the same uuid to be answered
     * with 409.
     */
    @XmlAttribute
    private String uuid;

    /**
     * Base64 text of the file; the tests expect 'aGVsbG8=' to be stored as the bytes of 'hello'.
     */
    @XmlAttribute
    private String attachment;

    @XmlAttribute
    private String filename;

    @XmlAttribute
    private String mimeType;

    public void setId(long id) {
        this.id = id;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUuid() {
        return uuid;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getFilename() {
        return filename;
    }

    public String getMimeType() {
        return mimeType;
    }
}
