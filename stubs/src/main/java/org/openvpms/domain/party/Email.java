// Stand-in for OpenVPMS's Email contact.
package org.openvpms.domain.party;

public class Email {

    private final String emailAddress;

    public Email(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getEmailAddress() {
        return emailAddress;
    }
}
