/*
 * Registers the finance group's twenty-seven activity routes in the map given to loadInto, in key
 * sections deal, del, e_contract, ereceipt and receipt plus a few directly under /finance/. Each
 * call stores one RouteMeta with the activity class, the key lowercased as path, the finance
 * group, no parameter types, priority -1 and extra Integer.MIN_VALUE. The key section does not
 * always match the activity's package, so the key string decides where a caller lands.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belrario.finance.FinanceActivity;
import com.belrario.finance.deal.activity.FundsDetailsActivity;
import com.belrario.finance.deal.activity.NoDealAddNewCautionActivity;
import com.belrario.finance.deal.activity.NoDealCautionMoneyDetailActivity;
import com.belrario.finance.deal.activity.NoDealCautionMoneyListActivity;
import com.belrario.finance.deal.activity.NoDealConfirmInfoCautionActivity;
import com.belrario.finance.deal.activity.UploadPicActivity;
import com.belrario.finance.deal.activity.ZheKouQuanActivity;
import com.belrario.finance.e_contract.ui.activity.AddLeaseContractActivity;
import com.belrario.finance.e_contract.ui.activity.MyContractActivity;
import com.belrario.finance.e_contract.ui.activity.PerfectHousingInfoActivity;
import com.belrario.finance.e_contract_trade.ui.activity.ContractSelectLpActivity;
import com.belrario.finance.e_contract_trade.ui.activity.SignProgressActivity;
import com.belrario.finance.ereceipt.MainActivity;
import com.belrario.finance.ereceipt.ui.AddElectronReceiptActivity;
import com.belrario.finance.ereceipt.ui.einvoice.EInvoiceApplyActivity;
import com.belrario.finance.ereceipt.ui.einvoice.EInvoiceHistoryActivity;
import com.belrario.finance.receipt.activity.BluetoothDeviceListActivity;
import com.belrario.finance.receipt.activity.CollectAccountSectionActivity;
import com.belrario.finance.receipt.activity.CollectionActivity;
import com.belrario.finance.receipt.activity.EreceiptListActivity;
import com.belrario.finance.receipt.activity.EsfReceiptActivity;
import com.belrario.finance.receipt.activity.ReceiptDetailActivity;
import com.belrario.finance.receipt.activity.ReceiptMainActivity;
import com.belrario.finance.receipt.activity.ReceiptMainListActivity;
import com.belrario.finance.receipt.activity.ReceiptRecordActivity;
import com.belrario.finance.receipt.activity.YsfReceiptActivity;

import java.util.Map;

public class ARouter$$Group$$finance implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Sorted first because uppercase R precedes lowercase d in the key order;
    // ReceiptDetailActivity comes from the receipt package, yet its key sits directly under
    // /finance/ rather than /finance/receipt/.
    atlas.put("/finance/ReceiptDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ReceiptDetailActivity.class, "/finance/receiptdetailactivity", "finance", null, -1, -2147483648));
    // The six /finance/deal/ keys keep mixed-case class names, such as
    // /finance/deal/FundsDetailsActivity, while the stored paths are lowercase, as
    // /finance/deal/fundsdetailsactivity.
    atlas.put("/finance/deal/FundsDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, FundsDetailsActivity.class, "/finance/deal/fundsdetailsactivity", "finance", null, -1, -2147483648));
    atlas.put("/finance/deal/NoDealAddNewCautionActivity", RouteMeta.build(RouteType.ACTIVITY, NoDealAddNewCautionActivity.class, "/finance/deal/nodealaddnewcautionactivity", "finance", null, -1, -2147483648));
    atlas.put("/finance/deal/NoDealCautionMoneyDetailActivity", RouteMeta.build(RouteType.ACTIVITY, NoDealCautionMoneyDetailActivity.class, "/finance/deal/nodealcautionmoneydetailactivity", "finance", null, -1, -2147483648));
    atlas.put("/finance/deal/NoDealCautionMoneyListActivity", RouteMeta.build(RouteType.ACTIVITY, NoDealCautionMoneyListActivity.class, "/finance/deal/nodealcautionmoneylistactivity", "finance", null, -1, -2147483648));
    atlas.put("/finance/deal/NoDealConfirmInfoCautionActivity", RouteMeta.build(RouteType.ACTIVITY, NoDealConfirmInfoCautionActivity.class, "/finance/deal/nodealconfirminfocautionactivity", "finance", null, -1, -2147483648));
    atlas.put("/finance/deal/UploadPicActivity", RouteMeta.build(RouteType.ACTIVITY, UploadPicActivity.class, "/finance/deal/uploadpicactivity", "finance", null, -1, -2147483648));
    // This key uses the section del, not deal, although ZheKouQuanActivity is imported from the
    // deal package; only the exact string /finance/del/zhekouquan reaches it.
    atlas.put("/finance/del/zhekouquan", RouteMeta.build(RouteType.ACTIVITY, ZheKouQuanActivity.class, "/finance/del/zhekouquan", "finance", null, -1, -2147483648));
    // All five e_contract keys share one section, but ContractSelectLpActivity and
    // SignProgressActivity are imported from e_contract_trade while the other three come from
    // e_contract.
    atlas.put("/finance/e_contract/AddLeaseContractActivity", RouteMeta.build(RouteType.ACTIVITY, AddLeaseContractActivity.class, "/finance/e_contract/addleasecontractactivity", "finance", null, -1, -2147483648));
    atlas.put("/finance/e_contract/ContractSelectLpActivity", RouteMeta.build(RouteType.ACTIVITY, ContractSelectLpActivity.class, "/finance/e_contract/contractselectlpactivity", "finance", null, -1, -2147483648));
    atlas.put("/finance/e_contract/MyContractActivity", RouteMeta.build(RouteType.ACTIVITY, MyContractActivity.class, "/finance/e_contract/mycontractactivity", "finance", null, -1, -2147483648));
    atlas.put("/finance/e_contract/PerfectHousingInfoActivity", RouteMeta.build(RouteType.ACTIVITY, PerfectHousingInfoActivity.class, "/finance/e_contract/perfecthousinginfoactivity", "finance", null, -1, -2147483648));
    atlas.put("/finance/e_contract/SignProgressActivity", RouteMeta.build(RouteType.ACTIVITY, SignProgressActivity.class, "/finance/e_contract/signprogressactivity", "finance", null, -1, -2147483648));
    // The key spells addElectronicReceipt while the class is AddElectronReceiptActivity; lookup
    // uses the key, and the stored path lowercases it to /finance/ereceipt/addelectronicreceipt.
    atlas.put("/finance/ereceipt/addElectronicReceipt", RouteMeta.build(RouteType.ACTIVITY, AddElectronReceiptActivity.class, "/finance/ereceipt/addelectronicreceipt", "finance", null, -1, -2147483648));
    // /finance/ereceipt/einvoice and /finance/ereceipt/einvoice/history are distinct keys for two
    // different activities; matching is on the full string, so neither stands for the other.
    atlas.put("/finance/ereceipt/einvoice", RouteMeta.build(RouteType.ACTIVITY, EInvoiceApplyActivity.class, "/finance/ereceipt/einvoice", "finance", null, -1, -2147483648));
    atlas.put("/finance/ereceipt/einvoice/history", RouteMeta.build(RouteType.ACTIVITY, EInvoiceHistoryActivity.class, "/finance/ereceipt/einvoice/history", "finance", null, -1, -2147483648));
    // MainActivity resolves through the import to com.belrario.finance.ereceipt.MainActivity, a
    // different class from the esf group's MainActivity.
    atlas.put("/finance/ereceipt/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/finance/ereceipt/main", "finance", null, -1, -2147483648));
    // /finance/finance repeats the group name as its last segment and leads to FinanceActivity,
    // imported from the top-level finance package.
    atlas.put("/finance/finance", RouteMeta.build(RouteType.ACTIVITY, FinanceActivity.class, "/finance/finance", "finance", null, -1, -2147483648));
    // Within /finance/receipt/ the keys follow ASCII order, so EreceiptListActivity, with its
    // uppercase E, comes before bluetoothdevice.
    atlas.put("/finance/receipt/EreceiptListActivity", RouteMeta.build(RouteType.ACTIVITY, EreceiptListActivity.class, "/finance/receipt/ereceiptlistactivity", "finance", null, -1, -2147483648));
    atlas.put("/finance/receipt/bluetoothdevice", RouteMeta.build(RouteType.ACTIVITY, BluetoothDeviceListActivity.class, "/finance/receipt/bluetoothdevice", "finance", null, -1, -2147483648));
    // Mixed-case keys such as collectAccount and mainList are stored lowercased, as
    // /finance/receipt/collectaccount and /finance/receipt/mainlist, while the map key keeps the
    // capital.
    atlas.put("/finance/receipt/collectAccount", RouteMeta.build(RouteType.ACTIVITY, CollectAccountSectionActivity.class, "/finance/receipt/collectaccount", "finance", null, -1, -2147483648));
    atlas.put("/finance/receipt/collection", RouteMeta.build(RouteType.ACTIVITY, CollectionActivity.class, "/finance/receipt/collection", "finance", null, -1, -2147483648));
    // /finance/receipt/esf leads to EsfReceiptActivity from the finance receipt package, not to
    // any route of the esf group.
    atlas.put("/finance/receipt/esf", RouteMeta.build(RouteType.ACTIVITY, EsfReceiptActivity.class, "/finance/receipt/esf", "finance", null, -1, -2147483648));
    // /finance/receipt/main and /finance/ereceipt/main differ only in their section and lead to
    // ReceiptMainActivity and the ereceipt MainActivity respectively.
    atlas.put("/finance/receipt/main", RouteMeta.build(RouteType.ACTIVITY, ReceiptMainActivity.class, "/finance/receipt/main", "finance", null, -1, -2147483648));
    atlas.put("/finance/receipt/mainList", RouteMeta.build(RouteType.ACTIVITY, ReceiptMainListActivity.class, "/finance/receipt/mainlist", "finance", null, -1, -2147483648));
    // The key ends in recor, and the stored path is the same string since it is already lowercase;
    // callers must use /finance/receipt/recor exactly.
    atlas.put("/finance/receipt/recor", RouteMeta.build(RouteType.ACTIVITY, ReceiptRecordActivity.class, "/finance/receipt/recor", "finance", null, -1, -2147483648));
    // Last key in order; Map.put would replace an earlier entry under the same path, but no key in
    // this method repeats, so all twenty-seven routes remain.
    atlas.put("/finance/receipt/ysf", RouteMeta.build(RouteType.ACTIVITY, YsfReceiptActivity.class, "/finance/receipt/ysf", "finance", null, -1, -2147483648));
  }
}
