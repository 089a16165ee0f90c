package com.cynovo.house;

import static com.cynovo.house.TenantTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;

import com.cynovo.house.activity.AddTenantActivity;
import com.lorvafen.azb.R;
import com.lorvafen.azb.view.BuildingTextView;
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.SingleTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Recommending a monthly-pay tenant (C1): the quota on top, and the form's first checks on submit. */
@RunWith(RobolectricTestRunner.class)
public class AddTenantTest {

    @Before
    public void setUp() throws Exception {
        login();
    }

    @Test
    public void quotaShowsAndSubmitWantsTheAgreementThenARealPhone() throws Exception {
        Activity form = Robolectric.buildActivity(AddTenantActivity.class).setup().get();
        assertEquals("推荐租客", text(form, R.id.title_tv));
        waitFor(() -> text(form, R.id.left_loan).startsWith("剩余额度："));
        assertEquals("剩余额度：0.0元", text(form, R.id.left_loan));

        tap(form, R.id.bt_commit);
        assertEquals("请勾选同意并签署相关协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) form.findViewById(R.id.agreement)).setChecked(true);
        tap(form, R.id.bt_commit);
        assertEquals("楼栋、单元、房号不能同时为空", ShadowToast.getTextOfLatestToast());

        ((BuildingTextView) form.findViewById(R.id.building)).setBuilding("1");
        ((SingleTextView) form.findViewById(R.id.phone)).setValue("1390000");
        tap(form, R.id.bt_commit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaseEndingBeforeItStartsIsRefused() throws Exception {
        Activity form = Robolectric.buildActivity(AddTenantActivity.class).setup().get();
        DateSelectView lease = form.findViewById(R.id.zuyue);
        lease.setStartTime("2026-03-01");
        lease.setEndTime("2025-03-01");
        idle();
        assertEquals("起租日不能晚于结束日", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((SingleTextView) form.findViewById(R.id.tv_divide_count)).getValue());
    }
}
