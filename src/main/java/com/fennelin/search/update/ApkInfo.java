/*
 * Serializable name and download URL of one package, passed in intent extras.
 */
package com.fennelin.search.update;

import java.io.Serializable;

public final class ApkInfo implements Serializable {

    public String name;

    public String url;

}
