// Stand-in for OpenVPMS's VisitWeightBuilder.
package org.openvpms.domain.patient.record.builder;

import java.math.BigDecimal;

import org.openvpms.component.math.WeightUnits;
import org.openvpms.component.model.act.Act;

public class VisitWeightBuilder extends VisitRecordBuilder<VisitWeightBuilder> {

    VisitWeightBuilder(VisitBuilder parent, Act act) {
        super(parent, act);
    }

    public VisitWeightBuilder weight(BigDecimal weight, WeightUnits units) {
        act.setValue("weight", weight);
        act.setValue("units", units);
        return this;
    }
}
