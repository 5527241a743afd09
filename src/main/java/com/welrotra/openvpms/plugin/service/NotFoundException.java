/*
 * When thrown from a resource method, JAX-RS sends this prebuilt response; the tests compare the
 * body with messages such as 'Patient not found'.
 */
package com.welrotra.openvpms.plugin.service;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Answers 404 with the message as a text/plain body.
 */
public class NotFoundException extends WebApplicationException {

    public NotFoundException(String message) {
        super(Response.status(Response.Status.NOT_FOUND).entity(message).type(MediaType.TEXT_PLAIN).build());
    }
}
