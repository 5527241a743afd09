// Example host: does OpenVPMS's part with the stand-in services over one store, and serves VDBService on localhost.
package org.openvpms.plugin.host;

import com.atlassian.sal.api.transaction.TransactionTemplate;
import com.sun.jersey.api.container.httpserver.HttpServerFactory;
import com.sun.jersey.api.core.DefaultResourceConfig;
import com.sun.jersey.api.core.ResourceConfig;
import com.sun.net.httpserver.HttpServer;
import com.welrotra.openvpms.plugin.service.VDBService;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;

import org.codehaus.jackson.jaxrs.JacksonJaxbJsonProvider;
import org.openvpms.billing.service.BillingService;
import org.openvpms.component.model.act.Act;
import org.openvpms.component.model.entity.Entity;
import org.openvpms.component.model.object.IMObject;
import org.openvpms.component.service.archetype.ArchetypeService;
import org.openvpms.domain.customer.Customer;
import org.openvpms.domain.party.Address;
import org.openvpms.domain.party.Email;
import org.openvpms.domain.party.Phone;
import org.openvpms.domain.patient.Patient;
import org.openvpms.domain.practice.Location;
import org.openvpms.domain.product.BaseProduct;
import org.openvpms.domain.product.Batch;
import org.openvpms.domain.product.Medication;
import org.openvpms.domain.product.Merchandise;
import org.openvpms.domain.product.Template;
import org.openvpms.domain.service.customer.Customers;
import org.openvpms.domain.service.object.DomainObjectService;
import org.openvpms.domain.service.patient.Patients;
import org.openvpms.domain.service.practice.PracticeService;
import org.openvpms.domain.service.product.Products;
import org.openvpms.domain.service.user.Users;
import org.openvpms.domain.user.Employee;
import org.openvpms.plugin.service.archetype.ArchetypeInstaller;

public class ExampleHost {

    private final ArchetypeService service = new ArchetypeService();

    private final HttpServer server;

    public ExampleHost(int port) throws IOException {
        seed();
        VDBService resource = new VDBService(service, new DomainObjectService(service), new Customers(service),
                                             new Patients(service), new Products(service), new Users(service),
                                             new PracticeService(service), new BillingService(service),
                                             new TransactionTemplate(), new ArchetypeInstaller(service));
        ResourceConfig config = new DefaultResourceConfig();
        config.getSingletons().add(resource);
        config.getSingletons().add(new JacksonJaxbJsonProvider());
        config.getFeatures().put(ResourceConfig.FEATURE_DISABLE_WADL, true);
        server = HttpServerFactory.create("http://localhost:" + port + "/", config);
        server.start();
    }

    public ArchetypeService getService() {
        return service;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("port", 8080);
        new ExampleHost(port);
        System.out.println("VDBService is served at http://localhost:" + port + "/");
    }

    private void seed() {
        save(new Location("Main Street Clinic"));
        save(new Location("Old Town Clinic")).setActive(false);
        save(new Employee("Dr", "Jane", "Smith", true));
        save(new Employee("Dr", "Tom", "Jones", true)).setActive(false);

        Customer customer = new Customer("Mr", "John", "Citizen");
        customer.getPhones().add(new Phone("(02) 9555 1000", "WORK"));
        customer.getPhones().add(new Phone("02 9555 1234", "HOME"));
        customer.getPhones().add(new Phone("0412 345 678", "MOBILE"));
        customer.setEmail(new Email("john@example.com"));
        customer.addAddress(save(new Address("PO Box 12", "Sydney", "New South Wales", "2001", "Australia")), false);
        customer.addAddress(save(new Address("1 Main Street", "Newtown", "New South Wales", "2042", "Australia")),
                            true);
        save(customer);
        Patient fido = save(new Patient("Fido", customer, LocalDate.of(2019, 3, 14), "CANINE", "Canine", "LABRADOR",
                                        "Labrador", "956000012345678", Patient.Sex.MALE, true, "Black"));
        save(new Patient("Bella", customer, null, "FELINE", "Feline", null, null, null, Patient.Sex.FEMALE, false,
                         "Tabby"));

        Medication vaccine = save(new Medication("Canine Vaccine C5", "C5 Vaccine"));
        save(new Batch("B123", vaccine));
        save(new Merchandise("Dog Food 3kg", "Dog Food"));
        BaseProduct consult = save(new BaseProduct("product.service", "Consultation", "Consult"));
        save(new Template("Puppy Pack", null, vaccine, consult));
        save(new Merchandise("Old Wormer", null)).setActive(false);

        Entity bloodTest = save(new Entity("entity.investigationType", "Blood Test"));
        for (String status : new String[]{"PENDING", "COMPLETED"}) {
            Act act = new Act("act.patientInvestigation");
            act.setValue("status2", status);
            act.setValue("startTime", new Date());
            act.setValue("description", status.equals("PENDING") ? "Awaiting results" : "Normal");
            service.getBean(act).setTarget("patient", fido);
            service.getBean(act).setTarget("investigationType", bloodTest);
            save(act);
        }
    }

    private <T extends IMObject> T save(T object) {
        service.save(object);
        return object;
    }
}
