// Stand-in for OpenVPMS's TemplateItem.
package org.openvpms.domain.product;

import org.openvpms.component.model.product.Product;

public class TemplateItem {

    private final Product product;

    public TemplateItem(Product product) {
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }
}
