/*
 * When thrown from a resource method, JAX-RS sends this prebuilt response; the tests expect it for
 * repeated identifiers, such as a second charge with uuid c1.
 */
package com.welrotra.openvpms.plugin.service;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Answers 409 with the message as a text/plain body.
 */
public class ConflictException extends WebApplicationException {

    public ConflictException(String message) {
        super(Response.status(Response.Status.CONFLICT).entity(message).type(MediaType.TEXT_PLAIN).build());
    }
}
