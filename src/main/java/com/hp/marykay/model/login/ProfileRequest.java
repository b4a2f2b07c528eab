package com.hp.marykay.model.login;

/**
 * Asks for the signed-in customer's profile (the token says whose).
 */
public class ProfileRequest {
}
