/*
 * Checks that saving a located city through CityStore keeps only the newest one, while a city
 * inserted as not located stays alongside it.
 */
package com.welnorex.gzny.tool.database;

import android.app.Application;

import com.welnorex.gzny.model.CityInfoModel;
import com.welnorex.gzny.tool.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CityStoreTest {

    private static CityInfoModel city(String name, int isLocCity) {
        CityInfoModel info = new CityInfoModel();
        info.setTargetName(name);
        // isLocCity 1 marks the located city, 0 a kept one.
        info.setIsLocCity(isLocCity);
        info.setProvinceName("贵州");
        return info;
    }

    @Test
    public void savedLocationCityReplacesTheLastOneAndIsFoundByName() {
        CityStore store = new CityStore(RuntimeEnvironment.getApplication());
        store.insertCity(city("贵阳", 0)); // a kept (not located) 贵阳, so no default row is added
        store.saveCity(city("遵义", 1));
        // Saving 毕节 after 遵义 replaces 遵义 as the located row rather than adding a second.
        store.saveCity(city("毕节", 1));

        // cityKeys[2] is matched against the located flag and cityKeys[1] against the name; a null
        // selection and arguments return every row, here 贵阳 and 毕节.
        List<CityInfoModel> located = store.queryCities(AppConfig.cityKeys[2] + "=?", new String[]{"1"});
        assertEquals(1, located.size());
        assertEquals("毕节", located.get(0).getTargetName());
        assertEquals(1, store.queryCities(AppConfig.cityKeys[1] + "=?", new String[]{"毕节"}).size());
        assertEquals(0, store.queryCities(AppConfig.cityKeys[1] + "=?", new String[]{"遵义"}).size());
        assertEquals(2, store.queryCities(null, null).size());
    }
}
