// Stand-in for OpenVPMS's ArchetypeInstaller: registers the archetypes that a plug-in's resource defines.
package org.openvpms.plugin.service.archetype;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.openvpms.component.service.archetype.ArchetypeService;

public class ArchetypeInstaller {

    /**
     * An archetype's name, less the version that ends it, e.g. actIdentity.welrotra of actIdentity.welrotra.1.0.
     */
    private static final Pattern ARCHETYPE = Pattern.compile("<archetype\\s+name=\"(.+?)\\.\\d+\\.\\d+\"");

    private final ArchetypeService service;

    public ArchetypeInstaller(ArchetypeService service) {
        this.service = service;
    }

    /**
     * Reads an archetype definition through the type's class loader and installs each archetype in it.
     */
    public void install(Class<?> type, String path) {
        InputStream stream = type.getResourceAsStream(path);
        if (stream == null) {
            throw new IllegalArgumentException("Archetype resource not found: " + path);
        }
        try (Scanner scanner = new Scanner(stream, "UTF-8")) {
            Matcher matcher = ARCHETYPE.matcher(scanner.useDelimiter("\\A").next());
            while (matcher.find()) {
                service.addArchetype(matcher.group(1));
            }
        }
    }
}
