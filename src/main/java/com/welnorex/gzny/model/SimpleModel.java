/*
 * Public message and status fields with getters only, so writes go straight to the fields.
 */
package com.welnorex.gzny.model;

public class SimpleModel {



    public String message;
    public int status;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
