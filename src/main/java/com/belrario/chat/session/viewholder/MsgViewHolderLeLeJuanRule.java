/*
 * Shows a centred chat row with no avatar for a coupon-rules notice. Tapping it opens a modal
 * dialog with a fixed rule text. The message's own data is never read, so every row of this type
 * shows the same text. The click listener is attached to rlRoot, which is looked up in
 * inflateContentView, so that method has to run before bindContentView.
 */
package com.belrario.chat.session.viewholder;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;

import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderLeLeJuanRule extends MsgViewHolderBase {
/**
 * Root of the inflated layout. It stays null until inflateContentView assigns it, and
 * bindContentView dereferences it.
 */
ConstraintLayout rlRoot;


    @Override
    protected int getContentResId() {
        return R.layout.chat_nim_message_item_lelejuan_rule;
    }

    @Override
    protected void inflateContentView() {
        rlRoot = findViewById(R.id.root);
    }

    @Override
    protected void bindContentView() {
        // The listener is set again on every bind. setOnClickListener replaces the previous one,
        // so a recycled row never holds more than one listener.
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // A new dialog is built on each tap, using the holder's context, so no dialog
                // state carries over between taps.
                BasicMyDialog dialog = new BasicMyDialog(context);
                // Cancelable is turned off while the back-key flag is enabled. How the two
                // settings combine is decided inside BasicMyDialog.
                dialog.setCancelable(false);
                dialog.setMytitle("乐乐券活动明细说明");
                dialog.setEanbleBackKey(true);
                // The body is one literal joined with "+", and "\n" separates the numbered rules.
                // Changing the rule wording means editing this string, because nothing comes from
                // the message attachment.
                dialog.setMsg("1、活动时间：\n" +
                        "北京时间2022年1月6日00:00:00至2022年3月31日23:59:59止。\n" +
                        "2、基本规则：\n" +
                        "（1）乐乐券为示例房产用于客户回馈活动的专用佣金优惠券，分为乐乐券（租）、乐乐券（购）两类，分别可用于在示例房产标准佣金基础上冲抵租房、买房客户佣金，不折现，不找零，不可转让，签约后取消交易或发生退佣的，已使用的乐乐券余额不退还；\n" +
                        "（2）乐乐券不可与示例房产其他优惠活动及折扣叠加使用，且不可用于热门笋盘；\n" +
                        "（3）用户完成特定任务后即可获取相应面值的乐乐券，乐乐券在领取后自动结转至对应的乐乐券账户，余额可累计，有有效期的乐乐券，在期满未使用时相应余额将做自动清零处理。\n" +

                        "3、使用说明：\n" +
                        "（1）买房客户：在标准佣金的基础上，佣金符合以下条件的，可使用对应额度的乐乐券（购）：\n" +
                        "标准佣金满10000的，最高可使用1000的乐乐券（购）； \n" +
                        "标准佣金满20000的，最高可使用2000的乐乐券（购）； \n" +
                        "标准佣金满30000的，最高可使用9000的乐乐券（购）； \n" +
                        "标准佣金满40000的，最高可使用13000的乐乐券（购）； \n" +
                        "标准佣金满50000的，最高可使用20000的乐乐券（购）； \n" +
                        "标准佣金满100000起，每满100000最高可使用50000的乐乐券（购）。\n" +
                        "（2）租房客户：在标准佣金的基础上，佣金每满1000的最高可使用100元的乐乐券（租），最高可合计抵扣500元。\n" +
                        "4、获取方式及有效期：\n" +
                        "（1）客户或业主成交可获得5000元乐乐券（购）和500元乐乐券（租），永久有效，签约后取消交易的，已获取的5000元乐乐券（购）和500元乐乐券（租）自动失效；\n" +
                        "（2）邀请新用户（乐乐券活动上线后注册示例房产网的用户）砍佣或注册、新用户（乐乐券活动上线后注册示例房产网的用户）在APP/小程序/电脑端/web端注册示例房产网可获得1000元乐乐券（购）和200元乐乐券（租），永久有效；\n" +
                        "（3）特殊身份人员（与示例房产进行校企合作/异业合作客户、特殊贡献人群：抗疫医护人员、军\n" +
                        "人、警察、消防员、奥运健儿、航天人员等）可获得5000元乐乐券（购）和500元乐乐券（租），永久有效；\n" +
                        "（4）通过在示例房产APP完善我的找房需求并成功提交可获得1000元乐乐券（购）和200元乐乐券（租），有效期为1年，且领取后的1年内只能获得一次；\n" +
                        "（5）完成看房并填写带看评价可获得2000元乐乐券（购）和300元乐乐券（租），完成买卖方洽谈可获得3000元乐乐券（购），有效期为3个月，且领取后的3个月内只能获得一次；\n" +
                        "（6）生日当天赠送2000元乐乐券（购）和200元乐乐券（租），有效期为1个月；\n" +
                        "（7）客户或业主签约时，购买300-400万房产赠送6000元乐乐券（购），购买400-500万房产赠送12000元乐乐券（购），以此类推，签约当天有效；\n" +
                        "（8）参与示例房产其他活动获得的乐乐券，活动期间有效。\n" +

                        "5、其他说明：\n" +
                        "（1）佣金：即中介机构介绍客户或业主成功交易租赁或买卖房屋，客户或业主支付给中介机构的中介费（不含过户服务费、交易服务费、贷款服务费），具体以门店公示的收费标准为准；\n" +
                        "（2）参与本活动的用户须遵守活动相关规则，若违反活动规则将有可能无法获取和使用乐乐券；\n" +
                        "（3）本活动适用于示例房产全国任一门店；\n" +
                        "（4）本活动最终解释权归示例房产控股集团有限公司所有。\n");

                // Left gravity keeps the multi-line numbered rules aligned rather than centred.
                dialog.setMsgGravity(Gravity.LEFT);
                // Single-button mode with custom text and colour. The button listener below has an
                // empty body, so anything that happens on tap beyond that is up to BasicMyDialog.
                dialog.setSingleBtn(true);
                dialog.setOkText("我知道了");
                dialog.setOkTextColor(Color.parseColor("#333333"));
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int which, BasicMyDialog dialog) {
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Returning true makes this a middle item instead of a left- or right-aligned bubble.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    /**
     * Returning true hides the sender's head image for this row.
     */
    @Override
    public boolean hideHeadImageView() {
        return true;
    }



}
