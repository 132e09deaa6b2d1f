/*
 * Holds the shared VersionApi proxy, created when this class is first loaded.
 */
package com.dorsarix.dtzs.api;

public class Api {

    public static final VersionApi versionApi = ApiClient.getInstance().create(VersionApi.class);

}
