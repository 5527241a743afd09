// Stand-in for OpenVPMS's Customer: a person with phones, an email and addresses, one of them preferred.
package org.openvpms.domain.customer;

import java.util.ArrayList;
import java.util.List;

import org.openvpms.component.model.entity.Entity;
import org.openvpms.domain.party.Address;
import org.openvpms.domain.party.Email;
import org.openvpms.domain.party.Phone;

public class Customer extends Entity {

    private final String title;
    private final String firstName;
    private final String lastName;
    private final List<Phone> phones = new ArrayList<>();
    private final List<Address> addresses = new ArrayList<>();
    private Address address;
    private Email email;

    public Customer(String title, String firstName, String lastName) {
        super("party.customerperson", lastName + ", " + firstName);
        this.title = title;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getTitle() {
        return title;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public List<Phone> getPhones() {
        return phones;
    }

    public Phone getWorkPhone() {
        return getPhone("WORK");
    }

    public Phone getHomePhone() {
        return getPhone("HOME");
    }

    public Phone getMobilePhone() {
        return getPhone("MOBILE");
    }

    public Email getEmail() {
        return email;
    }

    public void setEmail(Email email) {
        this.email = email;
    }

    /**
     * Returns the preferred address.
     */
    public Address getAddress() {
        return address;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public void addAddress(Address address, boolean preferred) {
        addresses.add(address);
        if (preferred) {
            this.address = address;
        }
    }

    private Phone getPhone(String purpose) {
        return phones.stream().filter(phone -> purpose.equals(phone.getPurpose())).findFirst().orElse(null);
    }
}
