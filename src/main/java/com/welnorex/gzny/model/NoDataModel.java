package com.welnorex.gzny.model;

/**
 * Carries only message and status, for replies with no param mapped. status reads 0 when unset.
 */
public class NoDataModel {



    public String message;
    public int status;
}
