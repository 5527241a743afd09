// Stand-in for OpenVPMS's InvoiceBuilder: stores an invoice, its items and a visit for each item's patient.
package org.openvpms.billing.charge;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.openvpms.component.model.act.Act;
import org.openvpms.component.service.archetype.ArchetypeService;
import org.openvpms.domain.customer.Customer;
import org.openvpms.domain.patient.Patient;
import org.openvpms.domain.patient.record.builder.VisitBuilder;
import org.openvpms.domain.practice.Location;

public class InvoiceBuilder {

    public static final String INVOICE = "act.customerAccountChargesInvoice";

    private final ArchetypeService service;
    private final Act invoice = new Act(INVOICE);
    private final List<InvoiceItemBuilder> items = new ArrayList<>();

    public InvoiceBuilder(ArchetypeService service) {
        this.service = service;
    }

    public InvoiceBuilder addIdentity(String archetype, String identity) {
        invoice.addIdentity(archetype, identity);
        return this;
    }

    public InvoiceBuilder location(Location location) {
        service.getBean(invoice).setTarget("location", location);
        return this;
    }

    public InvoiceBuilder customer(Customer customer) {
        service.getBean(invoice).setTarget("customer", customer);
        return this;
    }

    public InvoiceItemBuilder newItem() {
        return new InvoiceItemBuilder(this, service);
    }

    InvoiceBuilder add(InvoiceItemBuilder item) {
        items.add(item);
        return this;
    }

    public InvoiceItems getChangedItems() {
        return new InvoiceItems(items);
    }

    public InvoiceObjects buildObjects() {
        List<Act> acts = new ArrayList<>();
        Map<Patient, VisitBuilder> visits = new LinkedHashMap<>();
        for (InvoiceItemBuilder item : items) {
            acts.add(item.getAct());
            Patient patient = service.getBean(item.getAct()).getTarget("patient", Patient.class);
            visits.computeIfAbsent(patient, key -> new VisitBuilder(service, null).patient(key)).add(item.getAct());
        }
        invoice.setValue("items", acts);
        service.save(invoice);
        Map<Patient, Act> result = new LinkedHashMap<>();
        visits.forEach((patient, visit) -> result.put(patient, visit.build()));
        return new InvoiceObjects(result);
    }
}
