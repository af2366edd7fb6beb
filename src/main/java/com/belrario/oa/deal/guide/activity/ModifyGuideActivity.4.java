package com.belrario.oa.deal.guide.activity;

import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.deal.guide.adapter.BuyerCountListAdapter;
import com.belrario.oa.deal.guide.adapter.PropertyOwnerListAdapter;
import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity;
import com.belrario.oa.widget.KeyboardChangeListener;
import com.belrario.widget.segmentcontrolview.SegmentControlView;
import java.util.ArrayList;
import java.util.List;

public class ModifyGuideActivity extends BasicFragmentActivity implements PropertyOwnerListAdapter.ItemClickListener
        , View.OnFocusChangeListener
        , BuyerCountListAdapter.ItemClickListener
        , KeyboardChangeListener.KeyBoardListener{

    @BindView(R.id.switchCompat_family_witness_sellers)
    SwitchCompat switchCompatFamilyWitnessSellers;
    @BindView(R.id.switchCompat_only_sellers)
    SwitchCompat switchCompatOnlySellers;
    @BindView(R.id.sellers_marital_status_layout)
    LinearLayout sellersMaritalStatusLayout;
    @BindView(R.id.sellers_radiogroup_only_layout)
    LinearLayout sellersRadiogroupOnlyLayout;

    @BindView(R.id.tv_sellers_type)
    SegmentControlView tvSellersType;

    @BindView(R.id.tv_register_time)
    TextView tvRegisterTime;

    @BindView(R.id.only_one_seller_layout)
    LinearLayout onlyOneSellerLayout;
    @BindView(R.id.listview_layout_seller)
    LinearLayout listviewLayoutSeller;
    @BindView(R.id.tv_seller_only)
    TextView tvSellerOnly;
    @BindView(R.id.tv_marital_status)
    TextView tvMaritalStatus;
    @BindView(R.id.tv_cqrrs)
    TextView tvCqrrs;
    @BindView(R.id.tv_sellers_census_register)
    TextView tvSellersCensusRegister;

    @BindView(R.id.edit_fcs)
    EditText editFcs;
    @BindView(R.id.edit_glylx)
    EditText editGlylx;
    @BindView(R.id.edit_qthf)
    EditText editQthf;
    @BindView(R.id.edit_ygfqs)
    EditText editYgfqs;
    @BindView(R.id.edit_yhk)
    EditText editYhk;
    @BindView(R.id.edit_yzqkye)
    EditText editYzqkye;

    private DealGuideInfoEntity beanInfo;
    private PropertyOwnerListAdapter propertyOwnerListAdapter;
    private int countSellers = 1;
    private boolean isShowRadioGroupSellers = true;
    private boolean isNeedUpdataSellers = false;
    private List<DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity> mList = new ArrayList<>();
    private DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity propertyOwner;
    private int sellersType = 1;
    private int sellersRegister = 1;

    @BindView(R.id.yhk_layout)
    LinearLayout yhkLayout;
    private double oweAmount = 0;
    @BindView(R.id.slxx_layout)
    LinearLayout slxxLayout;

    @BindView(R.id.sellers_radiogroup_family_witness_layout)
    LinearLayout sellersRadiogroupFamilyWitnessLayout;
    @BindView(R.id.tv_family_witness_sellers)
    TextView tvFamilyWitnessSellers;

    @BindView(R.id.layout_dbsl_fl_info)
    LinearLayout layout_dbsl_fl_info;
    @BindView(R.id.edit_sldbffl)
    EditText edit_sldbffl;
    @BindView(R.id.edit_dqjklxfl)
    EditText edit_dqjklxfl;

    @BindView(R.id.tv_slfs)
    TextView tvSlfs;
    @BindView(R.id.tv_yzslfx)
    TextView tvYzslfx;

    private int shulouType = 1;
    private double yglx = 0;

    @BindView(R.id.yzslfx_layout)
    LinearLayout yzslfxLayout;

    @BindView(R.id.glylx_layout)
    LinearLayout glylxLayout;

    private int shulouFaxi ;

    /**
     * Fills the seller section from the first seller entry, with city-specific
     * handling of the mortgage redemption fields.
     */
    private void bindSellersView() {
        // Only seller types 1 and 2 are handled. Any other value leaves sellersType, the
        // radio-group flag and the segment selection as they were, which is type 1 on a fresh
        // screen.
        switch (beanInfo.getDealInfoSellers().get(0).getSellerLx()) {
            case 1:
            case 2:
                sellersType = beanInfo.getDealInfoSellers().get(0).getSellerLx();
                // Type 1 shows the per-seller radio groups and type 2 hides them. The view is
                // rebuilt only when this flag actually flips, and the pending flag is cleared
                // right after.
                if (sellersType == 1) {
                    if (!isShowRadioGroupSellers) {
                        isShowRadioGroupSellers = true;
                        isNeedUpdataSellers = true;
                    }
                } else {
                    if (isShowRadioGroupSellers) {
                        isShowRadioGroupSellers = false;
                        isNeedUpdataSellers = true;
                    }
                }
                if (isNeedUpdataSellers) {
                    updateViewSellers(sellersType);
                    isNeedUpdataSellers = false;
                }
                // The segment index is zero-based while seller types start at 1, so type 2 selects
                // segment 1.
                tvSellersType.setSelectedIndex(beanInfo.getDealInfoSellers().get(0).getSellerLx() - 1);

                break;
        }
        // A null seller list skips the whole owner block, so countSellers and the owner views keep
        // their previous values.
        if (beanInfo.getDealInfoSellers().get(0).getSellerJsons() != null) {
            countSellers = beanInfo.getDealInfoSellers().get(0).getSellerJsons().size();
            tvCqrrs.setText(String.valueOf(beanInfo.getDealInfoSellers().get(0).getSellerJsons().size()));
            // With more than one owner the list adapter shows every entry. Otherwise only the
            // first entry is bound into the single-owner layout.
            if (beanInfo.getDealInfoSellers().get(0).getSellerJsons().size() > 1) {
                listviewLayoutSeller.setVisibility(View.VISIBLE);
                onlyOneSellerLayout.setVisibility(View.GONE);
                mList = beanInfo.getDealInfoSellers().get(0).getSellerJsons();
                propertyOwnerListAdapter.updata(mList, isShowRadioGroupSellers);
            } else {
                propertyOwner = beanInfo.getDealInfoSellers().get(0).getSellerJsons().get(0);
                listviewLayoutSeller.setVisibility(View.GONE);
                onlyOneSellerLayout.setVisibility(View.VISIBLE);

                if (isShowRadioGroupSellers) {
                    sellersRadiogroupOnlyLayout.setVisibility(View.VISIBLE);
                    sellersMaritalStatusLayout.setVisibility(View.VISIBLE);
                    // An empty value is shown as "是" and written back as "1" into the entity, so
                    // the default is saved with the rest. Values other than "0" and "1" leave the
                    // switch and the text untouched.
                    if (!TextUtils.isEmpty(propertyOwner.getMfjtwyzz())) {
                        switch (propertyOwner.getMfjtwyzz()) {
                            case "0":
                                switchCompatOnlySellers.setChecked(false);
                                tvSellerOnly.setText("否");
                                break;
                            case "1":
                                switchCompatOnlySellers.setChecked(true);
                                tvSellerOnly.setText("是");
                                break;
                        }
                    } else {
                        switchCompatOnlySellers.setChecked(true);
                        tvSellerOnly.setText("是");
                        propertyOwner.setMfjtwyzz("1");
                    }
                    // An empty marital status defaults to "1" (已婚) and is also written back to the
                    // entity. Unknown codes leave the text unchanged.
                    if (!TextUtils.isEmpty(propertyOwner.getHyzk())) {
                        switch (propertyOwner.getHyzk()) {
                            case "1":
                                tvMaritalStatus.setText("已婚");
                                break;
                            case "2":
                                tvMaritalStatus.setText("未婚");
                                break;
                            case "3":
                                tvMaritalStatus.setText("离异");
                                break;
                        }
                    } else {
                        propertyOwner.setHyzk("1");
                        tvMaritalStatus.setText("已婚");
                    }
                } else {
                    sellersRadiogroupOnlyLayout.setVisibility(View.GONE);
                    sellersMaritalStatusLayout.setVisibility(View.GONE);
                }

                tvRegisterTime.setText(TextUtils.isEmpty(propertyOwner.getDjrq()) ? "" : propertyOwner.getDjrq());

                sellersRegister = propertyOwner.getHj();
                // Hj is 1-based, so Hj 2 reads element 1 of the register array. A value outside
                // the array throws.
                tvSellersCensusRegister.setText(getResources().getStringArray(R.array.sellers_census_register_deal_guide)[propertyOwner.getHj() - 1]);

                // Register type 1 hides the family-witness row. For any other type the switch is
                // on only for the exact string "1", and null or other values show "否".
                if (sellersRegister == 1) {
                    sellersRadiogroupFamilyWitnessLayout.setVisibility(View.GONE);
                } else {
                    sellersRadiogroupFamilyWitnessLayout.setVisibility(View.VISIBLE);
                    if ("1".equals(propertyOwner.getJtjz())) {
                        switchCompatFamilyWitnessSellers.setChecked(true);
                        tvFamilyWitnessSellers.setText("是");
                    } else {
                        switchCompatFamilyWitnessSellers.setChecked(false);
                        tvFamilyWitnessSellers.setText("否");
                    }

                }
            }

        }

        if (!TextUtils.isEmpty(beanInfo.getDealInfoSellers().get(0).getSellerQthf())) {
            editQthf.setText(beanInfo.getDealInfoSellers().get(0).getSellerQthf());
        }
        if (!TextUtils.isEmpty(beanInfo.getDealInfoSellers().get(0).getYgfqs())) {
            editYgfqs.setText(beanInfo.getDealInfoSellers().get(0).getYgfqs());
        }
        if (!TextUtils.isEmpty(beanInfo.getDealInfoSellers().get(0).getSellerFcs())) {
            editFcs.setText(beanInfo.getDealInfoSellers().get(0).getSellerFcs());
        }
        if (!TextUtils.isEmpty(beanInfo.getDealInfoSellers().get(0).getSellerGlylx())) {
            // Double.valueOf throws NumberFormatException for any non-empty text that is not a
            // number.
            yglx = Double.valueOf(beanInfo.getDealInfoSellers().get(0).getSellerGlylx());
            editGlylx.setText(beanInfo.getDealInfoSellers().get(0).getSellerGlylx());
        }
        if (!TextUtils.isEmpty(beanInfo.getDealInfoSellers().get(0).getSellerGlzqs())) {
            editYhk.setText(beanInfo.getDealInfoSellers().get(0).getSellerGlzqs());
        }
        if (!TextUtils.isEmpty(beanInfo.getDealInfoSellers().get(0).getSellerYzqkye())) {
            // oweAmount decides below whether the Shenzhen redemption section is shown at all.
            oweAmount = Double.valueOf(beanInfo.getDealInfoSellers().get(0).getSellerYzqkye());
            editYzqkye.setText(beanInfo.getDealInfoSellers().get(0).getSellerYzqkye());
        }

        // The city is matched by substring. Shenzhen and Zhongshan use different picker codes (54
        // and 66) and different option arrays.
        if (beanInfo.getCityName().contains("深圳")) {
            tvSlfs.setOnClickListener(new TextOnClickListener(tvSlfs, null, 54, "赎楼方式"));
            // A zero or negative owed amount hides the redemption section entirely.
            if (oweAmount > 0) {
                slxxLayout.setVisibility(View.VISIBLE);
                glylxLayout.setVisibility(View.VISIBLE);
                // The repayment row appears only when the parsed yglx is strictly positive.
                if (yglx > 0) {
                    yhkLayout.setVisibility(View.VISIBLE);
                } else {
                    yhkLayout.setVisibility(View.GONE);
                }
                // Redemption modes 1–4 map to array index mode − 1. Other values leave shulouType
                // and the label unchanged.
                switch (beanInfo.getDealInfoSellers().get(0).getSlfs()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:

                        shulouType = beanInfo.getDealInfoSellers().get(0).getSlfs();
                        tvSlfs.setText(getResources().getStringArray(R.array.shulou_type_deal_guide_sz)[beanInfo.getDealInfoSellers().get(0).getSlfs() - 1]);
                        break;
                }


            // The guarantee-fee rate fields apply only to redemption mode 1.
            if (shulouType == 1) {
                if (beanInfo.getCityName().contains("深圳")) {
                    layout_dbsl_fl_info.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(beanInfo.getSldbffl())){
                        edit_sldbffl.setText(beanInfo.getSldbffl());
                    }
                    if (!TextUtils.isEmpty(beanInfo.getDqjklxfl())){
                        edit_dqjklxfl.setText(beanInfo.getDqjklxfl());
                    }

                } else {
                    layout_dbsl_fl_info.setVisibility(View.GONE);
                }

            } else {
                layout_dbsl_fl_info.setVisibility(View.GONE);
            }

            shulouFaxi = beanInfo.getDealInfoSellers().get(0).getYzsllx();
            // The id from getModifyId is used as a 1-based position in the interest array.
            int modifyId = getModifyId(beanInfo.getDealInfoSellers().get(0).getYzsllx());
            tvYzslfx.setText(getResources().getStringArray(R.array.shulou_faxi_deal_guide)[modifyId - 1]);
            } else {
                slxxLayout.setVisibility(View.GONE);
                updateViewSellers(sellersType);
            }

        } else if (beanInfo.getCityName().contains("中山")) {
            slxxLayout.setVisibility(View.VISIBLE);
            glylxLayout.setVisibility(View.VISIBLE);
            yhkLayout.setVisibility(View.GONE);
            layout_dbsl_fl_info.setVisibility(View.GONE);
            tvSlfs.setOnClickListener(new TextOnClickListener(tvSlfs, null, 66, "赎楼方式"));
            // Modes 1–2 use index mode − 1 and modes 4–7 use index mode − 3, so mode 5 reads
            // element 2 and mode 7 reads element 4.
            switch (beanInfo.getDealInfoSellers().get(0).getSlfs()) {
                case 1:
                case 2:
                    shulouType = beanInfo.getDealInfoSellers().get(0).getSlfs();
                    tvSlfs.setText(getResources().getStringArray(R.array.shulou_type_deal_guide_zs)[beanInfo.getDealInfoSellers().get(0).getSlfs() - 1]);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    shulouType = beanInfo.getDealInfoSellers().get(0).getSlfs();
                    tvSlfs.setText(getResources().getStringArray(R.array.shulou_type_deal_guide_zs)[beanInfo.getDealInfoSellers().get(0).getSlfs() - 3]);
                    break;
                // Any other mode, including 3, shows "无赎楼" and stores mode 5 back into the entity.
                // shulouType keeps its previous value.
                default:
                    tvSlfs.setText("无赎楼");
                    beanInfo.getDealInfoSellers().get(0).setSlfs(5);
                    break;
            }
            yzslfxLayout.setVisibility(View.GONE);


        }
        // This runs on every path, so the seller views always end up matching the final
        // sellersType.
        updateViewSellers(sellersType);
    }
}
