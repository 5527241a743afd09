/*
 * Holds the identity archetype used to tag invoices with the charge identifier.
 */
package com.welrotra.openvpms.plugin.internal.service;

public class WelroTraArchetypes {

    public static final String ACT_IDENTITY = "actIdentity.welrotra";
}
