package com.telnotix;

import static org.junit.Assert.assertEquals;

import com.telnotix.hamster.model.ApiResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class BuildSmokeTest {
    @Test
    public void apiResultReadsStatus() throws Exception {
        ApiResult r = ApiResult.fromJson(new JSONObject("{\"succeed\":0,\"error_code\":101,\"error_desc\":\"x\"}"));
        assertEquals(101, r.getErrorCode());
    }
}
