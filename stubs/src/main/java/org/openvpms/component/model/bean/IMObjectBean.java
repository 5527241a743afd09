// Stand-in for OpenVPMS's IMObjectBean: reads and writes an object's nodes; targets are held by participations.
package org.openvpms.component.model.bean;

import java.util.Date;

import org.openvpms.component.model.object.IMObject;
import org.openvpms.component.service.archetype.ArchetypeService;

public class IMObjectBean {

    private final IMObject object;
    private final ArchetypeService service;

    public IMObjectBean(IMObject object, ArchetypeService service) {
        this.object = object;
        this.service = service;
    }

    public <T> T getTarget(String node, Class<T> type) {
        Object participation = object.getValue(node);
        Object target = (participation instanceof IMObject) ? ((IMObject) participation).getValue("entity") : null;
        return type.isInstance(target) ? type.cast(target) : null;
    }

    public void setTarget(String node, IMObject target) {
        IMObject participation = new IMObject("participation." + node, null);
        participation.setValue("entity", target);
        object.setValue(node, participation);
    }

    public long getLong(String node) {
        Object value = object.getValue(node);
        return (value != null) ? ((Number) value).longValue() : 0;
    }

    public Date getDate(String node) {
        return (Date) object.getValue(node);
    }

    public String getString(String node) {
        return (String) object.getValue(node);
    }

    public void setValue(String node, Object value) {
        object.setValue(node, value);
    }

    public void save() {
        service.save(object);
    }
}
