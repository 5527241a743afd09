// Stand-in for OpenVPMS's Address contact.
package org.openvpms.domain.party;

import org.openvpms.component.model.object.IMObject;

public class Address extends IMObject {

    private final String address;
    private final String suburbName;
    private final String stateName;
    private final String postcode;
    private final String countryName;

    public Address(String address, String suburbName, String stateName, String postcode, String countryName) {
        super("contact.location", null);
        this.address = address;
        this.suburbName = suburbName;
        this.stateName = stateName;
        this.postcode = postcode;
        this.countryName = countryName;
    }

    public String getAddress() {
        return address;
    }

    public String getSuburbName() {
        return suburbName;
    }

    public String getStateName() {
        return stateName;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCountryName() {
        return countryName;
    }
}
