// Stand-in for OpenVPMS's BillingService over the in-memory store.
package org.openvpms.billing.service;

import org.openvpms.billing.charge.InvoiceBuilder;
import org.openvpms.component.model.act.Act;
import org.openvpms.component.service.archetype.ArchetypeService;

public class BillingService {

    private final ArchetypeService service;

    public BillingService(ArchetypeService service) {
        this.service = service;
    }

    /**
     * Returns the id of the invoice holding an identity, or -1 when none does.
     */
    public long getInvoiceId(String identityArchetype, String identity) {
        return service.getObjects(Act.class)
                .filter(act -> act.getArchetype().equals(InvoiceBuilder.INVOICE)
                               && act.hasIdentity(identityArchetype, identity))
                .mapToLong(Act::getId).findFirst().orElse(-1);
    }

    public InvoiceBuilder getInvoiceBuilder() {
        return new InvoiceBuilder(service);
    }
}
