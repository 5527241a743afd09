// Stand-in for OpenVPMS's Customers service over the in-memory store.
package org.openvpms.domain.service.customer;

import org.openvpms.component.service.archetype.ArchetypeService;
import org.openvpms.domain.customer.Customer;

public class Customers {

    private final ArchetypeService service;

    public Customers(ArchetypeService service) {
        this.service = service;
    }

    public Customer getCustomer(long id) {
        return service.get(id, Customer.class);
    }
}
