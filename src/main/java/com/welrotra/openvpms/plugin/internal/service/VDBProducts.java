/*
 * Converts OpenVPMS products into VDBProduct objects, either one by id or as a page of products
 * optionally narrowed to one product type. The type is taken and returned as one of four lowercase
 * names; map derives it from the product's class and, for templates, also lists the ids of the
 * included products.
 */
package com.welrotra.openvpms.plugin.internal.service;

import com.welrotra.openvpms.plugin.model.VDBProduct;
import com.welrotra.openvpms.plugin.service.BadRequestException;

import java.util.ArrayList;
import java.util.List;

import org.openvpms.component.model.product.Product;
import org.openvpms.domain.product.BaseProduct;
import org.openvpms.domain.product.Medication;
import org.openvpms.domain.product.Merchandise;
import org.openvpms.domain.product.Template;
import org.openvpms.domain.product.TemplateItem;
import org.openvpms.domain.service.product.AbstractProductQuery;
import org.openvpms.domain.service.product.ProductQuery;
import org.openvpms.domain.service.product.Products;

public class VDBProducts {

    private final Products products;

    /**
     * These names are both the accepted archetype filter values in getProducts and the archetype
     * values written by map.
     */
    private static final String MEDICATION = "medication";
    private static final String MERCHANDISE = "merchandise";
    private static final String SERVICE = "service";
    private static final String TEMPLATE = "template";

    public VDBProducts(Products products) {
        this.products = products;
    }

    /**
     * Returns null when no product has this id; no active check is applied.
     */
    public VDBProduct getProduct(long id) {
        Product product = products.getProduct(id);
        return (product != null) ? map(product) : null;
    }

    /**
     * A null archetype returns products of every type; any other string than the four names,
     * including a different case such as Medication, is rejected with BadRequestException. Paging
     * is set before the type narrowing is chosen.
     */
    public List<VDBProduct> getProducts(String archetype, int start, int limit) {
        List<VDBProduct> result;
        ProductQuery query = products.getQuery().firstResult(start).maxResults(limit);
        if (archetype == null) {
            result = query(query);
        } else if (TEMPLATE.equals(archetype)) {
            result = query(query.templates());
        } else if (MEDICATION.equals(archetype)) {
            result = query(query.medications());
        } else if (MERCHANDISE.equals(archetype)) {
            result = query(query.merchandise());
        } else if (SERVICE.equals(archetype)) {
            result = query(query.services());
        } else {
            throw new BadRequestException("Invalid product archetype: " + archetype);
        }
        return result;
    }

    private List<VDBProduct> query(AbstractProductQuery<? extends BaseProduct, ?> query) {
        List<VDBProduct> result = new ArrayList<>();
        for (BaseProduct product : query.query()) {
            result.add(map(product));
        }
        return result;
    }

    private VDBProduct map(Product product) {
        VDBProduct result = new VDBProduct();
        result.setId(product.getId());
        result.setName(product.getName());
        // Only a BaseProduct has a printed name; other products get null.
        String printedName = (product instanceof BaseProduct) ? ((BaseProduct) product).getPrintedName() : null;
        result.setPrintedName(printedName);
        // Template is tested first, and anything that is not a template, medication or merchandise
        // is labelled service.
        if (product instanceof Template) {
            List<Long> includes = new ArrayList<>();
            Template template = (Template) product;
            for (TemplateItem item : template.getItems()) {
                includes.add(item.getProduct().getId());
            }
            result.setIncludes(includes);
            result.setArchetype(TEMPLATE);
        } else if (product instanceof Medication) {
            result.setArchetype(MEDICATION);
        } else if (product instanceof Merchandise) {
            result.setArchetype(MERCHANDISE);
        } else {
            result.setArchetype(SERVICE);
        }
        result.setVersion(product.getVersion());
        return result;
    }

}
