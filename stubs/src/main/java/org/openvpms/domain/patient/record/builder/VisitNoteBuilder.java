// Stand-in for OpenVPMS's VisitNoteBuilder.
package org.openvpms.domain.patient.record.builder;

import org.openvpms.component.model.act.Act;

public class VisitNoteBuilder extends VisitRecordBuilder<VisitNoteBuilder> {

    VisitNoteBuilder(VisitBuilder parent, Act act) {
        super(parent, act);
    }

    public VisitNoteBuilder note(String note) {
        act.setValue("note", note);
        return this;
    }
}
