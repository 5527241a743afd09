// Stand-in for OpenVPMS's Medication.
package org.openvpms.domain.product;

public class Medication extends BaseProduct {

    public Medication(String name, String printedName) {
        super("product.medication", name, printedName);
    }
}
