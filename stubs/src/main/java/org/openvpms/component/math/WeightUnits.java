// Stand-in for OpenVPMS's WeightUnits.
package org.openvpms.component.math;

public enum WeightUnits {
    KILOGRAMS
}
