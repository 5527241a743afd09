// Stand-in for OpenVPMS's Product.
package org.openvpms.component.model.product;

import org.openvpms.component.model.entity.Entity;

public class Product extends Entity {

    public Product(String archetype, String name) {
        super(archetype, name);
    }
}
