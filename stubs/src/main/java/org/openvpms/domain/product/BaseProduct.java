// Stand-in for OpenVPMS's BaseProduct; a service is a plain BaseProduct.
package org.openvpms.domain.product;

import org.openvpms.component.model.product.Product;

public class BaseProduct extends Product {

    private final String printedName;

    public BaseProduct(String archetype, String name, String printedName) {
        super(archetype, name);
        this.printedName = printedName;
    }

    public String getPrintedName() {
        return printedName;
    }
}
