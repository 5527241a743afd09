/*
 * Exposes a REST resource at the root path that maps requests onto OpenVPMS. GET endpoints read
 * customers, patients, pending investigations, locations, clinicians and products and map them to
 * the VDB model types. The investigation update and the weight and note endpoints tag what they
 * write with a uuid under the actIdentity.welrotra archetype, and refuse a uuid already recorded
 * for that act type. Charges go whole to VDBInvoicer. The constructor builds the helper objects
 * and installs the identity archetype.
 */
package com.welrotra.openvpms.plugin.service;

import com.atlassian.sal.api.transaction.TransactionTemplate;
import com.sun.jersey.core.util.Base64;
import com.welrotra.openvpms.plugin.internal.service.VDBClinicians;
import com.welrotra.openvpms.plugin.internal.service.VDBInvoicer;
import com.welrotra.openvpms.plugin.internal.service.VDBLocations;
import com.welrotra.openvpms.plugin.internal.service.VDBProducts;
import com.welrotra.openvpms.plugin.internal.service.VDBVaccinationRecorder;
import com.welrotra.openvpms.plugin.model.VDBAddress;
import com.welrotra.openvpms.plugin.model.VDBCharge;
import com.welrotra.openvpms.plugin.model.VDBCustomer;
import com.welrotra.openvpms.plugin.model.VDBInvestigation;
import com.welrotra.openvpms.plugin.model.VDBLocation;
import com.welrotra.openvpms.plugin.model.VDBNote;
import com.welrotra.openvpms.plugin.model.VDBPatient;
import com.welrotra.openvpms.plugin.model.VDBProduct;
import com.welrotra.openvpms.plugin.model.VDBUser;
import com.welrotra.openvpms.plugin.model.VDBWeight;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.openvpms.billing.service.BillingService;
import org.openvpms.component.math.WeightUnits;
import org.openvpms.component.model.act.Act;
import org.openvpms.component.model.bean.IMObjectBean;
import org.openvpms.component.model.document.DocumentBuilder;
import org.openvpms.component.model.entity.Entity;
import org.openvpms.component.model.object.IMObject;
import org.openvpms.component.query.criteria.CriteriaBuilder;
import org.openvpms.component.query.criteria.CriteriaQuery;
import org.openvpms.component.query.criteria.Join;
import org.openvpms.component.query.criteria.Root;
import org.openvpms.component.service.archetype.ArchetypeService;
import org.openvpms.domain.customer.Customer;
import org.openvpms.domain.party.Address;
import org.openvpms.domain.party.Phone;
import org.openvpms.domain.patient.Patient;
import org.openvpms.domain.patient.record.Investigation;
import org.openvpms.domain.patient.record.builder.VisitBuilder;
import org.openvpms.domain.patient.record.builder.VisitNoteBuilder;
import org.openvpms.domain.patient.record.builder.VisitWeightBuilder;
import org.openvpms.domain.query.Filter;
import org.openvpms.domain.service.customer.Customers;
import org.openvpms.domain.service.object.DomainObjectService;
import org.openvpms.domain.service.patient.PatientQuery;
import org.openvpms.domain.service.patient.Patients;
import org.openvpms.domain.service.practice.PracticeService;
import org.openvpms.domain.service.product.Products;
import org.openvpms.domain.service.user.Users;
import org.openvpms.plugin.service.archetype.ArchetypeInstaller;

/**
 * REST resource mapping WelroTra requests onto the OpenVPMS customer, patient, investigation, charge,
 * location, clinician and product services.
 */
@Path("/")
public class VDBService {

    /**
     * Used for the investigation criteria query, for loading an investigation act by id and for
     * bean access to its nodes.
     */
    private final ArchetypeService service;

    private final DomainObjectService domainObjectService;

    private final Customers customers;

    private final Patients patients;

    /**
     * Wraps the product service for single and paged product lookups, and is shared with the
     * invoicer.
     */
    private final VDBProducts products;

    private final VDBLocations locations;

    private final VDBClinicians clinicians;

    /**
     * Turns a posted charge into billing records; it shares the vaccination recorder built in the
     * constructor.
     */
    private final VDBInvoicer invoicer;

    /**
     * Identity archetype that holds the caller's uuid on each act this class writes; exists()
     * checks against it to reject duplicates.
     */
    private static final String ARCHETYPE_IDENTITY = "actIdentity.welrotra";
    /**
     * Page size used when a paged query gives no limit; MAX_LIMIT is the largest limit
     * checkPagingParameters accepts.
     */
    private static final int DEFAULT_LIMIT = 100;
    private static final int MAX_LIMIT = 500;

    /**
     * Wraps the raw platform services in helper objects and builds one VDBVaccinationRecorder that
     * is passed to the invoicer.
     */
    public VDBService(ArchetypeService service, DomainObjectService domainObjectService,
                      Customers customers, Patients patients, Products products, Users users,
                      PracticeService practiceService, BillingService billingService,
                      TransactionTemplate transactionTemplate, ArchetypeInstaller installer) {
        this.service = service;
        this.domainObjectService = domainObjectService;
        this.customers = customers;
        this.patients = patients;
        this.products = new VDBProducts(products);
        this.clinicians = new VDBClinicians(users);
        this.locations = new VDBLocations(practiceService);
        VDBVaccinationRecorder vaccinationRecorder = new VDBVaccinationRecorder(patients, products);
        invoicer = new VDBInvoicer(practiceService, customers, patients, products, users, billingService,
                                   vaccinationRecorder, transactionTemplate);

        // Installs the identity archetype from the plugin's resources at construction, before any
        // request handler can use it.
        installer.install(getClass(), "/com/welrotra/openvpms/plugin/internal/archetype/actIdentity.welrotra.adl");
    }

    /**
     * Returns the customer as a VDBCustomer and throws NotFoundException for an unknown id.
     */
    @GET
    @Produces({MediaType.APPLICATION_JSON})
    @Path("customer/{id}")
    public VDBCustomer getCustomer(@PathParam("id") long id) {
        Customer customer = customers.getCustomer(id);
        if (customer == null) {
            throw new NotFoundException("Customer not found");
        }
        VDBCustomer result = new VDBCustomer();
        result.setId(id);
        result.setVersion(customer.getVersion());
        result.setTitle(customer.getTitle());
        result.setFirstName(customer.getFirstName());
        result.setLastName(customer.getLastName());
        result.setWorkPhone(getPhone(customer.getWorkPhone()));
        result.setHomePhone(getPhone(customer.getHomePhone()));
        result.setMobilePhone(getPhone(customer.getMobilePhone()));
        // Email is optional, so the address is copied only when a contact exists.
        if (customer.getEmail() != null) {
            result.setEmail(customer.getEmail().getEmailAddress());
        }
        // Addresses come back with the preferred one first; see getAddresses.
        result.setAddresses(getAddresses(customer));
        return result;
    }

    /**
     * Returns the patient as a VDBPatient and throws NotFoundException for an unknown id.
     */
    @GET
    @Produces({MediaType.APPLICATION_JSON})
    @Path("patient/{id}")
    public VDBPatient getPatient(@PathParam("id") long id) {
        Patient patient = patients.getPatient(id);
        if (patient == null) {
            throw new NotFoundException("Patient not found");
        }
        VDBPatient result = new VDBPatient();
        result.setId(id);
        result.setVersion(patient.getVersion());
        result.setName(patient.getName());
        result.setDob(patient.getDateOfBirth());
        result.setSpeciesCode(patient.getSpeciesCode());
        result.setSpeciesName(patient.getSpeciesName());
        result.setBreedCode(patient.getBreedCode());
        result.setBreedName(patient.getBreedName());
        if (patient.getMicrochip() != null) {
            result.setMicrochip(patient.getMicrochip().getIdentity());
        }
        result.setSex(patient.getSex().toString());
        result.setDesexed(patient.isDesexed());
        result.setColour(patient.getColourName());
        Customer customer = patient.getOwner();
        // A patient without an owner is returned with a null customer id rather than failing.
        result.setCustomer((customer != null) ? customer.getId() : null);
        return result;
    }

    /**
     * Finds one active patient and returns its id, either by microchip or by name plus owner
     * phone. When a microchip is given the phone is ignored and the name is optional; without a
     * microchip, both name and phone are needed.
     */
    @GET
    @Path("patient/query")
    @Produces({MediaType.APPLICATION_JSON})
    public long getPatient(@QueryParam("name") String name,
                           @QueryParam("phone") String phone,
                           @QueryParam("microchip") String microchip) {

        Patient result = null;

        // Checked before the next test only to give a distinct message when no parameter is given
        // at all.
        if (microchip == null && name == null && phone == null) {
            throw new BadRequestException("Must provide a query parameter");
        }
        if (microchip == null && (name == null || phone == null)) {
            throw new BadRequestException("Must provide a name and a phone number parameter");
        }
        // Only active patients are searched, in both branches.
        PatientQuery query = patients.getQuery().active();
        if (microchip == null) {
            boolean match = false;
            // Among active patients with this name, keeps the one whose owner has the phone. For
            // example, name Rex and phone "(02) 9555-1234" normalise to "0295551234". One Rex
            // whose owner has that number gives its id. Two such Rexes reset the result to null,
            // which ends as not found.
            for (Patient patient : query.name(name).query()) {
                if (matchesContacts(patient.getOwner(), phone)) {
                    if (!match) {
                        result = patient;
                        match = true;
                    } else {
                        // multiple patients match both name and phone, so the match is ambiguous
                        result = null;
                        break;
                    }
                }
            }
        } else {
            // A microchip containing % is used as a LIKE pattern, so "9560%" matches any chip
            // starting 9560; anything else must match exactly.
            Filter<String> filter = microchip.contains("%") ? Filter.like(microchip)
                    : Filter.equal(microchip);

            // Orders by id with the false flag and takes the first match, so a wildcard that
            // matches many chips still yields a single patient.
            result = query.microchip(filter).orderById(false).findFirst();
            if ((result != null) && (name != null)) {
                // The name check ignores case, so "rex" matches a patient named Rex, but a
                // different name is refused even though the chip matched.
                if (result.getName().compareToIgnoreCase(name) != 0) {
                    throw new NotFoundException("Patient with Microchip found but has different Name");
                }
            }
        }
        if (result == null) {
            throw new NotFoundException("Patient not found");
        }
        return result.getId();
    }

    /**
     * Lists the patient's investigations whose status2 is PENDING, oldest id first.
     */
    @GET
    @Produces({MediaType.APPLICATION_JSON})
    @Path("patient/{id}/investigations")
    public List<VDBInvestigation> getInvestigations(@PathParam("id") long id) {
        Patient patient = patients.getPatient(id);
        if (patient == null) {
            throw new NotFoundException("Patient not found");
        }

        CriteriaBuilder builder = service.getCriteriaBuilder();
        CriteriaQuery<Act> query = builder.createQuery(Act.class);
        Root<Act> root = query.from(Act.class, "act.patientInvestigation");
        // Joins the act's patient participation to the patient entity, so the id condition on the
        // join limits the acts to this patient.
        Join<IMObject, IMObject> patientJoin = root.join("patient").join("entity");
        query.select(root);
        patientJoin.on(builder.equal(patientJoin.get("id"), id));
        query.where(builder.equal(root.get("status2"), "PENDING"));
        query.orderBy(builder.asc(root.get("id")));

        List<VDBInvestigation> result = new ArrayList<>();
        for (Act investigation : service.createQuery(query).getResultList()) {
            IMObjectBean bean = service.getBean(investigation);
            Entity investigationType = bean.getTarget("investigationType", Entity.class);
            VDBInvestigation add = new VDBInvestigation();
            add.setId(bean.getLong("id"));
            add.setDate(bean.getDate("startTime"));
            add.setType(investigationType.getName());
            add.setMessage(bean.getString("description"));
            result.add(add);
        }
        // An empty result is reported as NotFoundException rather than as an empty list.
        if (result.isEmpty()) {
            throw new NotFoundException("Patient has no In Progress Investigations");
        }
        return result;
    }

    @PUT
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.TEXT_PLAIN})
    @Path("patient/{id}/investigation")
    public Response updateInvestigation(@PathParam("id") long id, VDBInvestigation investigation) {

        IMObject result = service.get("act.patientInvestigation", id);
        if (result == null) {
            throw new NotFoundException("Investigation not found");
        }
        String uuid = StringUtils.trimToNull(investigation.getUuid());
        if (uuid == null) {
            throw new BadRequestException("Invalid uuid");
        }
        // A uuid already recorded on any investigation is refused, so repeating the same update is
        // rejected rather than applied twice.
        if (patients.exists("act.patientInvestigation", ARCHETYPE_IDENTITY, uuid)) {
            throw new ConflictException("An investigation already exists with id:" + uuid);
        }
        // Takes the document path only when attachment, filename and MIME type are all non-empty;
        // otherwise only the description and identity are saved.
        if (investigation.getAttachment() != null
                && !investigation.getAttachment().isEmpty()
                && StringUtils.isNotEmpty(investigation.getFilename())
                && StringUtils.isNotEmpty(investigation.getMimeType())) {
            Investigation update = domainObjectService.create(result, Investigation.class);
            update.setDescription(investigation.getMessage());
            // The attachment must be Base64 text; it is decoded fully into memory before being
            // given to the document builder.
            if (!Base64.isBase64(investigation.getAttachment())) {
                throw new BadRequestException("Investigation attachment must be Base64 encoded");
            }
            InputStream stream = new ByteArrayInputStream(Base64.decode(investigation.getAttachment()));
            DocumentBuilder builder = update.getDocumentBuilder();
            builder.fileName(investigation.getFilename())
                    .mimeType(investigation.getMimeType())
                    .content(stream);
            ((Act) result).addIdentity(ARCHETYPE_IDENTITY, uuid);
            builder.build();
        } else {
            // Without an attachment the description and identity are set on the act and saved
            // through its bean.
            IMObjectBean bean = service.getBean(result);
            bean.setValue("description", investigation.getMessage());
            ((Act) result).addIdentity(ARCHETYPE_IDENTITY, uuid);
            bean.save();
        }
        // Success returns 204 with no body.
        return Response.status(Response.Status.NO_CONTENT).build();
    }

    /**
     * Records a weight for the patient in kilograms, tagged with the caller's uuid. Checks run in
     * order: body, uuid, duplicate uuid, then patient existence, so a duplicate is reported even
     * for an unknown patient.
     */
    @POST
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.TEXT_PLAIN})
    @Path("patient/{id}/weight")
    public Response createPatientWeight(@PathParam("id") long id, VDBWeight weight) {
        if (weight == null || weight.getWeight() == null || weight.getDate() == null) {
            throw new BadRequestException("Invalid weight");
        }
        String uuid = StringUtils.trimToNull(weight.getUuid());
        if (uuid == null) {
            throw new BadRequestException("Invalid uuid");
        }
        if (patients.exists("act.patientWeight", ARCHETYPE_IDENTITY, uuid)) {
            throw new ConflictException("A patient weight already exists with id: " + uuid);
        }
        Patient patient = patients.getPatient(id);
        if (patient == null) {
            throw new NotFoundException("Patient not found: " + id);
        }
        // The request date is taken as an instant and given the server's default time zone offset;
        // add() attaches the weight to the visit and build() completes it.
        patients.getVisitBuilder().patient(patient).newWeight()
                .addIdentity(ARCHETYPE_IDENTITY, uuid)
                .date(OffsetDateTime.ofInstant(weight.getDate().toInstant(), ZoneId.systemDefault()))
                .weight(weight.getWeight(), WeightUnits.KILOGRAMS)
                .add()
                .build();
        return Response.status(Response.Status.CREATED).build();
    }

    /**
     * Records a clinical note, with the same checks in the same order as the weight endpoint:
     * body, uuid, duplicate, patient.
     */
    @POST
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.TEXT_PLAIN})
    @Path("patient/{id}/note")
    public Response createPatientNote(@PathParam("id") long id, VDBNote note) {
        if (note == null || note.getNote() == null || note.getDate() == null) {
            throw new BadRequestException("Invalid note");
        }
        String uuid = StringUtils.trimToNull(note.getUuid());
        if (uuid == null) {
            throw new BadRequestException("Invalid uuid");
        }
        if (patients.exists("act.patientClinicalNote", ARCHETYPE_IDENTITY, uuid)) {
            throw new ConflictException("A patient note already exists with id: " + uuid);
        }
        Patient patient = patients.getPatient(id);
        if (patient == null) {
            throw new NotFoundException("Patient not found: " + id);
        }
        // The date gets the server's default offset, as for weights.
        patients.getVisitBuilder().patient(patient).newNote()
                .addIdentity(ARCHETYPE_IDENTITY, uuid)
                .date(OffsetDateTime.ofInstant(note.getDate().toInstant(), ZoneId.systemDefault()))
                .note(note.getNote())
                .add()
                .build();
        return Response.status(Response.Status.CREATED).build();
    }

    /**
     * Does no checking of its own; all charge handling is done by VDBInvoicer, and 201 is returned
     * once invoice() finishes.
     */
    @POST
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.TEXT_PLAIN})
    @Path("charge")
    public Response createCharge(VDBCharge charge) {
        invoicer.invoice(charge);
        return Response.status(Response.Status.CREATED).build();
    }

    @GET
    @Produces({MediaType.APPLICATION_JSON})
    @Path("location/{id}")
    public VDBLocation getLocation(@PathParam("id") long id) {
        // A null from the locations helper becomes NotFoundException.
        VDBLocation result = locations.getLocation(id);
        if (result == null) {
            throw new NotFoundException("Location not found: " + id);
        }
        return result;
    }

    @GET
    @Produces({MediaType.APPLICATION_JSON})
    @Path("location/query")
    public List<VDBLocation> getLocations() {
        // Returns every location from the helper, without paging.
        return locations.getLocations();
    }

    @GET
    @Produces({MediaType.APPLICATION_JSON})
    @Path("clinician/{id}")
    public VDBUser getClinician(@PathParam("id") long id) {
        VDBUser result = clinicians.getClinician(id);
        if (result == null) {
            throw new NotFoundException("Clinician not found: " + id);
        }
        return result;
    }

    /**
     * Pages through clinicians. For example, start=20 and no limit asks for (20, 100); limit=600
     * is refused.
     */
    @GET
    @Produces({MediaType.APPLICATION_JSON})
    @Path("clinician/query")
    public List<VDBUser> getClinicians(@QueryParam("start") Integer start, @QueryParam("limit") Integer limit) {
        checkPagingParameters(start, limit);
        return clinicians.getClinicians((start != null) ? start : 0,
                                        (limit != null) ? limit : DEFAULT_LIMIT);
    }

    @GET
    @Produces({MediaType.APPLICATION_JSON})
    @Path("product/{id}")
    public VDBProduct getProduct(@PathParam("id") long id) {
        // Returns whatever the helper gives, with no null check in this method.
        return products.getProduct(id);
    }

    @GET
    @Produces({MediaType.APPLICATION_JSON})
    @Path("product/query")
    public List<VDBProduct> getProducts(@QueryParam("archetype") String archetype, @QueryParam("start") Integer start,
                                        @QueryParam("limit") Integer limit) {
        // A null archetype is passed to the helper as is; only start and limit get defaults.
        checkPagingParameters(start, limit);
        return products.getProducts(archetype, (start != null) ? start : 0,
                                    (limit != null) ? limit : DEFAULT_LIMIT);
    }

    /**
     * Returns addresses for a customer, with the preferred address first.
     *
     * @param customer the customer
     * @return the customer addresses
     */
    private List<VDBAddress> getAddresses(Customer customer) {
        List<VDBAddress> result = new ArrayList<>();
        Address preferred = customer.getAddress();  // retrieve the preferred address
        // A LinkedHashSet keeps insertion order, so the preferred address stays first and an equal
        // entry from the full list is not added again.
        Set<Address> addresses = new LinkedHashSet<>();
        if (preferred != null) {
            addresses.add(preferred);
        }
        addresses.addAll(customer.getAddresses());
        for (Address address : addresses) {
            result.add(getAddress(address));
        }
        return result;
    }

    /**
     * Returns an address.
     *
     * @param address the address
     * @return the corresponding WelroTra address
     */
    private VDBAddress getAddress(Address address) {
        VDBAddress result = new VDBAddress();
        result.setId(address.getId());
        result.setAddress(address.getAddress());
        result.setSuburb(address.getSuburbName());
        result.setState(address.getStateName());
        result.setPostcode(address.getPostcode());
        result.setCountry(address.getCountryName());
        return result;
    }

    /**
     * Accepts null for either value so that defaults apply later. Start must be at least 0 and
     * limit must be from 0 to MAX_LIMIT; a limit of 0 is allowed.
     */
    private void checkPagingParameters(Integer start, Integer limit) {
        if (start != null && start < 0) {
            throw new BadRequestException("Invalid start " + start);
        }
        if (limit != null && (limit < 0 || limit > MAX_LIMIT)) {
            throw new BadRequestException("Invalid limit " + limit);
        }
    }

    /**
     * Determines if a customer's contact phone number matches the supplied phone.
     *
     * @param customer the customer
     * @param phone    the phone number
     * @return {@code true} if the customer's phone numbers contains one that matches {@code phone} when normalised
     */
    private boolean matchesContacts(Customer customer, String phone) {
        boolean match = false;
        // A patient with no owner never matches a phone.
        if (customer != null) {
            String normalised = cleanPhoneNumber(phone);
            for (Phone phoneContact : customer.getPhones()) {
                // Both sides are reduced to digits before comparing, so "+61 2 9555 1234" gives
                // "61295551234" and does not equal "0295551234".
                if (normalised.equals(cleanPhoneNumber(phoneContact.getPhoneNumber()))) {
                    match = true;
                    break;
                }
            }
        }
        return match;
    }

    private String cleanPhoneNumber(String phone) {
        // Removes every non-digit character, and turns null into an empty string.
        return (phone != null) ? phone.replaceAll("[^0-9]", "") : "";
    }

    /**
     * Helper to return the phone number from a contact.
     *
     * @param phone the phone, or {@code null}
     * @return the phone number, or {@code null}
     */
    private String getPhone(Phone phone) {
        // Returns null when the customer has no phone of that kind, so the field stays empty in
        // the response.
        return (phone != null) ? phone.getPhoneNumber() : null;
    }
}
