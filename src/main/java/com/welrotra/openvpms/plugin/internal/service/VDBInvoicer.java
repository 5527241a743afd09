/*
 * Creates a one-item customer invoice from a VDBCharge and, when the charge lists vaccinations,
 * sets batches on matching invoice items and records a visit note for each. invoice checks the
 * identifier and every referenced record before any transaction starts, throwing
 * BadRequestException or ConflictException, and only then runs charge inside the transaction
 * template. charge resolves the vaccination products, builds the invoice objects, then adds notes
 * through VDBVaccinationRecorder to the visit the invoice produced or to a new one.
 */
package com.welrotra.openvpms.plugin.internal.service;

import com.atlassian.sal.api.transaction.TransactionTemplate;
import com.welrotra.openvpms.plugin.model.VDBCharge;
import com.welrotra.openvpms.plugin.model.VDBVaccination;
import com.welrotra.openvpms.plugin.service.BadRequestException;
import com.welrotra.openvpms.plugin.service.ConflictException;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.openvpms.billing.charge.InvoiceBuilder;
import org.openvpms.billing.charge.InvoiceItems;
import org.openvpms.billing.charge.InvoiceObjects;
import org.openvpms.billing.service.BillingService;
import org.openvpms.component.model.product.Product;
import org.openvpms.domain.customer.Customer;
import org.openvpms.domain.patient.Patient;
import org.openvpms.domain.patient.record.builder.VisitBuilder;
import org.openvpms.domain.practice.Location;
import org.openvpms.domain.product.Batch;
import org.openvpms.domain.service.customer.Customers;
import org.openvpms.domain.service.patient.Patients;
import org.openvpms.domain.service.practice.PracticeService;
import org.openvpms.domain.service.product.Products;
import org.openvpms.domain.service.user.Users;
import org.openvpms.domain.user.Employee;

public class VDBInvoicer {

    private final PracticeService practiceService;
    private final Customers customers;
    private final Patients patients;
    private final Products products;
    private final Users users;
    private final BillingService billingService;
    /**
     * Used only through the addNote overload that takes an already resolved Product, so each
     * vaccination product is looked up once, in getVaccinationProducts.
     */
    private final VDBVaccinationRecorder vaccinationRecorder;
    /**
     * Wraps invoice and note creation so they run in one transaction; the validation lookups run
     * before it starts.
     */
    private final TransactionTemplate transactionTemplate;

    public VDBInvoicer(PracticeService practiceService, Customers customers, Patients patients,
                       Products products, Users users, BillingService billingService,
                       VDBVaccinationRecorder vaccinationRecorder, TransactionTemplate transactionTemplate) {
        this.practiceService = practiceService;
        this.customers = customers;
        this.patients = patients;
        this.products = products;
        this.users = users;
        this.billingService = billingService;
        this.vaccinationRecorder = vaccinationRecorder;
        this.transactionTemplate = transactionTemplate;
    }

    public void invoice(final VDBCharge charge) {
        // Blank or whitespace-only identifiers become null and are rejected; the trimmed value is
        // what gets stored as the invoice identity.
        String uuid = StringUtils.trimToNull(charge.getUuid());
        if (uuid == null) {
            throw new BadRequestException("Invalid uuid");
        }
        // -1 indicates that no invoice has been created with this identifier
        long invoiceId = billingService.getInvoiceId(WelroTraArchetypes.ACT_IDENTITY, uuid);
        // A reused identifier is reported as a conflict naming the existing invoice id, so a
        // resubmitted charge does not create a second invoice.
        if (invoiceId != -1) {
            throw new ConflictException("A charge already exists with identifier " + uuid + ": " + invoiceId);
        }

        Location location = practiceService.getLocation(charge.getLocation());
        // Each lookup rejects both missing and inactive records, checked in the order location,
        // customer, patient, product, so the first failure decides the message.
        if (location == null || !location.isActive()) {
            throw new BadRequestException("Location not found");
        }

        Customer customer = customers.getCustomer(charge.getCustomer());
        if (customer == null || !customer.isActive()) {
            throw new BadRequestException("Customer not found");
        }

        Patient patient = patients.getPatient(charge.getPatient());
        if (patient == null || !patient.isActive()) {
            throw new BadRequestException("Patient not found");
        }

        Product product = products.getProduct(charge.getProduct());
        if (product == null || !product.isActive()) {
            throw new BadRequestException("Product not found: " + charge.getProduct());
        }

        BigDecimal quantity = charge.getQuantity();
        // Quantity must be strictly positive: null, 0 or -2 are rejected, while 0.5 passes.
        if (quantity == null || quantity.compareTo(BigDecimal.ZERO) <= 0) {
            throw new BadRequestException("Invalid quantity: " + quantity);
        }

        // Resolved before the transaction so an unknown clinician fails the request without
        // touching billing; null means the item has no clinician.
        Employee clinician = getClinician(charge);
        final List<VDBVaccination> vaccinations = charge.getVaccinations();
        transactionTemplate.execute(() -> {
            charge(charge, uuid, location, customer, patient, product, clinician, vaccinations);
            return null;
        });

    }

    private void charge(VDBCharge charge, String uuid, Location location, Customer customer, Patient patient,
                        Product product, Employee clinician, List<VDBVaccination> vaccinations) {
        // Resolving vaccination products first means an unknown vaccination product aborts the
        // charge before any invoice is built.
        Map<VDBVaccination, Product> vaccinationProducts = getVaccinationProducts(vaccinations);
        // The uuid added here as identity is what billingService.getInvoiceId finds in the
        // duplicate check in invoice.
        InvoiceBuilder invoiceBuilder = billingService.getInvoiceBuilder()
                .addIdentity(WelroTraArchetypes.ACT_IDENTITY, uuid)
                .location(location)
                .customer(customer)
                .newItem()
                .patient(patient)
                .product(product)
                .quantity(charge.getQuantity())
                .clinician(clinician)
                .add();
        if (!vaccinationProducts.isEmpty()) {
            InvoiceItems items = invoiceBuilder.getChangedItems();
            for (Map.Entry<VDBVaccination, Product> vaccination : vaccinationProducts.entrySet()) {
                // A batch is looked up from the vaccination product and the vaccination's batch
                // value; when found it is applied to the changed item for that product, if one
                // exists, otherwise the item is left unchanged.
                Batch batch = products.getBatch(vaccination.getValue(), vaccination.getKey().getBatch());
                if (batch != null) {
                    items.getItem(vaccination.getValue()).map(i -> i.batch(batch));
                }
            }
        }
        InvoiceObjects objects = invoiceBuilder.buildObjects();

        if (!vaccinationProducts.isEmpty()) {
            // add the notes to the visit created by the invoice, if any, otherwise to a new visit
            VisitBuilder builder = objects.getVisit(patient).map(patients::getVisitBuilder)
                    .orElseGet(patients::getVisitBuilder)
                    .patient(patient);
            // Notes are added in HashMap iteration order, not the order of the request list, and
            // all are saved by the single build call below.
            for (Map.Entry<VDBVaccination, Product> vaccination : vaccinationProducts.entrySet()) {
                vaccinationRecorder.addNote(vaccination.getKey(), vaccination.getValue(), builder);
            }
            builder.build();
        }
    }

    /**
     * A clinician id of 0 means none and yields null; any other id must match an active clinician
     * or the request fails.
     */
    private Employee getClinician(VDBCharge charge) {
        Employee result = null;
        if (charge.getClinician() != 0) {
            result = users.getQuery().clinicians().employees().id(charge.getClinician()).active().findFirst();
            if (result == null) {
                throw new BadRequestException("Clinician not found: " + charge.getClinician());
            }
        }
        return result;
    }

    /**
     * Maps each requested vaccination to its product and returns an empty map for a null list;
     * unlike the charged product, these products are not checked for being active.
     */
    private Map<VDBVaccination, Product> getVaccinationProducts(List<VDBVaccination> vaccinations) {
        Map<VDBVaccination, Product> result = new HashMap<>();
        if (vaccinations != null) {
            for (VDBVaccination vaccination : vaccinations) {
                Product product = products.getProduct(vaccination.getProduct());
                if (product == null) {
                    throw new BadRequestException("Vaccination not found: " + vaccination.getProduct());
                }
                result.put(vaccination, product);
            }
        }
        return result;
    }
}
