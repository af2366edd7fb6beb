package com.belrario.cus.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.common.ui.library.widget.TagGroup;
import com.belrario.base.activity.BaseActivity;
import com.belrario.cus.widget.view.AddCusBasicView;
import com.belrario.utils.ToastUtil;

/**
 * 新建客户
 */
public class NewAddCustomerActivity extends BaseActivity implements View.OnClickListener, TagGroup.OnTagClickListener, AddCusBasicView.CusViewListener {


    /*********下面为需求组件**********/
    private LinearLayout mLayoutPriceInput;//价格输入项、租赁输入内容布局
    /**
     * Only the text of these views is checked. Empty text means that end of the range is open.
     */
    private EditText edit_price_min, edit_price_max, edit_area_min, edit_area_max;

    /**
     * 下面为需求共同组件
     **/
    private TagGroup mDemandType; //需求类型组件

    /** 下面学位需求 **/
    private TextView tv_select_degree_type, tv_select_degree_duration; //学位类型、使用学位时间

    /**
     * ============其它数据===================
     **/
    private int pageType;
    /**
     * 0 means not yet chosen; verMap rejects it before any other demand check.
     */
    private int requireType;//需求类型,1-租房，2-二手房，3-新房，4-商铺
    private int objective;//客户目的

    private String tzmdType; //商铺投资目的

    private String xwlxType;//学位类型

    /**
     * Empty or null counts as no location chosen.
     */
    private String purposeAreaName;//意向地段
    private int wuyeyongtuType;//商铺物业用途
    private String yxhxType;//意向户型
    private int jsjdType;//家私家电

    private TextView zufangMd;//租房/购房目的
    private RelativeLayout mLayoutTzmd;//投资目的

    private AddCusBasicView cusbasicView;//自定义客户基本信息View
    private EditText mEditLcMax, mEditLcMin;/*录入编辑楼层*/
    private RadioGroup radio_zlfs;//租赁方式
    private TextView tv_select_intended_location, tv_select_intention_school, tv_select_intention_door, tv_select_date,
    tv_select_furniture_appliances, tv_select_intention_decorate;//意向地段、意向学校、意向户型、客户起租时间、家私家电、意向装修

    /**
     * Lease type stays 0 until one is chosen.
     */
    private int zlfsType;//租赁方式，0-未选择
    private int yxxxType;//意向学校，0-未选择
    private String yxzxType;//意向装修

    /**
     * 验证
     **/
    private boolean verMap(boolean isToast) {
        // Basic customer info is checked only when pageType is 0; other page types skip straight
        // to the demand checks.
        if (pageType == 0) {
            if (!cusbasicView.ver(";", isToast)) {
                return false;
            }
        }
        // requireType 0 means no demand type was picked, so nothing after this can be checked.
        if (requireType == 0) {
            if (isToast) {
                scrollTo(mDemandType);
                ToastUtil.showSingletonToast(this, "请选择需求类型");
            }
            return false;

        } else if (requireType == 1) {//租房

            // If either price view is null, all price checks for renting are skipped and the form
            // can pass without a budget.
            if (edit_price_min != null && edit_price_max != null) {
                // A rent budget fails only when both ends are empty. One end alone is an open
                // range, e.g. min 3000 with max empty passes.
                if (TextUtils.isEmpty(edit_price_min.getText().toString()) && TextUtils.isEmpty(edit_price_max.getText().toString())) {

                    if (isToast) {
                        scrollTo(mLayoutPriceInput);
                        ToastUtil.showSingletonToast(this, "请正确填写租金预算范围");
                    }
                    return false;
                } else if (!TextUtils.isEmpty(edit_price_min.getText().toString()) && !TextUtils.isEmpty(edit_price_max.getText().toString())) {
                    // Equal ends give a difference of 0, which is not below 0, so min 5000 and max
                    // 5000 is a valid range.
                    if ((Double.parseDouble(edit_price_max.getText().toString()) - Double.parseDouble(edit_price_min.getText().toString())) < 0 && isToast) {
                        scrollTo(mLayoutPriceInput);
                        ToastUtil.showSingletonToast(this, "请正确填写租金预算范围");
                        return false;
                    }
                }
            }

        } else if (requireType == 2 || requireType == 3 || requireType == 4) {//二手房，新房，商铺

            // The sale types 2, 3 and 4 share one budget rule set. Unlike rent, each filled end
            // must also be above 0.
            if (edit_price_min != null && edit_price_max != null) {
                if (TextUtils.isEmpty(edit_price_min.getText().toString()) && TextUtils.isEmpty(edit_price_max.getText().toString())) {

                    if (isToast) {
                        ToastUtil.showSingletonToast(this, "请正确填写总价预算范围");
                        scrollTo(mLayoutPriceInput);
                    }
                    return false;
                } else if (!TextUtils.isEmpty(edit_price_min.getText().toString()) && Double.valueOf(edit_price_min.getText().toString()) <= 0) {
                    if (isToast) {
                        ToastUtil.showSingletonToast(this, "请正确填写总价预算范围");
                        scrollTo(mLayoutPriceInput);
                    }
                    return false;
                } else if (!TextUtils.isEmpty(edit_price_max.getText().toString()) && Double.valueOf(edit_price_max.getText().toString()) <= 0) {
                    if (isToast) {
                        ToastUtil.showSingletonToast(this, "请正确填写总价预算范围");
                        scrollTo(mLayoutPriceInput);
                    }
                    return false;

                }
                // Reached only after both ends are known to be empty-or-positive. This only
                // compares the order of the two ends.
                if (!TextUtils.isEmpty(edit_price_min.getText().toString()) && !TextUtils.isEmpty(edit_price_max.getText().toString())) {
                    if ((Double.parseDouble(edit_price_max.getText().toString()) - Double.parseDouble(edit_price_min.getText().toString())) < 0 && isToast) {
                        ToastUtil.showSingletonToast(this, "请正确填写总价预算范围");
                        scrollTo(mLayoutPriceInput);
                        return false;

                    }
                }
            }

        }
        // objective 0 means no purpose was chosen. The toast wording follows requireType, with 1
        // using the rent wording.
        if (objective == 0) {
            if (isToast) {
                scrollTo(zufangMd);
                ToastUtil.showSingletonToast(this, requireType == 1 ? "请选择租房目的" : "请选择购房目的");
            }
            return false;
        }

        // Buy objectives split as follows: below 6 is general, 6 is degree, 7 is shop investment,
        // and 8, 9 and 10 each have their own rules. Any other objective value adds no checks
        // here.
        if (requireType == 2 || requireType == 3 || requireType == 4) {
            // Layout is required in this branch but area is optional; only a reversed area range
            // is rejected.
            if (objective < 6) {
                if (TextUtils.isEmpty(yxhxType)) {
                    if (isToast) {
                        scrollTo(tv_select_intention_door);
                        ToastUtil.showSingletonToast(this, "请选择意向户型");
                    }
                    return false;
                }

                // If either area view is null, the area range is not checked at all.
                if (edit_area_min != null && edit_area_max != null) {
                    if (!TextUtils.isEmpty(edit_area_min.getText().toString()) && !TextUtils.isEmpty(edit_area_max.getText().toString())) //有一个范围
                    {
                        if (Double.parseDouble(edit_area_max.getText().toString()) - Double.parseDouble(edit_area_min.getText().toString()) < 0) {
                            if (isToast) {
                                scrollTo(edit_area_max);
                                ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                            }
                            return false;
                        }
                    }
                }


                // An empty or null purposeAreaName fails. Nearly every objective branch ends with
                // this same location check.
                if (TextUtils.isEmpty(purposeAreaName)) {
                    if (isToast) {
                        scrollTo(tv_select_intended_location);
                        ToastUtil.showSingletonToast(this, "请选择意向地段");
                    }
                    return false;
                }
            } else if (objective == 6) {//学位型
                if (TextUtils.isEmpty(xwlxType)) {
                    if (isToast) {
                        scrollTo(tv_select_degree_type);
                        ToastUtil.showSingletonToast(this, "请选择学位类型");
                    }
                    return false;
                }
                // The degree duration is read from the view's text rather than a field, and is
                // skipped when the view is null.
                if (tv_select_degree_duration != null && TextUtils.isEmpty(tv_select_degree_duration.getText().toString())) {
                    if (isToast) {
                        scrollTo(tv_select_degree_duration);
                        ToastUtil.showSingletonToast(this, "请选择使用学位时间");
                    }
                    return false;
                }
                // yxxxType 0 is the "not selected" value for the intended school.
                if (yxxxType == 0) {
                    if (isToast) {
                        scrollTo(tv_select_intention_school);
                        ToastUtil.showSingletonToast(this, "请选择意向学校");
                    }
                    return false;
                }
                if (TextUtils.isEmpty(yxhxType)) {
                    if (isToast) {
                        scrollTo(tv_select_intention_door);
                        ToastUtil.showSingletonToast(this, "请选择意向户型");
                    }
                    return false;
                }

                if (edit_area_min != null && edit_area_max != null) {
                    if (!TextUtils.isEmpty(edit_area_min.getText().toString()) && !TextUtils.isEmpty(edit_area_max.getText().toString())) //有一个范围
                    {
                        if (Double.parseDouble(edit_area_max.getText().toString()) - Double.parseDouble(edit_area_min.getText().toString()) < 0) {
                            if (isToast) {
                                scrollTo(edit_area_max);
                                ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                            }
                            return false;
                        }
                    }
                }


                if (TextUtils.isEmpty(purposeAreaName)) {
                    if (isToast) {
                        scrollTo(tv_select_intended_location);
                        ToastUtil.showSingletonToast(this, "请选择意向地段");
                    }
                    return false;
                }
            } else if (objective == 7) {//商铺投资
                // For shop investment the investment purpose comes first. Which checks follow
                // depends on wuyeyongtuType.
                if (TextUtils.isEmpty(tzmdType)) {
                    if (isToast) {
                        scrollTo(mLayoutTzmd);
                        ToastUtil.showSingletonToast(this, "请选择投资目的");
                    }
                    return false;
                }
                // Use 1 requires a layout, with area optional. Uses 2 and 3 require at least one
                // area end. Use 4 needs only a location. Any other value, 0 included, adds no
                // further checks.
                if (wuyeyongtuType == 1) {
                    if (TextUtils.isEmpty(yxhxType)) {
                        if (isToast) {
                            scrollTo(tv_select_intention_door);
                            ToastUtil.showSingletonToast(this, "请选择意向户型");
                        }
                        return false;
                    }
                    if (edit_area_min != null && edit_area_max != null) {
                        if (!TextUtils.isEmpty(edit_area_min.getText().toString()) && !TextUtils.isEmpty(edit_area_max.getText().toString())) //有一个范围
                        {
                            if (Double.parseDouble(edit_area_max.getText().toString()) - Double.parseDouble(edit_area_min.getText().toString()) < 0 && isToast) {
                                scrollTo(edit_area_max);
                                ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                                return false;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(purposeAreaName)) {
                        if (isToast) {
                            scrollTo(tv_select_intended_location);
                            ToastUtil.showSingletonToast(this, "请选择意向地段");
                        }
                        return false;
                    }
                } else if (wuyeyongtuType == 2) {
                    if (edit_area_min != null && edit_area_max != null) {
                        // At least one area end must be filled here, e.g. min 50 with max empty
                        // passes.
                        if (TextUtils.isEmpty(edit_area_min.getText().toString()) && TextUtils.isEmpty(edit_area_max.getText().toString())) {
                            if (isToast) {
                                ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                                scrollTo(edit_area_max);
                            }
                            return false;
                        }
                        if (!TextUtils.isEmpty(edit_area_min.getText().toString()) && !TextUtils.isEmpty(edit_area_max.getText().toString())) //有一个范围
                        {
                            if (Double.parseDouble(edit_area_max.getText().toString()) - Double.parseDouble(edit_area_min.getText().toString()) < 0 && isToast) {
                                ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                                scrollTo(edit_area_max);
                                return false;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(purposeAreaName)) {
                        if (isToast) {
                            scrollTo(tv_select_intended_location);
                            ToastUtil.showSingletonToast(this, "请选择意向地段");
                        }
                        return false;
                    }
                } else if (wuyeyongtuType == 3) {
                    if (edit_area_min != null && edit_area_max != null) {
                        if (TextUtils.isEmpty(edit_area_min.getText().toString()) && TextUtils.isEmpty(edit_area_max.getText().toString())) {
                            if (isToast) {
                                ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                                scrollTo(edit_area_max);
                            }
                            return false;
                        }
                        if (!TextUtils.isEmpty(edit_area_min.getText().toString()) && !TextUtils.isEmpty(edit_area_max.getText().toString())) //有一个范围
                        {
                            if (Double.parseDouble(edit_area_max.getText().toString()) - Double.parseDouble(edit_area_min.getText().toString()) < 0 && isToast) {
                                ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                                scrollTo(edit_area_max);
                                return false;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(purposeAreaName)) {
                        if (isToast) {
                            scrollTo(tv_select_intended_location);
                            ToastUtil.showSingletonToast(this, "请选择意向地段");
                        }
                        return false;
                    }
                } else if (wuyeyongtuType == 4) {
                    if (TextUtils.isEmpty(purposeAreaName)) {
                        if (isToast) {
                            scrollTo(tv_select_intended_location);
                            ToastUtil.showSingletonToast(this, "请选择意向地段");
                        }
                        return false;
                    }
                }
            } else if (objective == 8) {
                // For 8 and 9 the area is required, with at least one end filled. When exactly one
                // end is filled, neither inner branch runs and the area passes.
                if (edit_area_min != null && edit_area_max != null) {
                    if (!TextUtils.isEmpty(edit_area_min.getText().toString()) && !TextUtils.isEmpty(edit_area_max.getText().toString())) //有一个范围
                    {
                        if (Double.parseDouble(edit_area_max.getText().toString()) - Double.parseDouble(edit_area_min.getText().toString()) < 0 && isToast) {
                            ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                            scrollTo(edit_area_max);
                            return false;
                        }
                    } else if (TextUtils.isEmpty(edit_area_min.getText().toString()) && TextUtils.isEmpty(edit_area_max.getText().toString())) {
                        if (isToast) {
                            ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                            scrollTo(edit_area_max);
                        }
                        return false;
                    }
                }

                if (TextUtils.isEmpty(purposeAreaName)) {
                    if (isToast) {
                        scrollTo(tv_select_intended_location);
                        ToastUtil.showSingletonToast(this, "请选择意向地段");
                    }
                    return false;
                }
            } else if (objective == 9) {
                if (edit_area_min != null && edit_area_max != null) {
                    if (!TextUtils.isEmpty(edit_area_min.getText().toString()) && !TextUtils.isEmpty(edit_area_max.getText().toString())) //有一个范围
                    {
                        if (Double.parseDouble(edit_area_max.getText().toString()) - Double.parseDouble(edit_area_min.getText().toString()) < 0 && isToast) {
                            ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                            scrollTo(edit_area_max);
                            return false;
                        }
                    } else if (TextUtils.isEmpty(edit_area_min.getText().toString()) && TextUtils.isEmpty(edit_area_max.getText().toString())) {
                        if (isToast) {
                            ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                            scrollTo(edit_area_max);
                        }
                        return false;
                    }
                }

                if (TextUtils.isEmpty(purposeAreaName)) {
                    if (isToast) {
                        scrollTo(tv_select_intended_location);
                        ToastUtil.showSingletonToast(this, "请选择意向地段");
                    }
                    return false;
                }
            } else if (objective == 10) {
                // Objective 10 needs only a location.
                if (TextUtils.isEmpty(purposeAreaName)) {
                    if (isToast) {
                        scrollTo(tv_select_intended_location);
                        ToastUtil.showSingletonToast(this, "请选择意向地段");
                    }
                    return false;
                }
            }
        }


        // Rent objectives 11 to 14 are checked only for requireType 1. A rent form with any other
        // objective passes this block unchecked.
        if (requireType == 1) {//租房

            // Objective 11 checks its fields in this order: lease type, layout, optional area
            // range, decoration, furniture, start date, location.
            if (objective == 11) {
                // zlfsType 0 is the "not selected" value for the lease type.
                if (zlfsType == 0) {
                    if (isToast) {
                        scrollTo(radio_zlfs);
                        ToastUtil.showSingletonToast(this, "请选择租赁方式");
                    }
                    return false;
                }

                if (TextUtils.isEmpty(yxhxType)) {
                    if (isToast) {
                        scrollTo(tv_select_intention_door);
                        ToastUtil.showSingletonToast(this, "请选择意向户型");
                    }
                    return false;
                }

                if (edit_area_min != null && edit_area_max != null) {
                    if (!TextUtils.isEmpty(edit_area_min.getText().toString()) && !TextUtils.isEmpty(edit_area_max.getText().toString())) //有一个范围
                    {
                        if (Double.parseDouble(edit_area_max.getText().toString()) - Double.parseDouble(edit_area_min.getText().toString()) < 0 && isToast) {
                            ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                            scrollTo(edit_area_max);
                            return false;
                        }
                    }
                }

                if (TextUtils.isEmpty(yxzxType)) {
                    if (isToast) {
                        scrollTo(tv_select_intention_decorate);
                        ToastUtil.showSingletonToast(this, "请选择意向装修");
                    }
                    return false;
                }
                // jsjdType 0 counts as no furniture or appliance choice.
                if (jsjdType == 0) {
                    if (isToast) {
                        scrollTo(tv_select_furniture_appliances);
                        ToastUtil.showSingletonToast(this, "请选择家私家电");
                    }
                    return false;
                }
                // The start date is taken from the view's text and is skipped when that view is
                // null.
                if (tv_select_date != null && TextUtils.isEmpty(tv_select_date.getText().toString())) {
                    if (isToast) {
                        scrollTo(tv_select_date);
                        ToastUtil.showSingletonToast(this, "请选择客户起租日期");
                    }
                    return false;
                }

                if (TextUtils.isEmpty(purposeAreaName)) {
                    if (isToast) {
                        scrollTo(tv_select_intended_location);
                        ToastUtil.showSingletonToast(this, "请选择意向地段");
                    }
                    return false;
                }

            } else if (objective == 12) {//学位型租房
                if (TextUtils.isEmpty(xwlxType)) {
                    if (isToast) {
                        scrollTo(tv_select_degree_type);
                        ToastUtil.showSingletonToast(this, "请选择学位类型");
                    }
                    return false;
                }
                if (tv_select_degree_duration != null && TextUtils.isEmpty(tv_select_degree_duration.getText().toString())) {
                    if (isToast) {
                        scrollTo(tv_select_degree_duration);
                        ToastUtil.showSingletonToast(this, "请选择使用学位时间");
                    }
                    return false;
                }
                if (yxxxType == 0) {
                    if (isToast) {
                        scrollTo(tv_select_intention_school);
                        ToastUtil.showSingletonToast(this, "请选择意向学校");
                    }
                    return false;
                }

                if (tv_select_date != null && TextUtils.isEmpty(tv_select_date.getText().toString())) {
                    if (isToast) {
                        scrollTo(tv_select_date);
                        ToastUtil.showSingletonToast(this, "请选择客户起租日期");
                    }
                    return false;
                }

                if (TextUtils.isEmpty(purposeAreaName)) {
                    if (isToast) {
                        scrollTo(tv_select_intended_location);
                        ToastUtil.showSingletonToast(this, "请选择意向地段");
                    }
                    return false;
                }

            } else if (objective == 13 || objective == 14) {
                if (edit_area_min != null && edit_area_max != null) {
                    if (!TextUtils.isEmpty(edit_area_min.getText().toString()) && !TextUtils.isEmpty(edit_area_max.getText().toString())) //有一个范围
                    {
                        // For these two objectives a reversed area range fails even when isToast
                        // is false.
                        if (Double.parseDouble(edit_area_max.getText().toString()) - Double.parseDouble(edit_area_min.getText().toString()) < 0) {
                            if (isToast) {
                                ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                                scrollTo(edit_area_max);
                            }
                            return false;
                        }
                    } else if (TextUtils.isEmpty(edit_area_min.getText().toString()) && TextUtils.isEmpty(edit_area_max.getText().toString())) {
                        if (isToast) {
                            ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                            scrollTo(edit_area_max);
                        }
                        return false;
                    }
                }
                if (tv_select_date != null && TextUtils.isEmpty(tv_select_date.getText().toString())) {
                    if (isToast) {
                        scrollTo(tv_select_date);
                        ToastUtil.showSingletonToast(this, "请选择客户起租日期");
                    }
                    return false;
                }

                if (TextUtils.isEmpty(purposeAreaName)) {
                    if (isToast) {
                        scrollTo(tv_select_intended_location);
                        ToastUtil.showSingletonToast(this, "请选择意向地段");
                    }
                    return false;
                }
            }
        }


        // The floor range is checked only on page type 2. Either end may be empty, but min 10 with
        // max 5 fails.
        if (pageType == 2) {
            if (mEditLcMin != null && mEditLcMax != null) {
                if (!TextUtils.isEmpty(mEditLcMin.getText().toString()) && !TextUtils.isEmpty(mEditLcMax.getText().toString())) //有一个范围
                {
                    if (Double.parseDouble(mEditLcMax.getText().toString()) - Double.parseDouble(mEditLcMin.getText().toString()) < 0) {
                        if (isToast) {
                            ToastUtil.showSingletonToast(NewAddCustomerActivity.this, "请正确填写意向楼层");
                            scrollTo(mEditLcMin);
                        }
                        return false;
                    }
                }
            }
        }
        // Every check that applies to this requireType, objective and pageType has passed.
        return true;
    }
}
