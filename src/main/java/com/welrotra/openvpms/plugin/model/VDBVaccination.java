/*
 * Holds one vaccination from a charge request, read through getters: the product id, the batch
 * text, the batch expiry and the date. It defines value equality with a matching hash, so
 * duplicates can be found in sets or maps.
 */
package com.welrotra.openvpms.plugin.model;

import java.util.Date;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * WelroTra vaccination given with a charge.
 */
@XmlRootElement(name = "vaccination")
public class VDBVaccination {

    @XmlAttribute
    private long product;

    @XmlAttribute
    private String batch;

    @XmlAttribute
    private Date expiry;

    @XmlAttribute
    private Date date;

    public long getProduct() {
        return product;
    }

    public String getBatch() {
        return batch;
    }

    public Date getExpiry() {
        return expiry;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Vaccinations compare equal when all four fields are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VDBVaccination)) {
            return false;
        }
        VDBVaccination other = (VDBVaccination) obj;
        // The product id is a primitive and is compared with ==. The other fields go through
        // Objects.equals, so two nulls match and two Dates match when their milliseconds are
        // equal.
        return product == other.product && Objects.equals(batch, other.batch)
               && Objects.equals(expiry, other.expiry) && Objects.equals(date, other.date);
    }

    @Override
    public int hashCode() {
        return Objects.hash(product, batch, expiry, date);
    }
}
