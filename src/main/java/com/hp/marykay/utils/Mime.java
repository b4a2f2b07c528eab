/*
 * Maps a file name to a content type through one table of lowercase extensions, filled once by the
 * static block when the class loads. Both lookups only read that table afterwards. The File
 * overload passes on just the name, so the folder path and the file's contents play no part in the
 * answer.
 */
package com.hp.marykay.utils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The content type of a file, taken from the extension after the last dot of its name.
 */
public class Mime {
    private static final String DEFAULT = "application/octet-stream";
    /**
     * Keys are lowercase and carry no dot. getFileContentType lowercases the extension before the
     * lookup, so a key added here with capital letters would never match.
     */
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("jpg", "image/jpeg");
        TYPES.put("jpeg", "image/jpeg");
        TYPES.put("png", "image/png");
        TYPES.put("gif", "image/gif");
        TYPES.put("webp", "image/webp");
        TYPES.put("bmp", "image/bmp");
        TYPES.put("heic", "image/heic");
        TYPES.put("mp4", "video/mp4");
        TYPES.put("mov", "video/quicktime");
        TYPES.put("3gp", "video/3gpp");
        TYPES.put("avi", "video/x-msvideo");
        TYPES.put("mp3", "audio/mpeg");
        TYPES.put("m4a", "audio/mp4");
        TYPES.put("aac", "audio/aac");
        TYPES.put("wav", "audio/x-wav");
        TYPES.put("amr", "audio/amr");
        TYPES.put("pdf", "application/pdf");
        TYPES.put("txt", "text/plain");
        TYPES.put("json", "application/json");
        TYPES.put("zip", "application/zip");
        TYPES.put("doc", "application/msword");
        TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        TYPES.put("xls", "application/vnd.ms-excel");
        TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        TYPES.put("ppt", "application/vnd.ms-powerpoint");
        TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
    }

    /**
     * An unknown or missing extension gives "application/octet-stream".
     */
    public static String getFileContentType(String fileName) {
        if (fileName == null) {
            return DEFAULT;
        }
        // Only the text after the last dot counts: "photo.backup.JPG" gives "JPG", then "jpg",
        // then "image/jpeg". ".json" gives "json". A name ending in a dot gives an empty
        // extension, which has no entry.
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return DEFAULT;
        }
        // Locale.ROOT keeps the lowercasing the same on every device; under a Turkish locale, "I"
        // would not become "i".
        String type = TYPES.get(fileName.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type != null ? type : DEFAULT;
    }

    /**
     * A null File throws NullPointerException at getName, unlike a null name.
     */
    public static String getFileContentType(File file) {
        return getFileContentType(file.getName());
    }
}
