package com.Torrenix.cleanwater.api;

/**
 * Base URL of the remote JSON files (bookkeepAD.json, load_app_ad.json). It points at the local
 * stand-in server unless the system property "cleanwater.api" names another one; it must end
 * with "/".
 */
public class API {
    public static String gitee_ad = System.getProperty("cleanwater.api", "http://localhost:8089/");
}
