/*
 * Shared message and status fields: isSuccess is true only when status is 1, so the default 0
 * reads as failure.
 */
package com.welnorex.gzny.model;

public class SpaceBaseModel {

    public String message;
    public int status;


    public boolean isSuccess() {
        return status == 1;
    }

}
