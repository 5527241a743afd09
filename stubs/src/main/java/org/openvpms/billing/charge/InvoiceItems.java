// Stand-in for OpenVPMS's InvoiceItems: the items of an invoice being built.
package org.openvpms.billing.charge;

import java.util.List;
import java.util.Optional;

import org.openvpms.component.model.product.Product;

public class InvoiceItems {

    private final List<InvoiceItemBuilder> items;

    InvoiceItems(List<InvoiceItemBuilder> items) {
        this.items = items;
    }

    public Optional<InvoiceItemBuilder> getItem(Product product) {
        return items.stream().filter(item -> item.getProduct() == product).findFirst();
    }
}
