// Stand-in for OpenVPMS's Phone contact.
package org.openvpms.domain.party;

public class Phone {

    private final String phoneNumber;
    private final String purpose;

    public Phone(String phoneNumber, String purpose) {
        this.phoneNumber = phoneNumber;
        this.purpose = purpose;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPurpose() {
        return purpose;
    }
}
