/*
 * When thrown from a resource method, JAX-RS sends this prebuilt response, so the body is exactly
 * the message, such as 'Invalid uuid' in the tests.
 */
package com.welrotra.openvpms.plugin.service;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Answers 400 with the message as a text/plain body.
 */
public class BadRequestException extends WebApplicationException {

    public BadRequestException(String message) {
        super(Response.status(Response.Status.BAD_REQUEST).entity(message).type(MediaType.TEXT_PLAIN).build());
    }
}
