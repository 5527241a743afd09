/*
 * Converts between LocalDate values and text for JAXB XML binding, parsing ISO-8601 dates and
 * writing them as year, month and day joined by hyphens.
 */
package com.welrotra.openvpms.plugin.internal.service;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class LocalDateAdapter extends XmlAdapter<String, LocalDate> {

    @Override
    public LocalDate unmarshal(String xml) throws Exception {
        return LocalDate.parse(xml);
    }

    @Override
    public String marshal(LocalDate object) throws Exception {
        return object.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
    }
}
