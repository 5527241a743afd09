// Stand-in for OpenVPMS's AbstractProductQuery: filters, then pages in id order.
package org.openvpms.domain.service.product;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openvpms.domain.product.BaseProduct;

public class AbstractProductQuery<T extends BaseProduct, Q extends AbstractProductQuery<T, Q>> {

    protected Stream<T> products;
    private int firstResult;
    private int maxResults = Integer.MAX_VALUE;

    AbstractProductQuery(Stream<T> products) {
        this.products = products;
    }

    @SuppressWarnings("unchecked")
    public Q firstResult(int firstResult) {
        this.firstResult = firstResult;
        return (Q) this;
    }

    @SuppressWarnings("unchecked")
    public Q maxResults(int maxResults) {
        this.maxResults = maxResults;
        return (Q) this;
    }

    public List<T> query() {
        return products.skip(firstResult).limit(maxResults).collect(Collectors.toList());
    }
}
