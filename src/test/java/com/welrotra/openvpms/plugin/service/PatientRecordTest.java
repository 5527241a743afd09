/*
 * Posts a weight and a clinical note for patient 8, finds each stored act by its identity uuid,
 * and checks its links and values. It then checks 409 for a repeated uuid, 400 for a missing field
 * and 404 for an unknown patient.
 */
package com.welrotra.openvpms.plugin.service;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.Test;
import org.openvpms.component.math.WeightUnits;
import org.openvpms.component.model.act.Act;
import org.openvpms.component.model.object.IMObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Weights and clinical notes of seeded patient 8 are recorded once per uuid.
 */
public class PatientRecordTest extends AbstractVDBServiceTest {

    @Test
    public void testWeight() throws Exception {
        call(201, "POST", "patient/8/weight", "{'uuid':'w1','weight':12.5,'date':1797500000000}");
        Act weight = record("act.patientWeight", "w1");
        assertEquals(8, service.getBean(weight).getTarget("patient", IMObject.class).getId());
        // BigDecimal.equals also compares scale, so the weight must be kept as 12.5, not 12.50.
        assertEquals(new BigDecimal("12.5"), weight.getValue("weight"));
        assertEquals(WeightUnits.KILOGRAMS, weight.getValue("units"));
        // The body's date in epoch milliseconds becomes the act's start time.
        assertEquals(new Date(1797500000000L), weight.getValue("startTime"));
        assertEquals("A patient weight already exists with id: w1",
                     call(409, "POST", "patient/8/weight", "{'uuid':'w1','weight':13,'date':1797500000000}"));
        assertEquals("Invalid weight", call(400, "POST", "patient/8/weight", "{'uuid':'w2','date':1797500000000}"));
        // A missing weight and a missing date both give the same 'Invalid weight' message.
        assertEquals("Invalid weight", call(400, "POST", "patient/8/weight", "{'uuid':'w2','weight':13}"));
        // Weight and date are both present here, so the 400 comes from the uuid alone.
        assertEquals("Invalid uuid", call(400, "POST", "patient/8/weight", "{'uuid':'','weight':1,'date':0}"));
        call(404, "POST", "patient/99999/weight", "{'uuid':'w2','weight':13,'date':1797500000000}");
    }

    @Test
    public void testNote() throws Exception {
        call(201, "POST", "patient/8/note", "{'uuid':'n1','note':'Bright and alert','date':1797500000000}");
        Act note = record("act.patientClinicalNote", "n1");
        assertEquals(8, service.getBean(note).getTarget("patient", IMObject.class).getId());
        assertEquals("Bright and alert", note.getValue("note"));
        call(409, "POST", "patient/8/note", "{'uuid':'n1','note':'Again','date':1797500000000}");
        assertEquals("Invalid note", call(400, "POST", "patient/8/note", "{'uuid':'n2','date':1797500000000}"));
        call(404, "POST", "patient/99999/note", "{'uuid':'n2','note':'x','date':1797500000000}");
        // Neither the 400 nor the 404 request may leave an act that carries uuid n2.
        assertFalse(service.getObjects(Act.class).anyMatch(act -> act.hasIdentity("actIdentity.welrotra", "n2")));
    }

    private Act record(String archetype, String uuid) {
        // Optional.get throws when no act matches, which fails the test.
        return service.getObjects(Act.class).filter(act -> act.getArchetype().equals(archetype)
                                                           && act.hasIdentity("actIdentity.welrotra", uuid))
                .findFirst().get();
    }
}
