/*
 * Writes a vaccination as a text note on a patient visit through three chained addNote methods:
 * the patient form opens a new visit builder and builds it afterwards, the builder form looks up
 * the product, and the product form composes the note and adds it without building, so callers
 * supplying their own builder must call build.
 */
package com.welrotra.openvpms.plugin.internal.service;

import com.welrotra.openvpms.plugin.model.VDBVaccination;
import com.welrotra.openvpms.plugin.service.BadRequestException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.Date;

import org.openvpms.component.model.product.Product;
import org.openvpms.domain.patient.Patient;
import org.openvpms.domain.patient.record.builder.VisitBuilder;
import org.openvpms.domain.product.BaseProduct;
import org.openvpms.domain.service.patient.Patients;
import org.openvpms.domain.service.product.Products;

public class VDBVaccinationRecorder {

    private final Patients patients;
    private final Products products;

    public VDBVaccinationRecorder(Patients patients, Products products) {
        this.patients = patients;
        this.products = products;
    }

    public void addNote(Patient patient, VDBVaccination vaccination) {
        VisitBuilder builder = patients.getVisitBuilder().patient(patient);
        addNote(vaccination, builder);
        builder.build();
    }

    public void addNote(VDBVaccination vaccination, VisitBuilder builder) {
        // An unknown product id fails with BadRequestException before anything is added to the
        // builder.
        Product product = products.getProduct(vaccination.getProduct());
        if (product == null) {
            throw new BadRequestException("Vaccination not found: " + vaccination.getProduct());
        }
        addNote(vaccination, product, builder);
    }

    public void addNote(VDBVaccination vaccination, Product product, VisitBuilder builder) {
        String note = "";
        // The printed name is preferred, falling back to the product name when it is null or the
        // product is not a BaseProduct.
        String name = (product instanceof BaseProduct) ? ((BaseProduct) product).getPrintedName() : null;
        if (name == null) {
            name = product.getName();
        }
        note += "Vaccine: " + name + "\n";
        // Batch and expiry lines are left out when absent; the expiry line, written
        // day/month/year, has no trailing newline.
        if (vaccination.getBatch() != null) {
            note += "Batch: " + vaccination.getBatch() + "\n";
        }
        if (vaccination.getExpiry() != null) {
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            note += "Expiry: " + dateFormat.format(vaccination.getExpiry());
        }
        // A null date is passed through as null; otherwise the instant is placed in the JVM
        // default zone.
        Date date = vaccination.getDate();
        builder.newNote()
                .date(date != null ? OffsetDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()) : null)
                .note(note)
                .add();
    }
}
