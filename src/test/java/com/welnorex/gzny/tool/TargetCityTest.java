/*
 * Builds a small lscity table in clover.db before each test and checks the city lookups against
 * it: CityQuery finds rows by exact or partial name, and AppUtils.resolveTargetCity replaces the
 * location's target name with a district from the table that appears in its address, or leaves it
 * as it was.
 */
package com.welnorex.gzny.tool;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.model.CityInfoModel;
import com.welnorex.gzny.tool.database.CityQuery;
import com.welnorex.gzny.tool.database.TableSpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The bundled city table (clover.db, lscity) and AppUtils' target-city resolution on top of it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TargetCityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void createCityTable() {
        // Mode 0 keeps the database private to the app.
        SQLiteDatabase db = context.openOrCreateDatabase("clover.db", 0, null);
        StringBuilder columns = new StringBuilder();
        // Every column of the app's city schema is declared as VARCHAR; only the first goes
        // without a leading comma, e.g. "a VARCHAR,b VARCHAR".
        for (String column : MyApplication.cityColumns) {
            columns.append(columns.length() == 0 ? "" : ",").append(column).append(" VARCHAR");
        }
        db.execSQL("CREATE TABLE lscity (" + columns + ")");
        // Two districts of one city and one of another; columns other than city_name and
        // target_name stay null.
        String[][] rows = {{"贵阳", "云岩"}, {"贵阳", "花溪"}, {"黔南布依族苗族自治州", "都匀"}};
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            values.put("city_name", row[0]);
            values.put("target_name", row[1]);
            db.insert("lscity", null, values);
        }
        db.close();
        // Points the app's shared table spec at this table, so the queries and resolveTargetCity
        // read the rows just written.
        MyApplication.cityDb = new TableSpec("lscity", MyApplication.cityColumns, MyApplication.cityColumnTypes);
    }

    @Test
    public void queryFindsRowsByCityOrTargetName() {
        CityQuery query = new CityQuery(context);
        assertEquals(2, query.queryEquals(MyApplication.cityDb, "city_name", "贵阳").length);
        // Column 4 of each returned row is target_name; an exact match with no rows gives null
        // rather than an empty array, and the partial match finds 黔南 inside the longer prefecture
        // name.
        assertEquals("云岩", query.queryEquals(MyApplication.cityDb, "target_name", "云岩")[0][4]);
        assertEquals("都匀", query.queryLike(MyApplication.cityDb, "city_name", "黔南")[0][4]);
        assertNull(query.queryEquals(MyApplication.cityDb, "city_name", "遵义"));
    }

    private String resolve(String address) {
        // A fresh location each call, with 贵州 as the earlier target name, so one case's result
        // cannot carry into the next.
        MyApplication.locationInfo = new CityInfoModel();
        MyApplication.locationInfo.setTargetName("贵州");
        MyApplication.locationInfo.setAddress(address);
        AppUtils.resolveTargetCity(context);
        return MyApplication.locationInfo.getTargetName();
    }

    @Test
    public void targetCityIsTheDistrictFoundInTheAddress() {
        assertEquals("云岩", resolve("贵州省贵阳市云岩区中华北路"));
        assertEquals("都匀", resolve("贵州省黔南布依族苗族自治州都匀市文峰区"));
        // not in the table: the earlier target name stays
        assertEquals("贵州", resolve("北京市朝阳区建国路"));
    }
}
