package com.lorvafen.azb;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources that the build links: ids the code writes as numbers keep their values. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void idsGivenAsNumbersKeepTheirValuesAndResolve() {
        assertEquals(com.qq.mta.R.string.app_name, R.string.app_name);
        assertEquals(com.qq.mid.R.string.app_name, R.string.app_name);
        assertEquals("房东管理", RuntimeEnvironment.getApplication().getString(com.qq.mta.R.string.app_name));
    }
}
