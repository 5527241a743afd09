/*
 * Lists a patient's pending investigations and sends results to one of them. The number in the PUT
 * path is an investigation id: patient/17/investigation updates seeded investigation 17, whose
 * message then shows in patient 8's list. Extra pending investigations come from the helper and
 * are saved before listing.
 */
package com.welrotra.openvpms.plugin.service;

import java.nio.charset.StandardCharsets;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.openvpms.component.model.act.Act;
import org.openvpms.component.model.entity.Entity;
import org.openvpms.component.model.object.IMObject;
import org.openvpms.domain.patient.Patient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * Pending investigations are read and updated; seeded investigation 17 of patient 8 is pending.
 */
public class InvestigationTest extends AbstractVDBServiceTest {

    @Test
    public void testGetInvestigations() throws Exception {
        // Patient 9 exists, since this message differs from the 'Patient not found' given for an
        // unknown id, but it has nothing pending yet.
        assertEquals("Patient has no In Progress Investigations", call(404, "GET", "patient/9/investigations", null));
        long second = save(investigation(8));
        save(investigation(9));
        JsonNode investigations = get("patient/8/investigations");
        // Patient 8's list holds seeded investigation 17 first and the new act second; the act
        // saved for patient 9 is not included.
        assertEquals(2, investigations.size());
        assertEquals("Blood Test", investigations.get(0).get("type").asText());
        assertEquals("Awaiting results", investigations.get(0).get("message").asText());
        assertEquals(second, investigations.get(1).get("id").asLong());
        assertEquals("Patient not found", call(404, "GET", "patient/99999/investigations", null));
    }

    @Test
    public void testUpdate() throws Exception {
        // These first two PUTs each lack a filename or a MIME type and still answer 204; the
        // document checked below follows the third, complete PUT.
        call(204, "PUT", "patient/17/investigation", "{'uuid':'u0','attachment':'aGVsbG8=','filename':'r.txt'}");
        call(204, "PUT", "patient/17/investigation", "{'uuid':'u1','message':'Results in','attachment':'aGVsbG8='}");
        assertEquals("Results in", get("patient/8/investigations").get(0).get("message").asText());
        call(204, "PUT", "patient/17/investigation",
             "{'uuid':'u2','message':'Report','attachment':'aGVsbG8=','filename':'r.txt','mimeType':'text/plain'}");
        IMObject document = (IMObject) service.get("act.patientInvestigation", 17).getValue("document");
        assertEquals("r.txt", document.getName());
        assertEquals("text/plain", document.getValue("mimeType"));
        // The attachment 'aGVsbG8=' must be stored decoded, as the bytes of 'hello'.
        assertArrayEquals("hello".getBytes(StandardCharsets.UTF_8), (byte[]) document.getValue("content"));
    }

    @Test
    public void testUpdateErrors() throws Exception {
        String path = "patient/17/investigation";
        assertEquals("Invalid uuid", call(400, "PUT", path, "{'uuid':' ','message':'x'}"));
        assertEquals("Investigation attachment must be Base64 encoded", call(400, "PUT", path,
                     "{'uuid':'u1','attachment':'not base64!','filename':'r.txt','mimeType':'text/plain'}"));
        assertEquals("Investigation not found", call(404, "PUT", "patient/99999/investigation", "{'uuid':'u1'}"));
        // u1 was sent above, but that request was refused, so the uuid is still unused here.
        // Sending it a second time gives 409 even though the message differs.
        call(204, "PUT", path, "{'uuid':'u1','message':'x'}");
        call(409, "PUT", path, "{'uuid':'u1','message':'y'}");
    }

    private Act investigation(long patient) {
        Act act = new Act("act.patientInvestigation");
        act.setValue("status2", "PENDING");
        service.getBean(act).setTarget("patient", service.get(patient, Patient.class));
        // Links seeded entity 16 as the investigation type; the act is built but not saved here.
        service.getBean(act).setTarget("investigationType", service.get(16, Entity.class));
        return act;
    }
}
