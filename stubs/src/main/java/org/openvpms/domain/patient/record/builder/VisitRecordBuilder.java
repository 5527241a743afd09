// Stand-in for what OpenVPMS's visit weight and note builders share: an act with identities and a date.
package org.openvpms.domain.patient.record.builder;

import java.time.OffsetDateTime;
import java.util.Date;

import org.openvpms.component.model.act.Act;

public class VisitRecordBuilder<B extends VisitRecordBuilder<B>> {

    protected final Act act;
    private final VisitBuilder parent;

    VisitRecordBuilder(VisitBuilder parent, Act act) {
        this.parent = parent;
        this.act = act;
    }

    @SuppressWarnings("unchecked")
    public B addIdentity(String archetype, String identity) {
        act.addIdentity(archetype, identity);
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B date(OffsetDateTime date) {
        act.setValue("startTime", (date != null) ? Date.from(date.toInstant()) : null);
        return (B) this;
    }

    public VisitBuilder add() {
        return parent.add(act);
    }
}
