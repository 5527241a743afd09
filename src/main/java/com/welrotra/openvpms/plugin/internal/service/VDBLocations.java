/*
 * Exposes practice locations as VDBLocation objects carrying id, name and version, either as the
 * full list or as one location found by id.
 */
package com.welrotra.openvpms.plugin.internal.service;

import com.welrotra.openvpms.plugin.model.VDBLocation;

import java.util.List;
import java.util.stream.Collectors;

import org.openvpms.domain.practice.Location;
import org.openvpms.domain.service.practice.PracticeService;

public class VDBLocations {

    private final PracticeService practiceService;

    public VDBLocations(PracticeService practiceService) {
        this.practiceService = practiceService;
    }

    /**
     * Scans the whole location list from PracticeService for a matching id, returning null when
     * none matches, so the cost grows with the number of locations.
     */
    public VDBLocation getLocation(long id) {
        Location result = practiceService.getLocations().stream()
                .filter(location -> id == location.getId())
                .findFirst().orElse(null);
        return result != null ? map(result) : null;
    }

    public List<VDBLocation> getLocations() {
        return practiceService.getLocations().stream().map(this::map).collect(Collectors.toList());
    }

    private VDBLocation map(Location location) {
        VDBLocation result = new VDBLocation();
        result.setId(location.getId());
        result.setName(location.getName());
        result.setVersion(location.getVersion());
        return result;
    }
}
