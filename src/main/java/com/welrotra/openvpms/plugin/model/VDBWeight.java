/*
 * Holds a patient weight read from a request body through getters; the tests expect a repeated
 * uuid to be refused with 409.
 */
package com.welrotra.openvpms.plugin.model;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * WelroTra patient weight, in kilograms.
 */
@XmlRootElement(name = "weight")
public class VDBWeight {

    @XmlAttribute
    private String uuid;

    /**
     * BigDecimal keeps the scale that was sent; the tests expect 12.5 to be stored equal to new
     * BigDecimal("12.5").
     */
    @XmlAttribute
    private BigDecimal weight;

    @XmlAttribute
    private Date date;

    public String getUuid() {
        return uuid;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public Date getDate() {
        return date;
    }
}
