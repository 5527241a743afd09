/*
 * Reads seeded locations, clinicians and products by id and through their query endpoints. It
 * checks paging with start and limit, and the product archetype filter.
 */
package com.welrotra.openvpms.plugin.service;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Locations, clinicians and products, by the seeded ids.
 */
public class PracticeReadTest extends AbstractVDBServiceTest {

    @Test
    public void testLocations() throws Exception {
        // The reply is compared as exact text, so a change in field order or any extra field would
        // fail it.
        assertEquals("{\"id\":1,\"name\":\"Main Street Clinic\",\"version\":0}", call(200, "GET", "location/1", null));
        assertEquals("Location not found: 99999", call(404, "GET", "location/99999", null));
        assertEquals("Old Town Clinic", get("location/query").get(1).get("name").asText());
    }

    @Test
    public void testClinicians() throws Exception {
        assertEquals("Smith", get("clinician/3").get("lastName").asText());
        assertEquals("Clinician not found: 4", call(404, "GET", "clinician/4", null));
        call(404, "GET", "clinician/99999", null);
        // start skips that many entries: with limit 1, start 1 gives the second clinician, id 4.
        JsonNode page = get("clinician/query?start=1&limit=1");
        assertEquals(1, page.size());
        assertEquals(4, page.get(0).get("id").asLong());
        assertEquals("Invalid start -1", call(400, "GET", "clinician/query?start=-1", null));
        assertEquals("Invalid limit -1", call(400, "GET", "clinician/query?limit=-1", null));
        // 501 is refused while 500 is accepted, so 500 is the largest limit; the query then
        // returns two clinicians.
        call(400, "GET", "clinician/query?limit=501", null);
        assertEquals(2, get("clinician/query?limit=500").size());
    }

    @Test
    public void testProducts() throws Exception {
        JsonNode product = get("product/10");
        assertEquals("C5 Vaccine", product.get("printedName").asText());
        assertEquals("medication", product.get("archetype").asText());
        assertEquals("[10,13]", get("product/14").get("includes").toString());
        assertEquals(5, get("product/query").size());
        assertEquals("service", get("product/query?archetype=service").get(0).get("archetype").asText());
        assertEquals(2, get("product/query?archetype=merchandise").size());
        // The filter is case-sensitive: 'Medication' is refused although 'medication' is a valid
        // archetype.
        assertEquals("Invalid product archetype: Medication",
                     call(400, "GET", "product/query?archetype=Medication", null));
        // Paging applies after the filter: the second merchandise product is Old Wormer.
        JsonNode page = get("product/query?archetype=merchandise&start=1&limit=1");
        assertEquals(1, page.size());
        assertEquals("Old Wormer", page.get(0).get("name").asText());
    }
}
