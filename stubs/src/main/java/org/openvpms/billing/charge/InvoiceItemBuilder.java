// Stand-in for OpenVPMS's invoice item builder.
package org.openvpms.billing.charge;

import java.math.BigDecimal;

import org.openvpms.component.model.act.Act;
import org.openvpms.component.model.bean.IMObjectBean;
import org.openvpms.component.model.product.Product;
import org.openvpms.component.service.archetype.ArchetypeService;
import org.openvpms.domain.patient.Patient;
import org.openvpms.domain.product.Batch;
import org.openvpms.domain.user.Employee;

public class InvoiceItemBuilder {

    private final InvoiceBuilder parent;
    private final Act act = new Act("act.customerAccountInvoiceItem");
    private final IMObjectBean bean;

    InvoiceItemBuilder(InvoiceBuilder parent, ArchetypeService service) {
        this.parent = parent;
        bean = service.getBean(act);
    }

    Act getAct() {
        return act;
    }

    Product getProduct() {
        return bean.getTarget("product", Product.class);
    }

    public InvoiceItemBuilder patient(Patient patient) {
        bean.setTarget("patient", patient);
        return this;
    }

    public InvoiceItemBuilder product(Product product) {
        bean.setTarget("product", product);
        return this;
    }

    public InvoiceItemBuilder quantity(BigDecimal quantity) {
        bean.setValue("quantity", quantity);
        return this;
    }

    public InvoiceItemBuilder clinician(Employee clinician) {
        bean.setTarget("clinician", clinician);
        return this;
    }

    public InvoiceItemBuilder batch(Batch batch) {
        bean.setTarget("batch", batch);
        return this;
    }

    public InvoiceBuilder add() {
        return parent.add(this);
    }
}
