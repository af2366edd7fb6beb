package com.belrario.oa.deal.guide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.deal.deal.activity.WebViewActivity;
import com.belrario.oa.deal.guide.activity.ModifyGuideActivity;
import com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest;
import com.belrario.oa.refactoring.view.GZTLauncherView;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The tax guide (workbench 算税费, its deal guides page): a saved guide opened for change and its loan rate computed. */
@RunWith(RobolectricTestRunner.class)
public class ModifyGuideTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Puts a saved guide (LPR 3.85% less 30 points; base rates 4.9% and 3.25%) and opens it from the workbench. */
    private Activity openSavedGuide() {
        Map<String, Object> loan = new HashMap<>();
        loan.put("type", 1);
        loan.put("lpr", "0.0385");
        loan.put("jd", "-30");
        loan.put("jdType", "1");
        Map<String, Object> buys = new HashMap<>();
        buys.put("buyLx", 1);
        buys.put("buyFkfs", 2);
        buys.put("buyJsons", Collections.singletonList(Collections.singletonMap("hj", 1)));
        buys.put("sydkbd", loan);
        return openSavedGuide("88", buys);
    }

    /**
     * Puts a saved guide (深圳, Sunny Garden, 300, one seller) with this buyer, and the base rates 4.9% and 3.25%, then
     * opens it as guide dealId from the workbench: 算税费, 交易指引, the deal guides page's change link.
     */
    private Activity openSavedGuide(String dealId, Map<String, Object> buys) {
        Map<String, Object> guide = new HashMap<>();
        guide.put("cityName", "深圳");
        guide.put("lpName", "Sunny Garden");
        guide.put("cjj", "300");
        guide.put("dealInfoSellers", Collections.singletonList(Collections.singletonMap("sellerLx", 1)));
        guide.put("dealInfoBuys", Collections.singletonList(buys));
        backEnd.put("/jjstax/app/queryDealGuideInfoById", JSON.toJSONString(guide));
        Map<String, Object> rates = new HashMap<>();
        rates.put("sydkll", "4.9");
        rates.put("gjjdkll", "3.25");
        backEnd.put("/jjstax/app/getRate", JSON.toJSONString(rates));

        GZTLauncherView finance = IndexGZTFragmentTest.openWorkbench().anchorList.get(3);
        int position = IndexGZTFragmentTest.apps(finance).indexOf("算税费");
        finance.gridView.performItemClick(IndexGZTFragmentTest.tile(finance, "算税费"), position, position);
        Host.next().findViewById(R.id.sfjsqjybLayout).performClick();
        Activity guides = Host.next();
        WebViewActivity.InJavaScript page = (WebViewActivity.InJavaScript)
                shadowOf(webView(guides.getWindow().getDecorView())).getJavascriptInterface("injs");
        page.runOnAndroidModifyGuide(dealId);
        return Host.next();
    }

    @Test
    public void savedGuideOpensAndItsLprRateIsComputed() {
        Activity screen = openSavedGuide();

        assertEquals(ModifyGuideActivity.class, screen.getClass());
        assertEquals("88", JSON.parseObject(backEnd.requests("/jjstax/app/queryDealGuideInfoById").get(0).field("data")).getString("dealId"));
        assertEquals("3.55%", ((TextView) screen.findViewById(R.id.tv_commercial_loan_interest)).getText().toString());
    }

    @Test
    public void theBaseRateChosenAsTheLoanRateGivesTheDiscountedRate() {
        Activity screen = openSavedGuide();

        screen.findViewById(R.id.tv_buyer_commercial_loan_interest).performClick();
        Host.settle();
        ListView rates = screen.findViewById(R.id.list);
        assertEquals("按基准利率", rates.getAdapter().getItem(1));
        rates.performItemClick(rates.getAdapter().getView(1, null, rates), 1, 1);
        Host.settle();
        screen.findViewById(R.id.zhekou_90).performClick();
        Host.settle();

        assertEquals("4.41%", ((TextView) screen.findViewById(R.id.tv_commercial_loan_interest)).getText().toString());
    }

    @Test
    public void aSavedFundOnlyLoanWithNoCommercialDetailGetsItsFundRate() {
        Map<String, Object> buys = new HashMap<>();
        buys.put("buyLx", 1);
        buys.put("buyFkfs", 3);
        buys.put("buyJsons", Collections.singletonList(Collections.singletonMap("hj", 1)));
        Activity screen = openSavedGuide("89", buys);

        assertEquals("3.25%", ((TextView) screen.findViewById(R.id.tv_cpf_loan_interest)).getText().toString());
    }
}
