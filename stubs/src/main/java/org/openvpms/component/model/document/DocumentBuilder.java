// Stand-in for OpenVPMS's DocumentBuilder: stores a document with the content read and links it to the act.
package org.openvpms.component.model.document;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.openvpms.component.model.act.Act;
import org.openvpms.component.model.object.IMObject;
import org.openvpms.component.service.archetype.ArchetypeService;

public class DocumentBuilder {

    private final Act act;
    private final ArchetypeService service;
    private String fileName;
    private String mimeType;
    private byte[] content;

    public DocumentBuilder(Act act, ArchetypeService service) {
        this.act = act;
        this.service = service;
    }

    public DocumentBuilder fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DocumentBuilder mimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public DocumentBuilder content(InputStream stream) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int read; (read = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, read);
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        content = bytes.toByteArray();
        return this;
    }

    public IMObject build() {
        IMObject document = new IMObject("document.other", fileName);
        document.setValue("mimeType", mimeType);
        document.setValue("content", content);
        service.save(document);
        act.setValue("document", document);
        service.save(act);
        return document;
    }
}
