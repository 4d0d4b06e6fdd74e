package com.welnorex.gzny.tool.database;

/**
 * Simple data object describing a database table: its name and column names.
 *
 */

public class TableSpec {

    private String name=null;
    private String[] columns=null;
    private String[] altColumns=null;

    /**
     * The arrays are kept by reference, so changes to the caller's array show up here.
     */
    public TableSpec(String tableName, String cols[], String altCols[]){
        name=tableName;
        columns=cols;
        altColumns=altCols;
    }

    public String getName() {
        return name;
    }

    public String[] getColumns() {
        return columns;
    }


}
