// Stand-in for OpenVPMS's ProductQuery: each kind keeps the products of its archetype.
package org.openvpms.domain.service.product;

import java.util.stream.Stream;

import org.openvpms.domain.product.BaseProduct;

public class ProductQuery extends AbstractProductQuery<BaseProduct, ProductQuery> {

    ProductQuery(Stream<BaseProduct> products) {
        super(products);
    }

    public ProductQuery templates() {
        return archetype("product.template");
    }

    public ProductQuery medications() {
        return archetype("product.medication");
    }

    public ProductQuery merchandise() {
        return archetype("product.merchandise");
    }

    public ProductQuery services() {
        return archetype("product.service");
    }

    private ProductQuery archetype(String archetype) {
        products = products.filter(product -> product.getArchetype().equals(archetype));
        return this;
    }
}
