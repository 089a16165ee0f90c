package com.lorvafen.azb.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The manifest's application starts: AZBApplication.onCreate runs through the SDK set-up (push, map, channel,
 * crash report, stats) to its end without a throw and fills the device details the requests send.
 */
@RunWith(RobolectricTestRunner.class)
public class AZBApplicationTest {

    @Test
    public void onCreateRunsThroughTheSdkSetUp() {
        assertSame(RuntimeEnvironment.getApplication(), AZBApplication.application);
        assertEquals("android", AZBApplication.devicetype);
        assertEquals("1.0", AZBApplication.version);
    }
}
