/*
 * Describes a table for TableQuery: its name, and the column names whose order sets the column
 * order of each result row; the column types have no getter.
 */
package com.welnorex.gzny.tool.database;

/**
 * @ Description 数据库表类
 */

public class TableInfo {
    private String name;//表名
    private String[] columns;//列名
    private String[] columnTypes;//列数据类型

    public TableInfo(String name, String[] columns, String[] columnTypes){
        this.name = null;
        this.columns = null;
        this.columnTypes = null;

        this.name = name;
        this.columns = columns;
        this.columnTypes = columnTypes;
    }

    public String getName() {
        return name;
    }

    public String[] getColumns() {
        return columns;
    }

}
