/*
 * Checks that a ServersDetailResponse built from fourteen constructor values is written to an
 * Android Parcel, read back through its CREATOR and compares equal to the original, run under
 * Robolectric with a plain Application.
 */
package com.selsarex.xiaochou.data.bean;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServersDetailResponseTest {

    @Test
    public void serverSurvivesParcelRoundTrip() {
        ServersDetailResponse server = new ServersDetailResponse("7", "东京01", "日本", "2", "电信",
                "10.0.0.7", "443", "3", "1", "1", true, false, true, 88);
        Parcel parcel = Parcel.obtain();
        server.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from where writeToParcel began writing.
        parcel.setDataPosition(0);
        ServersDetailResponse read = ServersDetailResponse.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(server, read);
    }
}
