/*
 * Holds a product for a reply. The tests read products 10 and 14 by id and query products by
 * archetype, with paging.
 */
package com.welrotra.openvpms.plugin.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * WelroTra product.
 */
@XmlRootElement(name = "product")
public class VDBProduct {

    @XmlAttribute
    private long id;

    @XmlAttribute
    private String name;

    @XmlAttribute
    private String printedName;

    /**
     * A short archetype name such as 'medication', 'service' or 'merchandise'. The product query
     * filters on it and refuses other casing, such as 'Medication'.
     */
    @XmlAttribute
    private String archetype;

    /**
     * Ids of the included products, written as a JSON array, such as [10,13] for product 14.
     */
    @XmlAttribute
    private List<Long> includes;

    @XmlAttribute
    private long version;

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrintedName(String printedName) {
        this.printedName = printedName;
    }

    public void setArchetype(String archetype) {
        this.archetype = archetype;
    }

    public void setIncludes(List<Long> includes) {
        this.includes = includes;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
