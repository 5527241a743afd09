// Stand-in for OpenVPMS's Products service over the in-memory store.
package org.openvpms.domain.service.product;

import java.util.Objects;

import org.openvpms.component.model.product.Product;
import org.openvpms.component.service.archetype.ArchetypeService;
import org.openvpms.domain.product.BaseProduct;
import org.openvpms.domain.product.Batch;

public class Products {

    private final ArchetypeService service;

    public Products(ArchetypeService service) {
        this.service = service;
    }

    public Product getProduct(long id) {
        return service.get(id, Product.class);
    }

    public ProductQuery getQuery() {
        return new ProductQuery(service.getObjects(BaseProduct.class));
    }

    public Batch getBatch(Product product, String batchNumber) {
        return service.getObjects(Batch.class)
                .filter(batch -> batch.getProduct() == product && Objects.equals(batch.getName(), batchNumber))
                .findFirst().orElse(null);
    }
}
