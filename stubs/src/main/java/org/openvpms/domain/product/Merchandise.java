// Stand-in for OpenVPMS's Merchandise.
package org.openvpms.domain.product;

public class Merchandise extends BaseProduct {

    public Merchandise(String name, String printedName) {
        super("product.merchandise", name, printedName);
    }
}
