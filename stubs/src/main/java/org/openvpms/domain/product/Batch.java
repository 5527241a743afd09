// Stand-in for OpenVPMS's product Batch: its name is the batch number.
package org.openvpms.domain.product;

import org.openvpms.component.model.entity.Entity;
import org.openvpms.component.model.product.Product;

public class Batch extends Entity {

    private final Product product;

    public Batch(String batchNumber, Product product) {
        super("entity.productBatch", batchNumber);
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }
}
