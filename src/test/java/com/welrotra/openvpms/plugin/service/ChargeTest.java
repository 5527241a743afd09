/*
 * Posts charges built from one JSON template and checks the acts they leave in the store. A good
 * charge must produce an invoice with one item and a patient visit that holds the item and a
 * vaccination note. A repeated uuid must get 409. Each bad variant must get 400 and leave the
 * object count unchanged.
 */
package com.welrotra.openvpms.plugin.service;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.openvpms.component.model.act.Act;
import org.openvpms.component.model.bean.IMObjectBean;
import org.openvpms.component.model.object.IMObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A charge becomes an invoice with batches and vaccination notes, once per uuid, by the seeded ids.
 */
public class ChargeTest extends AbstractVDBServiceTest {

    /**
     * Placeholders in order: the uuid; the product id; the quantity as text, so 0 or decimals can
     * be passed; the clinician id; and the contents of the vaccinations array. Location 1,
     * customer 7 and patient 8 are fixed.
     */
    private static final String CHARGE = "{'uuid':'%s','location':1,'customer':7,'patient':8,'product':%d,"
                                         + "'quantity':%s,'clinician':%d,'vaccinations':[%s]}";

    private static final String VACCINATION = "{'product':%d,'batch':'B123','expiry':1797500000000}";

    @Test
    public void testCharge() throws Exception {
        String charge = String.format(CHARGE, "c1", 10, "2", 3, String.format(VACCINATION, 10));
        call(201, "POST", "charge", charge);
        Act invoice = acts("act.customerAccountChargesInvoice").get(0);
        assertEquals(1, target(invoice, "location"));
        assertEquals(7, target(invoice, "customer"));
        Act item = ((List<Act>) invoice.getValue("items")).get(0);
        assertEquals(8, target(item, "patient"));
        assertEquals(10, target(item, "product"));
        assertEquals(new BigDecimal(2), item.getValue("quantity"));
        assertEquals(3, target(item, "clinician"));
        // The request sent only the batch text 'B123' with product 10, yet the item must link the
        // seeded batch object 11.
        assertEquals(11, target(item, "batch"));
        List<Act> visit = (List<Act>) acts("act.patientClinicalEvent").get(0).getValue("items");
        assertEquals(item, visit.get(0));
        // The expected note formats the expiry milliseconds as dd/MM/yyyy in the test JVM's
        // default time zone.
        String expiry = new SimpleDateFormat("dd/MM/yyyy").format(new Date(1797500000000L));
        assertEquals("Vaccine: C5 Vaccine\nBatch: B123\nExpiry: " + expiry, visit.get(1).getValue("note"));
        // The same body again, and so the same uuid c1, must be refused with a message that names
        // the existing invoice's id.
        assertEquals("A charge already exists with identifier c1: " + invoice.getId(),
                     call(409, "POST", "charge", charge));
    }

    @Test
    public void testChargeWithoutClinicianOrVaccinations() throws Exception {
        // Clinician 0 and an empty vaccination list: the item must then have no clinician link,
        // and no clinical note may be created.
        call(201, "POST", "charge", String.format(CHARGE, "c1", 12, "1", 0, ""));
        Act item = acts("act.customerAccountInvoiceItem").get(0);
        assertNull(service.getBean(item).getTarget("clinician", IMObject.class));
        assertEquals(0, acts("act.patientClinicalNote").size());
    }

    @Test
    public void testBadCharges() throws Exception {
        String good = String.format(CHARGE, "c1", 10, "1", 3, "");
        // Each variant changes one thing in the good charge: a blank uuid, location 2, customer 8
        // (patient 8's id), patient 7 (customer 7's id), product 15, quantity 0, clinician 4, or a
        // vaccination for product 99.
        String[] charges = {good.replace("c1", " "), good.replace("'location':1", "'location':2"),
                            good.replace("'customer':7", "'customer':8"), good.replace("'patient':8", "'patient':7"),
                            good.replace("'product':10", "'product':15"), good.replace("'quantity':1", "'quantity':0"),
                            good.replace("'clinician':3", "'clinician':4"),
                            String.format(CHARGE, "c1", 10, "1", 3, String.format(VACCINATION, 99))};
        // Counting every stored object before and after proves that a refused charge leaves
        // nothing behind, not even a partly built invoice.
        long objects = service.getObjects(Object.class).count();
        for (String charge : charges) {
            call(400, "POST", "charge", charge);
        }
        assertEquals(objects, service.getObjects(Object.class).count());
    }

    private long target(Act act, String node) {
        return service.getBean(act).getTarget(node, IMObject.class).getId();
    }

    private List<Act> acts(String archetype) {
        return service.getObjects(Act.class).filter(act -> act.getArchetype().equals(archetype))
                .collect(Collectors.toList());
    }
}
