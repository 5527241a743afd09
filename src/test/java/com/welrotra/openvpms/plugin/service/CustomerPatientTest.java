/*
 * Reads seeded customer 7 and patient 8 as JSON and exercises patient/query, which answers with a
 * bare patient id as text. Queries go by name with a phone number, or by microchip with an
 * optional name. The patient helper saves extra patients to test an ownerless patient, an inactive
 * one, and a second patient with the same name and owner.
 */
package com.welrotra.openvpms.plugin.service;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.openvpms.domain.customer.Customer;
import org.openvpms.domain.patient.Patient;

import static org.junit.Assert.assertEquals;

/**
 * Customer and patient reads, and the patient query, by the seeded ids.
 */
public class CustomerPatientTest extends AbstractVDBServiceTest {

    @Test
    public void testGetCustomer() throws Exception {
        JsonNode customer = get("customer/7");
        assertEquals("John", customer.get("firstName").asText());
        assertEquals("(02) 9555 1000", customer.get("workPhone").asText());
        assertEquals("0412 345 678", customer.get("mobilePhone").asText());
        assertEquals("john@example.com", customer.get("email").asText());
        JsonNode addresses = customer.get("addresses");
        assertEquals(2, addresses.size());
        assertEquals("1 Main Street", addresses.get(0).get("address").asText());
        assertEquals("Sydney", addresses.get(1).get("suburb").asText());
        assertEquals("Customer not found", call(404, "GET", "customer/99999", null));
    }

    @Test
    public void testGetPatient() throws Exception {
        JsonNode patient = get("patient/8");
        assertEquals("2019-03-14", patient.get("dob").asText());
        assertEquals("956000012345678", patient.get("microchip").asText());
        assertEquals("MALE", patient.get("sex").asText());
        assertEquals(7, patient.get("customer").asLong());
        // An ownerless patient is saved and read back. Its customer field must be present as JSON
        // null, whose toString is "null"; a missing field would instead give a null JsonNode.
        assertEquals("null", get("patient/" + save(patient("Stray", null, true))).get("customer").toString());
        assertEquals("Patient not found", call(404, "GET", "patient/99999", null));
    }

    @Test
    public void testQueryByNameAndPhone() throws Exception {
        // The phone is sent with brackets, an encoded space and a hyphen, and the reply body is
        // just the id.
        assertEquals("8", call(200, "GET", "patient/query?name=Fido&phone=(02)%209555-1234", null));
        call(404, "GET", "patient/query?name=Fido&phone=02%209555%209999", null);
        Customer owner = service.get(7, Customer.class);
        save(patient("Rex", owner, false));
        // Rex is saved inactive for owner 7, and this query for him must find nothing.
        call(404, "GET", "patient/query?name=Rex&phone=0412345678", null);
        save(patient("Fido", owner, true));
        // With a second active Fido for the same owner, the query must answer 404 rather than pick
        // one of them.
        assertEquals("Patient not found", call(404, "GET", "patient/query?name=Fido&phone=0412345678", null));
    }

    @Test
    public void testQueryByMicrochip() throws Exception {
        assertEquals("8", call(200, "GET", "patient/query?microchip=956000012345678", null));
        // %25 decodes to %, so the microchip is sent as '956%678', and FIDO differs from Fido only
        // in case; both must still find patient 8.
        assertEquals("8", call(200, "GET", "patient/query?microchip=956%25678&name=FIDO", null));
        // A number one digit short of patient 8's microchip must not match.
        call(404, "GET", "patient/query?microchip=95600001234567", null);
        assertEquals("Patient with Microchip found but has different Name",
                     call(404, "GET", "patient/query?microchip=956000012345678&name=Bella", null));
        assertEquals("Must provide a query parameter", call(400, "GET", "patient/query", null));
        assertEquals("Must provide a name and a phone number parameter",
                     call(400, "GET", "patient/query?name=Fido", null));
    }

    private Patient patient(String name, Customer owner, boolean active) {
        Patient patient = new Patient(name, owner, null, "CANINE", "Canine", null, null, null, Patient.Sex.MALE,
                                      false, null);
        patient.setActive(active);
        return patient;
    }
}
