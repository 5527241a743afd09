// Stand-in for OpenVPMS's product Template.
package org.openvpms.domain.product;

import java.util.ArrayList;
import java.util.List;

import org.openvpms.component.model.product.Product;

public class Template extends BaseProduct {

    private final List<TemplateItem> items = new ArrayList<>();

    public Template(String name, String printedName, Product... products) {
        super("product.template", name, printedName);
        for (Product product : products) {
            items.add(new TemplateItem(product));
        }
    }

    public List<TemplateItem> getItems() {
        return items;
    }
}
