package com.ixledor.interior.api;

/**
 * Server address used by the before/after detail screen; the same setting as HouseApi.BASE_URL
 * (system property "house.api.base").
 */
public class ApiConfig {
    public static String BASE_URL = HouseApi.BASE_URL;
}
