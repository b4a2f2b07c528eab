/*
 * Computes SHA-256 digests of a byte array or a file and returns them as 64 lowercase hex
 * characters.
 */
package com.hp.marykay.utils;

import java.io.FileInputStream;
import java.security.MessageDigest;

public class SHACheckSum256 {

    // changes bytes into hex
    public static String hashBytes(byte[] bytesToHash) throws Exception{
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        sha.update(bytesToHash, 0, bytesToHash.length);
        byte[] digest= sha.digest();
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < digest.length; i++) {
            // Adding 0x100 forces three hex digits, so substring(1) keeps the leading zero: byte
            // 0x0a gives 0x10a, which becomes "10a" and then "0a".
            result.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
        }
        return result.toString();
    }

    // Generates the SHA-256 Checksum
    public static String hashFile(String filepath) throws Exception {
        System.out.println(filepath);
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        FileInputStream fis = new FileInputStream(filepath);
        byte[] dataBytes = new byte[1024];

        int nread = 0;
        // Reads in 1024-byte chunks and hashes only the nread bytes actually filled on each pass.
        while ((nread = fis.read(dataBytes)) != -1) {
            md.update(dataBytes, 0, nread);
        };
        byte[] digest= md.digest();
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < digest.length; i++) {
            result.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
        }
        fis.close();
        return result.toString();
    }
}
